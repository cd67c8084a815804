/*
 * Abstract base for interstitial ad templates, laid out as a RelativeLayout whose concrete
 * subclasses supply the child views and the portrait and landscape container widths. The shared
 * image/video container is filled lazily: getImageView or getVideoView creates its view on first
 * use and replaces whatever the container held. After inflation, onFinishInflate binds views
 * through initViews and rounds the ad container and app icon on API 21 and above. On every measure
 * pass the container is resized to a 16:9 or 9:16 box from its measured width.
 * setScreenOrientation records the orientation, sets the ad container width and swaps the video
 * background's size modes.
 */
package app.ad.video;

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

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adsdk.core.internal.base.impl.ad.interstitial.view.InterstitialTemplateView;
import app.support.core.RoundRectOutlineProvider;
import app.support.core.ResourceIds;
import app.device.info2.DeviceInfo;

public abstract class VideoTemplateBase extends RelativeLayout implements InterstitialTemplateView {
    public VideoTemplateBase(Context context) {
        super(context);
    }

    public VideoTemplateBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTemplateBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void initViews();

    @Override
    public ViewGroup get() {
        return this;
    }

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public int getAppIconRoundingRadius() {
        // The icon's corner radius is 13.1dp converted to pixels for the device density, about
        // 39px at density 3.
        return DeviceInfo.dpToPx(getContext(), 13.1F);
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
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    /**
     * Cached image view, created by getImageView and returned on each later call.
     */
    public ImageView imageView;

    @Override
    public ImageView getImageView() {
        FrameLayout frameLayout = getImageVideoContainer();
        if (frameLayout == null) {
            return null;
        }
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(ResourceIds.getId(HexDecryptUtils.decrypt(new byte[]{}, 152)), ClickAreaType.TYPE_PICTURE.getTag());
            // Creating the image view clears the container first, which also drops a video view
            // made earlier by getVideoView; that getter still returns its cached video view
            // afterwards.
            frameLayout.removeAllViews();
            frameLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return imageView;
    }

    public abstract int getLandscapeAdContainerWidth();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    /**
     * Holds the last value passed to setScreenOrientation and stays 0 until then.
     */
    public int screenOrientation;

    public abstract int getPortraitAdContainerWidth();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    public int getScreenOrientation() {
        return screenOrientation;
    }

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    public TemplateVideoView videoView;

    @Override
    public TemplateVideoView getVideoView() {
        FrameLayout frameLayout = getImageVideoContainer();
        if (frameLayout == null) {
            return null;
        }
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            // The new video view takes the current orientation so its background is sized before
            // it is shown; if setScreenOrientation has not run yet, the 0 default gives a
            // full-width, wrap-height background.
            videoView.onOrientationChanged(getScreenOrientation());
            // As in getImageView, this clears the container and removes any image view placed
            // there earlier.
            frameLayout.removeAllViews();
            frameLayout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return videoView;
    }

    @Override
    public abstract ImageView getVolumeBtnView();

    // Sizes the container to 9:16 for vertical video, otherwise 16:9, based on its measured width
    public void adjustVideoContainerSize() {
        ViewGroup videoContainerView = getImageVideoContainer();
        if (videoContainerView == null) {
            return;
        }
        int targetWidth;
        int targetHeight;

        ViewGroup.LayoutParams layoutParams = videoContainerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width is the container's measured width, so this only gives real sizes after a
        // measure pass; integer division truncates, so 900px wide becomes 506px high for 16:9 or
        // 1600px for 9:16.
        targetWidth = videoContainerView.getMeasuredWidth();
        if (isVerticalVideo()) {
            targetHeight = targetWidth * 16 / 9;
        } else {
            targetHeight = targetWidth * 9 / 16;
        }
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;

        videoContainerView.setLayoutParams(layoutParams);
    }

    /**
     * Always false here, so the base sizes a 16:9 box; subclasses override it to get the 9:16
     * shape.
     */
    public boolean isVerticalVideo() {
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Outlines and clipping to them need API 21, so older devices keep square corners on both
        // views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAdContainerOutline();
            applyAppIconOutline();
        }
    }

    public void applyAdContainerOutline() {
        EventRecordRelativeLayout containerView = getAdContainer();
        if (containerView == null) {
            return;
        }
        // The corner radius is 6.54dp converted to pixels for the current density.
        containerView.setOutlineProvider(new RoundRectOutlineProvider(DeviceInfo.dpToPx(getContext(), 6.54F)));
        containerView.setClipToOutline(true);
    }

    public void applyAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundRectOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the parent measure so that the container's measured width is current.
        adjustVideoContainerSize();
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;

        ViewGroup containerView = getAdContainer();
        if (containerView == null) {
            // Without an ad container the method returns here, so the video background is left
            // unchanged too, though the orientation is still stored.
            return;
        }

        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Orientation 1 takes the subclass's portrait width, and any other value takes the
        // landscape width.
        layoutParams.width = screenOrientation == 1 ? getPortraitAdContainerWidth() : getLandscapeAdContainerWidth();

        containerView.setLayoutParams(layoutParams);

        ImageView videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            ViewGroup.LayoutParams backgrondLayoutParams = videoBackgroundView.getLayoutParams();
            // Value 2 makes the background wrap its width and fill the height; other values fill
            // the width and wrap the height, the same rule TemplateVideoView applies to its own
            // background.
            if (screenOrientation == 2) {
                backgrondLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                backgrondLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                backgrondLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                backgrondLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            videoBackgroundView.setLayoutParams(backgrondLayoutParams);
        }
    }

}
