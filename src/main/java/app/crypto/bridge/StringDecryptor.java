package app.crypto.bridge;

// Second stage of the code's hiding of its own strings. It decodes nothing: every call hands back
// the text it is given, so the hidden strings stay hidden.
public class StringDecryptor {

    private static final StringDecryptor shared = new StringDecryptor();

    public static StringDecryptor getShared() {
        return shared;
    }

    public String decrypt(String text) {
        return text;
    }

    public String decryptWithKey(String text, String key) {
        return text;
    }

    public String decryptFlagged(String text, boolean flag) {
        return text;
    }
}
