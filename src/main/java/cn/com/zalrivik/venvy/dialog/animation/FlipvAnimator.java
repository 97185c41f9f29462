package cn.com.zalrivik.venvy.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Flips the view in about its horizontal centre line while it fades in.
 */
public class FlipvAnimator extends DialogAnimator {
    @Override
    protected void setupAnimation(AnimatorSet animatorSet, View view) {
        // The fade lasts half again as long as the flip: a 700 ms flip gives a 1050 ms fade, so
        // the flip ends first.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", -90, 0).setDuration(getDuration()),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 1).setDuration(getDuration() * 3 / 2));
    }
}
