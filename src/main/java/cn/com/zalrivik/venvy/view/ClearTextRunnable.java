/*
 * Posted by CouponAdView.hide to run 500 ms later. It hides the copy toast and empties all eight
 * text views that showItem and onPayload fill, so no text from the previous item is left.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class ClearTextRunnable implements Runnable {
    final CouponAdView owner;

    ClearTextRunnable(CouponAdView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.copyToast.setVisibility(View.INVISIBLE);
        this.owner.headlineText.setText("");
        this.owner.priceText.setText("");
        this.owner.actionButton.setText("");

        this.owner.bonusText.setText("");
        this.owner.shortDescText.setText("");
        this.owner.descriptionText.setText("");
        this.owner.titleText.setText("");
        this.owner.couponCodeText.setText("");
    }
}
