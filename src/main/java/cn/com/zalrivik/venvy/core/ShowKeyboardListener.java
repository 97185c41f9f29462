package cn.com.zalrivik.venvy.core;

/**
 * Single-method callback with no arguments, invoked through onDismiss.
 */
public interface ShowKeyboardListener {
    public void onDismiss();
}
