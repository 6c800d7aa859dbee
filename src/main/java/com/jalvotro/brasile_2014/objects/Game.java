package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One game of a round as the live results service sends it: the two team keys and the regular,
 * overtime and penalty scores. A new Game has no scores (all null).
 */
public class Game implements Parcelable, Cloneable
{
	private String team1_key;
	private String team2_key;
	/**
	 * Scores are kept as the strings sent, and are null when absent. The ot pair holds overtime
	 * goals and the p pair penalty goals.
	 */
	private String score1;
	private String score2;
	private String score1ot;
	private String score2ot;
	private String score1p;
	private String score2p;
	
	public Game()
	{
	}
	
	/**
	 * Reads the eight strings in the order writeToParcel writes them, with nothing before or
	 * after, because RoundResultInfo reads a GroupItem from the same Parcel right after.
	 */
	public Game(Parcel in)
	{
		team1_key = in.readString();
		team2_key = in.readString();
		score1 = in.readString();
		score2 = in.readString();
		score1ot = in.readString();
		score2ot = in.readString();
		score1p = in.readString();
		score2p = in.readString();
	}
	
	//#########################################################
	//
	//							Parcelable
	//
	//#########################################################
	public static final Parcelable.Creator<Game> CREATOR = new GameCreator();
	
	/**
	 * 0 because only strings are written, with no file descriptors.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This order must match Game(Parcel) exactly. A moved or added field shifts every later
		// read, including the GroupItem that RoundResultInfo reads next from the same Parcel.
		dest.writeString(team1_key);
		dest.writeString(team2_key);
		dest.writeString(score1);
		dest.writeString(score2);
		dest.writeString(score1ot);
		dest.writeString(score2ot);
		dest.writeString(score1p);
		dest.writeString(score2p);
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
	
	public String getTeam1_key()
	{
		return team1_key;
	}
	
	public String getTeam2_key()
	{
		return team2_key;
	}
	
	public String getScore1()
	{
		return score1;
	}
	
	public void setScore1(String score1)
	{
		this.score1 = score1;
	}
	
	public String getScore2()
	{
		return score2;
	}
	
	public void setScore2(String score2)
	{
		this.score2 = score2;
	}
	
	public String getScore1ot()
	{
		return score1ot;
	}
	
	public void setScore1ot(String score1ot)
	{
		this.score1ot = score1ot;
	}
	
	public String getScore2ot()
	{
		return score2ot;
	}
	
	public void setScore2ot(String score2ot)
	{
		this.score2ot = score2ot;
	}
	
	public String getScore1p()
	{
		return score1p;
	}
	
	public void setScore1p(String score1p)
	{
		this.score1p = score1p;
	}
	
	public String getScore2p()
	{
		return score2p;
	}
	
	public void setScore2p(String score2p)
	{
		this.score2p = score2p;
	}
}
