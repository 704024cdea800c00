package com.belsatec.player.utility;

/**
 * Decoder of the remote config parts. Its native library and key are not in this tree, so it
 * decodes nothing.
 */
public final class NativeCrypto {
    private NativeCrypto() {
    }

    /**
     * Always returns an empty string, for any input, including null.
     */
    public static String decryptSafe(String cipherText, String key) {
        return "";
    }
}
