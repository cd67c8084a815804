/*
 * Loads an image for a url into an ImageView as a Runnable, falling back from a small in-memory
 * bitmap cache to a cached file and then to a download. run first waits for any in-flight download
 * of the same url, then tries the memory cache, then decodes the cached file. Only after those
 * does it download, under a per-url lock held in the static map i. Decoded results go through
 * deliver, which either calls the listener directly or posts through ThreadUtil so the image is
 * shown first. Failures go through deliverError with a numeric code. The view is held weakly and
 * tagged with the url so stale results are not shown on a reused view.
 */
package com.qq.e.comm.plugin.y;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.ex.dcdzz.mig.R;
import com.qq.e.comm.plugin.i0.v;
import com.qq.e.comm.plugin.n0.j;
import com.qq.e.comm.plugin.util.BitmapUtils;
import com.qq.e.comm.plugin.util.FileUtil;
import com.qq.e.comm.plugin.util.ThreadUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class f implements Runnable {

    public final String c;
    /**
     * Held weakly so a pending task does not keep the view alive, which means the view may be null
     * by delivery time.
     */
    public final WeakReference<ImageView> d;
    public final c_2 e;
    /**
     * g skips decoding and the memory cache, and h calls the listener on the worker thread without
     * touching the view.
     */
    public final boolean g;
    public final boolean h;
    /**
     * The disk cache file is named from the url by FileUtil, so tasks for the same url share one
     * file.
     */
    public final File f_3;

    // one lock object per url while it is being downloaded
    public static final ConcurrentHashMap<String, Object> i = new ConcurrentHashMap<String, Object>();
    public static final com.qq.e.comm.plugin.o.c_2 j = new com.qq.e.comm.plugin.o.c_2.b().a(false).
            a(10000)
            .b(10000).a();
    /**
     * Holds at most five entries by count, and the soft references let the VM reclaim bitmaps,
     * which getCachedBitmap treats as a miss.
     */
    public static final LruCache<String, SoftReference<Bitmap>> k = new LruCache<String, SoftReference<Bitmap>>(5);

    public f(String url, ImageView view, c_2 listener, boolean skipDecode, boolean directCallback, Bitmap showWhileLoading) {
        c = url;
        showPlaceholder(view, showWhileLoading);
        d = new WeakReference<ImageView>(view);
        e = listener;
        f_3 = new File(FileUtil.getFileCacheDir(), FileUtil.getFileKey(url));
        g = skipDecode;
        h = directCallback;
    }

    // shows the placeholder bitmap and tags the view with the url
    private void showPlaceholder(ImageView imageView, Bitmap showWhileLoading) {
        if (imageView != null) {
            Object tag = imageView.getTag(R.style.ijr);
            // The placeholder is set only when the view is not already tagged with this url, so a
            // repeat request for the same url keeps what is showing.
            if (tag == null || !tag.equals(c)) {
                imageView.setImageBitmap(showWhileLoading);
                imageView.setTag(R.style.ijr, c);
            }
        }
    }

    // waits while another task downloads the same url
    private void waitForOtherDownload() {
        Object lock = i.get(c);
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            // Re-read under the monitor so the wait is skipped if the downloader already removed
            // its entry. The wait is capped at 5000 ms, and an interrupt just ends it.
            Object currentLock = i.get(c);
            if (currentLock != null) {
                try {
                    currentLock.wait(5000L);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public void run() {
        waitForOtherDownload();
        if (!g) {
            Bitmap cache = getCachedBitmap();
            if (cache != null) {
                deliver(new e(cache), true);
                return;
            }
        }
        // A local file is tried before downloading, and if it decodes to nothing it is deleted and
        // execution falls through to a fresh download.
        if (f_3.exists()) {
            if (decodeAndDeliver(true)) {
                return;
            }
        }
        Object lock = new Object();
        // putIfAbsent makes concurrent tasks for one url share a single lock object, so their
        // downloads run one after another.
        Object current = i.putIfAbsent(c, lock);
        if (current != null) {
            lock = current;
        }
        synchronized (lock) {
            try {
                download();
                decodeAndDeliver(false);
            } catch (com.qq.e.comm.plugin.o.d_2 re) {
                deliverError(re.a(), re);
            } finally {
                // Removing the entry before notifyAll means woken waiters find no entry and go on.
                i.remove(c);
                lock.notifyAll();
            }
        }
    }

    // downloads the url into the cache file
    private void download() throws com.qq.e.comm.plugin.o.d_2 {
        com.qq.e.comm.plugin.o.j.f downloadTask = new com.qq.e.comm.plugin.o.j.f(c, f_3, 1, j);
        v.a(1402201, null, g ? 1 : 0);
        if (!downloadTask.d()) {
            com.qq.e.comm.plugin.i0.f params = new com.qq.e.comm.plugin.i0.f();
            params.a("", c);
            v.b(1402202, null, downloadTask.b(), params);
            // The code and message from the download task reach the listener through deliverError
            // in run.
            throw new com.qq.e.comm.plugin.o.d_2(downloadTask.b(), downloadTask.a());
        }
    }

    // decodes the cache file and delivers the result; false means a stale local file was dropped
    private boolean decodeAndDeliver(boolean fromLocal) {
        if (g) {
            // With skipDecode, an empty result is delivered as soon as the file exists, without
            // reading it.
            deliver(new e(), fromLocal);
            return true;
        }
        try {
            e result = decode();
            if (result != null) {
                deliver(result, fromLocal);
                return true;
            }
            // false is returned only for a local file that decoded to null, while a decode
            // exception still delivers an error and returns true.
            if (fromLocal) {
                f_3.delete();
                return false;
            }
            deliverError(102, new Exception("DecodeFailed"));
        } catch (OutOfMemoryError e) {
            // 101 marks out of memory and 102 any other decode failure, so the listener can tell
            // them apart.
            deliverError(101, new Exception(e));
        } catch (Exception e) {
            deliverError(102, new Exception("DecodeFailed"));
        }
        return true;
    }

    // decodes the cache file as a movie, else as a bitmap
    private e decode() throws OutOfMemoryError {
        e result;
        // A movie is tried first, and only plain bitmaps, sampled for the view's size, enter the
        // memory cache.
        Movie movie = BitmapUtils.decodeMovie(f_3);
        if (movie != null) {
            result = new e(movie);
        } else {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(f_3, d.get());
            if (bitmap != null) {
                k.put(getCacheKey(), new SoftReference<Bitmap>(bitmap));
                result = new e(bitmap);
            } else {
                result = null;
            }
        }
        return result;
    }

    // hands the result to the listener, directly or on the main thread
    private void deliver(final e result, final boolean fromLocal) {
        // Direct mode calls the listener on the current worker thread and never sets the image,
        // which leaves showing it to the listener.
        if (h && e != null) {
            g request = toListenerResult(result, fromLocal);
            ImageView targetView = d.get();
            e.a(c, targetView, request);
            return;
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = d.get();
                showResult(imageView, result);
                if (e != null) {
                    g request = toListenerResult(result, fromLocal);
                    e.a(c, imageView, request);
                }
            }
        });
    }

    private g toListenerResult(e result, boolean fromCache) {
        return new g.b()
                .a(result.b())
                .a(result.a())
                .a(fromCache)
                .a(f_3)
                .a();
    }

    // shows the result if the view still belongs to this url
    private void showResult(ImageView imageView, e result) {
        if (imageView == null) {
            return;
        }
        // A movie is shown only when the view is of type j. Otherwise the bitmap is set only if
        // the view's tag still equals this url, so a view reused for another url is left alone.
        if (result.c() && imageView instanceof j) {
            ((j) imageView).a(result.b());
        } else if (result.a() != null) {
            Object tag = imageView.getTag(R.style.ijr);
            if (tag == null || !tag.equals(c)) {
                return;
            }
            imageView.setImageBitmap(result.a());
        }
    }

    private void deliverError(final int errorCode, final Exception exception) {
        if (h && e != null) {
            e.a(c, errorCode, exception);
            return;
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    e.a(c, errorCode, exception);
                }
            }
        });

    }

    // bitmap from the memory cache, or null
    private Bitmap getCachedBitmap() {
        String cacheKey = getCacheKey();
        SoftReference<Bitmap> reference = k.get(cacheKey);
        Bitmap bitmap = null;
        if (reference != null) {
            bitmap = reference.get();
        }
        // A cleared reference or a recycled bitmap counts as a miss, and its entry is removed.
        if (bitmap == null || bitmap.isRecycled()) {
            k.remove(cacheKey);
            return null;
        }
        return bitmap;
    }

    // memory cache key: url plus the target size
    private String getCacheKey() {
        ImageView imageView = d.get();
        BitmapUtils.ImageSize imageSize = BitmapUtils.calculateImageSize(imageView, 0, 0);
        // The key includes the target size, so one url decoded for two sizes gets two entries: url
        // u for a 200 by 100 view gives u_200_100.
        return c + "_" + imageSize.width() + "_" + imageSize.height();
    }
}
