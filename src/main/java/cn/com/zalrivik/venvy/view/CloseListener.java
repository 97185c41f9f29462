package cn.com.zalrivik.venvy.view;

/**
 * Told the vote-option id of a like or a vote in a window.
 */
public interface CloseListener {
    void onClose(String value);
}
