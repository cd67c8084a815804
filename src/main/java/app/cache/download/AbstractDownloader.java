/*
 * Base for downloaders: subclasses implement download and report outcomes through notifySuccess
 * and notifyFailed, which forward to the single registered listener and do nothing while none is
 * set.
 */
package app.cache.download;

public abstract class AbstractDownloader {
    public DownloadListener2 listener;

    public abstract void download(String url, String targetPath, boolean notify, boolean retry);

    public void notifySuccess(String url, boolean notify) {
        if (listener != null) {
            listener.onDownloadSuccess(url, notify);
        }
    }

    public void notifyFailed(String url, int error) {
        if (listener != null) {
            listener.onDownloadFailed(url, error);
        }
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }
}
