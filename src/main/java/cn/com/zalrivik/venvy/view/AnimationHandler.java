/*
 * Runs one step of the bubble view's entrance animation for each message, chosen by msg.what from
 * 1 to 6: reveal and start the inner wave, then the outer wave, play the arrow and fade the normal
 * wave, show the icon and its first wave, slide the title in with the second wave, and call
 * writeLog. Every case reads views and animators straight from the held AdBubbleView, so those
 * fields must be set before a message arrives. Any other msg.what does nothing.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import cn.com.zalrivik.venvy.constant.Direction;

final class AnimationHandler extends Handler {
	final AdBubbleView holder;

	AnimationHandler(AdBubbleView parent) {
		this.holder = parent;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				holder.waveInner.setVisibility(View.VISIBLE);
				holder.waveInnerAnimator.start();
				break;
			}
			case 2: {
				holder.waveOuter.setVisibility(View.VISIBLE);
				holder.waveOuterAnimator.start();
				break;
			}
			case 3: {
				holder.arrowView.startAnimation();
				// The fade takes one second and runs alongside the arrow animation. Nothing here
				// restores normalWave's alpha afterwards.
				ObjectAnimator fadeOut = ObjectAnimator.ofFloat(holder.normalWave, "alpha", new float[] { 1.0f, 0.0f });
				fadeOut.setDuration(1000L);
				AnimatorSet set = new AnimatorSet();
				set.play(fadeOut);
				set.start();
				break;
			}
			case 4: {
				holder.iconGif.setVisibility(View.VISIBLE);
				holder.iconWaveOne.setVisibility(View.VISIBLE);
				holder.iconWaveOneAnimator.start();
				break;
			}
			case 5: {
				holder.iconWaveTwo.setVisibility(View.VISIBLE);
				holder.titleText.setVisibility(View.VISIBLE);
				// The title starts one measured width off toward the bubble's side and slides to 0
				// over one second. For example, a width of 120 slides from -120 to 0 on the LEFT
				// side, and from 120 to 0 otherwise.
				if (holder.side == Direction.LEFT) {
					ObjectAnimator slideIn = ObjectAnimator.ofFloat(holder.titleText, "translationX", new float[] {-holder.measureTitleWidth(), 0.0f });
					slideIn.setDuration(1000L);
					slideIn.start();
				} else {
					ObjectAnimator titleSlide = ObjectAnimator.ofFloat(holder.titleText, "translationX", new float[] {holder.measureTitleWidth(), 0.0f });
					titleSlide.setDuration(1000L);
					titleSlide.start();
				}
				holder.iconWaveTwoAnimator.start();
				break;
			}
			case 6: {
				holder.writeLog();
				break;
			}
		}
	}
}
