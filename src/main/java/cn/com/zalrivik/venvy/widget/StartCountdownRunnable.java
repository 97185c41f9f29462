/*
 * Delayed task from scheduleCountdown that starts the countdown for its last 60 seconds.
 */
package cn.com.zalrivik.venvy.widget;

final class StartCountdownRunnable implements Runnable {
    final RedPacketView owner;

    StartCountdownRunnable(RedPacketView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.startCountdown(60000);
    }
}
