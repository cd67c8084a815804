/*
 * Shows a native ad strip inflated from a layout: a media frame, a logo row, a close button and a
 * background image that Glide loads from a drawable. getAdName inflates the layout, finds the
 * views and wires the close button. getTags then picks the height from adInfo.getAdStyle, makes
 * the width six times the height and widens the shared banner container when it is narrower,
 * remembering the old width in savedWidth. close puts that width back before the superclass close
 * runs.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ex.dcdzz.mig.R;
import com.widget.BannerImageFrame;

import ad.manager.impl.CardManager;
import app.video.overlay.AdView;
import app.video.overlay.OverlayView;
import ad.banner.view.BannerAdView;
import app.toast.DensityUtils;

public class NativeImageAdView extends BannerAdView {
    public View contentView;
    public ImageView closeButton;
    public ImageView adImageView;
    /**
     * Stays 0 unless getTags widened the banner container; close only restores the width when it
     * is positive.
     */
    public int savedWidth;
    public BannerImageFrame mediaFrame;

    public NativeImageAdView(Context context, AdView adInfo) {
        super(context, adInfo);
    }

    @Override
    public void getAdName() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.native_image_ad, null);
        addView(contentView);
        mediaFrame = contentView.findViewById(R.id.media_view);
        closeButton = contentView.findViewById(R.id.iv_close);
        LinearLayout logoLayout = contentView.findViewById(R.id.logo_layout);
        adImageView = contentView.findViewById(R.id.iv_gif_bg);
        OverlayView.OverlayBuilder builder = new OverlayView.OverlayBuilder(contentView);
        builder.setWidth(R.id.media_view);
        builder.setMarginRight(R.id.logo_layout);
        overlayBuilder = builder;

        mediaFrame.setRatio(1.6f);
        mediaFrame.setScreenOrientation(0);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(adImageView);
        setGGLogo(logoLayout);
        childViews.add(contentView);
        childViews.add(mediaFrame);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public String getCoverBitmap() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 120);
    }

    @Override
    public boolean getTags() {
        int frequncyInterver = adInfo.getAdStyle();
        int defaultHeight = DensityUtils.dpToPx(getContext(), 50.0f);
        ViewGroup.LayoutParams params = closeButton.getLayoutParams();
        // Style 7 gives an 80 dp height with a 20 dp (80/4) close button and a 480 dp width. Style
        // 8 gives 100 dp with a 20 dp (100/5) close button and a 600 dp width. Any other style
        // keeps 50 dp, leaves the close button's layout height unchanged and uses a width of 300
        // dp.
        switch (frequncyInterver) {
            case 7:
                defaultHeight = DensityUtils.dpToPx(getContext(), 80.0f);
                params.height = defaultHeight / 4;
                closeButton.setLayoutParams(params);
                break;
            case 8:
                defaultHeight = DensityUtils.dpToPx(getContext(), 100.0f);
                params.height = defaultHeight / 5;
                closeButton.setLayoutParams(params);
                break;
        }
        int defalutWidth = 6 * defaultHeight;
        FrameLayout.LayoutParams adFrameParam = new FrameLayout.LayoutParams(defalutWidth, defaultHeight);
        adFrameParam.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(adFrameParam);
        // The background image is given the same pixel size as the whole ad so it covers it
        // exactly.
        ViewGroup.LayoutParams adImageViewParams = adImageView.getLayoutParams();
        adImageViewParams.width = defalutWidth;
        adImageViewParams.height = defaultHeight;
        adImageView.setLayoutParams(adImageViewParams);

        // When no container is found under this key, nothing is widened and savedWidth stays 0.
        ViewGroup rootView = CardManager.getInstance4().getBannerContainer(HexDecryptUtils.decrypt(new byte[]{}, 186));
        if (rootView != null) {
            ViewGroup.LayoutParams rootViewParams = rootView.getLayoutParams();
            int oldWidth = rootViewParams.width;
            // The container is only ever widened, never narrowed, and savedWidth keeps the width
            // from before the change.
            if (defalutWidth > oldWidth) {
                savedWidth = oldWidth;
                rootViewParams.width = defalutWidth;
                rootView.setLayoutParams(rootViewParams);
            }
        }
        return true;
    }

    @Override
    public void close() {
        // The container width is restored before the superclass close runs.
        ViewGroup rootView = CardManager.getInstance4().getBannerContainer(Base64DecryptUtils.decrypt(new byte[]{}, 63));
        if (rootView != null && savedWidth > 0) {
            ViewGroup.LayoutParams rootViewParams = rootView.getLayoutParams();
            rootViewParams.width = savedWidth;
            rootView.setLayoutParams(rootViewParams);
        }
        super.close();
    }


    @Override
    public void setImageViewParams(Bitmap image) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaFrame.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View adView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaFrame.addView(adView, params);
    }
}
