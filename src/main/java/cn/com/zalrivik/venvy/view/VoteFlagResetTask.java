/*
 * Runnable that sets the panel's voteEnabled flag to true when run.
 */
package cn.com.zalrivik.venvy.view;

final class VoteFlagResetTask implements Runnable {
    final VoteCardView host;

    VoteFlagResetTask(VoteCardView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.voteEnabled = true;
    }
}
