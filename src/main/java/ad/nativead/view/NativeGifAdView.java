/*
 * Builds a native GIF-style ad entirely in code: a root FrameLayout holding a media frame, a logo
 * row in the bottom-right corner, a full-size border GifImageView and a close button in the
 * top-right corner. getAdName creates the containers, gives them ids and points the overlay
 * builder at those ids. getTags then reads position and sizes from adInfo, adds the children in
 * drawing order and sizes this view. setImageViewParams and setMediaViewParams fill the media
 * frame, so getAdName must run before any of the other methods.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;
import com.widget.BannerImageFrame;

import app.video.overlay.AdView;
import app.video.overlay.OverlayView;
import ad.banner.view.BannerAdView;
import app.toast.DensityUtils;
import pl.droidsonroids.gif.GifImageView;

public class NativeGifAdView extends BannerAdView {
    public FrameLayout rootLayout;
    public BannerImageFrame mediaFrame;
    public LinearLayout infoLayout;

    public NativeGifAdView(Context context, AdView adInfo) {
        super(context, adInfo);
    }

    @Override
    public void getAdName() {
        rootLayout = new FrameLayout(getContext());
        mediaFrame = new BannerImageFrame(getContext());
        infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // set id
        rootLayout.setId(R.id.root_layout);
        mediaFrame.setId(R.id.media_view);
        infoLayout.setId(R.id.logo_layout);
        // Added without params, so FrameLayout's default MATCH_PARENT in both directions applies.
        addView(rootLayout);
        childViews.add(rootLayout);
        OverlayView.OverlayBuilder builder = new OverlayView.OverlayBuilder(rootLayout);
        builder.setWidth(R.id.media_view);
        builder.setMarginRight(R.id.logo_layout);
        overlayBuilder = builder;
    }

    @Override
    public String getCoverBitmap() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 227);
    }

    @Override
    public boolean getTags() {
        int left = Integer.parseInt(adInfo.get(HexDecryptUtils.decrypt(new byte[]{-3}, 133)));
        int top = Integer.parseInt(adInfo.get(HexDecryptUtils.decrypt(new byte[]{-116}, 245)));
        int mSize = Integer.parseInt(adInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 179)));
        int defaultHeight = Integer.parseInt(adInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 154)));
        int padding = DensityUtils.dpToPx(getContext(), 2.0f);
        int fontSize15 = DensityUtils.dpToPx(getContext(), 15.0f);
        /* set bgmediaView */
        FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(mSize, mSize * 6 / 5);
        mediaViewParams.gravity = Gravity.CENTER;
        mediaViewParams.setMargins(padding, padding, padding, padding);
        rootLayout.addView(mediaFrame, mediaViewParams);

        FrameLayout.LayoutParams infoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        infoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        rootLayout.addView(infoLayout, infoLayoutParams);
        setGGLogo(infoLayout);

        // The border is added after the media frame and logo row so that it draws over them. The
        // close button is added last so it sits above the border.
        GifImageView borderImgViews = new GifImageView(getContext());
        borderImgViews.setScaleType(ImageView.ScaleType.FIT_XY);
        borderImgViews.setBackgroundResource(R.drawable.native_msg_gif_border);
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(borderImgViews, mParams);

        ImageView closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        // The close button is a 15 dp square with the same 2 dp margins as the media frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(fontSize15, fontSize15);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.setMargins(padding, padding, padding, padding);
        rootLayout.addView(closeButton, params);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mSize, defaultHeight);
        lp.topMargin = top;
        lp.leftMargin = left;
        setLayoutParams(lp);
        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public void setImageViewParams(Bitmap imageBitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(imageBitmap);
        mediaFrame.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View adView) {
        mediaFrame.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
