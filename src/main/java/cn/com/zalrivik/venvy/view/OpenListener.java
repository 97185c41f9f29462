package cn.com.zalrivik.venvy.view;

/**
 * Told when a window opens a link.
 */
public interface OpenListener {
    void onLinkClick(String url);
}
