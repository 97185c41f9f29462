/*
 * Passes the card's link URL to its open listener on click, but only when the URL is non-null and
 * non-empty and a listener exists.
 */
package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

final class LinkTextClickListener implements View.OnClickListener {
    final VoteCardView ivaView;

    LinkTextClickListener(VoteCardView ivaView) {
        this.ivaView = ivaView;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the listener.
        if (!TextUtils.isEmpty(ivaView.linkUrl)
                && ivaView.openListener != null) {
            ivaView.openListener.onLinkClick(ivaView.linkUrl);
        }
    }
}
