/*
 * Holds one stored config record as plain public fields and builds a text form of them.
 * RecordQueryTask fills these fields from a database row.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class CacheEntry {

    public String name;
    /**
     * Not stored in the row: it is derived from params through ConfigManager.parseLimit.
     */
    public long eventId;
    public long time;
    public String type;
    public JSONObject params;

    @Override
    public String toString() {
        // Each field follows a label string, and name and type are quoted. A missing params shows
        // as null.
        return Base64DecryptUtils.decrypt(new byte[]{}, 192) + name + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 174) + eventId +
                Base64DecryptUtils.decrypt(new byte[]{}, 76) + time +
                HexDecryptUtils.decrypt(new byte[]{}, 155) + type + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 119) + params +
                '\'' + '}';
    }
}
