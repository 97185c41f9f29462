package cn.com.zalrivik.venvy.listener;

/**
 * Told when a part of a bubble tip is tapped.
 */
public interface AdClickCallback {
    /**
     * Takes no arguments, so each tapped part needs its own callback.
     */
    void onAdClick();
}
