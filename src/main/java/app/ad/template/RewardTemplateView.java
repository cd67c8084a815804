/*
 * Abstract reward-ad template that extends AbstractTemplateLayout, leaves the views to concrete
 * layouts through abstract getters, and adds orientation-dependent sizing. Its
 * setScreenOrientation runs the superclass handling first. Then, for orientation value 1 versus
 * any other value, it resizes and re-skins the bottom content panel, resizes the five-elements
 * container, and sets the top margin of the volume button and skip countdown. Each adjusted view
 * may be null and is then skipped.
 */
package app.ad.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.support.core.ResourceIds;
import app.device.info2.DeviceInfo;

import java.util.Arrays;

public abstract class RewardTemplateView extends AbstractTemplateLayout {
    public RewardTemplateView(Context context) {
        super(context);
    }

    public RewardTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public abstract RelativeLayout getAnimView();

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
    public abstract ui.reward.PagerTemplateView getEndPageView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    /**
     * This template has no hand-guide button, so callers get null unless a subclass overrides
     * this.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public void setScreenOrientation(int orientation) {
        super.setScreenOrientation(orientation);

        // setup bottom content
        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            // The cast requires the bottom content view to sit in a RelativeLayout; when it has no
            // params yet, fresh MATCH_PARENT by WRAP_CONTENT ones are created, and their width is
            // overwritten below anyway.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            Context context = getContext();
            Drawable background;
            if (orientation == 1) {
                // Orientation 1 spans the screen minus a 14.5dp inset on each side: on a
                // 1080px-wide screen at density 3 the inset is about 44px, giving a width near
                // 992px.
                layoutParams.width = DeviceInfo.getScreenWidth(context) - DeviceInfo.dpToPx(getContext(), 14.5F) * 2;
                layoutParams.bottomMargin = DeviceInfo.dpToPx(getContext(), 50.9F);

                // Each orientation gets its own background drawable, resolved through ResourceIds
                // and applied after the new layout params.
                background = getResources().getDrawable(ResourceIds.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 66)));
            } else {
                // Any other orientation uses a fixed 436.4dp width that does not depend on screen
                // size, and a smaller 16.7dp bottom margin.
                layoutParams.width = DeviceInfo.dpToPx(context, 436.4F);
                layoutParams.bottomMargin = DeviceInfo.dpToPx(getContext(), 16.7F);

                background = getResources().getDrawable(ResourceIds.getDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 230)));
            }

            bottomContentView.setLayoutParams(layoutParams);
            bottomContentView.setBackground(background);
        }

        // setup five elements container
        LinearLayout fiveElementsLayout = getFiveElementsView();
        if (fiveElementsLayout != null) {
            // The sizing applies to the parent that holds the five-elements view, not to the view
            // itself, so that parent must be a ViewGroup laid out in a RelativeLayout.
            ViewGroup fiveElementsContainer = (ViewGroup) fiveElementsLayout.getParent();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fiveElementsContainer.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (orientation == 1) {
                // The 14.5dp side margins for orientation 1 equal the inset used for the bottom
                // panel's width above.
                layoutParams.height = DeviceInfo.dpToPx(getContext(), 41.45F);
                layoutParams.leftMargin = DeviceInfo.dpToPx(getContext(), 14.5F);
                layoutParams.rightMargin = DeviceInfo.dpToPx(getContext(), 14.5F);
            } else {
                layoutParams.height = DeviceInfo.dpToPx(getContext(), 29.1F);
                layoutParams.leftMargin = DeviceInfo.dpToPx(getContext(), 21.8F);
                layoutParams.rightMargin = DeviceInfo.dpToPx(getContext(), 21.8F);
            }
            fiveElementsContainer.setLayoutParams(layoutParams);
        }

        // The volume button and skip countdown share one top-margin rule; Arrays.asList accepts
        // null elements and the loop skips them, so a template may omit either view.
        for (View view : Arrays.asList(getVolumeBtnView(), getSkipCountDownView())) {
            if (view == null) {
                continue;
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                // Fallback params only apply to a view that has none; a view with existing params
                // keeps its width, height and rules, and only its top margin changes.
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            Context context = getContext();
            layoutParams.topMargin = orientation == 1 ? DeviceInfo.dpToPx(context, 29.8F) : DeviceInfo.dpToPx(context, 21.8F);

            view.setLayoutParams(layoutParams);
        }
    }
}
