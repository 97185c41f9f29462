/*
 * Hides the card's go button and sets the cover image's background to the vote-ad icon, looked up
 * by resource name.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

import cn.com.zalrivik.venvy.parser.ResourceUtil;

final class VoteIconResetRunnable implements Runnable {
    final VoteCardView ivaView;

    VoteIconResetRunnable(VoteCardView ivaView) {
        this.ivaView = ivaView;
    }

    @Override
    public void run() {
        // INVISIBLE keeps the button's space in the layout, so nothing around it moves.
        ivaView.goButton.setVisibility(View.INVISIBLE);
        ivaView.coverGif.setBackgroundResource(ResourceUtil.getDrawableId(ivaView.context,
                "venvy_iva_sdk_icon_vote_ad"));

    }
}
