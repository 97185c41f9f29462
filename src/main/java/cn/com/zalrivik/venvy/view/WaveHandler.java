/*
 * Turns each message from WaveRunnable into a redraw of its WaveImageView, ignoring the message
 * content. postInvalidate allows this to run from any thread.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;

final class WaveHandler extends Handler {
	final WaveImageView owner;

	WaveHandler(WaveImageView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.owner.postInvalidate();
	}
}
