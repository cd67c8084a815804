/*
 * Builds a full-screen splash ad on top of BannerAdView. getAdName inflates one of two layouts
 * depending on screen orientation, fills in the title, description, action button and this app's
 * own name, version and icon, prepares a four-second countdown, and attaches the inflated tree to
 * this view. fillAd runs the parent's fill and then starts the countdown. The countdown finishing
 * or a tap on its label calls close, which stops the timer before the parent closes. Image or
 * media content goes into adContainer through setImageViewParams or setMediaViewParams, which also
 * place logoLayout in the bottom-right corner. Most fields are created in getAdName, so the other
 * methods depend on it having run.
 */
package ad.nativead.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;
import com.rippleview.RippleButton;
import com.widget.BannerImageFrame;

import app.ad.splash.AdSplashView;
import app.imagecache.ImageCache;
import app.asset.loader.LogUtils;

import ad.manager.impl.AdInfo;
import ad.manager.impl.ViewTracker;
import app.video.overlay.AdView;
import app.video.overlay.OverlayView;
import ad.banner.view.BannerAdView;

/**
 * OpenScreenview
 */
public class SplashAdView extends BannerAdView {

    /**
     * Label that shows the remaining seconds; tapping it closes the ad early.
     */
    public TextView countdownView;
    /**
     * Inflated layout tree; populateAppInfo looks up its views here, so it needs getAdName to have
     * run first.
     */
    public ViewGroup rootView;

    /**
     * Frame that holds the cover image or media view with logoLayout on top; its orientation and
     * aspect ratio are set in this class.
     */
    public BannerImageFrame adContainer;
    /**
     * Built in code rather than inflated, and only added to adContainer once image or media
     * content arrives.
     */
    public LinearLayout logoLayout;
    /**
     * Created in getAdName, started in fillAd and cancelled in close; the null checks cover calls
     * made before getAdName.
     */
    public CountDownTimer countDownTimer;

    public SplashAdView(Context context, AdView adViewConfig) {
        super(context, adViewConfig);
    }

    /**
     * 设置交互事件
     */
    private void setListener(RippleButton mButton) {
        // An empty listener still makes the whole view clickable, so a tap on a blank area is
        // taken here and does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        countdownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        // The ripple button's inner view, not the wrapper, is registered as the download target.
        setDownloadListener(mButton.getButtonView());
    }

    @Override
    public void getAdName() {

        // A value of 0 picks the first layout; any other value picks the second.
        int orientation = AdSplashView.getInstance().getScreenOrientation();

        if (orientation == 0) {
            rootView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(
                    R.layout.y9b, null
            );
        } else {
            rootView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(
                    R.layout.mcn, null
            );
        }

        TextView titleView = (TextView) rootView.findViewById(R.id.yha);
        TextView descView = (TextView) rootView.findViewById(R.id.pnv);
        RippleButton downloadButton = (RippleButton) rootView.findViewById(R.id.c86);
        // The inner button view gets a known id so the overlay builder can find it through the
        // same R.id.kw8.
        downloadButton.getButtonView().setId(R.id.kw8);

        countdownView = (TextView) rootView.findViewById(R.id.wam);
        adContainer = (BannerImageFrame) rootView.findViewById(R.id.l4m);

        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The id is assigned here so the overlay builder can refer to logoLayout before it is in
        // any view tree.
        logoLayout.setId(R.id.nk_);

        // The builder receives the ids of the button, title, description, content frame and logo,
        // and is stored in the inherited overlayBuilder field.
        OverlayView.OverlayBuilder overlayBuilder = new OverlayView.OverlayBuilder(rootView);
        overlayBuilder.setMarginLeft(R.id.kw8);
        overlayBuilder.setHeight(R.id.yha);
        overlayBuilder.setMarginBottom(R.id.pnv);
        overlayBuilder.setWidth(R.id.l4m);
        overlayBuilder.setMarginRight(R.id.nk_);
        this.overlayBuilder = overlayBuilder;

        // Orientation 0 stays 0; any other value is passed to the container as 1.
        if (orientation == 0) {
            adContainer.setScreenOrientation(0);

        } else {
            adContainer.setScreenOrientation(1);
        }

        // Start the countdown
        countDownTimer = new CountDownTimer(4000L, 100L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns milliseconds into whole seconds. For example, 3950 gives
                // 3 and the label shows 4, while 950 gives 0 and it shows 1. A tick reporting the
                // full 4000 gives 4 and is skipped by the check below, so 5 is never shown.
                long second = millisUntilFinished / 1000;
                if (getCountdownView(SplashAdView.this) != null) {

                    if (second < 4) {
                        getCountdownView(SplashAdView.this).setVisibility(VISIBLE);
                        getCountdownView(SplashAdView.this).setText(HexDecryptUtils.decrypt(new byte[]{}, 145) + (second + 1) + HexDecryptUtils.decrypt(new byte[]{}, 216));
                    }
                }
            }

            @Override
            public void onFinish() {
                // When no tap has closed the ad first, it closes by itself once the four seconds
                // run out.
                close();
            }
        };

