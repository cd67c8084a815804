/*
 * Keeps a list of pop-up ad entries in a preference store as one JSON string, along with an entry
 * count, a saved timestamp and a version number read from the same store. loadAdList parses that
 * JSON back into entries. mergeAndSaveAdList and removeAd each load the list afresh, change it,
 * and write both the JSON and the count back. Entries are matched by ad id only, and each merge
 * sorts the list by ascending timestamp. The store is created lazily on first use and shared by
 * all static methods.
 */
package ad.pop.cache;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.support.core.AdLogger;
import app.support.core.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PopAdCacheManager {

    /**
     * Created lazily by getStore. Because it is public, code elsewhere may set it directly, and
     * getStore then returns that value unchanged.
     */
    public static PreferenceStore store;

    /**
     * True while the version key holds nothing, since getVersion falls back to 0. removeAd does
     * nothing in that case.
     */
    public static boolean isFirstVersion() {
        return getVersion() == 0;
    }

    public static int getVersion() {
        return PopAdCacheManager.getStore().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 40), 0);
    }

    // 根据广告id来判断是否相同广告
    public static int indexOfEntry(List<PopAdEntry> list, PopAdEntry entry) {
        // Returns the index of the first non-null entry whose ad id equals entry's, or -1 if there
        // is none. Null slots are skipped, but entry itself must not be null.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            PopAdEntry saveAl = list.get(i);
            if (saveAl != null && saveAl.getAdId() == entry.getAdId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Creates the store on the first call and returns the same instance on every later call.
     */
    public static PreferenceStore getStore() {
        if (store == null) {
            store = new PreferenceStore(Base64DecryptUtils.decrypt(new byte[]{}, 80));
        }
        return store;

    }

    public static void saveTimestamp(long timestamp) {
        getStore().putLong(Base64DecryptUtils.decrypt(new byte[]{}, 39), timestamp);
    }

    public static long getSavedTimestamp() {
        // Returns 0 when no timestamp has been saved.
        return getStore().getLong(HexDecryptUtils.decrypt(new byte[]{}, 119), 0);
    }

    /**
     * Returns the first non-null entry of the cached list, which after a merge is the one with the
     * smallest timestamp. Returns null when nothing is cached, when the JSON fails to parse, or
     * when every slot is null.
     */
    public static PopAdEntry getFirstAd() {
        List<PopAdEntry> list = loadAdList();
        if (list != null && !list.isEmpty()) {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                PopAdEntry entry = list.get(i);
                if (entry != null) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                return null;
            }
            return list.get(index);
        }
        return null;
    }

    /**
     * 存储所有广告，与已缓存的列表合并并按时间戳排序后更新缓存列表
     *
     * @param adList    广告列表
     * @param isAppend  是否用新数据替换已缓存的相同广告
     */
    public static void mergeAndSaveAdList(List<PopAdEntry> adList, boolean isAppend) {
        // A null list is ignored, and an empty one also leaves the cache untouched.
        if (adList == null) {
            return;
        }
        if (!adList.isEmpty()) {
            List<PopAdEntry> savedAdList = loadAdList();
            if (savedAdList != null) {
                // With isAppend, cached entries that share an ad id with any incoming entry are
                // dropped first, so the new copy replaces them. Without it, both copies are kept.
                // Example: cached ids [1,2] and incoming [2,3] give [1,2,3] with isAppend and
                // [1,2,2,3] without.
                if (isAppend) {
                    List<PopAdEntry> removeList = new ArrayList<>();
                    for (PopAdEntry entry : adList) {
                        int index = indexOfEntry(savedAdList, entry);
                        if (index != -1) {
                            removeList.add(savedAdList.get(index));
                        }
                    }
                    savedAdList.removeAll(removeList);
                }
                savedAdList.addAll(adList);
            } else {
                // With no cache, the caller's own list is sorted in place and stored.
                savedAdList = adList;
            }
            // Sorts ascending by timestamp. Collections.sort is stable, so entries with equal
            // timestamps keep their order, with older cached ones ahead of newly added ones.
            Collections.sort(savedAdList, new Comparator<PopAdEntry>() {
                @Override
                public int compare(PopAdEntry o1, PopAdEntry o2) {
                    if (o1.getTimestamp() == o2.getTimestamp()) {
                        return 0;
                    } else if (o1.getTimestamp() < o2.getTimestamp()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });
            // The JSON and the size are written as two separate puts.
            PopAdCacheManager.getStore().putString(HexDecryptUtils.decrypt(new byte[]{}, 222), GsonHolder.b().toJson(savedAdList));
            PopAdCacheManager.getStore().putInt(HexDecryptUtils.decrypt(new byte[]{}, 186), savedAdList.size());
        }
    }

    /**
     * 移除指定广告
     *
     * @param entry 需要移除的广告
     */

    public static void removeAd(PopAdEntry entry) {
        if (isFirstVersion()) {
            return;
        }
        // Only the first entry with a matching ad id is removed. An unknown id leaves the store
        // unchanged.
        List<PopAdEntry> adList = loadAdList();
        if (adList != null && !adList.isEmpty()) {
            int index = indexOfEntry(adList, entry);
            if (index == -1) {
                return;
            }
            adList.remove(index);
            getStore().putString(HexDecryptUtils.decrypt(new byte[]{}, 41), GsonHolder.b().toJson(adList));
            PopAdCacheManager.getStore().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 40), adList.size());
        } else {
            // When the cache is empty or unreadable, a count of 0 is written instead.
            getStore().putInt(HexDecryptUtils.decrypt(new byte[]{}, 55), 0);
        }
    }

    /**
     * 加载上次缓存到本地的广告列表
     */
    public static List<PopAdEntry> loadAdList() {
        // Returns null for a missing or empty string, and for JSON that Gson cannot parse after
        // logging the error. Callers must check for null.
        String savedJson = getStore().getString(Base64DecryptUtils.decrypt(new byte[]{}, 223), null);
        if (TextUtils.isEmpty(savedJson)) {
            return null;
        }

        List<PopAdEntry> entryList;
        try {
            entryList = GsonHolder.b().fromJson(savedJson, new TypeToken<List<PopAdEntry>>() { }.getType());
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 55), e.getMessage());
            entryList = null;
        }
        return entryList;
    }

    /**
     * 清除广告
     */
    public static void clearAds() {
        // Calls clear on the shared store, which holds the timestamp and version keys as well as
        // the list.
        getStore().clear();
    }
}
