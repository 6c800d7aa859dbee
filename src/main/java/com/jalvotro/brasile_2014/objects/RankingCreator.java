/*
 * Serves as Ranking.CREATOR; newArray returns an array of the given size whose slots are all null.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Ranking through its Parcel constructor.
 */
class RankingCreator implements Parcelable.Creator<Ranking>
{
	@Override
	public Ranking createFromParcel(Parcel source)
	{
		return new Ranking(source);
	}

	@Override
	public Ranking[] newArray(int size)
	{
		return new Ranking[size];
	}
}
