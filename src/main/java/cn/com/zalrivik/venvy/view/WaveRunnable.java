/*
 * Sweeps a WaveImageView's offset on a background thread. About every millisecond the offset moves
 * by 0.1, rising until 100 for RIGHT or falling until -20 for LEFT, and a message is sent so the
 * view redraws. When the loop ends it sets idle, allowing startAnimation to begin another sweep.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Message;

import cn.com.zalrivik.venvy.constant.Direction;

public final class WaveRunnable implements Runnable {
	final WaveImageView owner;

	public WaveRunnable(WaveImageView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.direction == Direction.RIGHT) {
			while (this.owner.offset < 100) {
				try {
					Thread.sleep(1L);
					// Roughly 1200 steps of 0.1 cover the 120-unit range, so with 1 ms sleeps a
					// sweep takes at least about 1.2 seconds.
					owner.offset += 0.1;
					Message message = new Message();
					message.what = 1;
					owner.handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else if (this.owner.direction == Direction.LEFT) {
			while (this.owner.offset > -20) {
				try {
					Thread.sleep(1L);
					owner.offset -= 0.1;
					Message message = new Message();
					message.what = 1;
					owner.handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		this.owner.idle = true;

	}
}
