package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.anim.core.UpdateListener;
import cn.com.zalrivik.venvy.anim.core.ValueTweener;

/**
 * Shows the raw integer value of the tween and marks the view idle once the fraction reaches 1.
 */
final class NumberUpdateListener implements UpdateListener {
    final CountTextView countView;

    NumberUpdateListener(CountTextView aCountTextView) {
        this.countView = aCountTextView;
    }

    @Override
    public final void onAnimationUpdate(ValueTweener animator) {
        this.countView.setText(animator.getAnimatedValue().toString());
        if (animator.getAnimatedFraction() >= 1) {
            this.countView.animState = 0;
            if (this.countView.endListener != null) {
                CountEndListener listener = this.countView.endListener;
            }
        }
    }
}
