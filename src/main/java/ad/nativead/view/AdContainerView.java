/*
 * Builds and positions the view tree of a native ad on top of BannerAdView. getAdName creates a
 * root FrameLayout that stacks a media container, a background view and a caption view, and stores
 * an OverlayBuilder over that root. getTags reads a JSON layout string from adConfig. It takes a
 * background rectangle from the first content entry, an optional caption rectangle from the second
 * entry, and a media rectangle from a separate object. It sizes this view to their common bounding
 * box and places each child relative to that box's corner. getTags uses the fields created in
 * getAdName, so getAdName must run first; setImageViewParams and setMediaViewParams later fill the
 * media container.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;

import app.asset.loader.LogUtils;
import app.video.overlay.AdView;
import ad.banner.view.BannerAdView;
import app.video.overlay.OverlayView.OverlayBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdContainerView extends BannerAdView {

    public FrameLayout mediaContainer, rootContainer;
    public View backgroundView;
    public TextView captionView;
    public LinearLayout brandingLayout;

    public AdContainerView(Context context, AdView adView) {
        super(context, adView);
        // Logs a trace line with the supplied adView appended to a fixed label.
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 59) + adView);
    }

    @Override
    public void getAdName() {
        // Creates the child views here rather than in the constructor; getTags and the media
        // setters read these fields, so they stay null until this method has run.
        mediaContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        captionView = new TextView(getContext());
        rootContainer = new FrameLayout(getContext());
        brandingLayout = new LinearLayout(getContext());
        brandingLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Order sets the z-order inside the FrameLayout: media at the bottom, then background,
        // then caption on top.
        rootContainer.addView(mediaContainer);
        rootContainer.addView(backgroundView);
        rootContainer.addView(captionView);

        addView(rootContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        mediaContainer.setId(R.id.l4m);
        backgroundView.setId(R.id.hva);
        captionView.setId(R.id.kw8);
        // Both overlays start transparent; getTags replaces these colours only when the config
        // supplies an accepted value.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        captionView.setBackgroundColor(Color.TRANSPARENT);
        brandingLayout.setId(R.id.nk_);

        // Registers the caption, media and branding ids with a builder over rootContainer and
        // keeps it in the inherited overlayBuilder field.
        OverlayBuilder builder = new OverlayBuilder(rootContainer);
        builder.setMarginLeft(R.id.kw8);
        builder.setWidth(R.id.l4m);
        builder.setMarginRight(R.id.nk_);
        this.overlayBuilder = builder;
    }

    @Override
    public String getCoverBitmap() {
        // Returns a fixed string and does no work with any bitmap.
        return Base64DecryptUtils.decrypt(new byte[]{}, 2);
    }

    @Override
    public boolean getTags() {
        try {
            // getString throws JSONException when the key is absent; the catch below then skips
            // all placement, but branding and childViews are still set up.
            String encryptedConfigJson = adConfig.getString(HexDecryptUtils.decrypt(new byte[]{}, 44));
            JSONObject adView = new JSONObject(encryptedConfigJson);
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 245) + encryptedConfigJson);

            JSONObject ggLogoConfig = adView.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 84));
            JSONArray contentArray = adView.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 220));
            // Layout runs only when there is at least one content entry and the media object
            // exists; otherwise each child keeps its earlier layout params.
            if (contentArray != null && contentArray.length() > 0 && ggLogoConfig != null) {
                JSONObject decorView = contentArray.optJSONObject(0);
                JSONObject captionViewObject = null;
                if (contentArray.length() > 1) {
                    captionViewObject = contentArray.optJSONObject(1);
                    if (captionViewObject != null) {
                        String color = captionViewObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 248));
                        if (!TextUtils.isEmpty(color) && color.contains(Base64DecryptUtils.decrypt(new byte[]{}, 241))) {
                            captionView.setBackgroundColor(Color.parseColor(color));
                        }
                    }
                }
                String color = decorView.optString(HexDecryptUtils.decrypt(new byte[]{}, 205));
                if (!TextUtils.isEmpty(color) && color.contains(HexDecryptUtils.decrypt(new byte[]{}, 63))) {
                    backgroundView.setBackgroundColor(Color.parseColor(color));
                }
                // optInt yields 0 for a missing key, so an absent field places that edge at 0 or
                // gives a zero size.
                int x = decorView.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 164));
                int y = decorView.optInt(HexDecryptUtils.decrypt(new byte[]{}, 28));
                int width = decorView.optInt(HexDecryptUtils.decrypt(new byte[]{}, 201));
                int height = decorView.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 202));
                int maxX = x + width;
                int maxY = y + height;
                // Without a caption entry, the caption bounds default to the background rectangle,
                // so the caption view covers the background exactly.
                int minCaptionX = x, minCaptionY = y, maxCaptionX = maxX, maxCaptionY = maxY;
                if (captionViewObject != null) {
                    minCaptionX = captionViewObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 109));
                    minCaptionY = captionViewObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 20));
                    int captionWidth = captionViewObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 68));
                    int captionHeight = captionViewObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 221));
                    maxCaptionX = minCaptionX + captionWidth;
                    maxCaptionY = minCaptionY + captionHeight;
                }
                int minMediaX = ggLogoConfig.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 12));
                int minMediaY = ggLogoConfig.optInt(HexDecryptUtils.decrypt(new byte[]{}, 72));
                int mediaWidth = ggLogoConfig.optInt(HexDecryptUtils.decrypt(new byte[]{}, 245));
                int mediaHeight = ggLogoConfig.optInt(HexDecryptUtils.decrypt(new byte[]{}, 165));
                int maxMediaX = minMediaX + mediaWidth;
                int maxMediaY = minMediaY + mediaHeight;

                // Bounding box of the background, caption and media areas
                int minX = Math.min(Math.min(x, minCaptionX), minMediaX);
                int minY = Math.min(Math.min(y, minCaptionY), minMediaY);
                int totalMaxX = Math.max(Math.max(maxX, maxCaptionX), maxMediaX);
                int totalMaxY = Math.max(Math.max(maxY, maxCaptionY), maxMediaY);

                // Worked case: background (10,20,100x50), caption (0,70,120x30), media
                // (10,20,100x50). That gives minX 0, minY 20, totalMaxX 120, totalMaxY 100, so
                // this view is 120x80 with margins left 0 and top 20.
                FrameLayout.LayoutParams rootContainerParams = new FrameLayout.LayoutParams(totalMaxX - minX, totalMaxY - minY);
                rootContainerParams.topMargin = minY;
                rootContainerParams.leftMargin = minX;
                setLayoutParams(rootContainerParams);

                FrameLayout.LayoutParams backgroundViewLayoutParams = new FrameLayout.LayoutParams(width, height);
                // Child offsets are relative to the bounding box corner; in the case above the
                // background sits at left 10, top 0, and the caption at left 0, top 50.
                backgroundViewLayoutParams.topMargin = y - minY;
                backgroundViewLayoutParams.leftMargin = x - minX;
                backgroundView.setLayoutParams(backgroundViewLayoutParams);

                FrameLayout.LayoutParams captionViewLayoutParams = new FrameLayout.LayoutParams(maxCaptionX - minCaptionX, maxCaptionY - minCaptionY);
                captionViewLayoutParams.topMargin = minCaptionY - minY;
                captionViewLayoutParams.leftMargin = minCaptionX - minX;
                captionView.setLayoutParams(captionViewLayoutParams);

                FrameLayout.LayoutParams mediaContainerParams = new FrameLayout.LayoutParams(mediaWidth, mediaHeight);
                mediaContainerParams.topMargin = minMediaY - minY;
                mediaContainerParams.leftMargin = minMediaX - minX;
                mediaContainer.setLayoutParams(mediaContainerParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FrameLayout.LayoutParams brandingLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the branding row to the bottom-right corner of the media area.
        brandingLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Runs whether or not the JSON was parsed, so the branding row is always attached once per
        // call.
        mediaContainer.addView(brandingLayout, brandingLayoutParams);
        setGGLogo(brandingLayout);
        // Registers the three views in childViews in background, media, caption order.
        childViews.add(backgroundView);
        childViews.add(mediaContainer);
        childViews.add(captionView);

        // Always returns true, including when parsing failed or the config held no content.
        return true;
    }

    @Override
    public void setImageViewParams(Bitmap picture) {
        // The image fills the media container; FIT_CENTER scales it to fit inside that area while
        // keeping its aspect ratio.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.mu4);
        imageView.setImageBitmap(picture);
        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaLayoutParams.gravity = Gravity.CENTER;
        // FrameLayout draws later children on top, so whichever of this image and brandingLayout
        // is added last covers the other where they overlap.
        mediaContainer.addView(imageView, mediaLayoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The supplied media view fills the media container and is centred in it, like the image
        // in setImageViewParams.
        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaLayoutParams.gravity = Gravity.CENTER;
        mediaContainer.addView(mediaView, mediaLayoutParams);
    }
}
