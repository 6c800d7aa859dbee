/*
 * Lets Android's Parcel machinery recreate TeamResultInfo objects and arrays; this class reads no
 * fields itself, so the parcel constructor alone fixes the read order.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TeamResultInfo through its Parcel constructor.
 */
class TeamResultInfoCreator implements Parcelable.Creator<TeamResultInfo>
{
	@Override
	public TeamResultInfo createFromParcel(Parcel source)
	{
		return new TeamResultInfo(source);
	}

	@Override
	public TeamResultInfo[] newArray(int size)
	{
		return new TeamResultInfo[size];
	}
}
