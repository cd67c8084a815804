/*
 * Drives TaskDialog's notice popups under Robolectric without parsing server JSON. withNotices
 * builds a TaskDialog whose tasksById and sortedIds are already filled, startTasks("{}") runs the
 * show logic, and shown() advances the main looper and returns the latest dialog. A test detects
 * that nothing new appeared by using assertSame against the dialog it saw before. The tests cover
 * which notice comes first, the button that moves on to the next order, the per-token show limits
 * and orders that have no matching notice.
 */
package app.launcher.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.ex.dcdzz.mig.R;


import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ads.sdk.core.AdSdkManager;
import app.asset.loader.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class TaskDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The static preferences field is cleared before init, so no value from an earlier test
        // remains in it.
        PrefUtils.preferences = null;
        PrefUtils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.getInstance().setCurrentActivity(activity);
    }

    /**
     * The title text goes in through setUrl and the message through setLabel, which is where the
     * first test reads them back from the dialog's views.
     */
    private static ConfigInfo notice(String token, int order, int limit, int offset, int button) {
        ConfigInfo info = new ConfigInfo();
        info.setToken(token);
        info.setUrl("title " + token);
        info.setLabel("message " + token);
        info.setSortOrder(order);
        info.setLimit(limit);
        info.setOffset(offset);
        info.setRetryCount(button);
        return info;
    }

    // The server JSON is parsed only when it holds a hidden marker, so the notices are handed in as
    // parseTasks leaves them: by token, with their orders in sortedIds, highest first.
    private static TaskDialog withNotices(ConfigInfo... notices) {
        TaskDialog td = new TaskDialog();
        td.sortedIds = new Integer[notices.length];
        for (int i = 0; i < notices.length; i++) {
            td.tasksById.put(notices[i].getToken(), notices[i]);
            td.sortedIds[i] = notices[i].getSortOrder();
        }
        // Every test then passes "{}" to startTasks and relies on this flag and the filled maps
        // rather than on the JSON.
        td.parsed = true;
        return td;
    }

    private static Dialog shown() {
        // One second of virtual time runs the posted and delayed work; if no dialog was shown, the
        // previous latest dialog comes back unchanged.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheHighestNoticeAndTheNextOnItsButton() {
        TaskDialog td = withNotices(notice("a", 9, 1001, 0, 2), notice("b", 3, 1001, 0, 2));
        td.startTasks("{}");
        Dialog first = shown();
        assertTrue(first.isShowing());
        assertEquals("title a", ((TextView) first.findViewById(R.id.n3n)).getText().toString());
        assertEquals("message a", ((TextView) first.findViewById(R.id.b76)).getText().toString());
        Button next = first.findViewById(R.id.hwp);
        // With a button value of 2, the next button carries the R.string.dto text.
        assertEquals(activity.getString(R.string.dto), next.getText().toString());

        // The click moves on to the next entry in sortedIds, order 3, which is notice b and must
        // appear as a new dialog.
        next.performClick();
        Dialog second = shown();
        assertNotSame(first, second);
        assertEquals("title b", ((TextView) second.findViewById(R.id.n3n)).getText().toString());
    }

    @Test
    public void limitsHowOftenANoticeShows() {
        Dialog before = ShadowDialog.getLatestDialog();
        // Each limit case uses its own token, so the shows counted for one case don't affect the
        // next.
        withNotices(notice("once", 1, 1001, 0, 2)).startTasks("{}");
        Dialog once = shown();
        assertNotSame(before, once);
        withNotices(notice("once", 1, 1001, 0, 2)).startTasks("{}");
        assertSame("1001 shows once ever", once, shown());

        withNotices(notice("daily", 1, 1002, 0, 2)).startTasks("{}");
        Dialog daily = shown();
        assertNotSame(once, daily);
        withNotices(notice("daily", 1, 1002, 0, 2)).startTasks("{}");
        assertSame("1002 shows once a day", daily, shown());

        Dialog last = daily;
        // Limit 1003 with offset 2 allows two shows: each pass here must produce a new dialog, and
        // the third run below must not.
        for (int i = 0; i < 2; i++) {
            withNotices(notice("twice", 1, 1003, 2, 2)).startTasks("{}");
            Dialog d = shown();
            assertNotSame("1003 shows up to offset times", last, d);
            last = d;
        }
        withNotices(notice("twice", 1, 1003, 2, 2)).startTasks("{}");
        assertSame(last, shown());
    }

    @Test
    public void aFirstOrderWithoutItsNoticeShowsNothing() {
        Dialog before = ShadowDialog.getLatestDialog();
        TaskDialog td = withNotices(notice("a", 9, 1001, 0, 2));
        // Order 5 matches no notice (only order 9 exists), so startTasks must show no dialog at
        // all.
        td.sortedIds = new Integer[]{5};
        td.startTasks("{}");
        assertSame(before, shown());
    }

    @Test
    public void aLaterOrderWithoutItsNoticeDoesNotShowTheLastNoticeAgain() {
        // The first notice's offset of 3 would let it show again. So when the click reaches order
        // 5, which has no notice, the unchanged latest dialog proves that the missing order itself
        // stops the display.
        TaskDialog td = withNotices(notice("again", 9, 1003, 3, 2), notice("b", 3, 1001, 0, 2));
        td.sortedIds = new Integer[]{9, 5};
        td.startTasks("{}");
        Dialog first = shown();
        ((Button) first.findViewById(R.id.hwp)).performClick();
        assertSame(first, shown());
    }
}
