/*
 * A view that records whether it is vertical and which page is current. setVertical and a restore
 * both request a new layout, so measuring and drawing can follow the change. Its saved state wraps
 * the superclass state and adds the page as one int.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Page indicator beside a pager: its dots run down the side once setVertical is called, and its
 * current page is kept across a restore.
 */
public class CirclePageIndicator extends View {
    private boolean vertical;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public void setVertical() {
        // Only ever switches to vertical; nothing here turns it back.
        this.vertical = true;
        requestLayout();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any other Parcelable goes to View unchanged, and currentPage keeps its value.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        // The superclass gets back its own wrapped state, not this subclass's.
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        currentPage = ((SavedState) state).currentPage;
        requestLayout();
    }

    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The write order must match the Parcel constructor: the superclass fields first, then
            // this one int.
            out.writeInt(currentPage);
        }
    }
}
