/*
 * Sends a request to the server address that IvaView.toServer builds from the given URL and
 * ignores the reply. It must run off the main thread, since Android rejects network calls there.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.core.IvaView;

import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlPingRunnable implements Runnable {
    final InteractiveCardView panel;
    private String url;

    public UrlPingRunnable(InteractiveCardView interactiveCardView, String url) {
        panel = interactiveCardView;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(IvaView.toServer(url)).openConnection();
            // Reading the response code makes the connection send the request and wait for the
            // status; the body is not read.
            con.getResponseCode();
        } catch (Exception e) {
            // Any failure is printed and dropped, so the caller learns nothing of it.
            e.printStackTrace();
        }
    }
}
