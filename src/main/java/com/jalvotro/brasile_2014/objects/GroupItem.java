package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One match, of the group stage or of the knock-out phase. name is the group ("A".."H") or the
 * phase tag (oct, qrt, semi, 3p, fin); date reads like "12-06-2014 17:00 GMT-3"; team1 and team2
 * are team keys and stadium_key a stadium key. The localized names and stadium are filled from
 * the keys by the containers, so localizing again gives the same result.
 */
public class GroupItem implements Parcelable, Cloneable
{
	private String name;
	private String date;
	private String team1;
	private String team2;
	/**
	 * These stay null until setLocalized runs. getTeamsFromGroup calls toLowerCase on them, so
	 * matches must be localized before it is used.
	 */
	private String localized_team1;
	private String localized_team2;
	private String locality;
	private String stadium_key;
	private String stadium;
	
	public GroupItem()
	{
	}
	
	/**
	 * Reads the nine strings in the order writeToParcel writes them, with nothing before or
	 * after, because RoundResultInfo reads it from the same Parcel right after a Game.
	 */
	public GroupItem(Parcel in)
	{
		name = in.readString();
		date = in.readString();
		team1 = in.readString();
		team2 = in.readString();
		localized_team1 = in.readString();
		localized_team2 = in.readString();
		locality = in.readString();
		stadium_key = in.readString();
		stadium = in.readString();
	}
	
	//#########################################################
	//
	//							Parcelable
	//
	//#########################################################
	public static final Parcelable.Creator<GroupItem> CREATOR = new GroupItemCreator();
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This order must match GroupItem(Parcel). A mismatch corrupts this item and anything read
		// after it from the same Parcel.
		dest.writeString(name);
		dest.writeString(date);
		dest.writeString(team1);
		dest.writeString(team2);
		dest.writeString(localized_team1);
		dest.writeString(localized_team2);
		dest.writeString(locality);
		dest.writeString(stadium_key);
		dest.writeString(stadium);
	}
	
	/**
	 * super.clone() gives a shallow copy; the String fields are immutable, so sharing them is
	 * harmless.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	/**
	 * Package-private so that the localize pass in this package fills these fields.
	 */
	void setLocalized(String localized_team1, String localized_team2, String stadium)
	{
		this.localized_team1 = localized_team1;
		this.localized_team2 = localized_team2;
		this.stadium = stadium;
	}
	
	/**
	 * Package-private; used by the localize pass to look up the stadium name.
	 */
	String getStadium_key()
	{
		return stadium_key;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getDate()
	{
		return date;
	}
	
	public String getTeam1()
	{
		return team1;
	}
	
	public String getTeam2()
	{
		return team2;
	}
	
	public String getLocalized_team1()
	{
		return localized_team1;
	}
	
	public String getLocalized_team2()
	{
		return localized_team2;
	}
	
	public String getLocality()
	{
		return locality;
	}
	
	/**
	 * The localized stadium name; null until the container has localized it.
	 */
	public String getStadium()
	{
		return stadium;
	}
}
