package cn.com.zalrivik.venvy.dialog;

import cn.com.zalrivik.venvy.dialog.animation.DialogAnimator;
import cn.com.zalrivik.venvy.dialog.animation.FlipvAnimator;

/**
 * The dialogs' entry animations.
 */
public enum AnimationProvider {
    /**
     * Always a new FlipvAnimator, so no animator state is shared between shows.
     */
    Flipv;

    /**
     * A new animator for this entry animation.
     */
    public DialogAnimator getAnimator() {
        return new FlipvAnimator();
    }
}
