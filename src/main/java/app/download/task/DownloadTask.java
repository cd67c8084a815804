/*
 * download marks the task running, then a worker thread fetches the URL into <packageName>.apk in
 * the external cache folder, or the internal one when that is absent, and tells the listener the
 * start, each new percent, and success or failure. status is written by both the caller and the
 * worker thread. filePath is set only after a successful download, and install needs it.
 */
package app.download.task;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.asset.loader.FileOpenUtils;
import app.support.core.ThreadPools;

/**
 * Downloads an ad's APK into the cache folder on a worker thread, telling its listener the start, the
 * progress in percent and the saved path or the failure (the HTTP code, or -1); install() hands the file
 * to the installer. status follows android.app.DownloadManager's: 2 running, 8 done, 16 failed.
 */
public class DownloadTask {

    public Context context;
    public ReportSender listener;
    public boolean installStarted;
    public volatile int status;
    public String filePath;

    public DownloadTask(Context context) {
        this.context = context;
    }

    public void setListener(ReportSender listener) {
        this.listener = listener;
    }

    public void download(final String url, final String packageName) {
        // A second call while status is 2 is ignored; after success or failure the task can
        // download again.
        if (status == 2) {
            return;
        }
        status = 2;
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // getExternalCacheDir returns null when that storage is unavailable.
                File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
                File file = new File(dir, packageName + ".apk");
                // a download's start goes to onPaused, as InstallResultReceiver.notifyDownloadStart hands it on
                if (listener != null) {
                    listener.onPaused(DownloadTask.this);
                }
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Any response other than 200, redirects included, reports that code and
                    // stops.
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        fail(code);
                        return;
                    }
                    // -1 when the server sends no length; progress then stays at 0.
                    long total = conn.getContentLengthLong();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // Multiplying before dividing keeps whole percents: 2,500,000 of
                            // 10,000,000 bytes gives 25.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Only a higher percent is reported, so each value goes to the
                            // listener at most once.
                            if (percent > lastPercent && listener != null) {
                                lastPercent = percent;
                                listener.onProgress(DownloadTask.this, percent);
                            }
                        }
                    }
                    // Set only after both streams are closed by the try-with-resources.
                    filePath = file.getPath();
                    status = 8;
                    if (listener != null) {
                        listener.onSuccess(DownloadTask.this, filePath);
                    }
                } catch (Exception e) {
                    // Network and file errors report code -1.
                    fail(-1);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Runs on the worker thread, so the listener hears failures off the main thread.
     */
    private void fail(int code) {
        status = 16;
        if (listener != null) {
            listener.onFailed(this, code);
        }
    }

    /**
     * filePath must have been set by a successful download first.
     */
    public void install() {
        installStarted = true;
        if (listener != null) {
            listener.onInstallStart();
        }
        FileOpenUtils.openFile(context, new File(filePath));
    }
}
