package cn.com.zalrivik.venvy.view;

/**
 * Told when a window hides.
 */
public interface HideListener {
    void onHide();
}
