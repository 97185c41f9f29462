/*
 * Sends the owner banner's linkUrl to its openListener on click, but only when the URL is
 * non-empty and a listener is set.
 */
package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

final class LinkClickListener5 implements View.OnClickListener {
    final AdBanner owner;

    LinkClickListener5(AdBanner banner) {
        this.owner = banner;
    }

    public final void onClick(View view) {
        if ((!TextUtils.isEmpty(owner.linkUrl)) && (this.owner.openListener != null))
            owner.openListener.onLinkClick(owner.linkUrl);
    }
}
