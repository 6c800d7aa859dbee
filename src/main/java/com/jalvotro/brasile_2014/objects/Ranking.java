/*
 * Carries one group's rows through a Parcel as a single list. writeToParcel writes it with
 * writeList, and the Parcel constructor reads it back using TeamResultInfo's class loader, which
 * each element needs to be rebuilt as a TeamResultInfo.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of one group: one TeamResultInfo per team.
 */
public class Ranking implements Parcelable
{
	private List<TeamResultInfo> team;
	
	public Ranking()
	{
		team = new ArrayList<TeamResultInfo>();
	}
	
	/**
	 * Reads the team list that writeToParcel writes.
	 */
	public Ranking(Parcel in)
	{
		// A fresh list is needed because readList adds to the list it is given.
		team = new ArrayList<TeamResultInfo>();
		in.readList(team, TeamResultInfo.class.getClassLoader());
	}
	
	//#########################################################
	//
	//							Parcelable
	//
	//#########################################################
	public static final Parcelable.Creator<Ranking> CREATOR = new RankingCreator();
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeList(team);
	}
	
	public List<TeamResultInfo> getTeam()
	{
		return team;
	}
}
