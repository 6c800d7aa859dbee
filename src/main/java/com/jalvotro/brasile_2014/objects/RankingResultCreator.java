/*
 * Rebuilds a RankingResult from a Parcel through its Parcel constructor and allocates typed
 * RankingResult arrays for Android's Parcelable machinery.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

class RankingResultCreator implements Parcelable.Creator<RankingResult>
{
	@Override
	public RankingResult createFromParcel(Parcel source) 
	{
		return new RankingResult(source);
	}
	
	@Override
	public RankingResult[] newArray(int size) 
	{
		return new RankingResult[size];
	}

}
