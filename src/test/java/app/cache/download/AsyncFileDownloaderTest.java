/*
 * Checks failure paths of downloading. AsyncFileDownloader reports a failed URL to its
 * DownloadListener2 each time the download is asked for. DiskCacheManager, given a wifi-only
 * request while off wifi, tells its CacheListener the URL failed and drops it from loadingUrls.
 * Callbacks go into blocking queues that are polled with timeouts, so a callback from another
 * thread is still caught.
 */
package app.cache.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsyncFileDownloaderTest {

    // The HTTP method's name is a hidden string (empty here), so every request of HttpClient fails:
    // the failure must reach the listener.
    @Test
    public void aFailedDownloadIsReported() throws Exception {
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();
        AsyncFileDownloader downloader = new AsyncFileDownloader(RuntimeEnvironment.getApplication());
        downloader.setListener(new DownloadListener2() {
            @Override
            public void onDownloadSuccess(String url, boolean notify) {
                results.add("ok " + url);
            }

            @Override
            public void onDownloadFailed(String url, int error) {
                results.add("failed " + url);
            }
        });
        String url = "http://127.0.0.1:9/ad.png";
        // A real temp file gives the downloader a target path.
        String path = File.createTempFile("asset", ".png").getPath();

        downloader.download(url, path, false, false);
        // poll returns null if no callback comes within 10 s, which fails the assert.
        assertEquals("failed " + url, results.poll(10, TimeUnit.SECONDS));
        // a failed URL can be downloaded again
        downloader.download(url, path, false, false);
        // The second request for the same URL gets its own failure callback, so the first failure
        // left nothing that blocks a retry.
        assertEquals("failed " + url, results.poll(10, TimeUnit.SECONDS));
    }

    // Off wifi, a wifi-only download doesn't start: the cache still hears back and lets the URL go.
    @Test
    public void aWifiOnlyDownloadOffWifiIsReportedFailed() throws Exception {
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();
        // createTempFile and then delete gives a unique path with nothing at it, used as the page
        // cache's directory.
        File dir = File.createTempFile("cache", "");
        dir.delete();
        // 1024 * 1024 = 1,048,576 is passed to DiskPageCache.create together with the directory
        // path.
        DiskCacheManager manager = new DiskCacheManager(DiskPageCache.create(dir.getPath(), 1024 * 1024),
                new AsyncFileDownloader(RuntimeEnvironment.getApplication()));
        manager.addListener(new DiskCacheManager.CacheListener() {
            @Override
            public void onLoaded(String url) {
                results.add("ok " + url);
            }

            @Override
            public void onFailed(String url) {
                results.add("failed " + url);
            }
        });
        String url = "http://127.0.0.1:9/wifi.png";

        // Of the two flags only the last is true, which is the wifi-only request this test makes
        // off wifi.
        manager.download(url, false, true);
        assertEquals("failed " + url, results.poll(1, TimeUnit.SECONDS));
        // The failed URL is no longer kept among the URLs marked as loading.
        assertTrue(manager.loadingUrls.isEmpty());
    }
}
