// Stand-in for the landing-page SDK's download listener (outside code the first commit doesn't ship),
// with the callbacks that DownloadReceiver calls.
package com.miui.zeus.landingpage.sdk;

public interface DownloadListener {

    void onDownloadStarted(String id);

    void onDownloadPaused(String id);

    void onDownloadProgressUpdated(String id, int progress);

    void onCancelDownload(String id);

    void onDownloadFinished(String id);

    void onDownloadFailed(String id, int code);

    void onInstallStart(String id);

    void onInstallSuccess(String id);

    void onInstallFailed(String id, int code);
}
