/*
 * Checks that FileActionReceiver opens a downloaded file only once NotificationHelper knows a file
 * for the tapped URL. The same tap intent is delivered before and after the file is registered.
 */
package com.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.notification.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class FileActionReceiverTest {

    @Test
    public void tapOpensTheDownloadedFileOnlyWhenThereIsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/game.apk";
        File file = new File(app.getCacheDir(), "game.apk");
        // The file is actually created in the cache directory.
        file.createNewFile();

        // a tap on a download that hasn't finished opens nothing
        // NotificationHelper's hidden extra keys all come out as "" here: the URL, put last, is what stays
        Intent tap = new Intent(app, FileActionReceiver.class).putExtra("", 1).putExtra("", url);
        new FileActionReceiver().onReceive(app, tap);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The receiver must look the file up in the NotificationHelper singleton, which the test
        // fills here directly.
        NotificationHelper.getInstance(app).downloadedFiles.put(url, file);
        new FileActionReceiver().onReceive(app, tap);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The view intent points at the file through a file URI.
        assertEquals(Uri.fromFile(file), started.getData());
    }
}
