package cn.com.zalrivik.venvy.dialog;

import android.content.DialogInterface;

/**
 * Runs the entry animation each time the link dialog is shown, Flipv when none was set.
 */
final class WebLinkDialogShowListener implements DialogInterface.OnShowListener {
    final WebLinkDialog owner;

    WebLinkDialogShowListener(WebLinkDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The default is written back to the owner, so every later show uses Flipv too unless it
        // is changed.
        if (owner.animFactory == null) {
            owner.animFactory = AnimationProvider.Flipv;
        }
        WebLinkDialog.startAnimation(owner, owner.animFactory);
    }
}
