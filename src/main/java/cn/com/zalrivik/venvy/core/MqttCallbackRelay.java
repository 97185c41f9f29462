/*
 * Bridges MQTT client callbacks to the host. A lost connection triggers startReconnect, and
 * delivery results are ignored. Each arriving message is posted to the host's handler with code
 * 30000 and its text as the object.
 */
package cn.com.zalrivik.venvy.core;

import android.os.Message;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

final class MqttCallbackRelay implements MqttCallback {

    final IvaView host;

    MqttCallbackRelay(IvaView host) {
        this.host = host;
    }

    @Override
    public void connectionLost(Throwable cause) {
        host.startReconnect();
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    @Override
    public void messageArrived(String topName, MqttMessage message) {
        Message message2 = new Message();
        message2.what = 30000;
        message2.obj = message.toString();
        host.mHandler.sendMessage(message2);
    }

}
