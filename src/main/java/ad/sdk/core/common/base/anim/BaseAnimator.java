/*
 * Base for view animations built on a shared AnimatorSet. A subclass's animate adds child
 * animators to the set, play resets the target view and then calls animate, and start copies the
 * repeat settings onto the children before applying the duration and starting the set. Setters
 * return this so calls can be chained. Duration and repeat settings take effect only when start
 * runs, so play must come before start.
 */
package ad.sdk.core.common.base.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class BaseAnimator {
    public long duration;

    public int repeatCount;

    public int repeatMode;

    public AnimatorSet animatorSet;

    /**
     * Defaults are one second, no repeats and restart mode, with an empty set that subclasses fill
     * in animate.
     */
    public BaseAnimator() {
        duration = 1000;
        repeatCount = 0;
        repeatMode = ValueAnimator.RESTART;
        animatorSet = new AnimatorSet();
    }

    /**
     * @param time 设置动画时间
     * @return 链接
     */
    public BaseAnimator setDuration(long time) {
        duration = time;
        return this;
    }

    /**
     * 获取动画集合
     *
     * @return 动画集合
     */
    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    /**
     * 参见 {@link ValueAnimator#setRepeatCount(int)}
     *
     * @param count 设置重复次数
     * @return 链接
     */
    public BaseAnimator setRepeatCount(int count) {
        repeatCount = count;
        return this;
    }

    /**
     * @param interpolator 自定义插值模式
     * @return 链接
     */
    public BaseAnimator setInterpolator(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    /**
     * 参见 {@link ValueAnimator#setRepeatMode(int)}
     *
     * @param mode 设置动画重复模式 1 restart 2 reverse
     * @return 链接
     */
    public BaseAnimator setRepeatMode(int mode) {
        this.repeatMode = mode;
        return this;
    }

    public abstract void animate(View target);

    /**
     * Resetting first clears alpha, scale, translation and rotation left by an earlier run, so the
     * new animation starts from the view's neutral state.
     */
    public BaseAnimator play(View target) {
        resetView(target);
        animate(target);
        return this;
    }

    public void start() {
        Animator animator;
        List<Animator> animatorList = animatorSet.getChildAnimations();
        for (int i = 0; i < animatorList.size(); i++) {
            animator = animatorList.get(i);

            // Repeat count and mode are set on each child because the set is not itself a
            // ValueAnimator. Children of other Animator types keep their own settings.
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
                ((ValueAnimator) animator).setRepeatMode(repeatMode);
            }

        }

        // The set's duration is applied to its children, so every child runs for the same time.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }


    public void cancel() {
        animatorSet.cancel();
    }

    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    /**
     * A null target is ignored. Otherwise alpha returns to 1, scale to 1, and translation and
     * rotation to 0.
     */
    public void resetView(View target) {
        if (target != null) {
            target.setAlpha(1);
            target.setScaleX(1);
            target.setScaleY(1);
            target.setTranslationX(0);
            target.setTranslationY(0);
            target.setRotation(0);
            target.setRotationY(0);
            target.setRotationX(0);
        }
    }
}
