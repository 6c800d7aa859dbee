/*
 * Describes one round by position, title and start and end strings, and moves it through an
 * Android Parcel in the order pos, title, start_at, end_at, which is the order the Parcel
 * constructor reads back. Unlike the ranking types, equality here covers all four fields.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Round implements Parcelable
{
	@Expose private int pos;
	@Expose private String title;
	@Expose private String start_at;
	@Expose private String end_at;
	
	/**
	 * Defaults are position 0 and empty strings, so a fresh Round has no null fields.
	 */
	public Round()
	{
		pos = 0;
		end_at = "";
		start_at = "";
		title = "";
	}
	
	/**
	 * A failed read is swallowed; unread string fields stay null and pos stays 0.
	 */
	public Round(Parcel in)
	{
		try
		{
			pos = in.readInt();
			title = in.readString();
			start_at = in.readString();
			end_at = in.readString();
		}
		catch (Exception e)
		{
		}
	}
	
	//#######################################################
	//
	//					Parcelable
	//
	//#######################################################
	public static final Parcelable.Creator<Round> CREATOR = new RoundCreator();
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		try {
		dest.writeInt(pos);
		dest.writeString(title);
		dest.writeString(start_at);
		dest.writeString(end_at);
		}
		catch (Exception e)
		{
		}
	}
	
	public int getPos()
	{
		return pos;
	}

	public void setPos(int pos)
	{
		this.pos = pos;
	}

	public String getTitle()
	{
		return title;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public String getStart_at()
	{
		return start_at;
	}
	
	public void setStart_at(String start_at)
	{
		this.start_at = start_at;
	}
	
	public String getEnd_at()
	{
		return end_at;
	}
	
	public void setEnd_at(String end_at)
	{
		this.end_at = end_at;
	}

	@Override
	public int hashCode()
	{
		// Fields enter in the order end_at, pos, start_at, title, with null counting as 0; for a
		// default Round, where "" hashes to 0, the steps give 1, 31, 961, 29791 and finally
		// 923521.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((end_at == null) ? 0 : end_at.hashCode());
		result = prime * result + pos;
		result = prime * result + ((start_at == null) ? 0 : start_at.hashCode());
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass means an instance of a subclass never equals a Round.
		if (getClass() != obj.getClass())
			return false;
		Round other = (Round) obj;
		if (end_at == null)
		{
			if (other.end_at != null)
				return false;
		}
		else if (!end_at.equals(other.end_at))
			return false;
		if (pos != other.pos)
			return false;
		if (start_at == null)
		{
			if (other.start_at != null)
				return false;
		}
		else if (!start_at.equals(other.start_at))
			return false;
		if (title == null)
		{
			if (other.title != null)
				return false;
		}
		else if (!title.equals(other.title))
			return false;
		return true;
	}
}
