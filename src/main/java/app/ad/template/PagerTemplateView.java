/*
 * Abstract base for a pager-style ad template whose concrete layouts supply every child view
 * through the abstract getters. After inflation, onFinishInflate binds those views through
 * initViews. On API 21 and above it then clips the app icon flipper to a rounded rectangle.
 * setScreenOrientation records the orientation, which getOrientation later reports, and swaps the
 * width and height modes of the video background view.
 */
package app.ad.template;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.support.core.RoundRectOutlineProvider;
import app.device.info2.DeviceInfo;

public abstract class PagerTemplateView extends EventRecordRelativeLayout implements ui.reward.PagerTemplateView {
    public PagerTemplateView(Context context) {
        super(context);
    }

    public PagerTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called once from onFinishInflate before the icon outline is applied, so implementations must
     * bind the views the getters return here; a null from getAppIconView just skips the rounding.
     */
    public abstract void initViews();

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public int getAppIconRoundingRadius() {
        // The radius is 15.3dp converted to pixels for the current density, about 46px at density
        // 3; subclasses may override it to change the icon corners.
        return DeviceInfo.dpToPx(getContext(), 15.3F);
    }

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract ViewGroup getContentInfoView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    /**
     * Holds the last value passed to setScreenOrientation and stays 0 until that is called.
     */
    public int orientation;

    public int getOrientation() {
        return orientation;
    }

    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    @Override
    public abstract RecyclerView getRecyclerView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // View outlines and setClipToOutline exist only from API 21, so older devices show the
        // icon unrounded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAppIconOutline();
        }
    }

    public void applyAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundRectOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;

        ImageView videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            ViewGroup.LayoutParams backgrondLayoutParams = videoBackgroundView.getLayoutParams();
            // Value 2 makes the background wrap its width and fill the height (-2 is WRAP_CONTENT,
            // -1 is MATCH_PARENT); any other value fills the width and wraps the height.
            if (orientation == 2) {
                backgrondLayoutParams.width = -2;
                backgrondLayoutParams.height = -1;
            } else {
                backgrondLayoutParams.width = -1;
                backgrondLayoutParams.height = -2;
            }
            videoBackgroundView.setLayoutParams(backgrondLayoutParams);
        }
    }
}
