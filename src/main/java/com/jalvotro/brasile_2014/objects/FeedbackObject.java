package com.jalvotro.brasile_2014.objects;

/**
 * One row of the feedback list: its action type (1 rate the app, 3 send the log, 4 send
 * feedback) and its text.
 */
public class FeedbackObject
{
	/**
	 * iType holds one of the action codes listed above; nothing here rejects another value.
	 */
	private int iType;
	private String descr;
	
	public int getiType()
	{
		return iType;
	}
	
	public void setiType(int iType)
	{
		this.iType = iType;
	}
	
	public String getDescr()
	{
		return descr;
	}
	
	public void setDescr(String descr)
	{
		this.descr = descr;
	}
}
