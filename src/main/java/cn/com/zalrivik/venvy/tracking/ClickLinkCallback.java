/*
 * Response callback for ConnectUtils.reportClickLink requests, keeping the ConnectUtils instance
 * that sent them.
 */
package cn.com.zalrivik.venvy.tracking;

/**
 * 链接点击
 * */
final class ClickLinkCallback extends ResponseCallback {
	final ConnectUtils connectUtils;
	
	ClickLinkCallback(ConnectUtils connectUtils){
		this.connectUtils=connectUtils;
	}
	
	@Override
	public final void onResponse(String response) {
	}
}
