package com.jalvotro.brasile_2014.objects;

import android.content.Context;
import android.text.TextUtils;

import com.jalvotro.brasile_2014.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The knock-out matches, each named with its phase tag: oct, qrt, semi, 3p or fin.
 */
public class PlayoffContainer
{
	private int version;
	private List<GroupItem> playoff;
	
	public PlayoffContainer()
	{
		playoff = new ArrayList<GroupItem>();
	}
	
	public int getVersion()
	{
		return version;
	}
	
	/**
	 * Fills each match's localized team names and stadium from its keys.
	 */
	public void localizeTeamsAndStadium(Context ctx, Utils utils)
	{
		GroupsContainer.localize(playoff, ctx, utils);
	}
	
	/**
	 * The matches of one phase in file order, each with the score stored for it in the ranking
	 * results (none when ranking is null or the result is missing, empty or "NA").
	 */
	public List<RoundResultInfo> getListPlayoff(Context ctx, Utils utils, String playoffGroup, RankingContainer ranking)
	{
		List<RoundResultInfo> matches = new ArrayList<RoundResultInfo>();
		
		for (GroupItem item : playoff)
		{
			if (item.getName().equals(playoffGroup))
			{
				// A fresh Game is made per match, so one match's scores never carry over to the
				// next. Its team keys stay null; the teams come from the GroupItem.
				Game game = new Game();
				
				if (ranking != null)
				{
					// The first 10 characters are the day, e.g. "12-06-2014" from "12-06-2014
					// 17:00 GMT-3", converted for the ranking lookup.
					RankingResult result = ranking.getRankingResult(utils.ConvertDateFormat(item.getDate().substring(0, 10)), item.getTeam1(), item.getTeam2());
					
					// Only result1 is checked. When it passes, result2 is copied as it is.
					if (result != null && !TextUtils.isEmpty(result.getResult1()) && !result.getResult1().equals("NA"))
					{
						game.setScore1(result.getResult1());
						game.setScore2(result.getResult2());
					}
				}
				matches.add(new RoundResultInfo(game, item));
			}
		}
		
		return matches;
	}
}
