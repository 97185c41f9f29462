/*
 * Click handler that showItem puts on the banner with the first link URL. A tap forwards that URL
 * to the owner's openListener, unless the URL is empty or no listener is set.
 */
package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

final class LinkClickListener implements View.OnClickListener {
    final SlidePanelView owner;
    private final String linkUrl;

    LinkClickListener(SlidePanelView owner, String linkUrl) {
        this.owner = owner;
        this.linkUrl = linkUrl;
    }

    public final void onClick(View v) {
        if (!TextUtils.isEmpty(this.linkUrl) && this.owner.openListener != null) {
            this.owner.openListener.onLinkClick(this.linkUrl);
        }

    }
}
