// Stand-in for com.gu:option (not served): the optional value that net.rdrei's DirectoryChooserFragment keeps its listener in.
package com.gu.option;

import java.util.NoSuchElementException;

/** A value that may be absent. */
public final class Option<T> {

    private static final Option<?> NONE = new Option<>(null);

    private final T value;

    private Option(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> none() {
        return (Option<T>) NONE;
    }

    public static <T> Option<T> some(T value) {
        if (value == null) {
            throw new NullPointerException("some(null)");
        }
        return new Option<>(value);
    }

    public static <T> Option<T> option(T value) {
        return value == null ? none() : new Option<>(value);
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("get() on none");
        }
        return value;
    }

    public void foreach(UnitFunction<? super T> function) {
        if (value != null) {
            function.apply(value);
        }
    }
}
