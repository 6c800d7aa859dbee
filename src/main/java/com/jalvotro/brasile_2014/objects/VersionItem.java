package com.jalvotro.brasile_2014.objects;

/**
 * The version of one data set; name says which.
 */
public class VersionItem
{
	private String name;
	private int version;
	
	/**
	 * Only the number is exposed; name has no getter in this class.
	 */
	public int getVersion()
	{
		return version;
	}
}
