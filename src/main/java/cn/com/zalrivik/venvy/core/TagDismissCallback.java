/*
 * Runs when a tag window is dismissed: notifies the host's tag dismiss listener, if set, then
 * reports how long the dg was shown. That duration is the current System.currentTimeMillis() minus
 * mStartShowDgTime, sent as a decimal string with the video, tag and dg ids.
 */
package cn.com.zalrivik.venvy.core;

final class TagDismissCallback implements TagDismissListener {
    final IvaView controller;

    TagDismissCallback(IvaView controller) {
        this.controller = controller;
    }

    @Override
    public void onTagDismiss() {
        if (controller.mTagDismissListener != null){
            controller.mTagDismissListener.onTagDismiss();
        }
        long dgCloseTime = System.currentTimeMillis();
        // For example, a start 12000 ms earlier gives playTime 12000, reported as "12000".
        long playTime = dgCloseTime - controller.mStartShowDgTime;
        if (controller.mConnectUtils != null){
            controller.mConnectUtils.reportDgTime(controller.mContext, controller.mVideoId, controller.mTagId, controller.mDgId, String.valueOf(playTime));
        }
    }
}
