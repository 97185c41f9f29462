/*
 * Task that collapses the rotating tip when it runs, but only if the tip is still expanded at that
 * moment.
 */
package cn.com.zalrivik.venvy.core;

final class AutoCloseRunnable implements Runnable {
    final RotatingTipView tipView;

    AutoCloseRunnable(RotatingTipView view) {
        this.tipView = view;
    }

    @Override
    public final void run() {
        if (this.tipView.expanded)
            this.tipView.close();
    }
}