        // The content container is made white, with zero padding and zero margins. The cast
        // assumes its parent in the layout is a FrameLayout.
        View container = rootView.findViewById(R.id.hva);
        container.setBackgroundColor(Color.WHITE);
        container.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) container.getLayoutParams();
        containerLp.setMargins(0, 0, 0, 0);
        container.setLayoutParams(containerLp);
        // The container is registered in the inherited childViews list before the model check, so
        // it is recorded even when there is no ad data.
        childViews.add(container);

        // With no model, the method returns before the texts, app info and listeners are set, and
        // before rootView is added to this view.
        if (model == null) {
            return;
        }

        if (downloadButton != null) {
            // Color.parseColor throws IllegalArgumentException if the string is not a valid color.
            downloadButton.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 24)));
            downloadButton.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 75)));
        }

        //初始化元数据
        String title = "";
        // Default description and button text, each replaced below only when the model's value is
        // non-empty.
        String desc = Base64DecryptUtils.decrypt(new byte[]{}, 52);
        String action = HexDecryptUtils.decrypt(new byte[]{}, 156);

        if (!TextUtils.isEmpty(model.getTitle())) {
            title = model.getTitle();
        }
        if (!TextUtils.isEmpty(model.getDescription())) {
            desc = model.getDescription();
        }
        // Button text, falling back to the default

        if (!TextUtils.isEmpty(model.getActionText())) {
            action = model.getActionText();
        }

        // The view found as titleView shows the description, while descView shows the title,
        // falling back to the description.
        if (titleView != null && !TextUtils.isEmpty(desc)) {
            titleView.setText(desc);
        }
        //有标题取标题，没有取描述
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
            // For example, an empty title with a description of "X" makes descView visible with
            // the text "X".
            descView.setVisibility(VISIBLE);
            descView.setText(TextUtils.isEmpty(title) ? desc : title);
        }
        childViews.add(adContainer);

        childViews.add(downloadButton);
        downloadButton.getButtonView().setText(action);
        // Reads views from rootView, so it must come after inflation.
        populateAppInfo();
        setListener(downloadButton);

        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 159));

        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The whole inflated layout is added last and fills this view.
        this.addView(rootView, lp);
    }

    /**
     * Reads this app's own package through PackageManager: the label comes from its labelRes
     * resource, the version from versionName, and the icon from applicationInfo. On
     * NameNotFoundException the trace is printed and the three views keep their layout defaults.
     */
    public final void populateAppInfo() {
        // Application name
        TextView appName = (TextView) rootView.findViewById(R.id.b7d);
        // Version
        TextView appVersion = (TextView) rootView.findViewById(R.id.c0b);
        // Application icon
        ImageView appIcon = (ImageView) rootView.findViewById(R.id.grx);

        // Get application name, version number and icon
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(getContext().getPackageName(), 0);
            int labelRid = info.applicationInfo.labelRes;

            appName.setText(getContext().getResources().getString(labelRid));
            appVersion.setText(info.versionName);
            appIcon.setImageDrawable(info.applicationInfo.loadIcon(pm));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    @Override
    public String getCoverBitmap() {
        // Returns a fixed string from the decrypt helper; nothing in this class changes it.
        return HexDecryptUtils.decrypt(new byte[]{}, 118);
    }

    /**
     * Makes this view fill its parent, centered, and always returns true.
     */
    @Override
    public boolean getTags() {
        // Fill the parent, centered
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    @Override
    public void fillAd(ViewTracker infoModel, String imagePath) {
        // The parent fills in the ad data first; only then does the countdown start, so the four
        // seconds begin when content is filled, not when the view is built.
        super.fillAd(infoModel, imagePath);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * With a bitmap, the cover image is shown at once. Without one, an empty image view is added
     * and filled asynchronously from getImageUrl; an empty URL adds nothing. In both cases the
     * shadow drawable is added after the image, so it draws on top of it.
     */
    public final void fillContainer(BannerImageFrame imageViewFrame,
                                    Bitmap bitmap) {

        if (bitmap != null) {

            ImageView coverImage = createImageView(getContext(), bitmap);
            FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            );
            imageViewFrame.addView(coverImage, imgParams);
            ImageView shadow = new ImageView(getContext());
            shadow.setScaleType(ImageView.ScaleType.FIT_XY);
            shadow.setImageResource(R.drawable.e8q);
            imageViewFrame.addView(shadow, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            ));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                );
                imageViewFrame.addView(imageView, imgParams);
                ImageView shadow = new ImageView(getContext());
                shadow.setScaleType(ImageView.ScaleType.FIT_XY);
                shadow.setImageResource(R.drawable.e8q);
                imageViewFrame.addView(shadow, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                ));
                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String imgUrl, Bitmap bitmap) {
                        // If adInfo is gone or the bitmap is null, the result is only logged and
                        // the image view stays empty under the shadow.
                        if (getAdController(SplashAdView.this) == null) {
                            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 117));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 152));
                            return;
                        }
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 159));
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(String imgUrl, String message) {
                        // A failed load is only logged; the empty image view and the shadow stay
                        // in place.
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 108) + message);
                    }
                });
            }
        }

        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 46));
    }


    @Override
    public void close() {
        // Cancelling first stops a later onFinish from calling close a second time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.close();
    }

    /**
     * Static accessors used by the anonymous timer and image callback to reach this view's fields.
     */
    public static TextView getCountdownView(SplashAdView view) {
        return view.countdownView;
    }

    public static AdInfo getAdController(SplashAdView mSplashAdViewView) {
        return mSplashAdViewView.adInfo;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {

        // A null bitmap is reported as an error, and attached is set to false so the ad is marked
        // as not shown.
        if (bitmap == null) {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 151));
            // An id of -1 takes the logEvent path, which uses the ad unit id instead of
            // reportError.
            if (adInfo.getId() != -1) {
                adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 204), "");
            } else {
                AdInfo.logEvent(adInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 228)),
                        AdInfo.LogType.ERROR,
                        adInfo.getAdUnitId());
            }
            attached = false;

        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmap);
            imageView.setId(R.id.mu4);

            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            flParams.gravity = Gravity.CENTER;
            // Images smaller than 150 px keep their own size
            if (imageWidth < 150 || imageHeight < 150) {
                flParams.width = imageWidth;
                flParams.height = imageHeight;
            }
            // Landscape images set the container's ratio
            if (imageWidth > imageHeight) {
                adContainer.setRatio(1.0f * imageWidth / imageHeight);
            }
            adContainer.addView(imageView, flParams);
            FrameLayout.LayoutParams logoLpArams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            logoLpArams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // The logo is added after the image so it draws above it, in the bottom-right corner.
            adContainer.addView(logoLayout, logoLpArams);
            setGGLogo(logoLayout);
        }

    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Media gets a fixed 4:3 ratio (1.3333334 is 4/3), full width and wrapped height.
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flParams.gravity = Gravity.CENTER;
        adContainer.setRatio(1.3333334f);
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 169) + 1.3333334f);
        // A null bitmap sends fillContainer down the URL path, so the cover image loads
        // underneath. The media view and logo are added after it and draw on top.
        fillContainer(adContainer, null);
        adContainer.addView(mediaView, flParams);
        FrameLayout.LayoutParams logoLpArams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLpArams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(logoLayout, logoLpArams);
        setGGLogo(logoLayout);
    }


}
