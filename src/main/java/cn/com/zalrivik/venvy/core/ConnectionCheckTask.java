/*
 * Reconnects only when the host's client exists and reports itself disconnected, and leaves a null
 * client untouched.
 */
package cn.com.zalrivik.venvy.core;

/**
 * 长连接校验
 */
final class ConnectionCheckTask implements Runnable {

    final IvaView host;

    ConnectionCheckTask(IvaView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.mClient != null && !host.mClient.isConnected()) {
            host.connect();
        }
    }

}
