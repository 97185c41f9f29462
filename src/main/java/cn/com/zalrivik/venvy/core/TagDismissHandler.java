/*
 * Dialog dismiss listener with the same effect as the tag dismiss callback. It notifies the host's
 * tag dismiss listener, if set, and then reports the time elapsed since mStartShowDgTime with the
 * video, tag and dg ids.
 */
package cn.com.zalrivik.venvy.core;

import android.content.DialogInterface;

final class TagDismissHandler implements DialogInterface.OnDismissListener {
    final IvaView controller;

    TagDismissHandler(IvaView controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
         if (controller.mTagDismissListener != null){
            controller.mTagDismissListener.onTagDismiss();
        }
        long dgCloseTime = System.currentTimeMillis();
        // This difference is measured against System.currentTimeMillis(). For example, a start
        // 8500 ms earlier is reported as "8500".
        long playTime = dgCloseTime - controller.mStartShowDgTime;
        // If mConnectUtils is null, the report is skipped, but the host listener above has already
        // been called.
        if (controller.mConnectUtils!=null){
            controller.mConnectUtils.reportDgTime(controller.mContext, controller.mVideoId, controller.mTagId, controller.mDgId, String.valueOf(playTime));
        }
    }
}
