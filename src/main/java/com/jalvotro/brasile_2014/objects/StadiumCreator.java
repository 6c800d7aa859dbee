/*
 * Serves as Stadium.CREATOR; newArray returns an array of the given size whose slots are all null.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Stadium through its Parcel constructor.
 */
class StadiumCreator implements Parcelable.Creator<Stadium>
{
	@Override
	public Stadium createFromParcel(Parcel source)
	{
		return new Stadium(source);
	}

	@Override
	public Stadium[] newArray(int size)
	{
		return new Stadium[size];
	}
}
