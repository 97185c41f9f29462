/*
 * Slows the output toward 1. It maps 0 to 0 and 1 to 1; for example, 0.5 gives 0.96875.
 */
package cn.com.zalrivik.venvy.view;

import android.view.animation.Interpolator;

// Quintic ease-out: (t - 1)^5 + 1
final class EaseOutInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        float shifted = input - 1.0f;
        float same = shifted;
        return shifted * shifted * same * same * same + 1.0f;
    }
}
