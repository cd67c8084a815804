/*
 * Robolectric tests for the AdSplashView singleton. setUp starts AdSdkManager with an empty
 * config, builds a set-up activity and clears the static instance, so each test gets a fresh
 * splash. The tests cover how attach reads the config, the retry count from the remote config, the
 * picture chosen for the screen shape, labels that stay hidden, and the age-tip dialog.
 */
package app.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.dcdzz.mig.R;
import com.nativeconfig.NativeConfig;

import ads.sdk.core.AdSdkManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdSplashViewTest {

    private Activity activity;
    private AdSplashView splash;

    @Before
    public void setUp() {
        AdSdkManager.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        // An empty JSON config, so no remote value from an earlier test carries over.
        AdSdkManager.getInstance().applyConfig("{}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the static instance makes getInstance build a new splash.
        AdSplashView.instance = null;
        splash = AdSplashView.getInstance();
    }

    @Test
    public void attachReadsTheConfigOnceAndAnswersTheStart() {
        splash.attach(activity);
        // Changed between the two attach calls. Because the config is read only once, this entry
        // survives the second attach and appears both in getVigameValue and in NativeConfig's JSON
        // string.
        splash.getConfigMap().put("mode", "1");
        splash.attach(activity);

        // the config's resource and asset names are hidden ("" here), so none is found: the start gets the defaults
        assertTrue(splash.initStarted);
        // With no config found, orientation defaults to landscape, and the update window and
        // forced update both stay off.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.getScreenOrientation());
        assertFalse(splash.isHideUpdateWin());
        assertFalse(splash.isForceUpdate());
        assertEquals("1", splash.getVigameValue("mode"));
        assertEquals("{\"mode\":\"1\"}", NativeConfig.getConfigString());
    }

    @Test
    public void tipTypeComesFromTheRemoteConfig() {
        // the remote key is hidden ("" here)
        AdSdkManager.getInstance().applyConfig("{\"\":\"3\"}");
        // The remote value "3" becomes a retry count of 3.
        assertEquals(3, splash.resolveRetryCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void splashViewShowsThePictureForTheScreenShape() {
        View view = splash.createView(activity, false);
        ImageView image = view.findViewById(R.id.lmn);
        assertEquals(R.drawable.kou, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Passing true returns a bare ImageView instead of the full layout.
        View full = splash.createView(activity, true);
        assertTrue(full instanceof ImageView);
    }

    @Test
    public void labelsHiddenByTheConfigStayHidden() {
        // With the cache used and loading hidden, the label group's children must stay GONE. A
        // second of main-looper time runs any delayed tasks that could show them.
        splash.setUseCache(true);
        splash.setShowLoad(false);
        View view = splash.createView(activity, false);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ViewGroup labels = view.findViewById(R.id.gp2);
        for (int i = 0; i < labels.getChildCount(); i++) {
            assertEquals(View.GONE, labels.getChildAt(i).getVisibility());
        }
    }

    @Test
    public void ageTipDialogShowsTheBuiltInTipAndCloses() {
        // The text resolved for type 2 goes straight to showDialog.
        String text = splash.resolveTarget(activity, 2);
        splash.showDialog(activity, text);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Each field shows its built-in string, and clicking z8e dismisses the dialog.
        assertEquals("gkc", ((TextView) dialog.findViewById(R.id.t09)).getText().toString());
        assertEquals("c_u", ((TextView) dialog.findViewById(R.id.adc)).getText().toString());
        assertEquals("z8e", ((TextView) dialog.findViewById(R.id.z8e)).getText().toString());
        dialog.findViewById(R.id.z8e).performClick();
        assertFalse(dialog.isShowing());
    }
}
