package cn.com.zalrivik.venvy.core;

/**
 * Single-method callback with no arguments, invoked through onShowKeyboard.
 */
public interface ShowKeyboardListener {
    public void onShowKeyboard();
}
