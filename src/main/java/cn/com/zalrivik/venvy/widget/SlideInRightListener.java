/*
 * Once CardWidget's right-side scale-in set ends, slides the caption's translationX from +offset
 * back to 0 over 500 ms, undoing the instant jump made in layoutRight.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.animation.Animation;

import com.nineoldandroids.animation.ObjectAnimator;

final class SlideInRightListener implements Animation.AnimationListener {
    final CardWidget owner;
    private final int offset;

    SlideInRightListener(CardWidget owner, int offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ObjectAnimator.ofFloat(owner.titleView, "translationX", new float[]{offset, 0}).setDuration(500).start();
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
