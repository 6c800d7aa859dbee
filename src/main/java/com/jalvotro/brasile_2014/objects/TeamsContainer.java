/*
 * Holds an Event and a list of Team, and offers two in-place passes over that list. One replaces
 * each team's title with a localized name looked up by its key, and the other sorts by Team's
 * ascending comparator. Both passes swallow any exception.
 */
package com.jalvotro.brasile_2014.objects;

import android.content.Context;

import com.jalvotro.brasile_2014.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamsContainer
{
	private Event event;
	private List<Team> teams;
	
	public TeamsContainer()
	{
		teams = new ArrayList<Team>();
		event = new Event();
	}

	public Event getEvent()
	{
		return event;
	}

	public List<Team> getTeamsList()
	{
		return teams;
	}
	
	public void localizeTeams(Context context, Utils utils)
	{
		try
		{
			// Null entries are skipped; an exception ends the loop, and teams already processed
			// keep their new titles.
			for (Team t : teams)
			{
				if (t != null)
				{
					t.setTitle(utils.getLocalizedTeam(context, t.getKey()));
				}			
			}
		}
		catch (Exception e)
		{
		}		
	}
	
	public void sortAscending()
	{
		try
		{
			Collections.sort(teams, Team.TeamAscendingComparator);
		}
		catch (Exception e)
		{
		}
	}
}
