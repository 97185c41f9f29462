/*
 * Carries an MQTT message through an Android Parcel so it can pass between components.
 * writeToParcel writes the payload bytes, the qos, a two-element flag array and the message id,
 * and the Parcel constructor reads them back in that same order. Changing the order on one side
 * breaks the other.
 */
package cn.com.zalrivik.venvy.android.service;

import android.os.Parcel;
import android.os.Parcelable;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * An MQTT message that can cross a Parcel: payload, qos, the retained and duplicate flags, and
 * its message id.
 */
public class ParcelableMqttMessage extends MqttMessage implements Parcelable {
    public static final Parcelable.Creator<ParcelableMqttMessage> CREATOR = new MqttMessageCreator();

    private final String messageId;

    /**
     * Reads in exactly the order writeToParcel wrote. flags[0] is retained and flags[1] is
     * duplicate. setQos rejects any value outside 0 to 2.
     */
    ParcelableMqttMessage(Parcel parcel) {
        super(parcel.createByteArray());
        setQos(parcel.readInt());
        boolean[] flags = parcel.createBooleanArray();
        setRetained(flags[0]);
        setDuplicate(flags[1]);
        messageId = parcel.readString();
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(getPayload());
        parcel.writeInt(getQos());
        // Both flags are packed into one array, in the index order the constructor unpacks.
        parcel.writeBooleanArray(new boolean[]{isRetained(), isDuplicate()});
        parcel.writeString(messageId);
    }
}
