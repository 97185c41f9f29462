/*
 * LinearLayout params for SingleChoiceGroup children. A width or height left out becomes
 * WRAP_CONTENT instead of being an error.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout.LayoutParams;

/**
 * SingleChoiceGroup子View的LayoutParams，同LinearLayout.LayoutParams，缺省宽高为WRAP_CONTENT
 */
public final class RadioLayoutParams extends LayoutParams {
	public RadioLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadioLayoutParams() {
		super(WRAP_CONTENT, WRAP_CONTENT);
	}

	/**
	 * The framework's version reads layout_width and layout_height with getLayoutDimension(attr,
	 * name), which throws when the attribute is missing. Here each missing dimension falls back to
	 * WRAP_CONTENT instead.
	 */
	@Override
	protected final void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
		if (a.hasValue(widthAttr)) {
			width = a.getLayoutDimension(widthAttr, "layout_width");
		} else {
			width = WRAP_CONTENT;
		}
		if (a.hasValue(heightAttr)) {
			height = a.getLayoutDimension(heightAttr, "layout_height");
		} else {
			height = WRAP_CONTENT;
		}
	}
}
