package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A tap outside the content closes the panel.
 */
final class OuterClickListener implements View.OnClickListener {
    private final SlidePanelView panel;

    OuterClickListener(SlidePanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.hide();
    }
}
