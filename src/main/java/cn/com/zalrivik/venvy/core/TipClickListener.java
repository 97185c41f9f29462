/*
 * Toggles the rotating tip on an icon tap: it closes an expanded tip, otherwise resets the default
 * text and opens it, and both calls may be throttled.
 */
package cn.com.zalrivik.venvy.core;

import android.view.View;

final class TipClickListener implements View.OnClickListener {
    final RotatingTipView tipView;

    TipClickListener(RotatingTipView view) {
        this.tipView = view;
    }

    public final void onClick(View view) {
        if (this.tipView.expanded) {
            this.tipView.close();
            return;
        }
        this.tipView.setText("触动屏幕，发现精彩");
        this.tipView.showTip();
    }
}
