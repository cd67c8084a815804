package app.security.crypto.codec.strings;

/**
 * Fixed values of the analytics upload. No default app key ships with this build: the key (the upload address of
 * the second try) comes from the stored config.
 */
public class StringTable {

    public static final String DEFAULT_APP_KEY = "";
}
