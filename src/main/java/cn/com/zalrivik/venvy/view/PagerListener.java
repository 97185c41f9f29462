package cn.com.zalrivik.venvy.view;

/**
 * Marker type that adds nothing to PagerCallback.
 */
public interface PagerListener extends PagerCallback {
}
