package app.download.task;

/**
 * The name AdClickHandler gives the DownloadTask listener, ReportSender.
 */
public interface DownloadListener2 extends ReportSender {
}
