/*
 * Writes each float step of a count as a percentage, through the view's "##0.0" format; for
 * example, 42.37 shows as "42.4%". At the final frame it resets animState so that start() can run
 * again, and then notifies the end listener if one is set.
 */
package cn.com.zalrivik.venvy.view;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class PercentUpdateListener implements AnimatorUpdateListener {
    final CountTextView countView;

    PercentUpdateListener(CountTextView aCountTextView) {
        this.countView = aCountTextView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is turned into a string and parsed back into a float before it is
        // formatted.
        final CharSequence formatted = this.countView.decimalFormat.format(Float.parseFloat(animator.getAnimatedValue().toString()));
        this.countView.setText(String.valueOf(String.valueOf(formatted)) + "%");
        // Completion is detected from the update fraction, since no animator end callback is
        // registered.
        if (animator.getAnimatedFraction() >= 1) {
            this.countView.animState = 0;
            if (this.countView.endListener != null) {
                CountEndListener listener = this.countView.endListener;
                listener.onCountEnd();
            }
        }
    }
}
