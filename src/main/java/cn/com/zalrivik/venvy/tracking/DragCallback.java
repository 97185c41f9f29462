/*
 * Response callback for ConnectUtils.reportDrag requests, keeping the ConnectUtils instance that
 * sent them.
 */
package cn.com.zalrivik.venvy.tracking;

/**
 * Drag监听
 * */
final class DragCallback extends ResponseCallback {
	final ConnectUtils connectUtils;
	
	DragCallback(ConnectUtils connectUtils){
		this.connectUtils=connectUtils;
	}
	
	@Override
	public final void onResponse(String response) {
	}
}
