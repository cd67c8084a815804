/*
 * Builds a banner ad's visual content from a model held by the base class, using a media view, an
 * already decoded cover bitmap, or an image fetched by URL, and then lays the content out and
 * hands the view to a tracker. setAdResources chooses the source and sets the attached flag. Once
 * content exists, the overlay built by overlayBuilder goes to bindListener and fillAd runs, either
 * from renderAd or later from the image load callback. fillAd updates the AdInfo state and then
 * registers the view with the given ViewTracker or, when none is given, with the CardManager
 * singleton. Failures are passed to AdInfo reporting or to LogUtils and are not thrown.
 */
package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;

import app.toast.DensityUtils;
import app.imagecache.ImageCache;
import app.asset.loader.LogUtils;
import ad.manager.impl.AdInfo;
import ad.manager.impl.CardManager;
import ad.manager.impl.ViewTracker;
import app.video.overlay.AdContainer;
import app.video.overlay.AdView;
import app.video.overlay.OverlayView;

import java.util.List;

/**
 * The fields model, adInfo, attached, overlayBuilder and childViews used here are inherited and
 * not declared in this class.
 */
public abstract class BannerAdView extends ad.sdk.nativead.banner.base.BannerAdView {
    
    public BannerAdView(Context context, AdView adView) {
        // Passes null attrs, so every constructor ends in the four-argument one.
        this(context, null, adView);
    }

    public BannerAdView(Context context, AttributeSet attrs, AdView adView) {
        this(context, attrs,0, adView);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr, AdView adView) {
        super(context, attrs, defStyleAttr, adView);
        // When getTags() is true, resources are set up during construction with no tracker, so
        // fillAd on a later image load gets a null tracker and attaches the view through
        // CardManager.
        if (getTags()) {
            setAdResources(null);
        }
    }

    /**
     * Returns the first non-empty entry of model.getTags(), else model.getUrl() when the list is
     * null, empty or holds only empty strings. For example, tags ["", "u1"] give "u1".
     */
    public String getImageUrl() {
        if (model != null) {
            List<String> pictureUrls = model.getTags();
            if (pictureUrls != null && pictureUrls.size() > 0) {
                for (String item : pictureUrls) {
                    if (!TextUtils.isEmpty(item)) {
                        return item;
                    }
                }
            }
            return model.getUrl();
        }
        return null;
    }

