/*
 * Holds one match between team1 and team2, with two score strings, two rigori strings and a durata
 * string, and moves them through an Android Parcel. Fields are written and read in the same fixed
 * order, from team1 through durata, so the two sequences must stay aligned. Identity rests on the
 * team pair alone: equals and hashCode ignore scores, rigori and durata. This lets
 * RankingContainer find a stored result with a probe that carries only the two team names.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class RankingResult implements Parcelable, Cloneable
{
	@Expose private String team1;
	@Expose private String team2;
	@Expose private String result1;
	@Expose private String result2;
	@Expose private String rigori1;
	@Expose private String rigori2;
	@Expose private String durata;
	
	/**
	 * New results start with empty team names, "NA" in both score fields and both rigori fields,
	 * and a durata of "90'".
	 */
	public RankingResult()
	{
		team1 = "";
		team2 = "";
		rigori1 = "NA";
		rigori2 = "NA";
		result1 = "NA";
		result2 = "NA";
		durata = "90'";
	}
	
	/**
	 * A failed read is swallowed, and any field not yet read stays null.
	 */
	public RankingResult(Parcel in)
	{
		try
		{
			team1 = in.readString();
			team2 = in.readString();
			
			result1 = in.readString();
			result2 = in.readString();
			
			rigori1 = in.readString();
			rigori2 = in.readString();
			
			durata = in.readString();
		}
		catch (Exception e)
		{
		}
	}
	
	//#########################################################
	//
	//							Parcelable
	//
	//#########################################################
	public static final Parcelable.Creator<RankingResult> CREATOR = new RankingResultCreator();
	
	@Override
	public int describeContents() 
	{
		return 0;
	}
		
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		try {
			dest.writeString(team1);
			dest.writeString(team2);
			dest.writeString(result1);
			dest.writeString(result2);
			dest.writeString(rigori1);
			dest.writeString(rigori2);
			dest.writeString(durata);
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Object.clone makes a field-by-field copy, and it cannot refuse here because the class
	 * implements Cloneable; every field is an immutable String.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
		
	public String getTeam1()
	{
		return team1;
	}

	public void setTeam1(String team1)
	{
		this.team1 = team1;
	}

	public String getTeam2()
	{
		return team2;
	}

	public void setTeam2(String team2)
	{
		this.team2 = team2;
	}

	public String getResult1()
	{
		return result1;
	}

	public void setResult1(String result1)
	{
		this.result1 = result1;
	}

	public String getResult2()
	{
		return result2;
	}

	public void setResult2(String result2)
	{
		this.result2 = result2;
	}

	public String getRigori1()
	{
		return rigori1;
	}

	public void setRigori1(String rigori1)
	{
		this.rigori1 = rigori1;
	}

	public String getRigori2()
	{
		return rigori2;
	}

	public void setRigori2(String rigori2)
	{
		this.rigori2 = rigori2;
	}

	public String getDurata()
	{
		return durata;
	}

	public void setDurata(String durata)
	{
		this.durata = durata;
	}

	@Override
	public int hashCode()
	{
		// Combines team1 and then team2 with the 31 multiplier, a null name counting as 0; with
		// both names null the result is 31 * (31 * 1 + 0) + 0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((team1 == null) ? 0 : team1.hashCode());
		result = prime * result + ((team2 == null) ? 0 : team2.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass means an instance of a subclass never equals a RankingResult.
		if (getClass() != obj.getClass())
			return false;
		RankingResult other = (RankingResult) obj;
		if (team1 == null)
		{
			if (other.team1 != null)
				return false;
		}
		else if (!team1.equals(other.team1))
			return false;
		if (team2 == null)
		{
			if (other.team2 != null)
				return false;
		}
		else if (!team2.equals(other.team2))
			return false;
		return true;
	}
	
	
	
	
}
