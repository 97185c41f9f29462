/*
 * Runnable that hides the owner's copy toast again; copyDescription posts it one second after
 * showing the toast.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class HideToastTask implements Runnable {
    final CouponRedPacketView owner;

    HideToastTask(CouponRedPacketView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.copyToast.setVisibility(View.INVISIBLE);
    }
}
