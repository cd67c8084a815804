package ad.monitor.support;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Reads the id of the given type from the system's id provider, at the addresses that MonitorManager observes
 * (type 0 the device's, 1 and 2 the given app's); null when the provider has none.
 */
public class MonitorClient {

    public Context context;

    public MonitorClient(Context context) {
        this.context = context;
    }

    public String fetch(int type, String id) {
        String uri;
        if (type == 0) {
            uri = HexDecryptUtils.decrypt(new byte[0], 216);
        } else if (type == 1) {
            uri = HexDecryptUtils.decrypt(new byte[0], 223) + id;
        } else if (type == 2) {
            uri = HexDecryptUtils.decrypt(new byte[0], 123) + id;
        } else {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(uri), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
