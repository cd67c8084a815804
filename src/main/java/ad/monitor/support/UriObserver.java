/*
 * Content observer that, on any change to its URI, re-runs MonitorManager.requestAndWait with the
 * type and key it was built with, so the value is fetched again.
 */
package ad.monitor.support;

import android.database.ContentObserver;
import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class UriObserver extends ContentObserver {
    public MonitorManager sender;
    public int type;
    public String key;

    public UriObserver(MonitorManager sender, int type, String key) {
        // With a null Handler, onChange runs on the thread that delivers the notification, and
        // requestAndWait then blocks that thread for up to two seconds.
        super(null);
        this.sender = sender;
        this.type = type;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (this.sender != null) {
            this.sender.requestAndWait(this.type, this.key);
        } else {
            Log.e(HexDecryptUtils.decrypt(new byte[0], 201), HexDecryptUtils.decrypt(new byte[0], 211));
        }
    }
}
