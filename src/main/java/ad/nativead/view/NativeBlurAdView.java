/*
 * Builds a native ad card whose media frame shows the ad image on top of a second, center-cropped
 * copy of it covered by a mask drawable, plus a separate bottom strip holding title, description
 * and action text. getAdName must run first: it inflates both layouts, fills the texts from model,
 * registers the text views in childViews, sets up the overlay builder by view id and attaches the
 * main layout. After that, either setImageViewParams receives a bitmap and layers the background
 * through loadBackground, or setMediaViewParams places a ready-made view and loads the model URL
 * into the bottom background. mBlurBitmap is shared between these steps and is recycled by close.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ex.dcdzz.mig.R;
import com.widget.BannerImageFrame;

import app.video.overlay.AdView;
import app.video.overlay.OverlayView;
import ad.banner.view.BannerAdView;
import app.imagecache.ImageCache.LoadCallback;
import app.asset.loader.LogUtils;

public class NativeBlurAdView extends BannerAdView {
    private static final String TAG = NativeBlurAdView.class.getSimpleName();
    private View rootView;
    /**
     * Holds the RGB_565 copy made in setImageViewParams, or the bitmap delivered by the
     * asynchronous load in loadBackground. close recycles it and clears it to null.
     */
    private Bitmap mBlurBitmap;

    private BannerImageFrame mediaFrame;
    private ImageView backgroundView;
    private ImageView iconView;
    private RelativeLayout bottomLayout;
    private OnClickListener clickListener;

    public NativeBlurAdView(Context context, AdView adInfo) {
        super(context, adInfo);
    }

    @Override
    public void getAdName() {
        // Inflated with no parent, so the root's XML layout params are not applied; the centered
        // MATCH_PARENT params added at the end of this method size it instead.
        rootView = View.inflate(getContext(), R.layout.native_blur_ad, null);
        OverlayView.OverlayBuilder builder = new OverlayView.OverlayBuilder(rootView);
        builder.setWidth(R.id.blur_media_view);
        overlayBuilder = builder;
        mediaFrame = rootView.findViewById(R.id.blur_media_view);
        iconView = rootView.findViewById(R.id.iv_icon);
        // The bottom strip is never attached to this view; getBottomView hands it to the caller to
        // place elsewhere.
        bottomLayout = (RelativeLayout) View.inflate(getContext(), R.layout.native_blur_bottom, null);
        TextView tvTittle = bottomLayout.findViewById(R.id.tv_tittle);
        backgroundView = bottomLayout.findViewById(R.id.iv_bottom_bg);
        overlayBuilder.setHeight(R.id.tv_tittle);
        TextView tvDesc = bottomLayout.findViewById(R.id.tv_desc);
        overlayBuilder.setMarginBottom(R.id.tv_desc);
        TextView tvBtn = bottomLayout.findViewById(R.id.tv_btn);
        overlayBuilder.setMarginLeft(R.id.tv_btn);
        overlayBuilder.setWidth(R.id.blur_media_view);
        tvTittle.setText(model.getSubtitle());
        tvDesc.setText(model.getAdName());
        tvBtn.setText(model.getActionText());
        childViews.add(tvTittle);
        childViews.add(tvDesc);
        childViews.add(tvBtn);

        // When the model has no cover bitmap, the icon keeps whatever the layout gives it.
        if (model.getCoverBitmap() != null) {
            iconView.setImageBitmap(model.getCoverBitmap());
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(rootView, params);
    }

    @Override
    public boolean getTags() {
        return true;
    }

    /**
     * Returns null until getAdName has inflated the strip.
     */
    public RelativeLayout getBottomView() {
        return bottomLayout;
    }

    @Override
    public String getCoverBitmap() {
        return HexDecryptUtils.decrypt(new byte[]{}, 172);
    }

    @Override
    public void setImageViewParams(Bitmap image) {

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        imageView.setId(R.id.iv_ad_image);
        backgroundView.setImageBitmap(image);
        int width = image.getWidth();
        int height = image.getHeight();
        int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth, mHeight);
        params.gravity = Gravity.CENTER;
        // Images at least 150 px on both sides fill the frame with FIT_CENTER. A smaller one, e.g.
        // 100x200, gets 100x200 params centered in the frame, so it is shown at its own pixel size
        // and not scaled up.
        if (!(width < 150) && !(height < 150)) {
            // The copy is a separate mutable bitmap at two bytes per pixel without alpha, so
            // recycling it in close leaves the caller's image alone. Bitmap.copy returns null when
            // the copy cannot be made, and loadBackground then takes its URL branch.
            mBlurBitmap = image.copy(Bitmap.Config.RGB_565, true);
            loadBackground(mediaFrame, mBlurBitmap);
        } else {
            params.width = width;
            params.height = height;
            mBlurBitmap = image.copy(Bitmap.Config.RGB_565, true);
            loadBackground(mediaFrame, mBlurBitmap);
        }
        mediaFrame.addView(imageView, params);
    }

    /**
     * With a bitmap, a center-cropped image fills the frame and the mask is laid over it. Without
     * one, a non-empty getImageUrl gets an empty placeholder and mask straight away and fills the
     * placeholder asynchronously. An empty URL only sets a background color. The placeholder is
     * always added before the mask so the mask stays on top.
     */
    private void loadBackground(BannerImageFrame root, Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            ImageView blurGlass = createImageView(getContext(), bitmap);
            blurGlass.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            root.addView(blurGlass, blurParams);
            ImageView wrapGlass = new ImageView(getContext());
            wrapGlass.setScaleType(ImageView.ScaleType.FIT_XY);
            wrapGlass.setImageResource(R.drawable.blur_mask);
            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            root.addView(wrapGlass, maskParams);
        } else {
            String avatarUrl = getImageUrl();
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageView blurGlass = createImageView(getContext(), null);
                FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                blurParams.gravity = Gravity.CENTER;
                root.addView(blurGlass, blurParams);
                ImageView wrapGlass = new ImageView(getContext());
                wrapGlass.setScaleType(ImageView.ScaleType.FIT_XY);
                wrapGlass.setImageResource(R.drawable.blur_mask);
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                root.addView(wrapGlass, maskParams);
                // Both callbacks stop and only log when adInfo is null, leaving the placeholder
                // empty. Otherwise a null bitmap or a failure sets a frame background color, and a
                // real bitmap is stored in mBlurBitmap and shown in the placeholder.
                loadImage(avatarUrl, new LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (adInfo == null) {
                            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 69));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 234));
                            root.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 26)));
                        } else {
                            LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 63));
                            mBlurBitmap = bitmap;
                            blurGlass.setImageBitmap(mBlurBitmap);
                        }

                    }

                    @Override
                    public void onLoadFailed(String url, String errorMsg) {
                        if (adInfo == null) {
                            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 129));
                            return;
                        }
                        LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 211) + errorMsg);
                        root.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 198)));
                    }
                });
            } else {
                root.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 138)));
            }
        }
        // Logged on every path, including before any asynchronous load has finished.
        LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 56));
    }

    @Override
    public void setMediaViewParams(View adView) {
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaFrame.addView(adView, contentParams);
        if (!TextUtils.isEmpty(model.getUrl())) {
            Glide.with(adView.getContext()).load(model.getUrl()).into(backgroundView);
        }
    }

    @Override
    public void close() {
        // adInfo must be non-null here because its id is read for the log. The superclass close
        // runs before the bitmap is recycled, and clearing the field makes a second close skip the
        // recycle.
        LogUtils.logTrace(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 120) + adInfo.getAdId());
        super.close();
        if (mBlurBitmap != null && !mBlurBitmap.isRecycled()) {
            mBlurBitmap.recycle();
            mBlurBitmap = null;
        }
    }
}
