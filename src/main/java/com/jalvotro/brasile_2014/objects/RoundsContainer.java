/*
 * Bundles an Event with a list of Round; both start as new non-null objects, and the getters hand
 * out those same instances for callers to fill.
 */
package com.jalvotro.brasile_2014.objects;

import java.util.ArrayList;
import java.util.List;

public class RoundsContainer
{
	private Event event;
	private List<Round> rounds;
	
	public RoundsContainer()
	{
		rounds = new ArrayList<Round>();
		event = new Event();
	}

	public Event getEvent()
	{
		return event;
	}

	public List<Round> getRounds()
	{
		return rounds;
	}	
}
