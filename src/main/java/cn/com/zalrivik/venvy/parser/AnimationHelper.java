package cn.com.zalrivik.venvy.parser;

import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The tag views' shared animations, and the guard against double taps.
 */
public final class AnimationHelper {
    private static final long FAST_CLICK_MS = 500;
    /**
     * Uptime of the last tap let through. It is static, so a tap on any view blocks taps on every
     * other view for 500 ms.
     */
    private static long lastClickTime;

    private AnimationHelper() {
    }

    /**
     * True for a tap within 500 ms of the last one let through; otherwise the tap is let through.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // A value of 0 means no tap has been let through yet, so the first tap always passes. A
        // blocked tap does not move the window: taps at t, t+300 and t+600 let t and t+600
        // through.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The loading spinner: a full turn a second about the centre, for ever.
     */
    public static RotateAnimation createRotateAnimation() {
        // Each pivot is 0.5 of the view's own size, so the view turns in place.
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(1000);
        return animation;
    }

    /**
     * The title pill sliding out from an icon on its left.
     */
    public static Animation leftAnimation() {
        return slide(-1f);
    }

    /**
     * The title pill sliding out from an icon on its right.
     */
    public static Animation rightAnimation() {
        return slide(1f);
    }

    private static Animation slide(float fromX) {
        // fromX counts the view's own width. -1 starts one width to the left, and the slide ends
        // where the view is laid out. There is no vertical movement.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        return animation;
    }
}
