/*
 * On show, passes the event to the owning overlay's chain listener if one is set; otherwise the
 * call does nothing.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.view.ShowListener;

final class TertiaryActionListener
        implements ShowListener {
    final OverlayLayout owner;

    TertiaryActionListener(OverlayLayout overlayLayout) {
        this.owner = overlayLayout;
    }

    @Override
    public final void onShow() {
        if (this.owner.chainListener != null)
            this.owner.chainListener.onShow();
    }
}
