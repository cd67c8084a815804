package app.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miui.zeus.landingpage.sdk.DownloadListener;

import app.download.receiver.DownloadReceiver;

/**
 * Holds the receiver of package events that DownloadListenerHub registers: an added package is an
 * install of that package that succeeded, which the hub's download listeners are told.
 */
public class DownloadEventHub {

    public static volatile DownloadEventHub instance;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getData() == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                return;
            }
            DownloadReceiver downloadReceiver = DownloadListenerHub.getInstance().receiver;
            if (downloadReceiver == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            for (DownloadListener listener : downloadReceiver.listeners) {
                listener.onInstallSuccess(packageName);
            }
        }
    };
}
