/*
 * Exercises NotificationHelper against Robolectric's NotificationManager shadow. Every
 * notification for a download URL is looked up under computeId(URL), so the tests can check what
 * was posted, its progress extra, its custom view and whether it was cancelled. In these tests the
 * last argument of showNotification selects the kind: 1 a standard notification, 2 one with a
 * content view, 3 none. Progress updates, notifyFileReady and cancelByKey are then called with the
 * same URL that keyed the show call.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private static final String URL = "http://127.0.0.1/game.apk";

    private NotificationHelper helper;
    private ShadowNotificationManager shadow;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The singleton is reset so each test gets a helper built for the current test's
        // application.
        NotificationHelper.instance = null;
        helper = NotificationHelper.getInstance(app);
        // The service name is a hidden string (empty here), so the manager is handed in
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        helper.notificationManager = manager;
        shadow = Shadows.shadowOf(manager);
    }

    @Test
    public void showsProgressAndTheFinishedFile() {
        helper.showNotification("game", "downloading", URL, 1, 1);
        int id = helper.computeId(URL);
        // The id is also stored, as a string, under the URL in notificationIds.
        assertEquals(String.valueOf(id), helper.notificationIds.get(URL));
        assertNotNull(shadow.getNotification(id));

        helper.updateProgress(40, URL);
        Notification shown = shadow.getNotification(id);
        assertEquals(40, shown.extras.getInt(Notification.EXTRA_PROGRESS));

        // The file need not exist; only the same File instance has to come back from
        // getDownloadedFile.
        File apk = new File("game.apk");
        helper.notifyFileReady(apk, URL);
        // Marking the file ready reposts the notification at 100 percent.
        assertEquals(100, shadow.getNotification(id).extras.getInt(Notification.EXTRA_PROGRESS));
        assertSame(apk, helper.getDownloadedFile(URL));
    }

    @Test
    public void customViewNotificationIsPostedUnderTheUrlsId() {
        helper.showNotification("game", "downloading", URL, 1, 2);
        assertNotNull(shadow.getNotification(helper.computeId(URL)).contentView);
    }

    @Test
    public void defaultNotificationAfterACustomOneShowsItsProgress() {
        // A custom-view notification for another URL comes first, so the test checks that a later
        // standard one still carries its own progress under its own id.
        helper.showNotification("other", "downloading", "http://127.0.0.1/other.apk", 1, 2);
        helper.showNotification("game", "downloading", URL, 1, 1);

        helper.updateProgress(40, URL);
        assertEquals(40, shadow.getNotification(helper.computeId(URL)).extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void cancelByKeyCancelsTheNotificationAndForgetsTheFile() {
        helper.showNotification("game", "downloading", URL, 1, 1);
        helper.notifyFileReady(new File("game.apk"), URL);

        helper.cancelByKey(URL);
        assertNull(shadow.getNotification(helper.computeId(URL)));
        assertNull(helper.getDownloadedFile(URL));
    }

    @Test
    public void progressAfterCancelByKeyPostsNothing() {
        helper.showNotification("game", "downloading", URL, 1, 1);
        helper.cancelByKey(URL);

        // After cancellation the URL no longer maps to a notification, so no progress notification
        // may be reposted.
        helper.updateProgress(50, URL);
        assertNull(shadow.getNotification(helper.computeId(URL)));
    }

    @Test
    public void styleThreePostsNoNotification() {
        helper.showNotification("game", "downloading", URL, 1, 3);
        assertNull(shadow.getNotification(helper.computeId(URL)));

        // nor the notification of a download shown before it
        String other = "http://127.0.0.1/other.apk";
        helper.showNotification("other", "downloading", other, 1, 1);
        helper.showNotification("game", "downloading", URL, 1, 3);
        assertNull(shadow.getNotification(helper.computeId(URL)));
    }
}
