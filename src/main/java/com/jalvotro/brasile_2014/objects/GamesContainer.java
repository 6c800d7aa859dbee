package com.jalvotro.brasile_2014.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * One round of the live results service: the round, whose start_at reads "yyyy/MM/dd", and its
 * games.
 */
public class GamesContainer
{
	private Round round;
	private List<Game> games;
	
	public GamesContainer()
	{
		// Both start non-null, so a container with no data still gives a Round and an empty game
		// list.
		round = new Round();
		games = new ArrayList<Game>();
	}
	
	public Round getRound()
	{
		return round;
	}
	
	public List<Game> getGames()
	{
		return games;
	}
}
