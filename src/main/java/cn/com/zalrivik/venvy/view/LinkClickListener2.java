/*
 * Opens the current item's link through the panel's open listener.
 */
package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

final class LinkClickListener2 implements View.OnClickListener {
    final InteractiveCardView panel;

    LinkClickListener2(InteractiveCardView interactiveCardView) {
        panel = interactiveCardView;
    }

    public final void onClick(View v) {
        // With no URL or no listener, the click does nothing.
        if (!TextUtils.isEmpty(panel.firstItemUrl) && panel.openListener != null) {
            panel.openListener.onLinkClick(panel.firstItemUrl);
        }
    }
}
