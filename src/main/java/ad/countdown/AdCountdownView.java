/*
 * Drives the countdown label and mute button shown over an ad video. bindViews inflates the layout
 * once, finds the countdown text and mute button, and registers this object as the button's click
 * listener and as the container's video listener; from then on, container callbacks drive all
 * updates. Each progress callback stores position and duration, shows the remaining seconds, and
 * appends a skip suffix when the container's ad info allows it. Mute state lives in the container,
 * and the button only mirrors it.
 */
package ad.countdown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ad.container.BaseAdContainerView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.support.core.ResourceIds;
import app.support.core.ViewUtils;

public class AdCountdownView implements android.view.View.OnClickListener, BaseAdContainerView.OnVideoAdListener {
    /**
     * Playback position in milliseconds after which canSkip allows skipping even before the video
     * ends; 30000 ms is 30 seconds.
     */
    private static final long SKIP_MIN_DURATION = 30000L;
    private ImageView muteButton;

    private TextView countdownText;

    private Context context;

    private View rootView;

    private long currentPosition;

    private long duration;

    private boolean videoEnded;

    private BaseAdContainerView containerView;

    public AdCountdownView(Context context, BaseAdContainerView containerView) {
        this.context = context;
        this.containerView = containerView;
    }

    @Override
    public void onVideoClick() {

    }

    @Override
    public void onVideoProgress(int position, int videoDuration) {
        currentPosition = position;
        duration = videoDuration;
        // remaining time in whole seconds
        String text = Math.round((double)Math.round((double) Math.max(videoDuration - position, 0) / 1000.0d)) + Base64DecryptUtils.decrypt(new byte[]{}, 98);
        if (shouldShowSkipButton()) {
            text += HexDecryptUtils.decrypt(new byte[]{}, 15);
        }
        // countdownText is not null-checked here, which holds because the container only calls
        // back after bindViews has found the view and registered this listener.
        countdownText.setText(text);
    }

    @Override
    public void onVideoReplay() {

    }

    @Override
    public void onMuteChanged(boolean muted) {
        setMuted(muted);
    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onHideMuteButton() {
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    public void setMuted(boolean muted) {
        containerView.setMute(muted);
        // The button is selected while sound is on, so its state is the inverse of the mute flag.
        muteButton.setSelected(!muted);
    }

    public boolean canSkip() {
        // For example, position 29999 returns false unless the video has ended, and 30000 returns
        // true.
        return videoEnded || currentPosition >= SKIP_MIN_DURATION ;
    }

    public boolean shouldShowSkipButton() {
        if (containerView == null) {
            return false;
        }
        BaseAdInfo adInfo = containerView.getAdInfo();
        if (adInfo == null) {
            return false;
        }
        // The current position and duration go to the ad info along with fixed arguments; the ad
        // info alone decides whether the skip suffix is shown.
        return adInfo.isShowSkipButton(currentPosition, duration, 30L, 30L, false);
    }

    public void bindViews(ViewGroup viewGroup) {
        // The null check makes repeated calls no-ops, so the layout is inflated and the listeners
        // are registered only once.
        if (rootView == null) {
            rootView = ViewUtils.inflateLayoutWithParent(context, ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 51)), viewGroup);
            countdownText = (TextView) ViewUtils.findViewWithClickArea(rootView, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 74)), ClickAreaType.TYPE_COUNTDOWN);
            muteButton = (ImageView) ViewUtils.findView(rootView, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 67)));
            muteButton.setOnClickListener(this);
            containerView.setOnVideoAdListener(this);
        }
    }

    public void setCountdownClickListener(android.view.View.OnClickListener onClickListener) {
        if (countdownText != null) {
            countdownText.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 176))) {
            // Toggles relative to the container's current flag rather than to the button's state.
            setMuted(!containerView.muted);
        }
    }

    @Override
    public void onVideoEnd() {
        videoEnded = true;
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoStart() {
        // Resetting on start means a replayed video needs to reach the 30-second position again
        // before canSkip returns true.
        videoEnded = false;
    }
}
