/*
 * A LinearLayout that keeps its children at its bottom edge and, when the version check passes,
 * animates child additions and removals through a LayoutTransition. It also offers helpers to
 * remove a single child or every child.
 */
package cn.com.zalrivik.venvy.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.zalrivik.venvy.parser.AndroidVersion;
import cn.com.zalrivik.venvy.parser.DensityUtil;

public final class BottomStackLayout extends LinearLayout {

	private Context mContext;
	private int itemHeight = 50;
	private LayoutTransition layoutTransition;// 动画

	public BottomStackLayout(Context context) {
		super(context);
		this.mContext = context;
		setGravity(Gravity.BOTTOM);
		// The transition is created and attached only when AndroidVersion.isAtLeast(11) is true;
		// otherwise the field stays null and child changes appear without animation.
		if (AndroidVersion.isAtLeast(11)) {
			layoutTransition = new LayoutTransition();
			setLayoutTransition(layoutTransition);
		}

		// Replaces the initial 50 with 35 dp converted to pixels for this context.
		itemHeight = DensityUtil.dip2px(mContext, 35);
	}

	@Override
	public final void addView(View view) {
		super.addView(view);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public final void removeAllChildren() {
		int count = getChildCount();
		View view;
		// walk backwards so removals do not shift the remaining indices
		for (int i = count - 1; i >= 0; i--) {
			view = getChildAt(i);
			// Guards against a null slot so removeView is only given real children.
			if (null != view) {
				removeView(view);
			}
		}
	}

	public final void removeChild(View view) {
		removeView(view);
	}
}
