/*
 * Key-value wrapper that keeps a few strings in MmkvStore under keys produced at run time by the
 * decrypt helpers, reached through one lazily created shared instance.
 */
package app.activation.verify;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.MmkvStore;

public class CacheStore {

    public static CacheStore instance;

    /**
     * Creates the instance on first call and returns the same one afterwards; the context argument
     * is not used, and nothing guards against two threads racing on the first call.
     */
    public static CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore();
        }
        return instance;
    }

    public String getStoredValue() {
        // Passes an empty string as the default for the lookup.
        return MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 173), "");
    }

    public void setStoredValue(String value) {
        // Appending to an empty builder turns the value into text, so a null value is stored as
        // the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(value);
        MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 181), sb.toString());
    }

    public void setStoredNumber(int number) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(number);
        // The int is stored as its decimal text, so 42 becomes "42".
        MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 82), sb.toString());
    }

    public String getStoredLabel() {
        return MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 226), "");
    }

    public void setStoredLabel(String label) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(label);
        MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 222), sb.toString());
    }
}
