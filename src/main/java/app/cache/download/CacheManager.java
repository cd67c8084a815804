/*
 * Holds one process-wide CacheManager, built lazily by init with double-checked locking on the
 * volatile field. It pairs a disk page cache capped at 200 * 1024 * 1024 = 209,715,200 bytes, in a
 * StorageDirs subdirectory, with an AsyncFileDownloader. getInstance returns null until init has
 * run.
 */
package app.cache.download;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.support.core.StorageDirs;

public class CacheManager extends DiskCacheManager {
    public static volatile CacheManager instance;

    public CacheManager(ResourceCache resourceCache, AbstractDownloader reqManager) {
        super(resourceCache, reqManager);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    DiskPageCache pageCache = DiskPageCache.create(StorageDirs.getFilesSubDir(context,
                            Base64DecryptUtils.decrypt(new byte[]{}, 183)), (long) 200 * 1024 * 1024);
                    instance = new CacheManager(pageCache, new AsyncFileDownloader(context));
                }
            }
        }
    }

    public static CacheManager getInstance() {
        return instance;
    }

}
