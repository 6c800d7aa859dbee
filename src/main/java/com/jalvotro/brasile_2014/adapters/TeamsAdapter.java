/*
 * Builds the team list rows, each with a flag, a localized name, the raw team key and a menu
 * button, and supports filtering. The teams field is the list currently shown and allTeams keeps
 * the full list. The static accessors let code outside the class swap the shown list and read the
 * full list, the context and the listener. getFilter passes this adapter to a new TeamsFilter.
 * Each row's holder records the position it was last bound to, and its menu button gets a
 * TeamMenuClickListener built with this adapter.
 */
package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.objects.Team;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import java.util.List;

import unnamed.TeamMenuClickListener;
import unnamed.TeamsFilter;
import unnamed.TeamRowHolder;

public class TeamsAdapter extends ArrayAdapter<Team> implements Filterable
{
	private Context context;
	private static final String logTag = TeamsAdapter.class.getSimpleName();
	private Trace trace;
	private List<Team> teams;
	private List<Team> allTeams;
	private LayoutInflater inflater;
	private Team currentTeam;
	private Utils utils;
	
    /**
     * Stays null until SetListener is called.
     */
    private MyMenuTeamsTriggerListener listener;
    
    /**
     * Replaces only the shown list; the superclass keeps the constructor's list, but getCount,
     * getItem and getView all read this field. The raw List type means no element check is made
     * here.
     */
    public static void setTeams(TeamsAdapter adapter, List teams) {
		adapter.teams = teams;	
    }
    public static List getAllTeams(TeamsAdapter adapter) {
		return adapter.allTeams;	
    }
    public static Context getAdapterContext(TeamsAdapter adapter) {
		return adapter.context;	
    }
    public static MyMenuTeamsTriggerListener getListener(TeamsAdapter adapter) {
		return adapter.listener;	
    }
	
	public TeamsAdapter(Context context, int textViewResourceId, List<Team> teams, Trace trace, Utils utils) 
	{
		super(context, textViewResourceId, teams);
		this.inflater = LayoutInflater.from(context);
		this.teams = teams;
		// Both fields start as the same list object, so allTeams holds every team until a
		// filter replaces teams.
		this.allTeams = this.teams;
		this.trace = trace;
		this.context = context;
		this.utils = utils;
	}
	
    public void SetListener(MyMenuTeamsTriggerListener listener)
    {
        this.listener = listener;
    }

	@Override
	public int getCount() 
	{
		// Follows the currently shown list, which may be smaller than allTeams.
		return teams != null ? teams.size() : 0;		
	}

	@Override
	public Team getItem(int position) 
	{
		return teams != null ? teams.get(position) : null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{	
		View v = convertView;
		TeamRowHolder holder = null;
		try
		{
			if (convertView != null)
				holder = (TeamRowHolder) convertView.getTag();
			else
			{
				v = inflater.inflate(R.layout.fragment_teams_row_view, parent, false);
				holder = new TeamRowHolder();
				holder.flag = (ImageView) v.findViewById(R.id.fragment_teams_frontview);
				holder.country = (TextView)v.findViewById(R.id.fragment_teams_country);
				holder.countryKey = (TextView)v.findViewById(R.id.fragment_teams_country_api);
				holder.menuButton = (ImageButton)v.findViewById(R.id.selectTeamsActionMenu);
				// A focusable child inside a list row stops the row itself from receiving item
				// clicks, so the button is made non-focusable.
				holder.menuButton.setFocusable(false);
				holder.position = 0;
				v.setTag(holder);
				// The click listener is attached once per inflated row and stays with the row when
				// it is recycled, so it depends on holder.position, not on a fixed index.
				holder.menuButton.setOnClickListener(new TeamMenuClickListener(this));
			}
			
			// The position indexes the shown list, so holder.position refers to an entry in teams,
			// not in allTeams.
			currentTeam = teams.get(position);
			if(currentTeam != null)
			{
				holder.flag.setImageDrawable(utils.GetTeamFlagDrawable(context, currentTeam.getKey()));
				holder.country.setText(utils.getLocalizedTeam(context, currentTeam.getKey()));
				holder.countryKey.setText(currentTeam.getKey());
				holder.position = position;
			}
		}
		catch (InflateException e) 
		{
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "PrefSelectLocationDialog getView failed:" , e);
		}
		catch (Exception e) 
		{
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "PrefSelectLocationDialog getView failed:" , e);
		}
        return v;
	}
	
	@Override
    public Filter getFilter()
    {
        // Each call creates a new filter bound to this adapter.
        return new TeamsFilter(this);
    }
	
    /**
     * Callback for a row's menu action; it receives the row position and a menu item value.
     */
    public interface MyMenuTeamsTriggerListener
    {
        public void onMyMenuTeamsTrigger(int position, int menuItem);
    }
}
