/*
 * Serves as GroupItem.CREATOR; newArray returns an array of the given size, holding only nulls,
 * for Parcel to fill.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a GroupItem through its Parcel constructor.
 */
class GroupItemCreator implements Parcelable.Creator<GroupItem>
{
	@Override
	public GroupItem createFromParcel(Parcel source)
	{
		return new GroupItem(source);
	}

	@Override
	public GroupItem[] newArray(int size)
	{
		return new GroupItem[size];
	}
}
