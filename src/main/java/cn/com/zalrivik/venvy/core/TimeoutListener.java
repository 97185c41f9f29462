/*
 * On hide, notifies the owning overlay's tag-dismiss listener if one is set; otherwise the call
 * does nothing.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.view.HideListener;

final class TimeoutListener implements HideListener {
    final OverlayLayout owner;

    TimeoutListener(OverlayLayout overlayLayout) {
        this.owner = overlayLayout;
    }

    @Override
    public final void onHide() {
        if (this.owner.tagDismissListener != null)
            this.owner.tagDismissListener.onTagDismiss();
    }
}
