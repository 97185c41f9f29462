/*
 * Response callback for ConnectUtils.reportPause requests, keeping the ConnectUtils instance that
 * sent them.
 */
package cn.com.zalrivik.venvy.tracking;

/**
 * Pause监听
 * */
final class PauseCallback extends ResponseCallback {
	final ConnectUtils connectUtils;
	
	PauseCallback(ConnectUtils connectUtils){
		this.connectUtils=connectUtils;
	}
	
	@Override
	public final void onResponse(String response) {
		
	}
}
