/*
 * Rebuilds a RankingResults from a Parcel through its Parcel constructor and allocates typed
 * RankingResults arrays for Android's Parcelable machinery.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

class RankingResultsCreator implements Parcelable.Creator<RankingResults>
{
	@Override
	public RankingResults createFromParcel(Parcel source) 
	{
		return new RankingResults(source);
	}
	
	@Override
	public RankingResults[] newArray(int size) 
	{
		return new RankingResults[size];
	}
}
