/*
 * Turns message codes from the breathing timer into fades on the owner's breathing image: code 1
 * puts on a fade-in and code 2 a fade-out, each after clearing the running fade, and other codes
 * change nothing.
 */
package cn.com.zalrivik.venvy.widget;

import android.os.Handler;
import android.os.Message;

final class BreathHandler extends Handler {
    final BreathIvaView owner;

    BreathHandler(BreathIvaView breathIvaView) {
        owner = breathIvaView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Runs on the handler's looper thread, so the view is only touched there and not on the
        // timer thread.
        switch (msg.what) {
            case 1:
                owner.breathImage.clearAnimation();
                owner.breathImage.setAnimation(BreathIvaView.getForwardAlpha());
                break;
            case 2:
                owner.breathImage.clearAnimation();
                owner.breathImage.setAnimation(BreathIvaView.getBackAlpha());
                break;
        }
        super.handleMessage(msg);
    }
}
