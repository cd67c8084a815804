/*
 * Builds a banner ad from a BaseAdInfo. setAdInfo resolves a template layout id, inflates it into
 * this FrameLayout and binds the child views and click handlers. It then decodes the creative
 * image off the main thread and fills the views on the main thread before reporting the banner as
 * shown. Picture templates show a single image, while other templates rotate the image in a
 * ViewFlipper and add a summary, a logo and an action button. onInterceptTouchEvent records each
 * gesture's coordinates into touchInfo, and each listener made by getBannerViewClickListener
 * passes that object to the BannerAdListener with the tapped view.
 */
package ads.banner.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.support.core.AdLogger;
import app.support.core.LayoutSizeHelper;
import app.support.core.ResourceIds;
import app.support.core.SdkContext;
import app.support.core.ThreadPools;
import app.support.core.ThreadUtils;
import app.support.core.ViewUtils;
import app.device.info2.DeviceInfo;
import app.network.BitmapUtils;
import ad.monitor.report.AdStats;

/**
 * Renders banner creatives and passes touch position info to its listener when banners are tapped.
 */
public final class BannerAdView extends FrameLayout {

    public Context context;
    /** Touch position info passed to the listener on clicks. */
    public AdStats touchInfo = new AdStats();
    /**
     * Wall-clock time of the last ACTION_DOWN, compared with the up time to decide whether the
     * gesture was a tap.
     */
    public long lastTouchTime;
    /**
     * -1 marks the scaled touch slop as not yet read; it is filled on the first intercepted touch
     * event.
     */
    public int touchSlop = -1;
    /**
     * Root of the inflated template layout; every view lookup in bindViews and bindActionButton
     * searches under it.
     */
    public ViewGroup container;
    public TextView summaryView;
    public TextView buttonView;
    public ImageView pictureView;
    public ImageView logoView;
    public ImageView closeView;
    public ImageView forwardView;
    public TextView adMarkView;
    /**
     * Assigned only for non-picture templates, so it stays null for picture templates.
     */
    public ViewFlipper flipper;
    public ViewGroup bannerRoot;
    public BaseAdInfo adInfo;
    public BannerAdListener viewListener;
    /**
     * Layout resource id of the chosen template, 0 until setAdInfo runs; the template checks
     * compare it against looked-up resource ids.
     */
    public int templateType = 0;

    /** Listener surface for rendered banner lifecycle events. */
    public interface BannerAdListener {
        /**
         * Receives the tapped view and the touch info of the current gesture.
         */
        void onBannerClick(View view, AdStats bannerTouchInfo);

        void onAdFailed();

        void onAdShown(BannerAdView bannerAdView);

