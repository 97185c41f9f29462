/*
 * Close button handler: it calls the owning ChatInputView's hideInput to hide the input container
 * and keyboard.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

// 关闭键盘
final class CloseKeyboardListener implements View.OnClickListener {
    final ChatInputView owner;

    CloseKeyboardListener(ChatInputView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.hideInput();
    }
}
