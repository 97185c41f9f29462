/*
 * Hides the panel's +1 hint view. LikeClickListener2 posts this runnable half a second after a
 * like.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class HideLikeHintRunnable implements Runnable {
	final LikeClickListener2 owner;

	HideLikeHintRunnable(LikeClickListener2 likeClickListener2) {
		this.owner = likeClickListener2;
	}

	@Override
	public final void run() {
		owner.holder.panel.plusOneView.setVisibility(View.GONE);
	}
}
