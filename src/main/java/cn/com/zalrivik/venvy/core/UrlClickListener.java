/*
 * On close, passes the received value to the owning overlay's cloud-status listener as a link, and
 * does nothing when that listener is null.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.view.CloseListener;

final class UrlClickListener implements CloseListener {
    final OverlayLayout owner;

    UrlClickListener(OverlayLayout overlayLayout) {
        this.owner = overlayLayout;
    }

    @Override
    public final void onClose(String value) {
        if (this.owner.cloudStatusListener != null)
            this.owner.cloudStatusListener.onLinkReceived(value);
    }
}
