package cn.com.zalrivik.venvy.core;

/**
 * Single-method callback that receives a data string in onDataReceived.
 */
public interface SendChatListener {
    public void onDataReceived(String data);
}
