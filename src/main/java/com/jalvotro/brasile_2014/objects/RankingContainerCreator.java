/*
 * Rebuilds a RankingContainer from a Parcel through its Parcel constructor and allocates typed
 * RankingContainer arrays for Android's Parcelable machinery.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

class RankingContainerCreator implements Parcelable.Creator<RankingContainer>
{
	
	@Override
	public RankingContainer createFromParcel(Parcel source) 
	{
		return new RankingContainer(source);
	}
	
	@Override
	public RankingContainer[] newArray(int size) 
	{
		return new RankingContainer[size];
	}

}
