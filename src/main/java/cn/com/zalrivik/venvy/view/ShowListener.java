package cn.com.zalrivik.venvy.view;

/**
 * Told when a window shows.
 */
public interface ShowListener {
    void onShow();
}
