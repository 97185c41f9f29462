package cn.com.zalrivik.venvy.parser;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Sizes in px for the overlay's views.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 is 15 px, and 1 dp at 1.5
        // gives 2 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // The size of the current display metrics, which swap width and height with the
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The width the text view wants for its text, padding included; the text must be set first.
     */
    public static int measureTextWidth(TextView textView) {
        // Measuring with no limit lets the view ask for its full text width. This replaces its
        // measured size until the next layout.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return textView.getMeasuredWidth();
    }

    /**
     * The height the text view wants for its text, padding included.
     */
    public static int getTextHeight(TextView textView) {
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return textView.getMeasuredHeight();
    }
}
