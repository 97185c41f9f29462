/*
 * Layout params for the children of a vertical pager. The decor flag and gravity are public, while
 * offset, weight, the measure flag, position and child index are package-private.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public final class VerticalLayoutParams extends ViewGroup.LayoutParams {
    public boolean isDecor;

    public int gravity;

    float offset = 0.f;

    float weight = 0.f;

    boolean needsMeasure;

    int position;

    int childIndex;

    public VerticalLayoutParams() {
        // FILL_PARENT is the same value as MATCH_PARENT, so a child built this way fills the pager
        // both ways.
        super(FILL_PARENT, FILL_PARENT);
    }

    public VerticalLayoutParams(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Reads the first entry of VerticalViewPager.LAYOUT_ATTRS as gravity, defaulting to TOP,
        // and recycles the array as TypedArray requires.
        final TypedArray array = context.obtainStyledAttributes(attrs, VerticalViewPager.LAYOUT_ATTRS);
        gravity = array.getInteger(0, Gravity.TOP);
        array.recycle();
    }
}
