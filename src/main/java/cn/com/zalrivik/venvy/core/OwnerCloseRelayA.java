/*
 * On a hide notification, passes it on as onTagDismiss to the owner overlay's listener, and does
 * nothing while none is set.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.view.HideListener;

final class OwnerCloseRelayA implements HideListener {

    final OverlayLayout owner;

    OwnerCloseRelayA(OverlayLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onHide() {
        if (owner.tagDismissListener != null) {
            owner.tagDismissListener.onTagDismiss();
        }

    }

}
