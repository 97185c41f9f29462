/*
 * Posted by RedPacketView.startCountdown with a 500 ms delay; it makes the countdown bubble
 * visible.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

final class ShowCountdownRunnable implements Runnable {
    final RedPacketView owner;

    ShowCountdownRunnable(RedPacketView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.countdownView.setVisibility(View.VISIBLE);
    }
}
