/*
 * Rebuilds a Round from a Parcel through its Parcel constructor and allocates typed Round arrays.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

class RoundCreator implements Parcelable.Creator<Round>
{

	@Override
	public Round createFromParcel(Parcel source)
	{
		return new Round(source);
	}

	@Override
	public Round[] newArray(int size)
	{
		return new Round[size];
	}

}
