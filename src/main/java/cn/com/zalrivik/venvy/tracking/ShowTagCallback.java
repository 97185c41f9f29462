/*
 * Response callback for ConnectUtils.reportShowTag requests, keeping the ConnectUtils instance
 * that sent them.
 */
package cn.com.zalrivik.venvy.tracking;

/**
 * 商标出现
 * */
final class ShowTagCallback extends ResponseCallback {
	final ConnectUtils connectUtils;
	
	ShowTagCallback(ConnectUtils connectUtils){
		this.connectUtils=connectUtils;
	}
	
	@Override
	public final void onResponse(String response) {
	}
}
