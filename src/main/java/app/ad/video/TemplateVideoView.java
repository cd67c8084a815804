/*
 * Video area of an ad template. It inflates its layout into itself and keeps the TextureVideoView
 * and the background image found there. It forwards clicks on either one, and mute changes, to an
 * optional TemplateVideoListener. Orientation changes also swap the background image's width and
 * height modes.
 */
package app.ad.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ad.container.BaseAdContainerView;
import app.support.core.ResourceIds;
import app.support.core.ViewUtils;
import app.lifecycle.TapClickHelper;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends BaseAdContainerView {

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void setupViews(Context context) {
        this.containerView = ViewUtils.inflateLayoutWithParent(context, ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 83)), this);
        // Views are found together with their click-area type through
        // ViewUtils.findViewWithClickArea: video for the player, picture for the background.
        this.videoView = (TextureVideoView) ViewUtils.findViewWithClickArea(this.containerView, ResourceIds.getId(Base64DecryptUtils.decrypt(new byte[]{}, 3)), ClickAreaType.TYPE_VIDEO);

        this.backgroundImageView = (ImageView) ViewUtils.findViewWithClickArea(this.containerView, ResourceIds.getId(HexDecryptUtils.decrypt(new byte[]{}, 84)), ClickAreaType.TYPE_PICTURE);
        TapClickHelper.attachClickListener(this.backgroundImageView, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set after setupViews; clicks
                // that arrive before it is set are ignored.
                if (videoListener != null) {
                    videoListener.onAreaClick(view);
                }
            }
        });

        TapClickHelper.attachClickListener(this.videoView, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoListener != null) {
                    videoListener.onAreaClick(view);
                }
            }
        });
    }

    @Override
    public void onMuteChanged(boolean muted) {
        // Mute is applied to the player before the listener hears of it.
        setMute(muted);
        if (this.videoListener != null) {
            this.videoListener.onMuteChanged(muted);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // The cast requires the background image to be a direct child of a FrameLayout; value 2
        // gives it WRAP_CONTENT width and MATCH_PARENT height, and any other value the reverse.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.backgroundImageView.getLayoutParams();
        if (orientation == 2) {
            layoutParams.width = -2;
            layoutParams.height = -1;
        } else {
            layoutParams.width = -1;
            layoutParams.height = -2;
        }
        this.backgroundImageView.setLayoutParams(layoutParams);
    }

    @Override
    public ImageView getBackgroundImageView() {
        return this.backgroundImageView;
    }

    /**
     * These fields have no initializers, so values assigned in setupViews survive even if it runs
     * while the superclass constructor is still executing.
     */
    public ImageView backgroundImageView;
    public TextureVideoView videoView;
    public View containerView;

    @Override
    public TextureVideoView getTextureVideoView() {
        return videoView;
    }

    public TemplateVideoListener videoListener;

    public void setTemplateVideoListener(TemplateVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public interface TemplateVideoListener {
        public void onAreaClick(View clickArea);

        public void onMuteChanged(boolean muted);
    }

}
