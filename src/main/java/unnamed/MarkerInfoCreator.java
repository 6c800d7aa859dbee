/*
 * Rebuilds map marker info objects from a parcel for the Parcelable machinery; newArray returns a
 * typed MarkerInfo array of the requested size, with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvotro.brasile_2014.ui.MapFragment;

public class MarkerInfoCreator implements Parcelable.Creator {

	@Override
	public Object[] newArray(int size) { return createMarkerInfoArray(size); }

	@Override
	public Object createFromParcel(Parcel source) { return createMarkerInfo(source); }
	
	public MapFragment.MarkerInfo createMarkerInfo(Parcel source) { return new MapFragment.MarkerInfo(source); }
	
	public MapFragment.MarkerInfo[] createMarkerInfoArray(int size) { return new MapFragment.MarkerInfo[size]; }
}
