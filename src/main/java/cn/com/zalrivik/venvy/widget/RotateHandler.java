/*
 * Applies the swing for each RotateTask message: what 1 sets the clockwise rotation on the owner's
 * icon and 2 the counterclockwise one, clearing the previous rotation first, while other values
 * are ignored; it runs on the Looper the owner's handler was built on.
 */
package cn.com.zalrivik.venvy.widget;

import android.os.Handler;
import android.os.Message;

final class RotateHandler extends Handler {
    final IvaRotatingView owner;

    RotateHandler(IvaRotatingView rotatingView) {
        owner = rotatingView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.gifIcon.clearAnimation();
                owner.gifIcon.setAnimation(IvaRotatingView.clockwiseAnimation());
                break;
            case 2:
                owner.gifIcon.clearAnimation();
                owner.gifIcon.setAnimation(IvaRotatingView.counterClockwiseAnimation());
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