    @Override
    public void fillAd(final ViewTracker tracker, String adName) {
        // The local copy keeps the same AdInfo across all the checks below.
        final AdInfo adUnit = this.adInfo;
        if (adUnit != null) {
            adUnit.flushEvents();
            adUnit.prepareOpen();
            // An id of -1 skips readiness and logs an error event with the unit id instead.
            int status = adUnit.getId();
            if (status != -1) {
                // markReady runs only when the value stored under a decoded key differs, ignoring
                // case, from a decoded comparison string.
                if (!HexDecryptUtils.decrypt(new byte[]{}, 6)
                        .equalsIgnoreCase(adUnit.get(Base64DecryptUtils.decrypt(new byte[]{}, 30)))) {
                    adUnit.markReady();
                }
            } else {
                AdInfo.logEvent(adUnit.get(HexDecryptUtils.decrypt(new byte[]{}, 33)), AdInfo.LogType.ERROR, adUnit.getAdUnitId());
            }
        }
        // Registration runs even when adUnit is null, and any exception from the tracker or
        // CardManager is logged and swallowed so it never reaches the caller.
        try {
            if (null != tracker) {
                tracker.trackClick(this, adName);
            } else {
                CardManager.getInstance().attachView(this, adName);
            }
        } catch (Exception e) {
            LogUtils.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 34), 
                Base64DecryptUtils.decrypt(new byte[]{}, 30), e);
        }
    }

    @Override
    public void renderAd(ViewTracker tracker) {
        // Nothing happens until setAdResources has set attached. For an image still loading by
        // URL, the callback performs these same two steps later.
        if (attached) {
            if (null != overlayBuilder) {
                bindListener(overlayBuilder.build());
            }
            fillAd(tracker, getCoverBitmap());
        }
    }

    /**
     * The result arrives through the callback, not as a return value.
     */
    public void loadImage(String imageUrl, ImageCache.LoadCallback callback){
        ImageCache.sharedInstance().loadImage(getContext(), imageUrl, callback);
    }
    
    public ImageView createImageView(Context context, Bitmap bitmap){
        ImageView imageView       = new ImageView  (context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The tag is a decoded string that lets this image view be found later. With no bitmap, a
        // solid colour parsed from a decoded string is shown instead.
        imageView.setTag(HexDecryptUtils.decrypt(new byte[]{}, 227));
        if (null != bitmap) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 207)));
        }
        return imageView;
    }

    /**
     * 将广告内容视图与子视图进行布局并挂载
     *
     * @param innerView 广告内容视图
     */
    @Override
    public void bindListener(OverlayView innerView) {
        // Two separate try blocks let attachTo still run when layout fails, and each failure is
        // logged on its own. A ClassCastException from content views without FrameLayout params is
        // caught here.
        try {
            model.applyLayout(innerView, childViews, (FrameLayout.LayoutParams) innerView.getContentView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 110), 
                Base64DecryptUtils.decrypt(new byte[]{}, 122), e);
        }
        try {
            model.attachTo((ViewGroup) innerView.getContentView(), childViews, innerView.getContentView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 56), 
                Base64DecryptUtils.decrypt(new byte[]{}, 119), e);
        }
    }

    public int getShowDuration(AdInfo unitInfo) {
        // Any negative value becomes 1000, and zero or positive values pass through unchanged. For
        // example, -5 gives 1000 and 0 gives 0.
        int duration = unitInfo.getIntValue(Base64DecryptUtils.decrypt(new byte[]{}, 214));
        if (duration < 0) {
            return 1000;
        }
        return duration;
    }

    @Override
    public void setAdResources(final ViewTracker tracker) {
        // The order of preference is the media view, then the model's bitmap, then the image URL.
        View videoView = model.getMediaView();
        if (null != videoView) {
            // A view can have only one parent, so it is detached first. Adding it while it still
            // has a parent would throw IllegalStateException.
            if (null != videoView.getParent()) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            // Setting attached lets a later renderAd fill the ad.
            attached = true;
            setMediaViewParams(videoView);
        } else {
            final String imageUrl   = getImageUrl();
            Bitmap       coverImage = model.getImage();
            if (null != coverImage) {
                attached = true;
                setImageViewParams(coverImage);
            } else {
                if (!TextUtils.isEmpty(imageUrl)) {
                    loadImage(imageUrl, new ImageCache.LoadCallback() {

                        @Override
                        public void onBitmapLoaded(String url, Bitmap bitmap) {
                            // The callback can run after adInfo is cleared. In that case it only
                            // logs a trace and returns.
                            if (null == adInfo) {
                                LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 6), 
                                    Base64DecryptUtils.decrypt(new byte[]{}, 228));
                                return;
                            }
                            if ((null != bitmap)) {
                                // A recycled bitmap cannot be drawn, so it is reported as a
                                // failure and not stored.
                                if (!bitmap.isRecycled()) {
                                    // Storing the bitmap lets a later setAdResources take the
                                    // coverImage branch without loading again.
                                    model.setImage(bitmap);
                                    attached = true;
                                    setImageViewParams(bitmap);
                                    if (overlayBuilder != null) {
                                        // renderAd's steps are repeated here because renderAd may
                                        // have run while attached was still false.
                                        bindListener(overlayBuilder.build());
                                    }
                                    fillAd(tracker, getCoverBitmap());
                                } else {
                                    adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 151),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 79),
                                        "", "");
                                }
                            } else {
                                adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 130),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 4),
                                    "", "");
                            }
                        }

                        @Override
                        public void onLoadFailed(String url, String error) {
                            if (null == adInfo) {
                                LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 29),
                                    HexDecryptUtils.decrypt(new byte[]{}, 5));
                                return;
                            }
                            // This follows the same id rule as fillAd: a known unit reports the
                            // loader's error text, and an id of -1 only logs a warning.
                            int status = adInfo.getId();
                            if (status != -1) {
                                adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 236), error, "", "");
                            } else {
                                AdInfo.logEvent(adInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 168)), AdInfo.LogType.WARN, adInfo.getAdUnitId());
                            }
                        }
                    });
                }
                else {
                    // With no media, bitmap or URL there is nothing to show, so attached stays
                    // false and the failure is reported by the same id rule.
                    int status = adInfo.getId();
                    if (status != -1) {
                        adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 94),
                            Base64DecryptUtils.decrypt(new byte[]{}, 15),
                            "", "");
                    } else {
                        AdInfo.logEvent(adInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 232)), AdInfo.LogType.WARN, adInfo.getAdUnitId());
                    }
                }
            }
        }
    }

    public void setDownloadListener(TextView downloadTextView) {
        model.setOptions(new AdContainer.AdOptions() {
        });
    }

    public void setGGLogo(LinearLayout tagView){
        //添加广告来源标识
        if (model == null) {return;}
        // The source label appears only when the button text is non-empty. It is drawn white at
        // 10sp with 5dp of horizontal padding.
        if (!TextUtils.isEmpty(model.getButtonText())) {
            TextView source = new TextView(getContext());
            source.setId(R.id.tv_source);
            source.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 107)));
            source.setText(model.getButtonText());
            source.setPadding(DensityUtils.dipToPx(getContext(), 5), 0,
                              DensityUtils.dipToPx(getContext(), 5), 0);
            source.setGravity(Gravity.CENTER);
            source.setTextColor(Color.WHITE);
            source.setTextSize(10);
            source.setText(model.getButtonText());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tagView.addView(source, layoutParams);
        }
        // The logo is 15dp high, and its width keeps the cover bitmap's aspect ratio. Example: if
        // 15dp is 45px, a 200x100 bitmap gives 45*200/100 = 90px. The multiply runs before the
        // divide, which keeps integer precision.
        int     imgMaxHeight = DensityUtils.dipToPx(getContext(), 15);
        int     imgWidth     = 0;
        ImageView img          = new ImageView(getContext());
        if (model.getCoverBitmap() != null) {
            imgWidth = imgMaxHeight * model.getCoverBitmap().getWidth() / model.getCoverBitmap().getHeight();
            img.setImageBitmap(model.getCoverBitmap());
        }else{
            // Without a cover bitmap, the logo uses a fixed 30dp width and a bundled drawable.
            imgWidth = DensityUtils.dipToPx(getContext(), 30);
            img.setImageResource(R.drawable.x0p);
        }
        img.setId(R.id.xbc);
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
                imgWidth, DensityUtils.dipToPx(getContext(), 15));
        // A 10dp left margin separates the logo from the label added before it.
        imgLayoutParams.leftMargin = DensityUtils.dipToPx(getContext(), 10);
        tagView.addView(img, imgLayoutParams);
    }
}
