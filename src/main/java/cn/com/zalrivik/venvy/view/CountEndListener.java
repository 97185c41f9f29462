package cn.com.zalrivik.venvy.view;

/**
 * Declares no methods, so holding a listener has no effect.
 */
public interface CountEndListener {
}
