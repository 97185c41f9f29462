/*
 * Ticks the breathing cycle on the timer thread: while the owner is animating, it steps
 * owner.index through 1, 2, 1, 2 and posts each value to the owner's handler as the message code.
 */
package cn.com.zalrivik.venvy.widget;

import android.os.Message;

import java.util.TimerTask;

final class BreathTimerTask extends TimerTask {
    final BreathIvaView owner;

    BreathTimerTask(BreathIvaView breathIvaView) {
        owner = breathIvaView;
    }

    @Override
    public final void run() {
        if (owner.animating) {
            // Resetting 2 to 0 before the increment keeps the codes to 1 and 2 only.
            if (owner.index == 2) {
                owner.index = 0;
            }
            owner.index = owner.index + 1;
            Message msg = new Message();
            msg.what = owner.index;
            owner.handler.sendMessage(msg);
        }
    }
}
