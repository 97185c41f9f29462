/*
 * Sets the host's mMqttHttp flag on any response, whatever its body says.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.tracking.ResponseCallback;

final class  MqttHttpCallback extends ResponseCallback {

    final IvaView host;

    MqttHttpCallback(IvaView host) {
        this.host = host;
    }

    @Override
    public void onResponse(String response) {
        host.mMqttHttp = true;
    }

}
