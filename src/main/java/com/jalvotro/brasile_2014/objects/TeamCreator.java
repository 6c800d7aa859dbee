package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Team through its Parcel constructor.
 */
class TeamCreator implements Parcelable.Creator<Team>
{
	@Override
	public Team createFromParcel(Parcel source)
	{
		// Delegates to the Parcel constructor, so the field order is defined in Team alone.
		return new Team(source);
	}

	@Override
	public Team[] newArray(int size)
	{
		return new Team[size];
	}
}
