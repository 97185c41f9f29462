/*
 * Same behavior as BaseLinkClickListener: passes the owner's current jumpUrl to openListener on
 * click, and does nothing if the URL is empty or no listener is set.
 */
package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

final class ThirdLinkClickListener implements View.OnClickListener {
	final BaikeCardView owner;
	ThirdLinkClickListener(BaikeCardView baikeCardView) {
		this.owner = baikeCardView;
	}
	public final void onClick(View v) {
		if (!TextUtils.isEmpty(owner.jumpUrl)) {
			if (owner.openListener != null) {
				owner.openListener.onLinkClick(owner.jumpUrl);
			}
		}
	}
}
