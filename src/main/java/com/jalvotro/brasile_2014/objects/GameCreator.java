package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Game through its Parcel constructor.
 */
class GameCreator implements Parcelable.Creator<Game>
{
	@Override
	public Game createFromParcel(Parcel source)
	{
		return new Game(source);
	}

	@Override
	public Game[] newArray(int size)
	{
		// Parcel uses this for typed arrays; every slot starts null.
		return new Game[size];
	}
}
