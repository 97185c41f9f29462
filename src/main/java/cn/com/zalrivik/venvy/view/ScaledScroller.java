/*
 * A Scroller whose timed startScroll multiplies the requested duration by a settable factor, 1.0
 * by default. For example, 250 ms with a factor of 2.0 runs for 500 ms.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScaledScroller extends Scroller {
    private double scaleFactor = 1.0D;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public final void setScaleFactor(double value) {
        scaleFactor = value;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to an int: 333 ms at 0.5 becomes 166 ms.
        super.startScroll(startX, startY, dx, dy, (int) ((double) duration * scaleFactor));
    }
}
