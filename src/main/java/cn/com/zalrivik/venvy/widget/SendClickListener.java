/*
 * Send button handler: it reads the edit text and acts only if it is non-empty. It passes the text
 * to the optional OnSendListener, then clears the field and closes the input. Empty text leaves
 * the input open and unchanged.
 */
package cn.com.zalrivik.venvy.widget;

import android.text.TextUtils;
import android.view.View;

// 发送内容
final class SendClickListener implements View.OnClickListener {
    final ChatInputView owner;

    SendClickListener(ChatInputView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        String msg = owner.inputEditText.getText().toString();
        if (!TextUtils.isEmpty(msg)) {
            if (owner.sendListener != null) {
                owner.sendListener.onSend(msg);
            }
            owner.inputEditText.setText("");
            owner.hideInput();
        }
    }
}
