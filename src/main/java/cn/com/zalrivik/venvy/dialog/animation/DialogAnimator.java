package cn.com.zalrivik.venvy.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * Entry animation of a dialog's root view.
 */
public abstract class DialogAnimator {
    /**
     * In ms; subclasses read it in setupAnimation, so a change only affects later starts.
     */
    private long duration = 700;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Builds the animation of the view and starts it.
     */
    public void start(View view) {
        // A fresh set on each start, so animators never pile up from earlier shows.
        AnimatorSet animatorSet = new AnimatorSet();
        setupAnimation(animatorSet, view);
        animatorSet.start();
    }

    /**
     * Adds the animators to the set without starting it; start does that afterwards.
     */
    protected abstract void setupAnimation(AnimatorSet animatorSet, View view);
}
