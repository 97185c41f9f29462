package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.widget.OnInputShownListener;

/**
 * Passes the opening of the chat input on to the owner's keyboard listener, if one is set.
 */
final class ChatInputShownListener implements OnInputShownListener {
    final OverlayLayout owner;

    ChatInputShownListener(OverlayLayout overlayLayout) {
        this.owner = overlayLayout;
    }

    @Override
    public final void onInputShown() {
        // The listener is read at each opening, so one set later applies; with none the event is
        // dropped.
        if (this.owner.showKeyboardListener != null)
            this.owner.showKeyboardListener.onShowKeyboard();
    }
}
