/*
 * Response callback for ConnectUtils.reportDgTime requests, keeping the ConnectUtils instance that
 * sent them.
 */
package cn.com.zalrivik.venvy.tracking;

/**
 * Dg展示时间
 */
final class ShowDgTimeCallback extends ResponseCallback {
	
	final ConnectUtils connectUtils;
	
	ShowDgTimeCallback(ConnectUtils connectUtils){
		this.connectUtils=connectUtils;
	}
	
	@Override
	public final void onResponse(String response) {
	}
}
