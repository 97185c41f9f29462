/*
 * Delayed step after a vote made through VoteOptionSecondClickListener: clears the card's content
 * area and rebuilds it with showVoteOptions(voteInfo, true).
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.model.ad.AdItem;

final class VoteOptionSecondDismissRunnable implements Runnable {
    final VoteOptionSecondClickListener clickListener;
    private final AdItem voteInfo;

    VoteOptionSecondDismissRunnable(VoteOptionSecondClickListener clickListener, AdItem voteInfo) {
        this.clickListener = clickListener;
        this.voteInfo = voteInfo;
    }

    @Override
    public void run() {
        // Clearing first keeps the rebuilt vote options from being added beside the old views.
        clickListener.ivaView.contentLayout.removeAllViews();
        clickListener.ivaView.showVoteOptions(voteInfo, true);
    }
}
