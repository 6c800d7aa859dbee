/*
 * Bundles an Event with a list of Stadium, both created non-null in the constructor; the getters
 * return those same instances, so callers fill them in place.
 */
package com.jalvotro.brasile_2014.objects;

import java.util.ArrayList;
import java.util.List;

public class StadiumContainer
{
	private Event event;
	private List<Stadium> stadium;
	
	public StadiumContainer()
	{		
		stadium = new ArrayList<Stadium>();
		event = new Event();
	}

	public Event getEvent()
	{
		return event;
	}

	public List<Stadium> getStadium()
	{
		return stadium;
	}
	
}
