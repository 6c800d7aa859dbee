package com.jalvotro.brasile_2014.objects;

import android.content.Context;

import com.jalvotro.brasile_2014.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The group stage: every match, each tagged with its group name. The group list and the teams of
 * a group come from the matches, in the order they first appear.
 */
public class GroupsContainer
{
	private List<GroupItem> groups;
	
	/**
	 * Orders matches by kick-off: the date reads "dd-MM-yyyy HH:mm" in the zone named from its
	 * "GMT" on, as Utils reads it; every date must name its zone.
	 */
	private static final Comparator<GroupItem> KICK_OFF_COMPARATOR = new Comparator<GroupItem>()
	{
		@Override
		public int compare(GroupItem lhs, GroupItem rhs)
		{
			return kickOff(lhs.getDate()).compareTo(kickOff(rhs.getDate()));
		}
		
		private Date kickOff(String date)
		{
			// A new format per call, because each date carries its own zone and SimpleDateFormat
			// keeps the zone as state.
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
			// The zone is the text from "GMT" on, e.g. "GMT-3" for "12-06-2014 17:00 GMT-3".
			// Without "GMT", indexOf gives -1 and substring throws.
			format.setTimeZone(TimeZone.getTimeZone(date.substring(date.indexOf("GMT"))));
			
			try
			{
				// parse reads only the leading "dd-MM-yyyy HH:mm" and ignores the rest. So 17:00
				// at GMT-3 becomes 20:00 UTC.
				return format.parse(date);
			}
			catch (ParseException e)
			{
				// Rethrown unchecked because compare cannot throw ParseException; one bad date
				// aborts the whole sort.
				throw new IllegalArgumentException(date, e);
			}
		}
	};
	
	public GroupsContainer()
	{
		groups = new ArrayList<GroupItem>();
	}
	
	/**
	 * Fills each match's localized team names and stadium from its keys.
	 */
	public void localizeTeamsAndStadium(Context ctx, Utils utils)
	{
		localize(groups, ctx, utils);
	}
	
	/**
	 * Shared with PlayoffContainer, whose matches are GroupItems too.
	 */
	static void localize(List<GroupItem> items, Context ctx, Utils utils)
	{
		for (GroupItem item : items)
		{
			item.setLocalized(utils.getLocalizedTeam(ctx, item.getTeam1()), utils.getLocalizedTeam(ctx, item.getTeam2()), utils.GetLocalizedStadiumName(ctx, item.getStadium_key()));
		}
	}
	
	public ArrayList<String> getListGroups()
	{
		ArrayList<String> names = new ArrayList<String>();
		
		for (GroupItem item : groups)
		{
			if (!names.contains(item.getName()))
			{
				names.add(item.getName());
			}
		}
		
		return names;
	}
	
	/**
	 * The team keys of a group in the order they first play, which is the draw order. With a
	 * non-empty filter only teams whose localized name starts with it, ignoring case, are kept.
	 */
	public List<String> getTeamsFromGroup(String group, String filter)
	{
		List<String> teams = new ArrayList<String>();
		// filter must not be null. "" keeps every team, since every string starts with it.
		String prefix = filter.toLowerCase();
		
		for (GroupItem item : groups)
		{
			if (item.getName().equals(group))
			{
				// team1 is checked before team2, so teams are listed in the order they first
				// appear.
				if (!teams.contains(item.getTeam1()) && item.getLocalized_team1().toLowerCase().startsWith(prefix))
				{
					teams.add(item.getTeam1());
				}
				if (!teams.contains(item.getTeam2()) && item.getLocalized_team2().toLowerCase().startsWith(prefix))
				{
					teams.add(item.getTeam2());
				}
			}
		}
		
		return teams;
	}
	
	/**
	 * The group of the first match the team plays in, or null for a team not in any group.
	 */
	public String whatGroupIs(String team)
	{
		for (GroupItem item : groups)
		{
			if (item.getTeam1().equals(team) || item.getTeam2().equals(team))
			{
				return item.getName();
			}
		}
		
		return null;
	}
	
	public List<GroupItem> getAllMatchsByDate()
	{
		// Sorts a copy, so groups keeps file order for getListGroups, getTeamsFromGroup and
		// whatGroupIs.
		List<GroupItem> matches = new ArrayList<GroupItem>(groups);
		Collections.sort(matches, KICK_OFF_COMPARATOR);
		
		return matches;
	}
	
	/**
	 * The matches that kick off on the next days calendar days of the device time zone, today
	 * included, in kick-off order.
	 */
	public List<GroupItem> getNextMatchsByDate(Utils utils, int days)
	{
		Calendar from = Calendar.getInstance();
		from.set(Calendar.HOUR_OF_DAY, 0);
		from.set(Calendar.MINUTE, 0);
		from.set(Calendar.SECOND, 0);
		from.set(Calendar.MILLISECOND, 0);
		// from is midnight today in the default time zone, and to is days later. With days 1 only
		// today is kept; with 0 nothing is.
		Calendar to = (Calendar) from.clone();
		to.add(Calendar.DAY_OF_MONTH, days);
		
		List<GroupItem> matches = new ArrayList<GroupItem>();
		
		for (GroupItem item : getAllMatchsByDate())
		{
			// Calendar.before compares instants, so the venue zone in the date does not shift the
			// window.
			Calendar kickOff = utils.getDateTimeMatchMyTimezone(null, item.getDate());
			
			// The window is half-open, [from, to): a kick-off at midnight today counts, but one at
			// the midnight after the last day does not.
			if (!kickOff.before(from) && kickOff.before(to))
			{
				matches.add(item);
			}
		}
		
		return matches;
	}
}
