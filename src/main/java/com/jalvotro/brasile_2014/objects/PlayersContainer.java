package com.jalvotro.brasile_2014.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * The squads: every player, each with the key of their national team.
 */
public class PlayersContainer
{
	private int version;
	private List<Player> players;
	
	public PlayersContainer()
	{
		players = new ArrayList<Player>();
	}
	
	public int getVersion()
	{
		return version;
	}
	
	/**
	 * A new list of the team's players, in file order.
	 */
	public ArrayList<Player> getPlayersFromTeam(String team)
	{
		ArrayList<Player> result = new ArrayList<Player>();
		
		for (Player p : players)
		{
			// Every player needs a team key, or equals throws. The comparison is exact and
			// case-sensitive.
			if (p.getTeam().equals(team))
			{
				result.add(p);
			}
		}
		
		return result;
	}
	
	/**
	 * The photo name of the team's player with exactly this name, or null when there is none.
	 */
	public String getPlayerImageFromTeam(String team, String player)
	{
		for (Player p : players)
		{
			// The first player that matches wins, and the name must match exactly, case included.
			if (p.getTeam().equals(team) && p.getPlayer().equals(player))
			{
				return p.getImage();
			}
		}
		
		return null;
	}
}
