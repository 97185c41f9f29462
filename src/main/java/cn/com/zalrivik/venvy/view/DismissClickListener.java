/*
 * Forwards a click on its view to the AdClickCallback given at construction. It does not use the
 * clicked view or the held AdBubbleView.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

import cn.com.zalrivik.venvy.listener.AdClickCallback;

final class DismissClickListener implements View.OnClickListener {
	private final AdClickCallback action;
	final AdBubbleView holder;

	DismissClickListener(AdBubbleView parent, AdClickCallback dismiss) {
		this.holder = parent;
		this.action = dismiss;
	}

	public final void onClick(View v) {
		this.action.onAdClick();
	}
}
