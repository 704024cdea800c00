package com.belsatec.player.security;

/** JNI bridge to the native integrity checks; they run only when the native library loaded. */
public final class NativeSecurity {
    /**
     * Loaded once, at class initialisation. Any failure, including a missing library, leaves
     * loaded false instead of throwing.
     */
    private static final boolean loaded = load();

    private NativeSecurity() {
    }

    private static boolean load() {
        try {
            System.loadLibrary("security");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Calling a native method while isLoaded() is false throws UnsatisfiedLinkError.
     */
    public static native boolean isTampered();

    public static native boolean checkEnvironment();
}
