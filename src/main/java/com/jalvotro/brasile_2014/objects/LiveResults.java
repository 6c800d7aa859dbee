package com.jalvotro.brasile_2014.objects;

import java.util.List;

/**
 * The live state: today's round and the group rows, each with a flag telling whether it has
 * been loaded. A new LiveResults holds neither.
 */
public class LiveResults
{
	private GamesContainer live_result_games_container;
	/**
	 * gc_loaded is kept apart from the container; setting one does not change the other.
	 */
	private boolean gc_loaded;
	/**
	 * team_result_info and tri_loaded have no setter in this class; on a new object they are null
	 * and false.
	 */
	private List<TeamResultInfo> team_result_info;
	private boolean tri_loaded;
	
	public GamesContainer getLiveResultGamesContainer()
	{
		return live_result_games_container;
	}
	
	public void setLiveResultGamesContainer(GamesContainer live_result_games_container)
	{
		this.live_result_games_container = live_result_games_container;
	}
	
	public boolean isGc_loaded()
	{
		return gc_loaded;
	}
	
	public void setGc_loaded(boolean gc_loaded)
	{
		this.gc_loaded = gc_loaded;
	}
	
	public List<TeamResultInfo> getTeam_result_info()
	{
		return team_result_info;
	}
	
	public boolean isTri_loaded()
	{
		return tri_loaded;
	}
}
