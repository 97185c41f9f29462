/*
 * Sends a GET to the address IvaView.toServer builds from the given URL; getResponseCode is what
 * triggers the request. The response is ignored and any failure is only printed. run does network
 * I/O, so on Android it must run off the main thread.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.core.IvaView;

import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlPingRunnable2 implements Runnable {
	final BaikeCardView owner;
	private String url;
	public UrlPingRunnable2(BaikeCardView baikeCardView,String url) {
		this.owner = baikeCardView;
		this.url = url;
		
	}
	@Override
	public void run() {
		try {
			URL httpUrl = new URL(IvaView.toServer(url));
			HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
			conn.getResponseCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
