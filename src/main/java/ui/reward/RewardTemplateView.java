/*
 * Declares the views a reward-video template exposes in either orientation. These are the main
 * page with its material container, video view and controls, the bottom info area with app
 * details, and guide and animation views. getEndPageView returns the end page as a
 * PagerTemplateView, so one object gives callers both the playing page and the end page.
 */
package ui.reward;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.ad.template.TemplateVideoContainer;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/**
 * 激励视频横竖屏模板样式
 */
public interface RewardTemplateView {

    /**
     * 设置屏幕方向
     */
    void setScreenOrientation(int orientation);

    /**
     * 广告容器
     */
    EventRecordRelativeLayout getAdContainer();

    /**
     * 主页面容器
     */
    ViewGroup getMainPageView();

    /**
     * 获取素材容器
     */
    FrameLayout getImageVideoContainer();

    /**
     * Typed as a container class rather than a bare video view.
     */
    TemplateVideoContainer getVideoView();

    ImageView getVolumeBtnView();

    /**
     * 获取底部+信息区视图
     */
    ViewGroup getBottomContentView();

    ProgressBar getVideoProgressView();

    RewardSkipCountDownView getSkipCountDownView();

    HandGuideBtn getHandGuideView();

    RelativeLayout getAnimView();

    MimoTemplateMarkView getMarkView();

    TextView getBrandView();

    ViewFlipper getAppIconView();

    /**
     * Returns a plain number rather than a view, unlike the other getters.
     */
    int getAppIconRoundingRadius();

    TextView getSummaryView();

    TextView getDspView();

    TextView getDownloadView();

    MimoTemplateScoreView getScoreView();

    MimoTemplateAppInfoView getAppInfoView();

    MimoTemplateFiveElementsView getFiveElementsView();

    /**
     * The end page has its own interface, so its views are reached through this object rather than
     * listed here.
     */
    PagerTemplateView getEndPageView();
}
