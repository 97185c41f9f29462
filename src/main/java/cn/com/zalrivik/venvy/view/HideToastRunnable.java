/*
 * Posted by copyCouponCode to hide the copy toast again after 1000 ms.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class HideToastRunnable implements Runnable {
    final CouponAdView owner;

    HideToastRunnable(CouponAdView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.copyToast.setVisibility(View.INVISIBLE);
    }
}
