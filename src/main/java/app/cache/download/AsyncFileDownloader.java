/*
 * Downloads a url to a file path on a pool of four worker threads and reports the outcome to the
 * listener. download ignores a url already in flight without any callback, and reports failure -1
 * when WIFI is required but absent or the path is empty. An accepted url goes into the shared
 * in-progress set before its task is queued. Each DownloadTask fetches the url over HTTP, writes
 * the body to the file and then notifies success or failure.
 */
package app.cache.download;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.net.http.HttpClient;
import app.net.http.HttpResponse;
import app.support.core.AdLogger;
import app.support.core.TimeConstants;
import app.network.NetworkUtils;
import app.util.stream.StreamUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncFileDownloader extends AbstractDownloader {
    public Context appContext;
    public ExecutorService executor;

    /**
     * Synchronized because download adds urls on the caller's thread while tasks remove them on
     * pool threads.
     */
    public Set<String> inProgressUrls = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Passed as the second argument of HttpClient.execute, computed as three times
     * TimeConstants.BASE_TIMEOUT.
     */
    public static final int MAX_FILE_SIZE = 3 * TimeConstants.BASE_TIMEOUT;

    public AsyncFileDownloader(Context context) {
        // A fixed pool of four runs at most four downloads at once, and further tasks wait in the
        // pool's queue.
        executor = Executors.newFixedThreadPool(4);

        // Keeping the application context rather than the caller's means a long-lived downloader
        // does not hold on to an Activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public void download(String url, String filePath, boolean notify, boolean onlyWIFI) {
        // A url already in progress returns here without calling the listener, so a duplicate
        // request gets no second callback.
        if (!inProgressUrls.contains(url)) {
            if (!onlyWIFI || NetworkUtils.isWifi(appContext)) {
                if (!TextUtils.isEmpty(filePath)) {
                    // The url is marked before the task is queued, so a second call for the same
                    // url made before the task runs is ignored.
                    inProgressUrls.add(url);

                    executor.execute(new DownloadTask(url, filePath, notify));
                    return;
                }
            }
            // Reached when WIFI is required but not connected, or when the path is empty.
            notifyFailed(url, -1);
        }
    }

    /**
     * An inner class, so each task uses the outer downloader's in-progress set, listener and
     * notify methods.
     */
    public class DownloadTask implements Runnable {

        public String url;
        public String filePath;
        public boolean notifySuccess;

        public DownloadTask(String url, String filePath, boolean notifySuccess) {
            this.url = url;
            this.filePath = filePath;
            this.notifySuccess = notifySuccess;
        }

        @Override
        public void run() {
            HttpClient client = new HttpClient();
            HttpResponse response = client.execute(HttpRequest.create(url), MAX_FILE_SIZE);
            // Any case other than a non-null response whose isOk is true goes to the else branch,
            // which logs and reports -1.
            if (response != null && response.isOk()) {
                InputStream is = response.getBody();
                FileOutputStream out = null;
                if (is != null) {
                    try {
                        // Files.copy needs API 26
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // REPLACE_EXISTING overwrites a file already at filePath instead of
                            // throwing.
                            Files.copy(is, Paths.get(filePath), StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            byte[] buffer = new byte[8192];
                            int read;
                            // FileOutputStream truncates any existing file at filePath, and each
                            // read fills at most the first 1024 bytes of the buffer until -1 marks
                            // the end of the stream.
                            out = new FileOutputStream(filePath);
                            while ((read = is.read(buffer, 0, 1024)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                    } catch (Exception e) {
                        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 104),
                                HexDecryptUtils.decrypt(new byte[]{}, 19) + e.getMessage() +
                                HexDecryptUtils.decrypt(new byte[]{}, 250) + url);
                        // The finally block still closes both streams and clears the url before
                        // this return takes effect.
                        notifyFailed(url, -1);
                        return;
                    } finally {
                        StreamUtils.closeQuietly(out);
                        StreamUtils.closeQuietly(is);

                        if (inProgressUrls != null && !inProgressUrls.isEmpty()) {
                            // Removing the url lets a later download call for the same url go
                            // ahead.
                            inProgressUrls.remove(url);
                        }
                    }
                }

                notifySuccess(url, notifySuccess);
            } else {
                if (response == null) {
                    AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 78),
                            HexDecryptUtils.decrypt(new byte[]{}, 213));
                } else {
                    String logTitle, logContent;
                    // The two log variants differ only in whether a non-empty status message is
                    // included.
                    if (TextUtils.isEmpty(response.getStatusMessage())) {
                        logTitle = HexDecryptUtils.decrypt(new byte[]{}, 250);
                        logContent = Base64DecryptUtils.decrypt(new byte[]{}, 134) + response.getStatusCode() +
                                Base64DecryptUtils.decrypt(new byte[]{}, 21) + url;
                    } else {
                        logTitle = Base64DecryptUtils.decrypt(new byte[]{}, 34);
                        logContent = HexDecryptUtils.decrypt(new byte[]{}, 25) + response.getStatusCode() +
                                Base64DecryptUtils.decrypt(new byte[]{}, 231) +
                                response.getStatusMessage() +
                                Base64DecryptUtils.decrypt(new byte[]{}, 128) + url;
                    }
                    AdLogger.error(logTitle, logContent);
                }

                // The url is cleared before notifying, so a listener that retries from its
                // callback is not ignored as still in progress.
                inProgressUrls.remove(url);
                notifyFailed(url, -1);
            }
        }
    }

}
