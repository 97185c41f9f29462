/*
 * Delayed task that clears the cloud bubble from the main view's tag layout when it runs.
 */
package cn.com.zalrivik.venvy.core;

final class LayoutResetRunnable
        implements Runnable {
    private final IvaView mainView;

    LayoutResetRunnable(TagMessageHandler handler, IvaView ivaView) {
        this.mainView = ivaView;
    }

    @Override
    public final void run() {
        this.mainView.mShowTagLayout.clearCloudBubble();
    }
}
