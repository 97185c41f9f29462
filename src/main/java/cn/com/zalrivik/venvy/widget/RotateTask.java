/*
 * Timer tick for IvaRotatingView: while the owner is running it steps index through 1, 2, 1, 2 (2
 * wraps to 0, then becomes 1) and posts it to the owner's handler, so the view work leaves the
 * timer thread.
 */
package cn.com.zalrivik.venvy.widget;

import android.os.Message;

import java.util.TimerTask;

final class RotateTask extends TimerTask {
    final IvaRotatingView owner;

    RotateTask(IvaRotatingView ivarotatingView) {
        owner = ivarotatingView;
    }

    @Override
    public final void run() {
        if (owner.running) {
            // alternates between message 1 and 2
            if (owner.index == 2) {
                owner.index = 0;
            }
            owner.index += 1;
            Message msg = new Message();
            msg.what = owner.index;
            owner.handler.sendMessage(msg);
        }
    }
}
