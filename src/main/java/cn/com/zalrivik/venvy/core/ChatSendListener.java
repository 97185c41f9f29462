package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.widget.OnSendListener;

/**
 * Passes a chat text sent from the input on to the owner's send-chat listener, if one is set.
 */
final class ChatSendListener implements OnSendListener {
    final OverlayLayout owner;

    ChatSendListener(OverlayLayout overlayLayout) {
        this.owner = overlayLayout;
    }

    @Override
    public final void onSend(String msg) {
        // Read at each send; with no listener set the text is dropped, not kept.
        if (this.owner.sendChatListener != null)
            this.owner.sendChatListener.onSendChat(msg);
    }
}
