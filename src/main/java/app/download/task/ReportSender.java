package app.download.task;

/**
 * Listener of a DownloadTask (the APK download of an ad) and of the install that follows it.
 */
public interface ReportSender {

    void onStarted(DownloadTask task);

    void onProgress(DownloadTask task, int percent);

    void onReset();

    void onRetry(int retryTimes);

    void onFailed(DownloadTask task, int errorCode);

    void onSuccess(DownloadTask task, String path);

    void onPaused(DownloadTask task);

    void onInstallStart();

    void onInstallSuccess();
}
