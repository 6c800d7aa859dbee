package com.jalvotro.brasile_2014.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * The line-ups, scorers and penalty kicks of the matches.
 */
public class MatchPlayerContainer
{
	/**
	 * version is 0 on a new container, and this class has no setter for it.
	 */
	private int version;
	private List<MatchPlayer> match_players;
	
	public MatchPlayerContainer()
	{
		match_players = new ArrayList<MatchPlayer>();
	}
	
	public int getVersion()
	{
		return version;
	}
	
	public List<MatchPlayer> getMatchPlayers()
	{
		return match_players;
	}
}
