/*
 * Forwards each received link to the host's mConnectUtils.voteDg call, together with the host's
 * context, handler, video, tag and dg ids.
 */
package cn.com.zalrivik.venvy.core;

final class ConnectReplyHandler implements CloudStatusListener {

    final IvaView host;

    ConnectReplyHandler(IvaView host) {
        this.host = host;
    }

    @Override
    public void onLinkReceived(String link) {
        host.mConnectUtils.voteDg(host.mContext, host.mHandler, host.mVideoId, host.mTagId, host.mDgId, link);
    }

}
