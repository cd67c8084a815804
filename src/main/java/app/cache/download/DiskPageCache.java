/*
 * Adapts an LRU file cache to ResourceCache, keying each url by its hash. Writing takes two calls:
 * edit opens an entry and returns its first value as a string, and removeEntry later commits or
 * aborts that entry. Open entries are kept in a concurrent map by url between the two calls, so
 * each url has at most one pending edit. Errors are logged and turned into null or false rather
 * than thrown.
 */
package app.cache.download;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.support.core.AdLogger;
import app.support.core.HashUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DiskPageCache implements ResourceCache {
    public LruFileCache cache;
    // Pending edits, keyed by url
    public ConcurrentHashMap<String, LruFileCache.Entry> entries = new ConcurrentHashMap<>();

    /**
     * Returns null after logging if opening throws, so callers must check the result.
     */
    public static DiskPageCache create(String path, long capacity) {
        try {
            DiskPageCache pageCache = new DiskPageCache();
            pageCache.cache = LruFileCache.open(new File(path),
                    1, 1, capacity);
            return pageCache;
        } catch (Exception e) {
            AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 212),
                    HexDecryptUtils.decrypt(new byte[]{}, 22), e);
            return null;
        }
    }

    @Override
    public String getPath(String url) {
        return toKey(url) + HexDecryptUtils.decrypt(new byte[]{}, 81);
    }

    // Commits or aborts the pending edit for the url, then flushes the cache
    @Override
    public boolean removeEntry(String url, boolean commit) {
        // A url with no pending edit is a no-op that returns true.
        LruFileCache.Entry entry = entries.get(url);
        // The edit is dropped from the map before it is committed, so the url can be edited again
        // even if the commit throws.
        entries.remove(url);
        if (entry != null) {
            try {
                if (commit) {
                    entry.commit();
                } else {
                    entry.abort();
                }
                // By this point the entry has already been committed or aborted, so a null cache
                // still returns false afterwards.
                if (cache == null) {
                    return false;
                }
                cache.flush();
            } catch (Exception e) {
                AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 142),
                        HexDecryptUtils.decrypt(new byte[]{}, 39), e);
                return false;
            }
        }
        return true;
    }

    @Override
    public String edit(String url) {
        try {
            if (cache == null) {
                return null;
            }

            LruFileCache.Entry entry = cache.edit(toKey(url));
            if (entry != null) {
                // putIfAbsent keeps a single pending edit per url: while one is recorded, another
                // edit for the same url returns null.
                if (entries.putIfAbsent(url, entry) == null) {
                    return entry.getString(0);
                }
            }
        } catch (Exception e) {
            AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                    HexDecryptUtils.decrypt(new byte[]{}, 135), e);
        }
        return null;
    }

    @Override
    public String get(String url) {
        String res = null;
        try {
            if (cache == null) {
                return null;
            }

            LruFileCache.Snapshot snapshot = cache.get(toKey(url));
            if (snapshot != null) {
                res = snapshot.getString(0);
                // The snapshot is closed right after the read, and the returned string stays
                // usable after it.
                snapshot.close();
                cache.flush();
            }
        } catch (Exception e) {
            AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                    HexDecryptUtils.decrypt(new byte[]{}, 143), e);
        }
        return res;
    }

    public final String toKey(String url) {
        return HashUtils.hashString(url);
    }

}
