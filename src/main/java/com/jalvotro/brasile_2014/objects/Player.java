package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A squad member: national team key, type (1 goalkeeper, 2 defender, 3 midfielder, 4 forward),
 * position code, name, birth date, age, caps, goals, club (team1) and the name of the photo in
 * the image pack.
 */
public class Player implements Parcelable
{
	private String team;
	private int type;
	private String pos;
	private String player;
	private String date;
	private int age;
	private int pres;
	private String goal;
	/**
	 * team is the national team key, and team1 is the club.
	 */
	private String team1;
	private String image;
	
	public Player()
	{
	}
	
	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public Player(Parcel in)
	{
		team = in.readString();
		// Ints and strings are interleaved here. writeToParcel must write the same types in the
		// same order, or every later field is read wrongly.
		type = in.readInt();
		pos = in.readString();
		player = in.readString();
		date = in.readString();
		age = in.readInt();
		pres = in.readInt();
		goal = in.readString();
		team1 = in.readString();
		image = in.readString();
	}
	
	//#########################################################
	//
	//							Parcelable
	//
	//#########################################################
	public static final Parcelable.Creator<Player> CREATOR = new PlayerCreator();
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(team);
		dest.writeInt(type);
		dest.writeString(pos);
		dest.writeString(player);
		dest.writeString(date);
		dest.writeInt(age);
		dest.writeInt(pres);
		dest.writeString(goal);
		dest.writeString(team1);
		dest.writeString(image);
	}
	
	/**
	 * Package-private; PlayersContainer filters players by it.
	 */
	String getTeam()
	{
		return team;
	}
	
	public int getType()
	{
		return type;
	}
	
	public String getPos()
	{
		return pos;
	}
	
	public String getPlayer()
	{
		return player;
	}
	
	public String getDate()
	{
		return date;
	}
	
	public int getAge()
	{
		return age;
	}
	
	public int getPres()
	{
		return pres;
	}
	
	public String getGoal()
	{
		return goal;
	}
	
	public String getTeam1()
	{
		return team1;
	}
	
	public String getImage()
	{
		return image;
	}
}
