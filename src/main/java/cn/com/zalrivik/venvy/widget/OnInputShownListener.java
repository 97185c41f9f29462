/*
 * Callback that the logo tap runs once the input container and keyboard are opened.
 */
package cn.com.zalrivik.venvy.widget;

public interface OnInputShownListener {
    void onInputShown();
}
