/*
 * Response callback for ConnectUtils.reportClose requests, keeping the ConnectUtils instance that
 * sent them.
 */
package cn.com.zalrivik.venvy.tracking;

/**
 * 视频关闭
 * */
final class CloseCallback extends ResponseCallback {
	final ConnectUtils connectUtils;
	
	CloseCallback(ConnectUtils connectUtils){
		this.connectUtils=connectUtils;
	}
	
	@Override
	public final void onResponse(String response) {
		
	}
}
