/*
 * Video area of a template ad. setupViews inflates a layout into this container and then finds the
 * texture video view and the background image, passing a click area type with each lookup. A mute
 * change is applied to the base container first and then passed on to an optional listener. An
 * orientation change resizes the background image, and the getters hand the base class the views
 * found in setupViews.
 */
package app.ad.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ad.container.BaseAdContainerView;
import app.lifecycle.TapClickHelper;
import app.support.core.ResourceIds;
import app.support.core.ViewUtils;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoContainer extends BaseAdContainerView {

    /**
     * Root view that the inflation returns, with this container as the parent; both view lookups
     * search inside it.
     */
    public View contentView;
    public TextureVideoView textureVideoView;
    public ImageView backgroundImageView;
    /**
     * Optional; when it is null, a mute change goes no further than setMute.
     */
    public TemplateVideoListener videoListener;

    public TemplateVideoContainer(Context context) {
        super(context);
    }

    @Override
    public void onMuteChanged(boolean mute) {
        // setMute runs before the listener is told, so the listener sees the container already in
        // its new mute state.
        setMute(mute);

        if (videoListener != null) {
            videoListener.onMuteChanged(mute);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);

        // Needs setupViews to have bound backgroundImageView, and the cast needs its layout params
        // to be FrameLayout params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // In landscape the image fills the height and its width follows its content; any other
        // value, portrait included, makes it fill the width instead.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void setupViews(Context context) {
        contentView = ViewUtils.inflateLayoutWithParent(context, ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[0], 0xad)), this);

        textureVideoView = (TextureVideoView) ViewUtils.findViewWithClickArea(contentView, ResourceIds.getViewId(  HexDecryptUtils.decrypt(new byte[0], 0x25)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtils.findViewWithClickArea(contentView, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[0], 0x9b)), ClickAreaType.TYPE_PICTURE);

        // The click handler's body is empty, so this listener does nothing on a tap by itself.
        TapClickHelper.attachClickListener(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    public void setTemplateVideoListener(TemplateVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Lets the owner follow mute changes; it is called only after the container has already
     * applied the new state.
     */
    public interface TemplateVideoListener {
        void onMuteChanged(boolean mute);
    }
}
