/*
 * Recreates VerticalViewPager.SavedState from a parcel by passing the given class loader to its
 * constructor, and allocates typed arrays for the Parcelable creator contract.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator2 implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {

    public final VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }

    public final VerticalViewPager.SavedState[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
