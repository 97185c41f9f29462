/*
 * Response callback for ConnectUtils.reportClickTag requests, keeping the ConnectUtils instance
 * that sent them.
 */
package cn.com.zalrivik.venvy.tracking;

/**
 * 商标点击
 * */
final class ClickTagCallback extends ResponseCallback {
	final ConnectUtils connectUtils;
	
	ClickTagCallback(ConnectUtils connectUtils){
		this.connectUtils=connectUtils;
	}
	
	@Override
	public final void onResponse(String response) {
	}
}
