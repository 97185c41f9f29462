/*
 * Runs after a vote: empties the card's content area and redraws it from the voted AdItem with
 * showVoteOptions(…, true).
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.model.ad.AdItem;

final class VoteOptionDismissRunnable implements Runnable {
    final VoteOptionClickListener clickListener;
    private final AdItem voteInfo;

    VoteOptionDismissRunnable(VoteOptionClickListener clickListener, AdItem voteInfo) {
        this.clickListener = clickListener;
        this.voteInfo = voteInfo;
    }

    @Override
    public void run() {
        // Views are removed first so the rebuilt options do not stack on top of the old ones.
        clickListener.ivaView.contentLayout.removeAllViews();
        clickListener.ivaView.showVoteOptions(voteInfo, true);
    }
}
