package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Ends the slide-out: the overlay stops taking taps and the panel no longer shows.
 */
final class PanelHiddenRunnable implements Runnable {
    private final SlidePanelView panel;

    PanelHiddenRunnable(SlidePanelView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // INVISIBLE, not GONE, so the overlay keeps its place in the layout.
        panel.overlayLayout.setVisibility(View.INVISIBLE);
        SlidePanelView.access$100(panel);
    }
}
