/*
 * Attached by onPayload to the action button when a coupon code exists; each tap runs
 * copyCouponCode.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class CopyClickListener implements View.OnClickListener {
    final CouponAdView owner;

    CopyClickListener(CouponAdView owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        this.owner.copyCouponCode();
    }
}
