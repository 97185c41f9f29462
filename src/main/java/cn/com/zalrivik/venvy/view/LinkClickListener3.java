/*
 * Sends a click on to the card's open listener with the card's link URL; nothing happens while no
 * listener is set.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class LinkClickListener3 implements View.OnClickListener {
    final VoteCardView ivaView;

    LinkClickListener3(VoteCardView ivaView) {
        this.ivaView = ivaView;
    }

    @Override
    public void onClick(View v) {
        // Unlike LinkTextClickListener, the URL is not checked, so an empty or null link is still
        // passed on.
        if (ivaView.openListener != null) {
            ivaView.openListener.onLinkClick(ivaView.linkUrl);
        }
    }
}
