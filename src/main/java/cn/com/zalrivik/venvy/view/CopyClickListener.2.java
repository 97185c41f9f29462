package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Routes a claim-button tap to copying the description.
 */
final class CopyClickListener implements View.OnClickListener {
    final CouponRedPacketView owner;

    CopyClickListener(CouponRedPacketView couponRedPacketView) {
        this.owner = couponRedPacketView;
    }

    public final void onClick(View view) {
        owner.copyDescription();
    }
}
