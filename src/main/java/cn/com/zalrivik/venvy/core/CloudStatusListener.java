/*
 * Callback interface with one method, onLinkReceived, that is handed a link string.
 */
package cn.com.zalrivik.venvy.core;

public interface CloudStatusListener {
    public void onLinkReceived(String link);
}
