/*
 * Parcelable creator that rebuilds PagerSlidingTabStrip.SavedState through its Parcel constructor,
 * and allocates typed SavedState arrays when the platform restores parcelled view state.
 */
package com.midevex.policephotosuit;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {
    SavedStateCreator() {
    }

    @Override
    public PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in);
    }

    @Override
    public PagerSlidingTabStrip.SavedState[] newArray(int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
