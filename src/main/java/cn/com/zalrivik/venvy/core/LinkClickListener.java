package cn.com.zalrivik.venvy.core;

/**
 * Single-method callback that receives a link to open in openLink.
 */
public interface LinkClickListener {
    public void openLink(String url);
}
