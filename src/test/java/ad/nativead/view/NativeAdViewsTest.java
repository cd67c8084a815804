/*
 * Renders each native ad view type from one AdView model under Robolectric, checks its texts,
 * image and placement, then drives a click and a close. The record helper registers a session
 * listener that logs "click" and step events for one AdInfo into the shared events list. The
 * tracker logs "show" and parents the view to a host when the view is attached. Each basic test
 * therefore expects the log show, click, finished step, in that order. Later tests cover sizing
 * from ad parameters, a colour shadow, a layout listener, a supplied media view and text sizing on
 * a dense screen.
 */
package ad.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.dcdzz.mig.R;

import ad.manager.impl.AdEventType;
import ad.manager.impl.AdInfo;
import ad.manager.impl.AdRecord;
import ad.manager.impl.AdSessionManager;
import ad.manager.impl.ViewTracker;
import ad.sdk.nativead.banner.view.BannerAdView;
import app.toast.DensityUtils;
import app.video.overlay.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {

    /**
     * The Robolectric application, used as the context for every view and bitmap.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ordered log written by both the session listener and the tracker; the order is what the
     * tests assert.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Registers on the shared AdSessionManager and filters events to this info, so other ads'
     * events stay out of the log. It then builds the model with the title, description and 200x200
     * bitmap that the views must show.
     */
    private AdView record(final AdInfo info) {
        AdSessionManager.getSharedInstance().registerListener(new AdSessionManager.Impl() {
            @Override
            public void onAdCompleted(AdInfo adInfo) {
            }

            @Override
            public void onAdStepped(AdInfo adInfo, int step) {
                // Identity comparison: only the exact AdInfo object passed in is logged.
                if (adInfo == info) {
                    events.add("step" + step);
                }
            }

            @Override
            public void onAdShow(AdInfo adInfo, AdEventType eventType, AdRecord adRecord) {
            }

            @Override
            public void onAdReady(AdInfo adInfo) {
                if (adInfo == info) {
                    events.add("click");
                }
            }
        });
        AdView model = new AdView(app, info);
        model.setSubtitle("Title");
        model.setAdName("Description");
        model.setImage(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        return model;
    }

    /**
     * Plays the host putting the view on screen: trackClick logs "show" and adds the view to host,
     * which is why each test expects host as the view's parent after attachAd. No activity is
     * supplied.
     */
    private ViewTracker tracker(final FrameLayout host) {
        return new ViewTracker() {
            @Override
            public android.app.Activity getActivity() {
                return null;
            }

            @Override
            public void trackClick(View view, String extra) {
                events.add("show");
                host.addView(view);
            }
        };
    }

    @Test
    public void blurViewRendersTheAdAndReportsShowClickAndClose() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "7");
        AdInfo info = new AdInfo(params);
        AdView model = record(info);
        FrameLayout host = new FrameLayout(app);
        NativeBlurAdView view = new NativeBlurAdView(app, model);
        final boolean[] closed = {false};
        // A one-element array lets the lambda set a flag that the test reads afterwards.
        view.setOnCloseListener(() -> closed[0] = true);

        // attachAd fills the view from the model and hands it to the tracker, which adds it to
        // host.
        view.attachAd(tracker(host));

        assertEquals("Title", ((TextView) view.getBottomView().findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("Description", ((TextView) view.getBottomView().findViewById(R.id.tv_desc)).getText().toString());
        ImageView image = view.findViewById(R.id.iv_ad_image);
        // assertSame requires the model's own bitmap object to be shown, not a different bitmap.
        assertSame(model.getImage(), ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertSame(host, view.getParent());

        // onClick must report through the session listener (logged as "click"). close must then
        // report the finished step, detach the view, call the close listener and leave the info in
        // STATE_CLOSED.
        view.onClick();
        view.close();

        assertEquals("[show, click, step" + AdInfo.STEP_FINISHED + "]", events.toString());
        assertTrue(closed[0]);
        assertNull(view.getParent());
        assertEquals(AdInfo.STATE_CLOSED, info.getState());
    }

    @Test
    public void templateViewRendersTheAdAndReportsShowClickAndClose() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "7");
        // adStyle 2 picks the template layout whose ids are checked below.
        params.put("adStyle", "2");
        AdInfo info = new AdInfo(params);
        AdView model = record(info);
        FrameLayout host = new FrameLayout(app);
        NativeAdView3 view = new NativeAdView3(app, model);

        view.attachAd(tracker(host));

        assertEquals("Title", ((TextView) view.findViewById(R.id.hdh)).getText().toString());
        assertEquals("Description", ((TextView) view.findViewById(R.id.q_i)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.kw8).getVisibility());
        ImageView image = view.findViewById(R.id.mu4);
        assertSame(model.getImage(), ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertSame(host, view.getParent());

        view.onClick();
        // zya is this layout's close control: clicking it must detach the view and leave its
        // animator stopped.
        view.findViewById(R.id.zya).performClick();

        assertEquals("[show, click, step" + AdInfo.STEP_FINISHED + "]", events.toString());
        assertNull(view.getParent());
        assertFalse(view.animator.isRunning());
    }

    @Test
    public void bannerViewRendersTheAdAndReportsShowClickAndClose() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "7");
        AdInfo info = new AdInfo(params);
        AdView model = record(info);
        // The banner also shows a headline, so the model gets a separate title besides the
        // subtitle.
        model.setTitle("Headline");
        FrameLayout host = new FrameLayout(app);
        BannerAdView view = new BannerAdView(app, model);

        view.attachAd(tracker(host));

        assertEquals("Headline", ((TextView) view.findViewById(R.id.kw8)).getText().toString());
        assertEquals("Title", ((TextView) view.findViewById(R.id.yha)).getText().toString());
        assertEquals("Description", ((TextView) view.findViewById(R.id.pnv)).getText().toString());
        ImageView image = view.findViewById(R.id.mu4);
        assertSame(model.getImage(), ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertSame(host, view.getParent());

        view.onClick();
        view.findViewById(R.id.wam).performClick();

        assertEquals("[show, click, step" + AdInfo.STEP_FINISHED + "]", events.toString());
        assertNull(view.getParent());
        assertFalse(view.animator.isRunning());
    }

    @Test
    public void gifViewPlacesTheAdImageAndReportsShowClickAndClose() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "7");
        // the position and size keys are hidden: here the stand-in's text of one undecoded byte (left, top) and "" (size)
        params.put("\uFFFD", "10");
        params.put("", "300");
        AdInfo info = new AdInfo(params);
        AdView model = record(info);
        FrameLayout host = new FrameLayout(app);
        NativeGifAdView view = new NativeGifAdView(app, model);

        view.attachAd(tracker(host));

        FrameLayout.LayoutParams position = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The 10 and 300 are the values put in params above, read back as the left margin and the
        // width.
        assertEquals(10, position.leftMargin);
        assertEquals(300, position.width);
        // the picture's area: the size wide and 6/5 of it high
        assertEquals(360, view.mediaFrame.getLayoutParams().height);
        // The ad image is expected as the first child of the media frame.
        ImageView image = (ImageView) view.mediaFrame.getChildAt(0);
        assertSame(model.getImage(), ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertSame(host, view.getParent());

        view.onClick();
        // the close button, last in the frame
        view.rootLayout.getChildAt(view.rootLayout.getChildCount() - 1).performClick();

        assertEquals("[show, click, step" + AdInfo.STEP_FINISHED + "]", events.toString());
        assertNull(view.getParent());
    }

    @Test
    public void imageViewRendersTheAdAndReportsShowClickAndClose() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "7");
        // adStyle 7 selects the strip shape checked below.
        params.put("adStyle", "7");
        AdInfo info = new AdInfo(params);
        AdView model = record(info);
        FrameLayout host = new FrameLayout(app);
        NativeImageAdView view = new NativeImageAdView(app, model);

        view.attachAd(tracker(host));

        // style 7: a strip six times as wide as it is high
        assertEquals(6 * view.getLayoutParams().height, view.getLayoutParams().width);
        // The image is expected as the first child inside the media_view container.
        ImageView image = (ImageView) ((ViewGroup) view.findViewById(R.id.media_view)).getChildAt(0);
        assertSame(model.getImage(), ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertSame(host, view.getParent());

        view.onClick();
        view.findViewById(R.id.iv_close).performClick();

        assertEquals("[show, click, step" + AdInfo.STEP_FINISHED + "]", events.toString());
        assertNull(view.getParent());
    }

    /** The large cover's background colour is a hidden string, empty under the decrypt stand-in: taken as transparent. */
    @Implements(Color.class)
    public static class ShadowHiddenColor {
        @Implementation
        protected static int parseColor(String colorString) {
            // An empty string maps to TRANSPARENT. Any other string goes to the real
            // Color.parseColor through Shadow.directlyOn, so ordinary colours still parse as
            // usual.
            return colorString.isEmpty() ? Color.TRANSPARENT
                    : Shadow.directlyOn(Color.class, "parseColor", ClassParameter.from(String.class, colorString));
        }
    }

    @Test
    @Config(shadows = ShadowHiddenColor.class)
    public void largeCoverViewHandsItsContainerToTheAdsLayout() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "7");
        // adStyle 16 selects the large cover layout.
        params.put("adStyle", "16");
        AdView model = record(new AdInfo(params));
        final List<View> laidOut = new ArrayList<>();
        // Records the content view of each overlay the layout listener is handed. The test expects
        // exactly one call, carrying the hva container.
        model.setLayoutListener((overlayView, children, layoutParams) -> laidOut.add(overlayView.getContentView()));
        NativeAdView2 view = new NativeAdView2(app, model);

        view.attachAd(tracker(new FrameLayout(app)));

        assertEquals(1, laidOut.size());
        assertSame(view.findViewById(R.id.hva), laidOut.get(0));
    }

    @Test
    public void customStyleViewShowsTheSuppliedMediaViewOverTheAdsArea() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "7");
        // adStyle 9 selects the custom style that shows a supplied media view.
        params.put("adStyle", "9");
        AdView model = record(new AdInfo(params));
        // A bare View is given as the media; the test checks only where it is placed and how it is
        // sized.
        model.setMediaView(new View(app));
        FrameLayout host = new FrameLayout(app);
        NativeAdView3 view = new NativeAdView3(app, model);

        view.attachAd(tracker(host));
        // Measures and lays out the host at exactly 400x400 px so the media container gets real
        // sizes to check.
        host.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 400, 400);

        // style 9 is 50dp high; the media sits below and right of half the 18dp close button
        int inset = DensityUtils.dipToPx(app, 18.0F) / 2;
        View media = view.findViewById(R.id.l4m);
        // The supplied media view must sit directly inside the l4m container.
        assertSame(model.getMediaView().getParent(), media);
        assertEquals(400 - inset, media.getWidth());
        assertEquals(DensityUtils.dipToPx(app, 50) - inset, media.getHeight());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void msgViewSizesTheButtonTextInPixelsOnADenseScreen() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "7");
        params.put("adStyle", "3");
        // the ad's width and margins share one hidden key ("")
        params.put("", "600");
        AdView model = record(new AdInfo(params));
        // the view reads the screen through the window service, whose name is hidden (here "")
        ContextWrapper context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // Only the empty name is redirected; every other service name passes through
                // unchanged.
                return super.getSystemService(name.isEmpty() ? Context.WINDOW_SERVICE : name);
            }
        };

        // The text size is set in the constructor, so no attach is needed. Worked: 600 × 110 / 598
        // ≈ 110.37, and 4/10 of that ≈ 44.15 px, within the 0.5 tolerance.
        NativeAdView4 view = new NativeAdView4(context, model);

        // the button is 110/598 of the ad's width high, its text 4/10 of that
        assertEquals(600 * 110F / 598F * 4 / 10, view.ctaView.getTextSize(), 0.5F);
    }
}
