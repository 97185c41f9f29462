/*
 * Response callback for ConnectUtils.reportPlay requests, keeping the ConnectUtils instance that
 * sent them.
 */
package cn.com.zalrivik.venvy.tracking;

/**
 * Play监听
 * */
final class PlayCallback extends ResponseCallback {
	final ConnectUtils connectUtils;
	
	PlayCallback(ConnectUtils connectUtils){
		this.connectUtils=connectUtils;
	}
	
	@Override
	public final void onResponse(String response) {
		
	}
}
