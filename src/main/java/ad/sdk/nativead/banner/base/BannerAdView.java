/*
 * Abstract FrameLayout for one native banner ad. The constructor keeps the AdContainer, takes its
 * controller as adInfo, copies the controller's param map into adConfig (an empty object when
 * there is no controller) and then calls the subclass hook getAdName(), which therefore runs
 * before any subclass field initializers. attachAd is driven by a ViewTracker: the first call
 * marks the view attached, binds a built overlay when overlayBuilder is set and calls fillAd with
 * getCoverBitmap()'s value; every later call only calls renderAd. Clicks and closes are reported
 * through adInfo.
 */
package ad.sdk.nativead.banner.base;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

import ad.banner.view.CloseListener;
import ad.manager.impl.AdInfo;
import ad.manager.impl.ViewTracker;
import app.video.overlay.AdContainer;
import app.video.overlay.OverlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告视图的基类：持有广告数据，构建视图（getAdName），给出类型（getCoverBitmap），
 * 调整尺寸（getTags），填充素材后交给 ViewTracker 展示；点击、关闭上报给 AdInfo。
 */
public abstract class BannerAdView extends FrameLayout {

    public AdContainer model;
    public AdInfo adInfo;
    public JSONObject adConfig;
    /**
     * Set by the first attachAd and never cleared in this class, so it alone decides whether a
     * tracker gets fillAd or renderAd.
     */
    public boolean attached;
    public List<View> childViews = new ArrayList<>();
    public OverlayView.OverlayBuilder overlayBuilder;
    public Animator animator;
    public Bitmap logoBitmap;
    public CloseListener closeListener;

    public BannerAdView(Context context, AdContainer model) {
        this(context, null, 0, model);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr, AdContainer model) {
        super(context, attrs, defStyleAttr);
        this.model = model;
        this.adInfo = model.getController();
        // adInfo is null when the container has no controller; the empty map keeps adConfig
        // non-null in that case too.
        this.adConfig = new JSONObject(adInfo != null ? adInfo.getParamMap() : new java.util.HashMap<>());
        getAdName();
    }

    /** 构建广告视图 */
    public abstract void getAdName();

    /** 广告位类型名，交给 fillAd */
    public abstract String getCoverBitmap();

    /** 按配置调整尺寸，返回 true 时再填充素材 */
    public abstract boolean getTags();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    public abstract void setAdResources(ViewTracker tracker);

    public abstract void renderAd(ViewTracker tracker);

    public abstract void bindListener(OverlayView overlayView);

    public abstract void fillAd(ViewTracker tracker, String adName);

    // getTags() and setAdResources(null) ran when the view was made (ad.banner.view.BannerAdView's constructor)
    public void attachAd(ViewTracker tracker) {
        if (attached) {
            renderAd(tracker);
        } else {
            // Set before bindListener and fillAd run, so an attachAd made from inside them takes
            // the renderAd branch.
            attached = true;
            if (overlayBuilder != null) {
                bindListener(overlayBuilder.build());
            }
            fillAd(tracker, getCoverBitmap());
        }
    }

    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public void onClick() {
        if (adInfo != null) {
            adInfo.onClicked();
        }
    }

    public void close() {
        release(1);
    }

    /**
     * 移除并释放视图
     *
     * @param releaseType 1 为用户关闭，上报关闭；0 只移除
     */
    public void release(int releaseType) {
        if (animator != null) {
            animator.cancel();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
        // Only releaseType 1 reports markClosed; any other value just cancels, detaches and
        // notifies the close listener.
        if (releaseType == 1 && adInfo != null) {
            adInfo.markClosed();
        }
    }
}
