/*
 * Callbacks for a download's outcome; error carries the downloader's failure code.
 */
package app.cache.download;

public interface DownloadListener2 {
    void onDownloadSuccess(String url, boolean notify);
    void onDownloadFailed(String url, int error);
}
