/*
 * Runs the timed reveal steps of an IvaBubbleView, one step per message code. Codes 1 to 4 each
 * make one ripple ring visible and start its animator. Code 5 shows the icon and the label and
 * slides the label back into place. Code 6 clears the bubble's animating flag, so updateAnchor
 * accepts new positions again. Messages are handled on the Looper of the thread that created the
 * handler.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import cn.com.zalrivik.venvy.constant.Direction;

final class AnimationStepHandler extends Handler {
    final IvaBubbleView bubble;

    AnimationStepHandler(IvaBubbleView bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Unknown codes return here, so they leave the animating flag untouched.
            default:
                return;
            case 1:
                bubble.waveOne.setVisibility(View.VISIBLE);
                bubble.waveOneAnimator.start();
                return;
            case 2:
                bubble.waveTwo.setVisibility(View.VISIBLE);
                bubble.waveTwoAnimator.start();
                return;
            case 3:
                bubble.innerWaveOne.setVisibility(View.VISIBLE);
                bubble.innerWaveOneAnimator.start();
                return;
            case 4:
                bubble.innerWaveTwo.setVisibility(View.VISIBLE);
                bubble.innerWaveTwoAnimator.start();
                return;
            case 5:
                bubble.icon.setVisibility(View.VISIBLE);
                bubble.label.setVisibility(View.VISIBLE);
                // A null side, when updateAnchor has not set one, takes the else branch with a
                // positive start offset.
                if (bubble.side == Direction.LEFT) {
                    // Example: a measured width of 200 px animates translationX from -200 to 0
                    // over one second.
                    float startX = -bubble.measureLabelWidth();
                    ObjectAnimator slideIn = ObjectAnimator.ofFloat(bubble.label, "translationX", new float[]{startX, 0.0F});
                    slideIn.setDuration(1000L);
                    slideIn.start();
                    return;
                } else {
                    float startX = bubble.measureLabelWidth();
                    ObjectAnimator slideIn = ObjectAnimator.ofFloat(bubble.label, "translationX", new float[]{startX, 0.0F});
                    slideIn.setDuration(1000L);
                    slideIn.start();
                    return;
                }
            // Case 6 has no body and falls out of the switch to the reset below; cases 1 to 5
            // return early, so only 6 reaches it.
            case 6:
        }
        bubble.animating = false;
    }
}
