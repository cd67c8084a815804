/*
 * Displays one banner ad inside this FrameLayout and reports its lifecycle to a BannerAdListener.
 * bindAd picks a template from the ad info, inflates that template's layout into this view and
 * looks up the sub-views. It then wires their clicks and either reports failure when the ad has no
 * local image path or loads the image and makes the view visible. Clicks on the content views
 * reach onBannerClick with an AdStats that onInterceptTouchEvent fills from the current gesture,
 * while the close view and the five-elements items have their own handlers. Set the listener
 * before bindAd, because onFailed fires synchronously inside it.
 */
package ads.banner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ad.sdk.core.common.base.anim.PopAnimator;
import app.device.info2.DeviceInfo;
import app.lifecycle.AdInfoCache;
import app.support.core.ActivityUtils;
import app.support.core.AdLogger;
import app.support.core.ResourceIds;
import app.support.core.RoundOutlineProvider;
import app.support.core.ThreadPools;
import app.support.core.ThreadUtils;
import app.support.core.ViewUtils;
import ad.monitor.report.AdStats;

public final class BannerAdView2 extends FrameLayout {

    /**
     * Assigned by bindAd before bindViews runs, because bindViews and openWebPage both read it.
     */
    public BaseAdInfo adInfo;
    public Activity activity;
    public BannerAdTemplateType templateType;
    public ImageView closeView;
    public ImageView forwardView;
    public TextView summaryView;
    public TextView downloadView;
    public TextView adMarkView;
    public ImageView imageView;
    public ViewFlipper flipper;
    public MimoTemplateFiveElementsView fiveElementsView;
    public ViewGroup bannerRoot;
    public ViewGroup rootView;
    /**
     * May stay null; every callback site checks it before calling.
     */
    public BannerAdListener listener;
    public Context context;

