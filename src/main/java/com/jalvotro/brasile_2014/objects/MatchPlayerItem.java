package com.jalvotro.brasile_2014.objects;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * One player of a line-up: position code (GK, DF, MF, FW), name and goals, for example
 * "29' 71'". direction is set by the match screen and never stored.
 */
public class MatchPlayerItem
{
	private static final List<String> ROLES = Arrays.asList("GK", "DF", "MF", "FW");
	
	private String pos;
	private String player;
	private String goals;
	/**
	 * transient keeps direction out of Java serialization, so after such a load it is 0.
	 */
	private transient int direction;
	
	/**
	 * Goalkeepers first, then defenders, midfielders and forwards; unknown positions last.
	 */
	public static final Comparator<MatchPlayerItem> matchPlayerItemRoleComparator = new Comparator<MatchPlayerItem>()
	{
		@Override
		public int compare(MatchPlayerItem lhs, MatchPlayerItem rhs)
		{
			// Both values lie in 0..4, so the difference cannot overflow.
			return role(lhs) - role(rhs);
		}
		
		private int role(MatchPlayerItem item)
		{
			// pos is upper-cased, so "gk" sorts as "GK". A null or unknown code gets ROLES.size(),
			// 4, and sorts after forwards.
			int role = item.pos == null ? -1 : ROLES.indexOf(item.pos.toUpperCase());
			return role == -1 ? ROLES.size() : role;
		}
	};
	
	/**
	 * By the minute of the first goal: the number goals starts with.
	 */
	public static final Comparator<MatchPlayerItem> matchPlayerItemGoalsComparator = new Comparator<MatchPlayerItem>()
	{
		@Override
		public int compare(MatchPlayerItem lhs, MatchPlayerItem rhs)
		{
			return firstMinute(lhs) - firstMinute(rhs);
		}
		
		private int firstMinute(MatchPlayerItem item)
		{
			int end = 0;
			// Counts the leading digits: "29' 71'" stops at index 2 and gives 29.
			while (end < item.goals.length() && Character.isDigit(item.goals.charAt(end)))
			{
				end++;
			}
			// goals must not be null and must start with a digit; "" or "'" makes parseInt throw
			// NumberFormatException.
			return Integer.parseInt(item.goals.substring(0, end));
		}
	};
	
	public String getPos()
	{
		return pos;
	}
	
	public String getPlayer()
	{
		return player;
	}
	
	public String getGoals()
	{
		return goals;
	}
	
	public int getDirection()
	{
		return direction;
	}
	
	public void setDirection(int direction)
	{
		this.direction = direction;
	}
}
