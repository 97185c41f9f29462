/*
 * Timed task that posts message 10011 to the main view's handler, carrying the tag view and a
 * chain mode, so the handler takes that tag off the show or hide chain.
 */
package cn.com.zalrivik.venvy.core;

import android.os.Message;

final class DelayedDismissRunnable
        implements Runnable {
    private final int action;
    private final IvaView mainView;
    private final cn.com.zalrivik.venvy.widget.IvaView tagView;

    /**
     * action is the chain mode: 0 makes the 10011 case remove the tag from the show chain, and any
     * other value from the hide chain.
     */
    DelayedDismissRunnable(TagMessageHandler handler, cn.com.zalrivik.venvy.widget.IvaView tagView, int action, IvaView ivaView) {
        this.tagView = tagView;
        this.action = action;
        this.mainView = ivaView;
    }

    @Override
    public final void run() {
        Message localMessage = new Message();
        localMessage.what = 10011;
        localMessage.obj = this.tagView;
        localMessage.arg1 = this.action;
        this.mainView.mHandler.sendMessage(localMessage);
    }
}
