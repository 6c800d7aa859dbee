/*
 * Pairs a Game with a GroupItem and parcels them by having each object write its own fields one
 * after the other, with no header per object. The Parcel constructor therefore reads a Game first
 * and then a GroupItem, so the order in writeToParcel must match it.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RoundResultInfo implements Parcelable
{
	private Game game;
	private GroupItem group_item;
	
	/**
	 * Stores clones rather than the passed objects; if cloning fails, the stack trace is printed
	 * and any field not yet assigned stays null.
	 */
	public RoundResultInfo(Game game, GroupItem group_item)
	{
		try
		{
			this.game = (Game) game.clone();
			this.group_item = (GroupItem) group_item.clone();			
		}			
		catch (CloneNotSupportedException e) 
		{
			e.printStackTrace();
		}
	}
	
	public RoundResultInfo(Parcel in)
	{
		try
		{
			game = new Game(in);
			group_item = new GroupItem(in);
		}
		catch (Exception e)
		{
		}
	}

	public Game getGame()
	{
		return game;
	}
	
	public GroupItem getGroupItem()
	{
		return group_item;
	}
	
	//######################################################
	//
	//					Parcelable
	//
	//######################################################
	public static final Parcelable.Creator<RoundResultInfo> CREATOR = new RoundResultInfoCreator();
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		try
		{
			game.writeToParcel(dest, flags);
			group_item.writeToParcel(dest, flags);
		}
		catch (Exception e)
		{
		}
		
	}

	
}
