/*
 * Parcelable creator that rebuilds a ParcelableMqttMessage through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package cn.com.zalrivik.venvy.android.service;

import android.os.Parcel;
import android.os.Parcelable;

final class MqttMessageCreator implements Parcelable.Creator<ParcelableMqttMessage> {


    @Override
    public ParcelableMqttMessage createFromParcel(Parcel source) {
        return new ParcelableMqttMessage(source);
    }

    @Override
    public ParcelableMqttMessage[] newArray(int size) {
        return new ParcelableMqttMessage[size];
    }

}
