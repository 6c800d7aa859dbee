package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.Collator;
import java.util.Comparator;

/**
 * A team: its key (for example "bra") and its title, which TeamsContainer replaces with the
 * localized name.
 */
public class Team implements Parcelable
{
	private String key;
	private String title;
	
	public Team()
	{
	}
	
	/**
	 * Reads key, then title, matching the order of writeToParcel.
	 */
	public Team(Parcel in)
	{
		key = in.readString();
		title = in.readString();
	}
	
	/**
	 * Sorts by title in the order of the device language.
	 */
	public static final Comparator<Team> TeamAscendingComparator = new Comparator<Team>()
	{
		// The collator takes the default locale once, when the class loads. A later language
		// change does not affect this shared comparator.
		private final Collator collator = Collator.getInstance();
		
		@Override
		public int compare(Team lhs, Team rhs)
		{
			// Titles must be non-null for the collator to compare them.
			return collator.compare(lhs.title, rhs.title);
		}
	};
	
	//#########################################################
	//
	//							Parcelable
	//
	//#########################################################
	public static final Parcelable.Creator<Team> CREATOR = new TeamCreator();
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(key);
		dest.writeString(title);
	}
	
	public String getKey()
	{
		return key;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
}
