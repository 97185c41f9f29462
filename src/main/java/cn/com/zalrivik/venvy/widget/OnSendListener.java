/*
 * Callback that receives the non-empty text submitted with the chat send button.
 */
package cn.com.zalrivik.venvy.widget;

public interface OnSendListener {
    void onSend(String msg);
}
