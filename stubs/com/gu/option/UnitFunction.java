// Stand-in for com.gu:option's UnitFunction (not served): an action on an Option's value.
package com.gu.option;

/** Does something with a value and returns nothing. */
public interface UnitFunction<T> {

    void apply(T value);
}
