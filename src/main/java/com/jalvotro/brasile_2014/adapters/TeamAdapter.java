/*
 * Builds the list rows for team standings: a flag, a localized team name, and the matches played,
 * won, drawn, lost, goals for, goals against and points. getView inflates a row only when no
 * recycled one is given, caches its views in a holder kept as the view's tag, and refills the row
 * from the result at that position. Any empty or null statistic is shown as "-". updateResults
 * writes new statistics into an existing entry, so the change shows the next time that row is
 * bound.
 */
package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.objects.TeamResultInfo;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import java.util.List;

import unnamed.TeamViewHolder;

/**
 * This class is responsible for providing views that represent a single team result.
 */
public class TeamAdapter extends ArrayAdapter<TeamResultInfo>
{
	private Context context;
	private static final String logTag = TeamAdapter.class.getSimpleName();
	private Trace trace;
	/**
	 * Same list given to the superclass, and updateResults changes its entries in place, so the
	 * caller's objects see those changes too.
	 */
	private List<TeamResultInfo> results;
	private LayoutInflater inflater;
	/**
	 * Scratch field that each getView call overwrites.
	 */
	private TeamResultInfo currentResult;
	private Utils utils;
	/**
	 * Read only when a row is first inflated; because rows are only reused within this adapter,
	 * the hidden columns stay hidden for its whole lifetime.
	 */
	private boolean compact;

	
	public TeamAdapter(Context context, int textViewResourceId, List<TeamResultInfo> results, Trace trace, Utils utils, boolean viewIsCompact) 
	{
		super(context, textViewResourceId, results);
		this.inflater = LayoutInflater.from(context);
		this.results = results;
		this.trace = trace;
		this.context = context;
		this.utils = utils;
		this.compact = viewIsCompact;
	}

	@Override
	public int getCount() 
	{
		return results != null ? results.size() : 0;
	}

	@Override
	public TeamResultInfo getItem(int position) 
	{
		return results != null ? results.get(position) : null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	/**
	 * Copies only the seven statistics, leaving the team itself unchanged; it does not redraw, so
	 * the new values appear when getView next binds that row.
	 */
	public void updateResults(int position, TeamResultInfo updatedResults)
	{
		// An out-of-range position is ignored without error: with 4 entries, position 4 or -1
		// changes nothing.
		if (position >= 0 && position < results.size())
		{
			results.get(position).setD(updatedResults.getD());
			results.get(position).setGa(updatedResults.getGa());
			results.get(position).setGf(updatedResults.getGf());
			results.get(position).setL(updatedResults.getL());
			results.get(position).setMp(updatedResults.getMp());
			results.get(position).setPts(updatedResults.getPts());
			results.get(position).setW(updatedResults.getW());
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		TeamViewHolder holder = null;
		try
		{
			if (convertView != null)
				holder = (TeamViewHolder) convertView.getTag();
			else
			{
				v = inflater.inflate(R.layout.fragment_team_data_row_view, parent, false);
				holder = new TeamViewHolder();
				holder.flag = (ImageView) v.findViewById(R.id.fragment_teams_data_frontview);
				holder.name = (TextView) v.findViewById(R.id.fragment_team_data_name);
				holder.matchesPlayed = (TextView) v.findViewById(R.id.fragment_team_data_mp);
				holder.won = (TextView) v.findViewById(R.id.fragment_team_data_w);
				holder.drawn = (TextView) v.findViewById(R.id.fragment_team_data_d);
				holder.lost = (TextView) v.findViewById(R.id.fragment_team_data_l);
				holder.goalsFor = (TextView) v.findViewById(R.id.fragment_team_data_gf);
				holder.goalsAgainst = (TextView) v.findViewById(R.id.fragment_team_data_ga);
				holder.points = (TextView) v.findViewById(R.id.fragment_team_pts);
				
				// GONE removes the played, won, drawn and lost columns from the layout so they
				// take no space, rather than leaving blank gaps.
				if(compact)
				{
					holder.matchesPlayed.setVisibility(View.GONE);
					holder.won.setVisibility(View.GONE);
					holder.drawn.setVisibility(View.GONE);
					holder.lost.setVisibility(View.GONE);
				}
				
				v.setTag(holder);
			}
			
			currentResult = results.get(position);
			if(currentResult != null)
			{
				// The team key selects both the flag image and the localized name.
				holder.flag.setImageDrawable(utils.GetTeamFlagDrawable(context, currentResult.getTeam()));
				holder.name.setText(utils.getLocalizedTeam(context, currentResult.getTeam()));
				// TextUtils.isEmpty is true for both null and "", so a result with no matches
				// played yet shows "-" while "3" shows "3"; the same rule holds for every column
				// below.
				if(!TextUtils.isEmpty(currentResult.getMp()))
					holder.matchesPlayed.setText(currentResult.getMp());
				else
					holder.matchesPlayed.setText("-");
				
				if(!TextUtils.isEmpty(currentResult.getW()))
					holder.won.setText(currentResult.getW());
				else
					holder.won.setText("-");
				
				if(!TextUtils.isEmpty(currentResult.getD()))
					holder.drawn.setText(currentResult.getD());
				else
					holder.drawn.setText("-");
				
				if(!TextUtils.isEmpty(currentResult.getL()))
					holder.lost.setText(currentResult.getL());
				else
					holder.lost.setText("-");
				
				if(!TextUtils.isEmpty(currentResult.getGf()))
					holder.goalsFor.setText(currentResult.getGf());
				else
					holder.goalsFor.setText("-");
				
				if(!TextUtils.isEmpty(currentResult.getGa()))
					holder.goalsAgainst.setText(currentResult.getGa());
				else
					holder.goalsAgainst.setText("-");
				
				if(!TextUtils.isEmpty(currentResult.getPts()))
					holder.points.setText(currentResult.getPts());
				else
					holder.points.setText("-");				
			}
		}
		catch (InflateException e) 
		{
			// InflateException is a RuntimeException; it is caught ahead of the general handler
			// but logged the same way.
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getView failed:" , e);
		}
		catch (Exception e) 
		{
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getView failed:" , e);
		}
        return v;
	}

}
