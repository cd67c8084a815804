/*
 * Abstract base for a reward-ad template layout: subclasses bind their child views in initViews,
 * which runs from onFinishInflate, and hand them out through the abstract getters of the template
 * view interface. The base adds shared behaviour on top. The layout itself serves as the ad
 * container. The app icon flipper gets a rounded clip on Lollipop and newer. The video container
 * is built lazily on the first getVideoView call and placed into the subclass's image/video frame.
 * Orientation is only stored by setScreenOrientation and read back by getOrientation.
 */
package app.ad.template;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ui.reward.PagerTemplateView;
import ui.reward.RewardTemplateView;
import app.support.core.RoundRectOutlineProvider;
import app.device.info2.DeviceInfo;

public abstract class AbstractTemplateLayout extends EventRecordRelativeLayout implements RewardTemplateView {

    
    /**
     * Null until getVideoView first runs; after that the same instance is returned, so the
     * image/video frame is cleared and filled only once.
     */
    public TemplateVideoContainer videoView;

    
    /**
     * Holds whatever value setScreenOrientation last received, and stays 0 until it is first
     * called.
     */
    public int orientation;

    public AbstractTemplateLayout(Context context) {
        super(context);
    }

    public AbstractTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Called after inflation to bind the child views.
    public abstract void initViews();

    /**
     * Reads the icon view that initViews bound; a subclass that returns null from getAppIconView
     * gets no clip and no error.
     */
    public void applyAppIconOutline() {
        ViewFlipper view = getAppIconView();
        if (view == null) {
            return;
        }
        // The outline provider alone only shapes the outline; setClipToOutline is what makes the
        // flipper's children draw inside the rounded rectangle.
        view.setOutlineProvider(new RoundRectOutlineProvider(getAppIconRoundingRadius()));
        view.setClipToOutline(true);
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public int getAppIconRoundingRadius() {
        // The fixed 13.1 dp radius is converted for the screen density, so at density 3 it comes
        // to roughly 39 px.
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract PagerTemplateView getEndPageView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    public int getOrientation() {
        return orientation;
    }

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public TemplateVideoContainer getVideoView() {
        // The lazy check keeps repeated calls from stacking new video containers in the frame.
        if (videoView == null) {
            videoView = new TemplateVideoContainer(getContext());
            FrameLayout container = getImageVideoContainer();
            if (container != null) {
                // Clearing the frame first leaves the video as its only child, filling it at
                // match-parent size and centered.
                container.removeAllViews();
                container.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        return videoView;
    }

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews must come before applyAppIconOutline, because the outline step reads the icon
        // view that initViews binds.
        initViews();

        // setOutlineProvider and setClipToOutline exist only from API 21, so on older versions the
        // icon is left with square corners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        applyAppIconOutline();
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
    }
}
