/*
 * Empty interface; BaseDialog only stores instances of it via setDismissCallback.
 */
package cn.com.zalrivik.venvy.dialog;

public interface OnDismissCallback {
}