        /**
         * Fired only from the close view's own listener, never from the shared banner click
         * listener.
         */
        void onClose();
    }

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BannerAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    /**
     * Makes a new listener on each call; it reads touchInfo at click time, so it forwards the
     * object filled by the latest gesture rather than the one present when the listener was bound.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BannerAdView.this.viewListener != null) {
                    BannerAdView.this.viewListener.onBannerClick(view, BannerAdView.this.touchInfo);
                }
            }
        };
    }

    /**
     * Decodes the file on the executor so disk and bitmap work stay off the main thread, then
     * switches back to the main thread for all view updates. bindViews must have run first, since
     * this writes to the views it found.
     */
    private void setImage(final String imgPath) {
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(imgPath, BitmapUtils.getOptions());
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isPictureTemplate()) {
                            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 243));
                            // Clears earlier pages so a repeated call does not stack extra copies
                            // in the flipper.
                            BannerAdView.this.flipper.removeAllViews();
                            // Two pages with the same bitmap give the flipper something to
                            // alternate between, and each page gets the banner click listener.
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = (ImageView) ViewUtils.inflateLayoutWithClickArea(BannerAdView.this.context, ResourceIds.getIdFromTypeA(Base64DecryptUtils.decrypt(new byte[]{}, 25)), ClickAreaType.TYPE_PICTURE);
                                imageView.setImageBitmap(bitmap);
                                imageView.setOnClickListener(getBannerViewClickListener());
                                BannerAdView.this.flipper.addView(imageView);
                            }
                            // 3000 ms between flips, so the two pages alternate every three
                            // seconds.
                            BannerAdView.this.flipper.setFlipInterval(3000);
                            BannerAdView.this.flipper.startFlipping();
                            BannerAdView.this.adMarkView.setText(BannerAdView.this.adInfo.getAdMark());
                            Resources resources = getResources();
                            boolean isNightMode = DeviceInfo.isNightMode(getContext());
                            // The summary text color resource is chosen by the device's night-mode
                            // state.
                            BannerAdView.this.summaryView.setTextColor(resources.getColor(ResourceIds.getIdFromTypeC(isNightMode ? Base64DecryptUtils.decrypt(new byte[]{}, 151) : Base64DecryptUtils.decrypt(new byte[]{}, 130))));
                            BannerAdView.this.summaryView.setText(BannerAdView.this.adInfo.getSummary());
                            loadButtonIfNeeded();
                            highlightButton();
                            animateButtonIn();
                        } else {
                            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 159));
                            BannerAdView.this.pictureView.setImageBitmap(bitmap);
                            BannerAdView.this.adMarkView.setText(BannerAdView.this.adInfo.getAdMark());
                        }
                        // Runs after either branch, so the view becomes visible and onAdShown
                        // fires only once the image has been applied.
                        showAd();
                    }
                });
            }
        });
    }

    public final void loadButtonIfNeeded() {
        if (isButtonTemplate()) {
            bindActionButton();
        }
    }

    /**
     * Does nothing for a null view, so callers can pass lookup results without checking them.
     */
    public final void bindClick(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * For the banner template, binds the action button and then, 1000 ms later on the main
     * handler, turns its text white and swaps its background. For that first second the button
     * keeps its layout styling.
     */
    public final void highlightButton() {
        if (isBannerTemplate()) {
            bindActionButton();
            SdkContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BannerAdView.this.buttonView.setTextColor(Color.WHITE);
                    BannerAdView.this.buttonView.setBackgroundResource(ResourceIds.getIdFromTypeE(HexDecryptUtils.decrypt(new byte[]{}, 88)));
                }
            }, 1000L);
        }
    }

    /**
     * Checks the ad info's template type string rather than templateType, then hides the logo and
     * animates the button found by bindViews.
     */
    public final void animateButtonIn() {
        if (hasTemplateType()) {
            this.logoView.setVisibility(View.GONE);
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.getIdFromTypeF(Base64DecryptUtils.decrypt(new byte[]{}, 217)));
            this.buttonView.startAnimation(loadAnimation);
        }
    }

    /**
     * The null checks cover picture templates, which never assign flipper or buttonView.
     */
    public void stopAnimations() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 62));
        if (this.flipper != null) {
            this.flipper.stopFlipping();
        }
        if (this.buttonView != null) {
            this.buttonView.clearAnimation();
        }
    }

    /**
     * Must run after the container is inflated. Picture templates bind only the picture view,
     * while other templates also bind the summary, flipper, button and logo. Both paths then bind
     * the root, ad mark, close and forward views. The close view calls onClose; the other
     * clickable views forward to onBannerClick.
     */
    public final void bindViews() {
        View view;
        if (!isPictureTemplate()) {
            this.summaryView = (TextView) ViewUtils.findViewWithClickArea(this.container, ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 162)), ClickAreaType.TYPE_SUMMARY);
            this.flipper = (ViewFlipper) ViewUtils.findView(this.container, ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 9)));
            this.buttonView = (TextView) ViewUtils.findViewWithClickArea(this.container, ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 15)), ClickAreaType.TYPE_BUTTON);
            this.logoView = (ImageView) ViewUtils.findView(this.container, ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 84)));
            Glide.with(this.context).load(Integer.valueOf(ResourceIds.getIdFromTypeE(Base64DecryptUtils.decrypt(new byte[]{}, 154)))).into(this.logoView);
            bindClick(this.summaryView, getBannerViewClickListener());
            view = this.buttonView;
        } else {
            this.pictureView = (ImageView) ViewUtils.findViewWithClickArea(this.container, ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 195)), ClickAreaType.TYPE_PICTURE);
            view = this.pictureView;
        }
        bindClick(view, getBannerViewClickListener());
        this.bannerRoot = (ViewGroup) ViewUtils.findViewWithClickArea(this.container, ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 19)), ClickAreaType.TYPE_OTHER);
        this.adMarkView = (TextView) ViewUtils.findViewWithClickArea(this.container, ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 66)), ClickAreaType.TYPE_ADMARK);
        this.closeView = (ImageView) ViewUtils.findView(this.container, ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 84)));
        this.forwardView = (ImageView) ViewUtils.findViewWithClickArea(this.container, ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 187)), ClickAreaType.TYPE_FORWARD);
        bindClick(this.bannerRoot, getBannerViewClickListener());
        bindClick(this.adMarkView, getBannerViewClickListener());
        bindClick(this.forwardView, getBannerViewClickListener());
        bindClick(this.closeView, new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (BannerAdView.this.viewListener != null) {
                    BannerAdView.this.viewListener.onClose();
                }
            }
        });
    }

    /**
     * The three template checks compare templateType against fixed layout ids; before setAdInfo
     * they compare against 0.
     */
    public final boolean isPictureTemplate() {
        return this.templateType == ResourceIds.getIdFromTypeA(Base64DecryptUtils.decrypt(new byte[]{}, 221));
    }

    public final boolean isButtonTemplate() {
        return this.templateType == ResourceIds.getIdFromTypeA(HexDecryptUtils.decrypt(new byte[]{}, 11));
    }

    public ViewGroup getBannerRoot() {
        return this.bannerRoot;
    }

    public final boolean isBannerTemplate() {
        return this.templateType == ResourceIds.getIdFromTypeA(HexDecryptUtils.decrypt(new byte[]{}, 22));
    }

    /**
     * Calls equals on the ad's template type string, so adInfo and its template type must both be
     * non-null here.
     */
    public final boolean hasTemplateType() {
        return this.adInfo.getTemplateType().equals(HexDecryptUtils.decrypt(new byte[]{}, 54));
    }

    /**
     * Reached when there is no local image path, so no image load is attempted.
     */
    public void notifyAdFailed() {
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 211));
        if (this.viewListener != null) {
            this.viewListener.onAdFailed();
        }
    }

    public void showAd() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 197));
        setVisibility(View.VISIBLE);
        if (this.viewListener != null) {
            this.viewListener.onAdShown(this);
        }
    }

    /**
     * Looks the button up again under container by its own id instead of using buttonView, and
     * does nothing if none is found. fitTextOnLayout runs last, after the text it has to fit is
     * set.
     */
    public final void bindActionButton() {
        TextView textView = (TextView) ViewUtils.findViewWithClickArea(this.container, ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 232)), ClickAreaType.TYPE_BUTTON);
        if (textView != null) {
            textView.setText(this.adInfo.getBannerText());
            textView.setOnClickListener(getBannerViewClickListener());
            ViewUtils.fitTextOnLayout(textView);
        }
    }

    // Records down/up coordinates; the view's screen position is stored only for taps within slop and tap timeout.
    @Override // android.view.ViewGroup, android.view.View
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.touchSlop < 0) {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
            this.touchSlop = viewConfiguration.getScaledTouchSlop();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastTouchTime = System.currentTimeMillis();
            // A fresh AdStats for each gesture, so up-event data never mixes with an earlier tap.
            this.touchInfo = new AdStats();
            this.touchInfo.retryCount = (int) motionEvent.getX();
            this.touchInfo.clickCount = (int) motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Up coordinates and the view size are stored for every up event; the screen position
            // below is stored only for taps.
            this.touchInfo.errorCode = (int) motionEvent.getX();
            this.touchInfo.displayCount = (int) motionEvent.getY();
            this.touchInfo.pageIndex = getWidth();
            this.touchInfo.skipCount = getHeight();
            // With a slop of 24 px, a down at (100, 50) and an up at (110, 55) give dx 10 and dy
            // 5, both under 24. If the up also comes within the tap timeout, the screen location
            // is recorded. A drag to (140, 55) gives dx 40, so this gesture leaves eventCount and
            // durationSeconds unset.
            float dx = Math.abs(this.touchInfo.errorCode - this.touchInfo.retryCount);
            float dy = Math.abs(this.touchInfo.displayCount - this.touchInfo.clickCount);
            float elapsed = Math.abs(System.currentTimeMillis() - this.lastTouchTime);
            float slop = this.touchSlop;
            if (dx < slop && dy < slop && elapsed < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                // getLocationOnScreen fills x at index 0 and y at index 1.
                getLocationOnScreen(location);
                this.touchInfo.eventCount = location[0];
                this.touchInfo.durationSeconds = location[1];
            }
        }
        // Returns the superclass result, so this method only observes events and leaves their
        // dispatch to the base class.
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Call setViewListener first if the listener must hear onAdFailed, which can fire before this
     * method returns.
     */
    public void setAdInfo(BaseAdInfo baseAdInfo) {
        this.adInfo = baseAdInfo;
        // The ad's template type string is resolved to the layout id used for inflation and for
        // the template checks.
        this.templateType = LayoutSizeHelper.resolveScaleId(baseAdInfo.getTemplateType());
        this.container = (ViewGroup) ViewUtils.inflateLayoutWithParent(this.context, this.templateType, this);
        bindViews();
        String imgLocalPath = baseAdInfo.getImgLocalPath();
        // An empty or null path skips image loading and reports failure instead of showing the
        // banner.
        if (!TextUtils.isEmpty(imgLocalPath)) {
            setImage(imgLocalPath);
        } else {
            notifyAdFailed();
        }
    }

    public void setViewListener(BannerAdListener bannerAdListener) {
        this.viewListener = bannerAdListener;
    }
}
