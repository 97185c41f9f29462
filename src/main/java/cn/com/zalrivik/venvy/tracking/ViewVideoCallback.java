/*
 * Response callback for ConnectUtils.reportViewVideo requests, keeping the ConnectUtils instance
 * that sent them.
 */
package cn.com.zalrivik.venvy.tracking;

/**
 * 视频打开
 * */
final class ViewVideoCallback extends ResponseCallback {
	final ConnectUtils connectUtils;
	
	ViewVideoCallback(ConnectUtils connectUtils){
		this.connectUtils=connectUtils;
	}
	
	@Override
	public final void onResponse(String response) {
	}
}
