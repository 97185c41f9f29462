/*
 * Dialog dismiss listener created by LinkClickHandler. It reaches the controller through that
 * handler and tells the host's outside link listener, if one is set, that the link has closed.
 */
package cn.com.zalrivik.venvy.core;

import android.content.DialogInterface;

final class LinkDialogDismissListener implements DialogInterface.OnDismissListener {
    final LinkClickHandler parent;

    LinkDialogDismissListener(LinkClickHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (parent.controller.mOutsideLinkClickListener != null) {
            parent.controller.mOutsideLinkClickListener.onLinkClose();
        }
    }
}
