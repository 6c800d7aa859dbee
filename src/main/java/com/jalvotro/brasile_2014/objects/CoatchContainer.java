package com.jalvotro.brasile_2014.objects;

import java.util.HashMap;
import java.util.Map;

/**
 * The coaches: their names and the names of their photos in the image pack, both by team key.
 */
public class CoatchContainer
{
	/**
	 * Both maps are keyed by team key. This class adds no entries, so a lookup on a new container
	 * answers "".
	 */
	private Map<String, String> name;
	private Map<String, String> image;
	
	public CoatchContainer()
	{
		name = new HashMap<String, String>();
		image = new HashMap<String, String>();
	}
	
	/**
	 * The coach of the team, or "" for a team without one.
	 */
	public String getCoatchName(String team)
	{
		// containsKey runs first so that a team without an entry gives "" rather than null.
		return name.containsKey(team) ? name.get(team) : "";
	}
	
	/**
	 * The photo name of the team's coach, or "" for a team without one.
	 */
	public String getCoatchImage(String team)
	{
		return image.containsKey(team) ? image.get(team) : "";
	}
}
