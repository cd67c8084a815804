/*
 * Loads images by URL through a small in-memory cache. A hit calls back at once on the caller's
 * thread. A miss downloads and decodes on a two-thread pool and reports on the main thread, and a
 * decoded bitmap goes into the cache so later calls for that URL skip the network.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告图片的异步加载与内存缓存：在工作线程下载并解码，结果回调到主线程。
 */
public class ImageCache {

    public interface LoadCallback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onLoadFailed(String url, String error);
    }

    private static final ImageCache INSTANCE = new ImageCache();

    /**
     * sizeOf is not overridden, so the limit counts entries: at most 16 bitmaps are held.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(16);
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageCache sharedInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, final String url, final LoadCallback callback) {
        Bitmap cached = cache.get(url);
        // A recycled bitmap can't be drawn, so it is loaded again rather than returned.
        if (cached != null && !cached.isRecycled()) {
            callback.onBitmapLoaded(url, cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Ten-second connect and read timeouts; when one expires the exception is
                    // reported as a failure.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    try (InputStream in = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        conn.disconnect();
                    }
                    if (bitmap == null) {
                        // Data that isn't a decodable image gives null rather than an exception.
                        error = "decode failed";
                    } else {
                        cache.put(url, bitmap);
                    }
                } catch (Exception e) {
                    // The exception's text becomes the failure message.
                    error = String.valueOf(e);
                }
                final Bitmap result = bitmap;
                final String failure = error;
                // Posting to the main looper puts the callback for a miss on the UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onBitmapLoaded(url, result);
                        } else {
                            callback.onLoadFailed(url, failure);
                        }
                    }
                });
            }
        });
    }
}
