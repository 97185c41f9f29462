/*
 * Makes one blocking connect with the host's client and options. It then posts code 30001 to the
 * host's handler on success, or code 3 on any exception.
 */
package cn.com.zalrivik.venvy.core;

import android.os.Message;

final class MqttConnectTask implements Runnable {

    final IvaView host;

    MqttConnectTask(IvaView host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            host.mClient.connect(host.mConnectOption);
            Message message2 = new Message();
            message2.what = 30001;
            host.mHandler.sendMessage(message2);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 3;
            host.mHandler.sendMessage(message);
        }
    }

}
