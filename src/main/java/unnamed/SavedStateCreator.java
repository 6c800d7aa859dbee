package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SlidingPaneLayout;

/**
 * Parcelable creator for SlidingPaneLayout.SavedState.
 */
public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public SlidingPaneLayout.SavedState createFromParcel(Parcel in) {
        return createSavedState(in);
    }

    @Override
    public SlidingPaneLayout.SavedState[] newArray(int size) {
        return createSavedStateArray(size);
    }

    public SlidingPaneLayout.SavedState createSavedState(Parcel in) {
        // Passes null as the second constructor argument.
        return new SlidingPaneLayout.SavedState(in, null);
    }

    public SlidingPaneLayout.SavedState[] createSavedStateArray(int size) {
        // The array slots start out null.
        return new SlidingPaneLayout.SavedState[size];
    }
}
