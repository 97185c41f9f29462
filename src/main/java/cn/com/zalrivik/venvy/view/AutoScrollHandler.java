/*
 * Drives the pager's auto-advance: each message moves one page on, wrapping round, and queues the
 * next step 3 seconds later.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;

// 自动滚动的handler
final class AutoScrollHandler extends Handler {
    final InteractiveCardView panel;

    AutoScrollHandler(InteractiveCardView interactiveCardView) {
        panel = interactiveCardView;
    }

    // 自动滚动
    @Override
    public final void handleMessage(Message msg) {
        int size = panel.pageViews.size();
        // With one page or none, nothing is re-queued and the loop stops; with 3 pages on page 2,
        // (2+1)%3 gives page 0.
        if (size > 1) {
            int index = (panel.viewPager.getCurrentItem() + 1) % size;
            panel.viewPager.setCurrentItem(index, true);
            super.handleMessage(msg);
            panel.handler.sendEmptyMessageDelayed(0, 3000L);
        }
    }
}
