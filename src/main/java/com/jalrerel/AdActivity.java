/*
 * Shows a full-screen native ad chosen by an index passed in the launching intent, and lets the
 * user leave through a close button that appears after fifteen seconds. onCreate looks up the ad
 * data, wraps it in a blur ad view and attaches it with a tracker whose callback places the ad
 * views into the two layout containers. startCountdown then runs the countdown and schedules the
 * close button. Closing releases the ad under the same index and finishes the activity, while the
 * back key is ignored.
 */
package com.jalrerel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;
import com.ixletro.widget.CircleCountDownView;

import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.video.overlay.AdView;
import ad.manager.impl.CardManager;
import ad.manager.impl.NativeAdBridge;
import ad.manager.impl.ViewTracker;
import ad.nativead.view.NativeBlurAdView;

public class AdActivity extends Activity {

    public static final String TAG = AdActivity.class.getSimpleName();
    /**
     * Read from the intent, with -1 when absent; the same value keys both the native data lookup
     * and the card manager release on close.
     */
    public int adIndex;
    /**
     * Cleared to null after closing, which the click listener checks, so a second tap does
     * nothing.
     */
    public NativeBlurAdView adPresenter;
    public ImageView closeButton;
    public LinearLayout topContainer, bottomContainer;
    public CircleCountDownView countdownView;
    public AdView adData;

    /**
     * The delayed reveal and the countdown view both use a fifteen-second length, so the three
     * 15-second values must be changed together to keep the close button appearing as the ring
     * ends.
     */
    public final void startCountdown() {
        MainThread.postDelayed2(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, 15000L);

        countdownView.setVisibility(View.VISIBLE);
        // Posting to the view runs the setup on the view's message queue rather than straight away
        // inside onCreate.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                countdownView.setTimeLength(15000L);
                countdownView.startCountDown(15L);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The view is closed before the card manager releases the ad entry, then the
                    // reference is cleared and the activity finished. If closing or releasing
                    // throws, the exception is only printed and the activity stays open.
                    if (null != adPresenter) {
                        adPresenter.close();
                        CardManager.getInstance().getAdInfoById(adIndex).release();
                        adPresenter = null;
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 200));
        setContentView(R.layout.z12);

        // A missing extra gives -1, which is treated as no ad: the activity finishes at once, and
        // the return skips the rest of setup.
        adIndex = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 11), -1);
        if (adIndex == -1) {
            LogUtils.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 236));
            finish();
            return;
        }

        // The cast requires the object the bridge holds for this index to be an AdView.
        adData = (AdView) NativeAdBridge.getInstance().getNativeDataById(adIndex);
        adPresenter = new NativeBlurAdView(this, adData);

        topContainer = (LinearLayout) findViewById(R.id.bzk);
        bottomContainer = (LinearLayout) findViewById(R.id.y46);
        countdownView = (CircleCountDownView) findViewById(R.id.oq6);
        closeButton = (ImageView) findViewById(R.id.i6i);


        adPresenter.attachAd(new ViewTracker() {
            @Override
            public Activity getActivity() {
                return AdActivity.this;
            }

            @Override
            public void trackClick(View view, String viewName) {
                // Gives the ad view full-size frame layout params when it has none, then makes it
                // the only child of the top container and the presenter's bottom view the only
                // child of the bottom container. Repeated callbacks therefore replace views
                // instead of stacking them.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                view.setLayoutParams(layoutParams);
                topContainer.removeAllViews();
                topContainer.addView(view);
                bottomContainer.removeAllViews();
                bottomContainer.addView(adPresenter.getBottomView());
            }
        });

        startCountdown();
    }

    /**
     * The empty override swallows the back key, so the user cannot dismiss the ad before the close
     * button appears.
     */
    @Override
    public void onBackPressed() {
    }
}
