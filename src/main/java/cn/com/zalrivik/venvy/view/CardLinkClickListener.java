/*
 * Opens a fixed link when the card's button is clicked, first storing the current time under the
 * card's panel key; CardWidget.onItemShown reads that time to reset collection progress after 80
 * minutes.
 */
package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

import cn.com.zalrivik.venvy.parser.PrefsHelper;

final class CardLinkClickListener implements View.OnClickListener {
	final CardWidget card;
	private final String linkUrl;
	CardLinkClickListener(CardWidget cardWidget, String linkUrl){
		this.card = cardWidget;
		this.linkUrl = linkUrl;
	}
	public final void onClick(View v){
		if (card.openListener != null && !TextUtils.isEmpty(linkUrl)) {
			PrefsHelper.putLong(card.mContext, card.cardKey, card.cardKey, Long.valueOf(System.currentTimeMillis()));
			card.openListener.onLinkClick(linkUrl);
		}
	}
}
