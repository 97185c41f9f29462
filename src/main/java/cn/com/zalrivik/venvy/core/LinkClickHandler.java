/*
 * Opens a clicked link. When the controller's mToMyApp flag is set, the link opens in an in-app
 * WebLinkDialog; otherwise the URL goes to the host's outside link listener. Either way, the click
 * is then reported with the current video, tag and dg ids.
 */
package cn.com.zalrivik.venvy.core;

import android.text.TextUtils;

import cn.com.zalrivik.venvy.dialog.AnimationProvider;
import cn.com.zalrivik.venvy.dialog.WebLinkDialog;

final class LinkClickHandler implements LinkClickListener {
    final IvaView controller;

    LinkClickHandler(IvaView controller) {
        this.controller = controller;
    }

    @Override
    public void openLink(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (controller.mToMyApp) {
                WebLinkDialog dialog = WebLinkDialog.create(controller.getContext());
                dialog.loadUrl(url);
                dialog.withLongDuration().setAnimFactory(AnimationProvider.Flipv).show();

                // The dismiss listener forwards the close to the outside link listener, so the
                // host also receives onLinkClose for links shown in the in-app dialog.
                dialog.setOnDismissListener(new LinkDialogDismissListener(this));
            } else {
                if (controller.mOutsideLinkClickListener != null) {
                    controller.mOutsideLinkClickListener.onLinkClick(url);
                }
            }
        }
        // This runs even for an empty URL, so every openLink call is reported.
        controller.mConnectUtils.reportClickLink(controller.mContext, controller.mVideoId, controller.mTagId, controller.mDgId);
    }
}
