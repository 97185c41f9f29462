package cn.com.zalrivik.venvy.view;

/**
 * Marker type that adds nothing to OnPageChangeListener.
 */
public interface PagerListener extends OnPageChangeListener {
}
