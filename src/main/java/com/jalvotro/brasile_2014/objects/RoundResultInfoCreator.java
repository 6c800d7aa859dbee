/*
 * Rebuilds a RoundResultInfo from a Parcel through its Parcel constructor and allocates typed
 * RoundResultInfo arrays for Android's Parcelable machinery.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

class RoundResultInfoCreator implements Parcelable.Creator<RoundResultInfo>
{

	@Override
	public RoundResultInfo createFromParcel(Parcel source)
	{
		return new RoundResultInfo(source);
	}

	@Override
	public RoundResultInfo[] newArray(int size)
	{
		return new RoundResultInfo[size];
	}

}
