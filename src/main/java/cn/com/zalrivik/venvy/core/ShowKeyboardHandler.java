/*
 * Forwards the overlay's show-keyboard event to the host's keyboard listener, and does nothing
 * when none is set.
 */
package cn.com.zalrivik.venvy.core;

final class ShowKeyboardHandler implements ShowKeyboardListener {
    final IvaView controller;

    ShowKeyboardHandler(IvaView controller) {
        this.controller = controller;
    }

    @Override
    public void onShowKeyboard() {
        if (controller.mShowKeyboardListener != null){
            controller.mShowKeyboardListener.onShowKeyboard();
        }
    }
}
