/*
 * Jumps the pager to its second page and stops auto-scrolling.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class SecondPageClickListener implements View.OnClickListener {
    final InteractiveCardView panel;

    SecondPageClickListener(InteractiveCardView interactiveCardView) {
        panel = interactiveCardView;
    }

    public final void onClick(View v) {
        panel.viewPager.setCurrentItem(1);
        // Removing message 0 after the switch also cancels any auto-scroll step queued while the
        // page changed.
        panel.handler.removeMessages(0);
    }
}
