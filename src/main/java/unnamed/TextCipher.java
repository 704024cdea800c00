package unnamed;

/** Decoder of the dashboard's hidden strings; its key is not in this tree, so it decodes nothing. */
public final class TextCipher {
    /**
     * Holds only static methods; the private constructor prevents instances.
     */
    private TextCipher() {
    }

    public static String decrypt(String cipherText) {
        return "";
    }
}
