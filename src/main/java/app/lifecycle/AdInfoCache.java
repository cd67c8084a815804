/*
 * Keeps a small process-wide list of ad info objects keyed by a long id, with the newest entries
 * at the end. put replaces any entry that has the same key and trims the list, and getInfo looks
 * an entry up. Both depend on indexOf's linear scan. All state lives in one static list, and no
 * synchronization is shown.
 */
package app.lifecycle;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

public class AdInfoCache {
    public static List<CacheEntry> entries = new ArrayList<>();

    public static BaseAdInfo getInfo(long key) {
        int index = indexOf(key);
        if (index < 0) {
            return null;
        }
        return entries.get(index).getInfo();
    }

    public static void put(long key, BaseAdInfo info) {
        int index = indexOf(key);
        // Removing the old entry before adding moves a re-put key to the end, so it counts as
        // newest when the list is trimmed.
        if (index >= 0) {
            entries.remove(index);
        }
        entries.add(new CacheEntry(key, info));
        // Once 20 entries are reached, the oldest 10 are dropped
        if (entries.size() >= 20) {
            // For example, adding the 20th entry keeps indices 10 to 19. The copy replaces the
            // static list object, so a reference taken to the old list no longer sees changes.
            entries = new ArrayList<>(entries.subList(10, entries.size()));
        }
    }

    public static int indexOf(long key) {
        for (int i = 0; i < entries.size(); i++) {
            CacheEntry entry = entries.get(i);
            // Null slots are skipped, and the first match wins, so a duplicate key further along
            // would be hidden.
            if (entry != null && entry.key == key) {
                return i;
            }
        }
        return -1;
    }

    public static class CacheEntry {
        public long key;
        public BaseAdInfo info;

        public CacheEntry(long key, BaseAdInfo info) {
            this.key = key;
            this.info = info;
        }

        public BaseAdInfo getInfo() {
            return info;
        }
    }
}
