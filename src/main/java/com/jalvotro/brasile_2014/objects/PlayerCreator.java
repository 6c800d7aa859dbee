/*
 * Serves as Player.CREATOR; newArray returns an array of the given size whose slots are all null.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Player through its Parcel constructor.
 */
class PlayerCreator implements Parcelable.Creator<Player>
{
	@Override
	public Player createFromParcel(Parcel source)
	{
		return new Player(source);
	}

	@Override
	public Player[] newArray(int size)
	{
		return new Player[size];
	}
}
