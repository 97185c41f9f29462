/*
 * Hides the panel's plus-one view; LikeClickListener posts this 500 ms after a like, so the +1
 * shows only briefly.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final LikeClickListener owner;

    HideViewRunnable(LikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.panel.plusOneView.setVisibility(View.GONE);
    }
}
