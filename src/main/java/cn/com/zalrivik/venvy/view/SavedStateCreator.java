/*
 * Rebuilds CirclePageIndicator.SavedState objects from a Parcel through its Parcel constructor,
 * and allocates typed arrays of them, as Parcelable.Creator requires.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<CirclePageIndicator.SavedState> {
    @Override
    public CirclePageIndicator.SavedState createFromParcel(Parcel in) {
        return new CirclePageIndicator.SavedState(in);
    }

    @Override
    public CirclePageIndicator.SavedState[] newArray(int size) {
        return new CirclePageIndicator.SavedState[size];
    }
}
