/*
 * Wraps a list of InnerRound that starts empty; getRounds returns that same list, so callers
 * change it directly.
 */
package com.jalvotro.brasile_2014.objects;

import java.util.ArrayList;
import java.util.List;

public class RoundContainer
{
	private List<InnerRound> rounds;
	
	public RoundContainer()
	{
		rounds = new ArrayList<InnerRound>();
	}

	public List<InnerRound> getRounds()
	{
		return rounds;
	}	
}
