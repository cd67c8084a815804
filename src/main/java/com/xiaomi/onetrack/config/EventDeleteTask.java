/*
 * Runnable that deletes the rows matching one id from a table in the ConfigManager's database,
 * binding the id as a where-argument.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class EventDeleteTask implements Runnable {
    public final String eventId;
    public final ConfigManager store;

    public EventDeleteTask(ConfigManager configManager, String str) {
        this.store = configManager;
        this.eventId = str;
    }

    @Override
    public void run() {
        try {
            ConfigManager.getDbHelper(this.store).getWritableDatabase().delete(HexDecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 232), new String[]{this.eventId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
