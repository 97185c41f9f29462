/*
 * On onShow, refreshes the host with its saved view through callRefresh, and does nothing while no
 * view is saved.
 */
package cn.com.zalrivik.venvy.core;

final class ViewReadyRelay implements ChainListener {

    final IvaView host;

    ViewReadyRelay(IvaView host) {
        this.host = host;
    }

    @Override
    public void onShow() {
        if (host.mSaveView != null) {
            host.callRefresh(host.mSaveView);
        }
    }

}
