/*
 * Background task started by EventFileCache.loadRecordsAsync. It reads the current day's cached
 * records, hands each record's URL and body to the callback in file order, and then deletes all
 * cache files. uploading is reset at the end whether or not an exception occurred, which lets the
 * next loadRecordsAsync run.
 */
package com.xiaomi.onetrack.retry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.RecordCallback;
import com.xiaomi.onetrack.util.Logger;

import java.util.List;

import org.json.JSONObject;

public final class RecordLoadTask implements Runnable{

    public final RecordCallback callback;
    public RecordLoadTask(RecordCallback callback){
        this.callback  = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> records = EventFileCache.readRecords();
            if (records != null && records.size() > 0) {
                for (JSONObject record : records) {
                    String url = record.optString(HexDecryptUtils.decrypt(new byte[]{}, 32));
                    String body = record.optString(HexDecryptUtils.decrypt(new byte[]{}, 183));
                    callback.onRecord(url, body);
                }
            }
            // This runs even when no file existed. If a callback throws, this line is skipped and
            // the files are kept for a later load.
            EventFileCache.clearRecords(true);
        }catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 116),HexDecryptUtils.decrypt(new byte[]{}, 72)+e.toString());
        }
        EventFileCache.setUploading(false);
    }
}
