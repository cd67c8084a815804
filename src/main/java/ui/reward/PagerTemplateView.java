/*
 * Declares the views a reward-video end-page template exposes: a RecyclerView with a separate
 * pager indicator for paged content, plus brand, app icon, summary, score, download, close and
 * mark views. setScreenOrientation tells the template which orientation to lay itself out for.
 */
package ui.reward;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/**
 * 激励视频模板-结束页
 */
public interface PagerTemplateView {

    EventRecordRelativeLayout getAdContainer();

    /**
     * Returns a plain number rather than a view, unlike the other getters.
     */
    int getAppIconRoundingRadius();

    ViewFlipper getAppIconView();

    /**
     * 设置屏幕方向
     */
    void setScreenOrientation(int orientation);

    /**
     * The paged content and its indicator come from separate getters, so the caller has to connect
     * them.
     */
    RecyclerView getRecyclerView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    ImageView getVideoBackgroundView();

    ViewGroup getContentInfoView();

    TextView getBrandView();

    ImageView getCloseBtnView();

    TextView getDownloadView();

    MimoTemplateScoreView getScoreView();

    TextView getSummaryView();

    TextView getDspView();

    MimoTemplateMarkView getMarkView();
}
