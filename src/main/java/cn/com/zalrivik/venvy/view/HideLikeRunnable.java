/*
 * Hides the owner's plus-one view; LikeClickListener4 posts it 500 ms after a like click.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class HideLikeRunnable implements Runnable {
	final LikeClickListener4 likeView;
	HideLikeRunnable(LikeClickListener4 likeView) {
		this.likeView = likeView;
	}
	public final void run() {
		likeView.owner.plusOneView.setVisibility(View.GONE);
	}
}
