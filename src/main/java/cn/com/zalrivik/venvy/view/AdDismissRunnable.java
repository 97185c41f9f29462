/*
 * Clears the vote card's content area and rebuilds it from the card's own data with
 * showVoteOptions(…, false).
 */
package cn.com.zalrivik.venvy.view;

/**
 * Holds only the card, so it reads the card's data when it runs, not when it is created.
 */
final class AdDismissRunnable implements Runnable {
    final VoteCardView ivaView;

    AdDismissRunnable(VoteCardView ivaView) {
        this.ivaView = ivaView;
    }

    @Override
    public void run() {
        ivaView.contentLayout.removeAllViews();
        ivaView.showVoteOptions(ivaView.data, false);
    }
}
