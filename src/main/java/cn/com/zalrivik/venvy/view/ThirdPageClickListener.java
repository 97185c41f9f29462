/*
 * Jumps the pager to its third page and stops auto-scrolling.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class ThirdPageClickListener implements View.OnClickListener {
    final InteractiveCardView panel;

    ThirdPageClickListener(InteractiveCardView interactiveCardView) {
        panel = interactiveCardView;
    }

    public final void onClick(View v) {
        panel.viewPager.setCurrentItem(2);
        // Removing message 0 after the switch also cancels any auto-scroll step queued while the
        // page changed.
        panel.handler.removeMessages(0);
    }
}
