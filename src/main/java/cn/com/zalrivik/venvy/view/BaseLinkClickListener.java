/*
 * Forwards a click on the owning BaikeCardView to its openListener with the owner's current
 * jumpUrl; nothing happens if the URL is empty or no listener is set.
 */
package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

final class BaseLinkClickListener implements View.OnClickListener {
	final BaikeCardView owner;
	BaseLinkClickListener(BaikeCardView baikeCardView) {
		this.owner = baikeCardView;
	}
	public final void onClick(View v) {
		// jumpUrl is read at click time, so a URL set on the owner after this listener was
		// attached still applies.
		if (!TextUtils.isEmpty(owner.jumpUrl)) {
			if (owner.openListener != null) {
				owner.openListener.onLinkClick(owner.jumpUrl);
			}
		}
	}
}
