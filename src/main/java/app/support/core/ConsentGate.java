/*
 * Stores one consent flag as a string in a lazily created PreferenceStore and reads it back as a
 * boolean. The caller can pass a global allow that bypasses the stored value.
 */
package app.support.core;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class ConsentGate {

    public static PreferenceStore store;

    public static void writeFlag(boolean allowed) {
        // Whichever of writeFlag or readFlag runs first creates the shared store with its own name
        // constant, and later calls reuse that instance.
        if (store == null) {
            store = new PreferenceStore(HexDecryptUtils.decrypt(new byte[]{}, 201));
        }
        String value = allowed ? Base64DecryptUtils.decrypt(new byte[]{}, 39)
                : HexDecryptUtils.decrypt(new byte[]{}, 161);
        store.putString(Base64DecryptUtils.decrypt(new byte[]{}, 126), value);
    }

    public static boolean isAllowed(boolean globalAllow) {
        if (globalAllow) return true;
        return readFlag();
    }

    public static boolean readFlag() {
        if (store == null) {
            store = new PreferenceStore(Base64DecryptUtils.decrypt(new byte[]{}, 190));
        }
        // The second argument is the value returned when the key has no stored entry.
        String flag = store.getString(
            Base64DecryptUtils.decrypt(new byte[]{}, 87),
            Base64DecryptUtils.decrypt(new byte[]{}, 29));
        // Returns true only when the stored string equals the expected constant; TextUtils.equals
        // also accepts a null flag without throwing.
        return TextUtils.equals(flag, HexDecryptUtils.decrypt(new byte[]{}, 181));
    }
}
