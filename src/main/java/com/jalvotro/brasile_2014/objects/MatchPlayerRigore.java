package com.jalvotro.brasile_2014.objects;

/**
 * One penalty kick of a shoot-out: the kicker and the result, 1 scored and 0 missed.
 */
public class MatchPlayerRigore
{
	private String player;
	/**
	 * result is an int, so a new object reads as 0.
	 */
	private int result;
	
	public String getPlayer()
	{
		return player;
	}
	
	public int getResult()
	{
		return result;
	}
}
