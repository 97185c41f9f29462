/*
 * Sends one request to the address given by IvaView.toServer(url) and logs on HTTP 200.
 * getResponseCode performs the network call, so run() must execute off the Android main thread.
 */
package cn.com.zalrivik.venvy.view;

import android.util.Log;

import cn.com.zalrivik.venvy.core.IvaView;

import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlPingTask implements Runnable {
    private String url;
    final VoteCardView ivaView;

    public UrlPingTask(VoteCardView ivaView, String url) {
        this.ivaView = ivaView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            URL urlCon = new URL(IvaView.toServer(url));
            HttpURLConnection connection = (HttpURLConnection) urlCon.openConnection();
            if (connection.getResponseCode() == 200) {
                Log.v("devuser", "ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
