/*
 * Callback interface with a single no-argument method, onShow.
 */
package cn.com.zalrivik.venvy.core;

public interface ChainListener {
    public void onShow();
}
