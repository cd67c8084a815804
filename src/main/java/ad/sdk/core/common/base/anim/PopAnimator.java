/*
 * Pop effect that animates two properties of the target together from 0 to 1 over 1250 ms and
 * repeats without end. A piecewise interpolator makes the value rise to an overshoot of 1.1, then
 * settle back to 1 through smaller bounces. Because both properties run from 0 to 1, each
 * interpolator output is the property value itself.
 */
package ad.sdk.core.common.base.anim;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class PopAnimator extends BaseAnimator {

    /**
     * Chooses the opening phase: true starts from 0, false holds at 1.
     */
    public boolean reversed;

    /**
     * 持续时间 1250ms，无限重复
     *
     * @param reversed true 时动画从 0 开始，false 时从 1 开始
     */
    public PopAnimator(boolean reversed) {
        this.reversed = reversed;
        setDuration(1250);
        setRepeatCount(ValueAnimator.INFINITE);
        setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void animate(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 173), 0, 1),
                ObjectAnimator.ofFloat(target, Base64DecryptUtils.decrypt(new byte[]{}, 88), 0, 1)
        );

        getAnimatorSet().setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                if (t < 0.24) {
                    return reversed ? 0 : 1;
                } else if (0.24 <= t && t < 0.48) {
                    // The reversed path rises from 0 at t=0.24 to 0.24 × 4.583 ≈ 1.1 at t=0.48,
                    // meeting the next segment's start.
                    return reversed ? (t - 0.24f) * 4.583f : 1 + (t - 0.24f) * 0.042f;
                } else if (0.48 <= t && t < 0.664f) {
                    return 1.1f + (0.48f - t) * 0.924f;
                } else if (0.664f <= t && t < 0.800f) {
                    // Bounce trace: from 1.1 down to 0.930 at t=0.664, then up to 1.040 at
                    // t=0.800.
                    return 0.930f + (t - 0.664f) * 0.810f;
                } else if (0.800f <= t && t < 0.880f) {
                    return 1.040f + (0.80f - t) * 1.060f;
                } else if (0.850f <= t && t <= 1.000f) {
                    // Reached only from t=0.880 on, since lower values of t match the branch
                    // above. This segment ends at 0.955 + 0.15 × 0.3 = 1.0 at t=1.
                    return 0.955f + (t - 0.850f) * 0.300f;
                }

                // Reached only for t above 1.
                return t;
            }
        });
    }
}
