/*
 * Counts a number up from a derived start value to a target, driven by a ValueAnimator whose
 * update listeners write the text and report the end. setValue must run before start so that both
 * ends are set. animState is set here and reset by the listeners, which blocks a restart while a
 * count runs.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.text.DecimalFormat;

/**
 * 数字滚动的view
 */
public final class CountTextView extends TextView {
    private long duration = 1500L;
    DecimalFormat decimalFormat;
    CountEndListener endListener = null;
    private int animMode = 2;
    private float targetValue;
    private float startValue;
    int animState = 0;
    /**
     * Upper bounds for numbers of 1 to 10 digits; setValue picks the first bound at or above the
     * value.
     */
    static final int[] thresholds = new int[]{9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};


    public CountTextView(Context context) {
        super(context);
        //初始值、
        this.decimalFormat = new DecimalFormat("##0.0");
        this.setTextSize(30);
    }


    public final void start() {
        // A second call while a count runs is dropped, not queued.
        boolean needBreak = animState == 1;
        if (!needBreak) {
            animState = 1;
            if (animMode == 1) {
                ValueAnimator intTweener = ValueAnimator.ofInt(new int[]{(int) this.startValue, (int) this.targetValue});
                intTweener.setDuration(this.duration);
                intTweener.addUpdateListener(new NumberUpdateListener(this));
                intTweener.start();
            } else {
                final ValueAnimator floatTweener = ValueAnimator.ofFloat(new float[]{this.startValue, this.targetValue});
                floatTweener.setDuration(this.duration);
                floatTweener.addUpdateListener(new PercentUpdateListener(this));
                floatTweener.start();
            }

        }
    }

    /**
     * 设置view的值，以及动画模式
     *
     * @param value 设置定时器的值
     */
    public final void setValue(float value) {
        this.targetValue = value;
        this.animMode = 2;
        int i = 0;
        // Example: 5000 passes 9, 99 and 999 and stops at 9999 with i = 3, so the count starts at
        // 5000 - 10^3 = 4000. A value of 1000 or less starts at half, so 800 starts at 400.
        if (value > 1000) {
            int intValue = (int) value;

            // The last entry is Integer.MAX_VALUE, and a float cast to int saturates there, so the
            // loop always stops inside the array.
            while (intValue > thresholds[i]) {
                i++;
            }
            i += 1;
            i -= 1;
            this.startValue = (value - (float) Math.pow(10.0D, i));
        } else {
            this.startValue = (value / 2);

        }

    }

    public final void useShortDuration() {
        this.duration = 1000;
    }

}
