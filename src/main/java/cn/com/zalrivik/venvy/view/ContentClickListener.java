package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Keeps taps on the content from reaching the overlay behind it.
 */
final class ContentClickListener implements View.OnClickListener {
    private final SlidePanelView panel;

    ContentClickListener(SlidePanelView panel) {
        this.panel = panel;
    }

    /**
     * Doing nothing still takes the tap, so it never reaches the outer listener.
     */
    @Override
    public void onClick(View v) {
    }
}
