/*
 * Robolectric test that FeedAdLoader.showAd, called on a fresh loader with no ad loaded, still
 * reports a show to the interaction listener instead of throwing. ShowCounter implements
 * FeedInteractionListener and counts only onAdShow.
 */
package ad.feed.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.support.core.SdkContext;

@RunWith(RobolectricTestRunner.class)
public class FeedAdViewTest {

    /**
     * Every callback except onAdShow is a no-op, so shown counts shows and nothing else.
     */
    public static class ShowCounter implements FeedAd.FeedInteractionListener {
        public int shown;

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdShow() {
            shown++;
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onRenderFail(int errorCode, String errorMessage) {
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoResume() {
        }
    }

    @Test
    public void showBeforeTheAdHasLoadedTellsTheShowWithoutCrashing() {
        SdkContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Setting the container as the content view at 300 by 200 px gives showAd a parent that is
        // attached to a set-up activity.
        activity.setContentView(container, new ViewGroup.LayoutParams(300, 200));
        ShowCounter listener = new ShowCounter();

        new FeedAdLoader().showAd(activity, container, listener);
        // idle runs whatever showAd posted to the main looper before the count is read. Exactly
        // one show is expected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.shown);
    }
}
