/*
 * Tracks downloads of remote resources into a ResourceCache and tells registered listeners whether
 * each one finished. download marks the URL as in flight, opens a cache entry with edit and passes
 * both to the downloader. The downloader reports back through downloadListener, which clears the
 * in-flight mark, settles the entry with removeEntry and fires onLoaded or onFailed. getCachedPath
 * reads the cache first and can fall back to a disk cache service before reading again.
 */
package app.cache.download;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import app.support.core.AdLogger;
import app.support.core.SdkContext;
import app.support.core.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class DiskCacheManager {

    public AbstractDownloader downloader;
    public CopyOnWriteArraySet<CacheListener> listeners;
    public List<String> loadingUrls;//正在下载的
    public ResourceCache cache;

    public DiskCacheManager(ResourceCache cache, AbstractDownloader downloader) {
        this.cache = cache;
        this.downloader = downloader;
        this.loadingUrls = Collections.synchronizedList(new ArrayList<String>());
        this.listeners = new CopyOnWriteArraySet();
        // Field initializers run before the constructor body, so downloadListener is already set
        // here even though it is declared below.
        downloader.setListener(downloadListener);
    }

    public DownloadListener2 downloadListener = new DownloadListener2() {
        @Override
        public void onDownloadSuccess(String url, boolean addToDisk) {
            if (addToDisk) {
                // Disk saving runs on the shared executor, so listeners may be notified before it
                // finishes.
                saveToDisk(url);
            }
            loadingUrls.remove(url);
            // The boolean returned by removeEntry(url, true) alone decides between the loaded and
            // failed callbacks.
            if (cache.removeEntry(url, true))
                notifyLoaded(url);
            else
                notifyFailed(url);
        }

        @Override
        public void onDownloadFailed(String url, int errorCode) {
            loadingUrls.remove(url);
            // errorCode is not used here; the entry is settled with false and listeners get
            // onFailed.
            cache.removeEntry(url, false);
            notifyFailed(url);
        }
    };

    /**
     * 资源存在磁盘缓存
     */
    public final void saveToDisk(final String url) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A new service is built on each call, and any Throwable, including one from
                // getPath, is only logged with its message and not rethrown.
                try {
                    MsaDiskLruCacheProxyService cacheService = new MsaDiskLruCacheProxyService(SdkContext.getApplication());
                    int result = cacheService.a(cache.getPath(url));
                    // Zero from the service is logged as success; any other value is logged along
                    // with that code.
                    if (result == 0) {
                        AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 161),
                                HexDecryptUtils.decrypt(new byte[]{}, 219));
                    } else {
                        AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 197),
                                Base64DecryptUtils.decrypt(new byte[]{}, 195) + result);
                    }
                } catch (Throwable e) {
                    AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 30),
                            HexDecryptUtils.decrypt(new byte[]{}, 254) + e.getMessage());
                }
            }
        });
    }

    public synchronized void addListener(CacheListener listener) {
        listeners.add(listener);
    }

    public void download(String url, boolean overwrite, boolean cache2Disk) {
        if (TextUtils.isEmpty(url)) return;
        // A URL already in flight is skipped, so repeated calls before its callback start no
        // second download.
        if (loadingUrls.contains(url)) return;
        loadingUrls.add(url);
        AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 192));
        // edit opens the cache entry that the download callbacks later settle through removeEntry.
        downloader.download(url, cache.edit(url), overwrite, cache2Disk);
    }

    public String getCachedPath(String url, boolean getFromDisk) {
        if (TextUtils.isEmpty(url))
            return null;
        String path = cache.get(url);
        if (path != null) {
            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 1),
                    HexDecryptUtils.decrypt(new byte[]{}, 94));
            return path;
        }
        // Reached only when the cache holds no path; with a false flag the method goes straight to
        // repeating the same lookup.
        if (getFromDisk) {
            try {
                MsaDiskLruCacheProxyService cacheService = new MsaDiskLruCacheProxyService(SdkContext.getApplication());
                int result = cacheService.b(cache.getPath(url));
                if (result == 0) {
                    AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 153),
                            Base64DecryptUtils.decrypt(new byte[]{}, 163));
                    // On a zero result the entry is settled with the same edit and
                    // removeEntry(url, true) pair that a download uses; a nonzero result or an
                    // exception leaves the cache untouched.
                    cache.edit(url);
                    cache.removeEntry(url, true);
                } else {
                    AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 76),
                            Base64DecryptUtils.decrypt(new byte[]{}, 95) + result);
                }
            } catch (Throwable e) {
                AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 173),
                        HexDecryptUtils.decrypt(new byte[]{}, 94) + e.getMessage());
            }
        }
        return cache.get(url);
    }

    public final synchronized void notifyLoaded(String url) {
        AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 197));
        // The set is copy-on-write, so this loop walks a snapshot and is not disturbed by
        // listeners added or removed during the callbacks.
        for (CacheListener listener : listeners) {
            if (listener != null) {
                listener.onLoaded(url);
            }
        }
    }

    public final synchronized void notifyFailed(String url) {
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 55),
                Base64DecryptUtils.decrypt(new byte[]{}, 136) + url);
        for (CacheListener listener : listeners) {
            if (listener != null) {
                listener.onFailed(url);
            }
        }
    }

    public synchronized void removeListener(CacheListener listener) {
        listeners.remove(listener);
    }

    public void prefetch(String url, boolean cache2Disk) {
        // This goes through download, so the empty-URL and in-flight checks apply here too.
        download(url, cache2Disk, false);
    }

    public interface CacheListener {

        void onLoaded(String url);

        void onFailed(String url);

    }
}
