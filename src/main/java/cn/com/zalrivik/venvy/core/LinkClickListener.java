package cn.com.zalrivik.venvy.core;

/**
 * Single-method callback that receives a text value in onTextReceived.
 */
public interface LinkClickListener {
    public void onTextReceived(String text);
}
