/*
 * Response callback for ConnectUtils.voteDg; on any response it sends an empty message with what
 * set to 20000 to the Handler given to voteDg.
 */
package cn.com.zalrivik.venvy.tracking;

import android.os.Handler;

/**
 * Dg投票
 * */
final class VoteCallback extends ResponseCallback {
	final ConnectUtils connectUtils;
	
	private final Handler handler;
	
	VoteCallback(ConnectUtils connectUtils, Handler handler){
		this.connectUtils=connectUtils;
		this.handler = handler;
	}
	
	@Override
	public final void onResponse(String response) {
		handler.sendEmptyMessage(20000);
	}
}
