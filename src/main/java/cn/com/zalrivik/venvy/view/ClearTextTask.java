/*
 * Runnable that blanks the panel's title, description, button and subtitle texts and hides its
 * copy toast; CouponRedPacketView.hide posts it 500 ms after hiding.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class ClearTextTask implements Runnable {
    final CouponRedPacketView owner;

    ClearTextTask(CouponRedPacketView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.titleText.setText("");
        owner.descText.setText("");
        owner.claimButton.setText("");
        owner.subtitleText.setText("");
        owner.subtitleText.setText("");
        owner.copyToast.setVisibility(View.INVISIBLE);
    }
}
