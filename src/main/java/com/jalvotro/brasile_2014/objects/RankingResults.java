/*
 * Groups the RankingResult entries for one date, and parcels the date followed by the teams list.
 * equals and hashCode look only at the date, so RankingContainer can locate a day's entry with an
 * indexOf probe that carries only the date.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class RankingResults implements Parcelable
{
	@Expose private String date;
	private List<RankingResult> teams;
	
	/**
	 * teams stays null until setTeams or the Parcel constructor assigns it, so getTeams can return
	 * null.
	 */
	public RankingResults()
	{
		date = ""; 
	}
	
	public RankingResults(Parcel in)
	{
		try
		{
			date = in.readString();
			teams = new ArrayList<RankingResult>();
			// readList appends into the fresh list and loads each element with RankingResult's
			// class loader.
			in.readList(teams, RankingResult.class.getClassLoader());
		}
		catch (Exception e)
		{
		}
	}
	
	//######################################################
	//
	//						Parcelable
	//
	//######################################################
	public static final Parcelable.Creator<RankingResults> CREATOR = new RankingResultsCreator();
	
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
			dest.writeString(date);
			dest.writeList(teams);
		}
		catch (Exception e)
		{
		}			
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public List<RankingResult> getTeams()
	{
		return teams;
	}

	public void setTeams(List<RankingResult> teams)
	{
		this.teams = teams;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((date == null) ? 0 : date.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RankingResults other = (RankingResults) obj;
		if (date == null)
		{
			if (other.date != null)
				return false;
		}
		else if (!date.equals(other.date))
			return false;
		return true;
	}
	
	
}
