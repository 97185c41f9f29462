/*
 * Empty interface; BaseDialog only stores instances of it via setShowCallback.
 */
package cn.com.zalrivik.venvy.dialog;

public interface OnShowCallback {
}
