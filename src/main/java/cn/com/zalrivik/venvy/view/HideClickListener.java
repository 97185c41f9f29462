/*
 * Forwards a click on its view to the AdClickCallback given at construction. It does not use the
 * clicked view or the held AdBubbleView.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

import cn.com.zalrivik.venvy.listener.AdClickCallback;

final class HideClickListener implements View.OnClickListener {
	private final AdClickCallback action;
	final AdBubbleView holder;

	HideClickListener(AdBubbleView parent, AdClickCallback listener) {
		this.holder = parent;
		this.action = listener;
	}

	public final void onClick(View v) {
		this.action.onAdClick();
	}
}
