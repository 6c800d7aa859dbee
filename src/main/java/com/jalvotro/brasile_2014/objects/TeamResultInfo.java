package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a group table: the team key and its matches played, won, drawn and lost, goals for
 * and against, and points.
 */
public class TeamResultInfo implements Parcelable
{
	private String team;
	/**
	 * The figures are kept as strings as loaded, null when absent; nothing here parses them.
	 */
	private String mp;
	private String w;
	private String d;
	private String l;
	private String gf;
	private String ga;
	private String pts;
	
	public TeamResultInfo()
	{
	}
	
	/**
	 * A row for team with the seven figures of stats, or with none when stats is null.
	 */
	public TeamResultInfo(String team, TeamResultInfo stats)
	{
		// The team key comes from the argument, never from stats, so one set of figures can be
		// given to another team.
		this.team = team;
		
		if (stats != null)
		{
			mp = stats.mp;
			w = stats.w;
			d = stats.d;
			l = stats.l;
			gf = stats.gf;
			ga = stats.ga;
			pts = stats.pts;
		}
	}
	
	/**
	 * Reads the eight strings in the order writeToParcel writes them.
	 */
	public TeamResultInfo(Parcel in)
	{
		team = in.readString();
		mp = in.readString();
		w = in.readString();
		d = in.readString();
		l = in.readString();
		gf = in.readString();
		ga = in.readString();
		pts = in.readString();
	}
	
	//#########################################################
	//
	//							Parcelable
	//
	//#########################################################
	public static final Parcelable.Creator<TeamResultInfo> CREATOR = new TeamResultInfoCreator();
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This order must match TeamResultInfo(Parcel); Ranking writes and reads these rows as a
		// list.
		dest.writeString(team);
		dest.writeString(mp);
		dest.writeString(w);
		dest.writeString(d);
		dest.writeString(l);
		dest.writeString(gf);
		dest.writeString(ga);
		dest.writeString(pts);
	}
	
	public String getTeam()
	{
		return team;
	}
	
	public String getMp()
	{
		return mp;
	}
	
	public void setMp(String mp)
	{
		this.mp = mp;
	}
	
	public String getW()
	{
		return w;
	}
	
	public void setW(String w)
	{
		this.w = w;
	}
	
	public String getD()
	{
		return d;
	}
	
	public void setD(String d)
	{
		this.d = d;
	}
	
	public String getL()
	{
		return l;
	}
	
	public void setL(String l)
	{
		this.l = l;
	}
	
	public String getGf()
	{
		return gf;
	}
	
	public void setGf(String gf)
	{
		this.gf = gf;
	}
	
	public String getGa()
	{
		return ga;
	}
	
	public void setGa(String ga)
	{
		this.ga = ga;
	}
	
	public String getPts()
	{
		return pts;
	}
	
	public void setPts(String pts)
	{
		this.pts = pts;
	}
}
