/*
 * Runnable that passes its list to ConfigManager.saveEntries together with its ConfigManager, so
 * the save happens on whichever thread runs it.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class EventBatchTask implements Runnable {
    public final ArrayList events;
    public final ConfigManager store;

    public EventBatchTask(ConfigManager configManager, ArrayList list) {
        this.store = configManager;
        this.events = list;
    }

    @Override
    public void run() {
        // The debug message, which appends the whole list, is built only while debug logging is
        // on.
        if (Logger.debugEnabled) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 238) + this.events);
        }
        ConfigManager.saveEntries(this.store, this.events);
    }
}
