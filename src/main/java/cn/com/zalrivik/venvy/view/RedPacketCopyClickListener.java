/*
 * Click listener that applyScale puts on the claim button; each tap copies the owner's description
 * and shows the confirmation toast.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class RedPacketCopyClickListener implements View.OnClickListener {
    final CouponRedPacketView owner;

    RedPacketCopyClickListener(CouponRedPacketView couponRedPacketView) {
        this.owner = couponRedPacketView;
    }

    public final void onClick(View view) {
        owner.copyDescription();
    }
}
