package com.jalvotro.brasile_2014.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * One match, found by its date ("yyyy/MM/dd") and its team keys in order: the line-up of each
 * team and, after a shoot-out, each team's penalty kicks in kick order.
 */
public class MatchPlayer
{
	/**
	 * date is "yyyy/MM/dd", unlike the "dd-MM-yyyy HH:mm" of GroupItem. team1 and team2 are
	 * matched in order.
	 */
	private String date;
	private String team1;
	private String team2;
	private List<MatchPlayerItem> team1_players;
	private List<MatchPlayerItem> team2_players;
	private List<MatchPlayerRigore> team1_rigori;
	private List<MatchPlayerRigore> team2_rigori;
	
	public MatchPlayer()
	{
		// All four lists start empty rather than null.
		team1_players = new ArrayList<MatchPlayerItem>();
		team2_players = new ArrayList<MatchPlayerItem>();
		team1_rigori = new ArrayList<MatchPlayerRigore>();
		team2_rigori = new ArrayList<MatchPlayerRigore>();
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
	
	public List<MatchPlayerItem> getTeam1_players()
	{
		return team1_players;
	}
	
	public List<MatchPlayerItem> getTeam2_players()
	{
		return team2_players;
	}
	
	public List<MatchPlayerRigore> getTeam1_rigori()
	{
		return team1_rigori;
	}
	
	public List<MatchPlayerRigore> getTeam2_rigori()
	{
		return team2_rigori;
	}
}
