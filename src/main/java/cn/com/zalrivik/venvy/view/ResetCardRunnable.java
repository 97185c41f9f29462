/*
 * Restores the card's button to its disabled outlined look and dims all three thumbnail masks
 * again; CardWidget.hide posts this 500 ms after hiding. Mask images, texts and the button's click
 * listener are left as they are.
 */
package cn.com.zalrivik.venvy.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

final class ResetCardRunnable implements Runnable {
	final CardWidget card;
	ResetCardRunnable(CardWidget cardWidget) {
		this.card = cardWidget;
	}
	public final void run() {
		GradientDrawable disabledDrawable = new GradientDrawable();
		disabledDrawable.setColor(Color.TRANSPARENT);
		disabledDrawable.setCornerRadius(5);
		disabledDrawable.setStroke(2, Color.WHITE);
		card.actionButton.setBackgroundDrawable(disabledDrawable);
		card.actionButton.setEnabled(false);
		card.thumbMask1.setBackgroundColor(Color.parseColor("#53000000"));
		card.thumbMask2.setBackgroundColor(Color.parseColor("#53000000"));
		card.thumbMask3.setBackgroundColor(Color.parseColor("#53000000"));
	}
}