    public TextView getDownLoadView() {
        return downloadView;
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    /**
     * Created lazily by startCountdown and set back to null by release, so the next start builds a
     * fresh animator.
     */
    public PopAnimator countdownTimer;

    public BannerAdView2(Context context) {
        this(context, null);
    }

    public BannerAdView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void setImage(final String path) {
        // The work is handed to the shared executor and then posted straight back to the main
        // thread, where all view changes and Glide loading happen.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // This template shows the same image twice in the flipper; removeAllViews
                        // first keeps a repeated call from growing it beyond two children.
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            flipper.setOnClickListener(getBannerViewClickListener());
                            flipper.removeAllViews();
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = new ImageView(getContext());
                                Glide.with(getContext())
                                        .load(path)
                                        .centerCrop()
                                        .error(ResourceIds.getIdFromTypeE(Base64DecryptUtils.decrypt(new byte[]{}, 66)))
                                        .placeholder(ResourceIds.getIdFromTypeE(HexDecryptUtils.decrypt(new byte[]{}, 41)))
                                        .into(imageView);
                                flipper.addView(imageView, new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            // Outline clipping exists only from API 21, so on older devices the
                            // flipper keeps square corners; the 2.18 dp radius is converted to
                            // pixels for the device.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                flipper.setOutlineProvider(new RoundOutlineProvider(DeviceInfo.dpToPx(getContext(), 2.18f)));
                                flipper.setClipToOutline(true);
                            }
                            // The flipper alternates between its two images every 3000 ms, and
                            // only this template starts the animation on the download view.
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            startCountdown();
                        } else {
                            Glide.with(getContext()).load(path).into(imageView);
                            imageView.setOnClickListener(getBannerViewClickListener());
                        }
                        // Runs once the loads are queued, not when the image has finished loading,
                        // so onShow can arrive before the picture appears.
                        show();
                    }
                });
            }
        });
    }

    /**
     * Does nothing when the layout has no download view; a running animation is cancelled before
     * it is replayed, and the existing animator instance is reused.
     */
    public final void startCountdown() {
        if (downloadView != null) {
            if (countdownTimer != null && countdownTimer.isRunning()) {
                countdownTimer.cancel();
            }
            if (countdownTimer == null) {
                countdownTimer = new PopAnimator(false);
            }
            countdownTimer.play(downloadView);
            countdownTimer.start();
        }
    }

    public void bindAd(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        // templateType chooses the layout and, later, the flipper branch in setImage and the
        // five-elements colours, so it must be set before inflation and bindViews.
        templateType = BannerAdTemplateType.typeOf(adInfo);
        // The layout id also depends on whether the ad uses app elements; the inflated root is
        // attached to this view and kept for the lookups in bindViews.
        rootView = (ViewGroup) ViewUtils.inflateLayoutWithParent(context, templateType.getLayoutId(adInfo.isUseAppElements()), this);
        bindViews();
        String path = adInfo.getImgLocalPath();
        // An empty or null path ends binding with onFailed, and show is never called.
        if (TextUtils.isEmpty(path)) {
            notifyFailed();
        } else {
            setImage(path);
        }
    }

    /**
     * Tolerates a null view because not every template layout contains every view.
     */
    public final void bindClickListener(View view, View.OnClickListener l) {
        if (view != null) {
            view.setOnClickListener(l);
        }
    }

    /**
     * Returns silently on an empty url or a destroyed activity; any exception during launch is
     * logged and swallowed, so callers never see a failure.
     */
    public final void openWebPage(String url) {
        try {
            if (TextUtils.isEmpty(url) || ActivityUtils.isDestroyed(activity)) {
                return;
            }
            // The ad info is stored under its id, and the same id travels in the intent.
            AdInfoCache.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            // NEW_TASK lets the launch proceed from a context outside the current task stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 19), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 216), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 102),
                    HexDecryptUtils.decrypt(new byte[]{}, 33));
            activity.startActivity(intent);
            AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 238),
                    HexDecryptUtils.decrypt(new byte[]{}, 199));
        } catch (Exception e) {
            AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 175),
                    HexDecryptUtils.decrypt(new byte[]{}, 83),
                    e);
        }
    }

    /**
     * Each step checks for null, so calling this twice or before bindAd has no effect beyond
     * logging.
     */
    public void release() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 68));

        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (downloadView != null) {
            downloadView.clearAnimation();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * 找到View，并且设置相关点击事件
     */
    public final void bindViews() {
        // Every view except closeView is looked up together with a ClickAreaType; closeView is
        // looked up without one.
        summaryView = (TextView) ViewUtils.findViewWithClickArea(rootView,
                ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 37)),
                ClickAreaType.TYPE_SUMMARY);
        flipper = (ViewFlipper) ViewUtils.findViewWithClickArea(rootView,
                ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 188)),
                ClickAreaType.TYPE_PICTURE);
        downloadView = (TextView) ViewUtils.findViewWithClickArea(rootView,
                ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 47)),
                ClickAreaType.TYPE_BUTTON);
        imageView = (ImageView) ViewUtils.findViewWithClickArea(rootView,
                ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 181)),
                ClickAreaType.TYPE_PICTURE);
        bannerRoot = (ViewGroup) ViewUtils.findViewWithClickArea(rootView,
                ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 143)),
                ClickAreaType.TYPE_OTHER);

        adMarkView = (TextView) ViewUtils.findViewWithClickArea(rootView,
                ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 66)),
                ClickAreaType.TYPE_ADMARK);
        closeView = (ImageView) ViewUtils.findView(rootView,
                ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 58)));
        forwardView = (ImageView) ViewUtils.findViewWithClickArea(rootView,
                ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 210)),
                ClickAreaType.TYPE_FORWARD);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findViewWithClickArea(rootView,
                ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 135)),
                ClickAreaType.TYPE_OTHER);
        // Each view gets its own listener instance; the flipper and the image view receive theirs
        // later, in setImage.
        bindClickListener(summaryView, getBannerViewClickListener());
        bindClickListener(downloadView, getBannerViewClickListener());
        bindClickListener(bannerRoot, getBannerViewClickListener());
        bindClickListener(adMarkView, getBannerViewClickListener());
        bindClickListener(forwardView, getBannerViewClickListener());
        // Closing goes to onClose instead of onBannerClick, so no touch data is passed.
        bindClickListener(closeView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        // Texts are filled from the bound ad, which is why bindAd assigns adInfo before calling
        // this.
        if (downloadView != null) {
            downloadView.setText(adInfo.getBannerText());
        }
        if (adMarkView != null) {
            adMarkView.setText(adInfo.getAdMarkSpannable());
        }
        if (summaryView != null) {
            summaryView.setText(adInfo.getSummary());
        }
        if (fiveElementsView != null) {
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            fiveElementsView.a(adInfo.getAppName(),
                    adInfo.getAppDeveloper(),
                    adInfo.getAppVersion(),
                    adInfo.getAppPrivacy(),
                    adInfo.getAppPermission(),
                    true,
                    templateType.isFiveElementsHasShadowLayer());

            // Both item callbacks treat their string argument as a url and open it through
            // openWebPage.
            fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View view, String s) {
                    openWebPage(s);
                }

                @Override
                public void b(View view, String s) {
                    openWebPage(s);
                }
            });
        }
    }

    /**
     * listener and touchInfo are read when the click happens, so a listener set after binding
     * still receives clicks, along with the AdStats from the latest ACTION_DOWN.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(v, touchInfo);
                }
            }
        };
    }

    /**
     * Logs and forwards to onFailed; bindAd calls it when the ad has no local image path.
     */
    public void notifyFailed() {
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 9));

        if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * Makes the view visible before onShow so the listener receives an already visible view.
     */
    public void show() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 233),
                HexDecryptUtils.decrypt(new byte[]{}, 39));

        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onShow(this);
        }
    }

    public long pressTime;
    /**
     * A negative value marks the slop as not yet read; it is fetched once, on the first touch
     * event.
     */
    public int touchSlop = -1;
    /**
     * Replaced on every ACTION_DOWN, so a listener keeping an earlier instance does not see later
     * gestures.
     */
    public AdStats touchInfo = new AdStats();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }

        // The down point is stored in retryCount and clickCount, relative to this view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pressTime = System.currentTimeMillis();
            touchInfo = new AdStats();
            touchInfo.retryCount = (int) ev.getX();
            touchInfo.clickCount = (int) ev.getY();
        } else {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // The up point goes into errorCode and displayCount, and the view size into
                // pageIndex and skipCount.
                touchInfo.errorCode = (int) ev.getX();
                touchInfo.displayCount = (int) ev.getY();
                touchInfo.pageIndex = getWidth();
                touchInfo.skipCount = getHeight();
                // A tap counts only if both axes moved less than the slop and the press was
                // shorter than the tap timeout. For example, with a slop of 24 and a down at (100,
                // 50) followed 60 ms later by an up at (110, 55), the moves are 10 and 5, so the
                // screen location is recorded.
                if (Math.abs(touchInfo.errorCode - touchInfo.retryCount) < touchSlop
                        && Math.abs(touchInfo.displayCount - touchInfo.clickCount) < touchSlop
                        && Math.abs(
                                System.currentTimeMillis() - pressTime) < ViewConfiguration.getTapTimeout()) {
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    // The view's on-screen origin is stored only for taps; other gestures keep the
                    // zero values of a fresh AdStats.
                    touchInfo.eventCount = location[0];
                    touchInfo.durationSeconds = location[1];
                }
            }
        }
        // Returning the superclass result leaves dispatch unchanged, so this method only observes
        // the gesture.
        return super.onInterceptTouchEvent(ev);
    }

    public void setViewListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * onShow passes this view so the receiver can add it to its own container.
     */
    public interface BannerAdListener {
        void onFailed();

        void onClose();

        void onShow(BannerAdView2 bannerAdView2);

        void onBannerClick(View v, AdStats touchInfo);
    }
}
