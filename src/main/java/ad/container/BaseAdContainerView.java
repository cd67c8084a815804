/*
 * Abstract frame layout for a video ad whose view tree is built by the subclass's setupViews while
 * the object is being constructed. Subclasses supply the background image and the texture video
 * view, and react to mute changes. The listener set through setOnVideoAdListener is where video
 * events are meant to go. The base class itself only stores the mute flag, the ad's info and that
 * listener, and raises no event of its own.
 */
package ad.container;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * 视频广告容器的基类：构建视图（setupViews），记录静音状态，并把视频事件交给 OnVideoAdListener。
 */
public abstract class BaseAdContainerView extends FrameLayout {

    public boolean muted;
    public BaseAdInfo adInfo;
    public OnVideoAdListener videoAdListener;

    public BaseAdContainerView(Context context) {
        super(context);
        // Runs inside the superclass constructor, before the subclass's own field initializers, so
        // setupViews must not rely on subclass fields being set.
        setupViews(context);
    }

    public interface OnVideoAdListener {
        void onVideoClick();

        void onVideoProgress(int position, int duration);

        void onVideoReplay();

        void onMuteChanged(boolean muted);

        void onVideoError();

        void onHideMuteButton();

        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }

    /** 构建视图 */
    public abstract void setupViews(Context context);

    /** 用户切换声音 */
    public abstract void onMuteChanged(boolean muted);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void onOrientationChanged(int orientation) {
    }

    public void setMute(boolean mute) {
        this.muted = mute;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public void setOnVideoAdListener(OnVideoAdListener listener) {
        this.videoAdListener = listener;
    }
}
