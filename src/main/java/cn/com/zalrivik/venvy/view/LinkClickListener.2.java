package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

/**
 * Opens the ad's first link through the owner's listener; does nothing if the URL is empty or no
 * listener is set.
 */
final class LinkClickListener implements View.OnClickListener {
    final CouponRedPacketView owner;
    private final String linkUrl;

    LinkClickListener(CouponRedPacketView couponRedPacketView, String str) {
        this.owner = couponRedPacketView;
        this.linkUrl = str;
    }

    public final void onClick(View view) {
        if (!TextUtils.isEmpty(linkUrl) && owner.openListener != null) {
            owner.openListener.onLinkClick(linkUrl);
        }
    }
}
