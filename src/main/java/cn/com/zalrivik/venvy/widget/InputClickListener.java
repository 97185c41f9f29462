/*
 * Logo tap handler: it shows the owner's input container and makes the edit text focusable and
 * focused. It then forces the soft keyboard open and, last, calls the optional
 * OnInputShownListener. It uses ChatInputView's package-private fields directly.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// 打开输入框
final class InputClickListener implements View.OnClickListener {
    final ChatInputView owner;

    InputClickListener(ChatInputView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.inputContainer.setVisibility(View.VISIBLE);
        // Focusable flags are set before requestFocus, which needs them to take focus.
        owner.inputEditText.setFocusable(true);
        owner.inputEditText.setFocusableInTouchMode(true);
        owner.inputEditText.requestFocus();
        InputMethodManager m = (InputMethodManager) owner.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(owner.inputEditText, InputMethodManager.SHOW_FORCED);
        m.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        if (owner.inputShownListener != null) {
            owner.inputShownListener.onInputShown();
        }
    }
}
