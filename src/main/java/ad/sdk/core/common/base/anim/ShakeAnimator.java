/*
 * Shake effect that moves one target property through 0, 10, -10, 6, -6, 3, -3 and back to 0. This
 * gives a decaying swing over the base one-second duration.
 */
package ad.sdk.core.common.base.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ShakeAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 8),
                        0, 10, -10, 6, -6, 3, -3, 0)
        );
    }
}
