/*
 * Declares the views an interstitial template exposes, so presenting code can fill the material
 * area, the bottom info area, the video controls and the app details without knowing which layout
 * is in use. setScreenOrientation tells the template which orientation to lay itself out for.
 */
package adsdk.core.internal.base.impl.ad.interstitial.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.ad.video.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/**
 * 插屏横竖屏模板样式
 */
public interface InterstitialTemplateView {

    /**
     * 获取模板view
     */
    ViewGroup get();

    /**
     * 获取广告容器
     */
    EventRecordRelativeLayout getAdContainer();

    /**
     * 设置屏幕方向
     */
    void setScreenOrientation(int orientation);

    /**
     * 获取素材容器
     */
    FrameLayout getImageVideoContainer();

    /**
     * 获取底部+信息区视图
     */
    ViewGroup getBottomContentView();

    ImageView getVideoBackgroundView();

    ImageView getImageView();

    /**
     * Typed as TemplateVideoView, so callers can drive playback through it, not just place it.
     */
    TemplateVideoView getVideoView();

    ImageView getVolumeBtnView();

    ProgressBar getVideoProgressView();

    MimoTemplateFiveElementsView getFiveElementsView();

    ImageView getCloseBtnView();

    InterstitialSkipCountDownView getSkipCountDownView();

    MimoTemplateMarkView getMarkView();

    /**
     * Returned as a ViewFlipper, so the icon area can hold several children and switch between
     * them.
     */
    ViewFlipper getAppIconView();

    TextView getSummaryView();

    TextView getDownloadView();

    MimoTemplateScoreView getScoreView();

    /**
     * The only getter here returning a plain number instead of a view.
     */
    int getAppIconRoundingRadius();

    TextView getDspView();

    MimoTemplateAppInfoView getAppInfoView();

    TextView getBrandView();

}
