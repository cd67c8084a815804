/*
 * Carries one download event; which fields are set depends on the constructor used, and the rest
 * keep their zero or null defaults.
 */
package app.download.queue;

/**
 * EventBus event of a download run by DownloadWorker, handed by DownloadManager2 to the task's callback.
 * status: 0 started, 1 progress, 2 done, 3 error.
 */
public class ActivityProvider {

    public long id;
    public int status;
    public int code;
    public int progress;
    public long filePointer;
    public String message;
    public String path;

    public ActivityProvider(long id, int status, int code, String message) {
        this.id = id;
        this.status = status;
        this.code = code;
        this.message = message;
    }

    /**
     * An int as the last argument selects this form over the filePointer one, so a progress event
     * also carries its code.
     */
    public ActivityProvider(long id, int status, int code, int progress) {
        this.id = id;
        this.status = status;
        this.code = code;
        this.progress = progress;
    }

    /**
     * A long as the last argument selects this form, which leaves code at 0 and message null.
     */
    public ActivityProvider(long id, int status, int progress, long filePointer) {
        this.id = id;
        this.status = status;
        this.progress = progress;
        this.filePointer = filePointer;
    }

    /**
     * Path form, leaving code, progress and message unset.
     */
    public ActivityProvider(long id, int status, String path) {
        this.id = id;
        this.status = status;
        this.path = path;
    }

    public long getId() {
        return id;
    }
}
