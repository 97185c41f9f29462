/*
 * Dialog dismiss listener that tells the host's outside link listener, if one is set, that a link
 * view has closed.
 */
package cn.com.zalrivik.venvy.core;

import android.content.DialogInterface;

final class LinkCloseListener implements DialogInterface.OnDismissListener {
    final IvaView controller;

    LinkCloseListener(IvaView controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (controller.mOutsideLinkClickListener != null){
            controller.mOutsideLinkClickListener.onLinkClose();
        }
    }
}
