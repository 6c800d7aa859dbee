/*
 * Holds a version number, a list of Ranking groups and a list of per-date RankingResults, and
 * sends all three through an Android Parcel. writeToParcel writes version, ranking and results in
 * that order, and the Parcel constructor reads them back in the same order, so a new field must go
 * at the same position in both. The two helpers search these lists: one by team name across every
 * Ranking, the other by date and then by team pair.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class RankingContainer implements Parcelable
{	
	@Expose private int version;	
	private List<Ranking> ranking = new ArrayList<Ranking>();
	private List<RankingResults> results = new ArrayList<RankingResults>();
	
	public RankingContainer()
	{
		version = 0;
	}
	
	/**
	 * A read failure is swallowed, so fields not yet read keep their defaults: version 0 and empty
	 * lists.
	 */
	public RankingContainer(Parcel in)
	{		
		try
		{
			version = in.readInt();
			
			ranking = new ArrayList<Ranking>();
			in.readList(ranking, Ranking.class.getClassLoader());
			
			results = new ArrayList<RankingResults>();
			in.readList(results, RankingResults.class.getClassLoader());
			
		}
		catch (Exception e)
		{
		}
	}
	
	//#########################################################	
	//
	//						Parcelable
	//
	//#########################################################
	public static final Parcelable.Creator<RankingContainer> CREATOR = new RankingContainerCreator();
	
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
			dest.writeInt(version);
			
			dest.writeList(ranking);
			dest.writeList(results);
		}
		catch (Exception e)
		{
		}				
	}
	
	public List<RankingResults> getRankingResults() 
	{
		return results;
	}
	
	public List<Ranking> getRankingList()
	{
		return ranking;
	}

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}
		
	//######################################################
	//
	//				Helper Methods
	//
	//######################################################
	public TeamResultInfo getTeamResultInfo(String teamName)
	{
		TeamResultInfo res = null;
		
		try
		{
			// The break leaves only the inner loop, so the scan continues through every Ranking
			// and a match in a later one replaces an earlier match; null means no team name
			// equaled teamName.
			for (Ranking r : ranking)
			{
				List<TeamResultInfo> triList = r.getTeam();
				
				if (triList != null)
				{
					for (TeamResultInfo tri : triList)
					{					
						if (tri.getTeam().equals(teamName))
						{
							res = tri;
							break;
						}
					}				
				}
			}
		}
		catch (Exception e)
		{
		}
		
		return res;
	}
	
	public RankingResult getRankingResult(String date, String team1, String team2)
	{
		RankingResult res = null;
		
		try
		{
			// The probes work because RankingResults.equals compares only the date and
			// RankingResult.equals compares team1 and team2 in order, so asking for ("B","A") will
			// not find a stored ("A","B"). Any exception, such as a found date whose teams list is
			// null, gives null.
			RankingResults tempResults = new RankingResults();
			tempResults.setDate(date);
			
			int index = results.indexOf(tempResults);
			
			if (index != -1)
			{
				RankingResults resultsFound = results.get(index);
				
				if (resultsFound != null)
				{
					RankingResult tempResult = new RankingResult();
					tempResult.setTeam1(team1);
					tempResult.setTeam2(team2);
					
					int indexRankingResult = resultsFound.getTeams().indexOf(tempResult);
					
					if (indexRankingResult != -1)
					{
						res = resultsFound.getTeams().get(indexRankingResult);				
					}			
				}
			}		
		}
		catch (Exception e)
		{
			
		}
		
		
		return res;
	}
}
