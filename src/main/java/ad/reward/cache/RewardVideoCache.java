/*
 * Keeps one shared store of bitmaps and reward-video interaction listeners, both keyed by long
 * ids. Callers get the shared object from getInstance, then add, look up and remove by id. The
 * bitmap list holds at most one entry per id and is cut back when it grows. The two collections
 * are independent, so removing a bitmap leaves its listener in place, and the reverse.
 */
package ad.reward.cache;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardVideoCache {

    /**
     * Ordered oldest first, because addBitmap appends at the end; lookups scan it in order.
     */
    public List<BitmapEntry> entries = new ArrayList<>();

    public HashMap<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new HashMap<>();

    public static RewardVideoCache instance;


    /**
     * Creates the cache when none is stored yet, otherwise returns the stored one.
     */
    public static RewardVideoCache getInstance() {
        if (instance == null) {
            synchronized (RewardVideoCache.class) {
                instance = new RewardVideoCache();
            }
        }
        return instance;
    }


    public final void removeEntry(long id) {
        int index = indexOfEntry(id);
        if (index >= 0) {
            entries.remove(index);
        }
    }

    /**
     * Skips null elements and returns -1 when nothing matches, including on an empty list.
     */
    public final int indexOfEntry(long id) {
        for (int i = 0; i < entries.size(); i++) {
            BitmapEntry entry = entries.get(i);
            if (entry != null && entry.id == id) {
                return i;
            }
        }
        return -1;
    }

    public Bitmap getBitmap(long id) {
        int index = indexOfEntry(id);
        if (index < 0) {
            return null;
        }
        return entries.get(index).bitmap;
    }


    /**
     * Re-adding an id replaces its old bitmap and moves it to the newest position.
     */
    public void addBitmap(long id, Bitmap bitmap) {
        removeEntry(id);
        entries.add(new BitmapEntry(id, bitmap));
        // 达到上限时丢弃最早的条目
        if (entries.size() >= 20) {
            // Example: adding the 20th entry makes the size 20, and subList(10, 20) keeps the ten
            // newest, so the list drops to 10. The field gets a new list, so older references to
            // entries see stale contents.
            entries = new ArrayList<>(entries.subList(10, entries.size()));
        }
    }

    public RewardVideoAd.RewardVideoInteractionListener getListener(long id) {
        return listeners.get(id);
    }

    public void putListener(long id, RewardVideoAd.RewardVideoInteractionListener listener) {
        listeners.put(id, listener);
    }

    public void removeListener(long id) {
        listeners.remove(id);
    }


    public class BitmapEntry {
        public long id;
        public Bitmap bitmap;

        public BitmapEntry(long id, Bitmap bitmap) {
            this.id = id;
            this.bitmap = bitmap;
        }
    }

}
