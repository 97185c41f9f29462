/*
 * Relays onHide to the owner overlay's tagDismissListener as onTagDismiss, and skips the call when
 * that listener is null.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.view.HideListener;

final class OwnerCloseRelayB implements HideListener {

    final OverlayLayout owner;

    OwnerCloseRelayB(OverlayLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onHide() {
        if (owner.tagDismissListener != null) {
            owner.tagDismissListener.onTagDismiss();
        }
    }

}
