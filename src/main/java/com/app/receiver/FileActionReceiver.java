package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

import app.asset.loader.FileOpenUtils;
import app.notification.NotificationHelper;

/**
 * Taps on the download notification (NotificationHelper builds its intents): a finished file is opened
 * (an APK goes to the installer); a notification of dismiss type 1 is cancelled by the tap.
 */
public class FileActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        int type;
        int notifyId;
        String fileUrl;
        // the custom and the default notification put their extras under keys of their own
        if (Base64DecryptUtils.decrypt(new byte[]{}, 41).equals(intent.getAction())) {
            type = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 185), 0);
            notifyId = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 211), 0);
            fileUrl = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 133));
        } else {
            type = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 189), 0);
            notifyId = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 25), 0);
            fileUrl = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 21));
        }
        NotificationHelper helper = NotificationHelper.getInstance(context);
        File file = fileUrl == null ? null : helper.getDownloadedFile(fileUrl);
        if (file != null && file.exists()) {
            FileOpenUtils.openFile(context, file);
        }
        if (type == 1) {
            helper.cancelNotification(notifyId);
        }
    }
}
