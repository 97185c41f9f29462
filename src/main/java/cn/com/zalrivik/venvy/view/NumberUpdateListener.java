/*
 * Writes each integer step of a count to the CountTextView. When the animated fraction reaches 1
 * it resets animState, so start() can run again, and then notifies the end listener if one is set.
 */
package cn.com.zalrivik.venvy.view;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class NumberUpdateListener implements AnimatorUpdateListener {
    final CountTextView countView;

    NumberUpdateListener(CountTextView aCountTextView) {
        this.countView = aCountTextView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.countView.setText(animator.getAnimatedValue().toString());
        // Checking the fraction here stands in for an animator end callback.
        if (animator.getAnimatedFraction() >= 1) {
            this.countView.animState = 0;
            if (this.countView.endListener != null) {
                CountEndListener listener = this.countView.endListener;
                listener.onCountEnd();
            }
        }
    }
}
