/*
 * Saves and reads back one string through a single shared PreferenceStore, whose name is computed
 * once when the class loads.
 */
package app.device.info;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.support.core.PreferenceStore;

public class PrefsHelper {

    public static PreferenceStore store = new PreferenceStore(HexDecryptUtils.decrypt(new byte[]{}, 108));

    public static void saveString(String string) {
        store.putString(HexDecryptUtils.decrypt(new byte[]{}, 98), string);
    }

    public static String loadString() {
        // Returns an empty string when nothing has been saved.
        return store.getString(Base64DecryptUtils.decrypt(new byte[]{}, 133), "");
    }

}
