package cn.com.zalrivik.venvy.core;

/**
 * Single-method callback that receives a chat text in onSendChat.
 */
public interface SendChatListener {
    public void onSendChat(String data);
}
