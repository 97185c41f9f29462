package cn.com.zalrivik.venvy.view;

/**
 * Told when a count reaches its target value.
 */
public interface CountEndListener {
    void onCountEnd();
}
