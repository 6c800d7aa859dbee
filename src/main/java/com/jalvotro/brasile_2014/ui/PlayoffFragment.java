/*
 * Lists the matches of one playoff round and shows a match's details beside the list on tablets or
 * in place of it on phones. The round is chosen by playoff_group, which filters the application's
 * playoff container, and playoff_index, the pager page it belongs to; subclasses change both in
 * onCreate. Whenever rankings, settings or a search change, the round list is fetched again and
 * buildAdapter rebuilds the adapter, applies any cached live results and refreshes the right pane.
 * Live results and player updates are also forwarded to a MatchFragment already in the right pane.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.GamesAdapter;
import com.jalvotro.brasile_2014.objects.Game;
import com.jalvotro.brasile_2014.objects.GamesContainer;
import com.jalvotro.brasile_2014.objects.GroupItem;
import com.jalvotro.brasile_2014.objects.LiveResults;
import com.jalvotro.brasile_2014.objects.MatchPlayerContainer;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.objects.RoundResultInfo;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * Fragment responsible to show the Playoff details
 *
 */
public class PlayoffFragment extends BaseListFragment {
	private static final String TAG = PlayoffFragment.class.getSimpleName();
	private List<RoundResultInfo> rounds;
	private GamesAdapter adapter;
	/**
	 * timezone and dateFormat come from string preferences parsed as integers, with resource
	 * integers as defaults, and are handed to every new adapter.
	 */
	private int timezone;
	private int dateFormat;

	/**
	 * Filter playoff by this string
	 */
	protected String playoff_group = "oct";
	
	/**
	 * Pager position of this fragment
	 */
	protected int playoff_index = Constants.PO_OTTAVI;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Getting shared preferences
		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
				
		// Setting date format
		dateFormat = Integer.valueOf(appSharedPrefs.getString("date_format_pref", String.valueOf(getResources().getInteger(2131361795))));
		
		// Setting timezone
		timezone = Integer.valueOf(appSharedPrefs.getString("timezone_pref", String.valueOf(getResources().getInteger(2131361797))));
				
	}
	
	@Override
	void loadFromIntent(Intent intent, Bundle savedInstanceState) {

	}


	@SuppressWarnings("unchecked")
	@Override
	void setupViews() {

		try {
			// Without a playoff container the list is left unset.
			if(((BrasilApp)getActivity().getApplication()).getPlayoffContainer()!=null) {
				// The current rankings are passed in together with the round's group, so a
				// rankings change needs a new fetch, as notifyRankingsUpdated does.
				rounds = ((BrasilApp)getActivity().getApplication()).getPlayoffContainer()
						.getListPlayoff(getActivity(), utils, playoff_group, ((BrasilApp)getActivity().getApplication()).getRankingContainer());
	
				buildAdapter();
			}
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "assignAdapter failed:", e);
		}
		
	}
	
	/**
	 * Update right fragment to show match details
	 */
	public void updateRightFragment() {
		
		// Only the visible page drives the right pane, so hidden pages do not overwrite it; hosted
		// alone (PlayoffActivity), this page is the visible one.
		if((!(getActivity() instanceof MainActivity) || ((MainActivity)getActivity()).getCurrentPagerFragment()==playoff_index) && adapter!=null) {
			
			if(adapter!=null) {
				// The first round of the list becomes the details shown by default.
				RoundResultInfo item = adapter.getItem(0);
			
				// Showing details in right pane (tablet layout)
			    showInRightPane(item);				
			}		
		}		
	}	
	
	/**
	 * Show match details
	 * @param item
	 */
	private void showInRightPane(RoundResultInfo item) {
		
		boolean replaceFragment = true;
		
		Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.right_fragcontainer);
		if(fragment!=null) {
			// A MatchFragment already in the right pane is reused: it gets the new round,
			// refreshes, and receives the current player data; anything else is replaced.
			if (fragment instanceof MatchFragment) {
				MatchFragment matchFragment = (MatchFragment) fragment;
				matchFragment.swapInfo(item);
				matchFragment.updateInfo(item);
				matchFragment.notifyMatchPlayersUpdated(((BrasilApp)getActivity().getApplication()).getMatchPlayerContainer());
				replaceFragment = false;
			}
		}

		if(replaceFragment) {
			fragment = Fragment.instantiate(getActivity(), MatchFragment.class.getName());
	        Bundle args = new Bundle();
	        args.putBoolean("com.jalvotro.brasil2014.extra_is_tablet", isTablet);
		    args.putInt("com.jalvotro.brasil2014.extra_source_req_act", Constants.SOURCE_REQ_ACT_MAIN);
	        args.putParcelable("com.jalvotro.brasil2014.extra_match_res_info", item);
	        fragment.setArguments(args);
			
	        ((BaseActivity)getActivity()).setRightPaneFragments(fragment, false);
		}
            
	}
	
	/**
	 * Constructs the adapter information
	 */
	private void buildAdapter() {
		try
		{
		adapter = new GamesAdapter(getActivity().getApplicationContext(), 2130903084, rounds, trace, utils, true, timezone, true, dateFormat);
		
		// Cached live results are applied to each new adapter, so a rebuilt list also shows the
		// latest live scores.
		if(((BrasilApp)getActivity().getApplication()).getLiveResults()!=null)
			notifyFragmentsLiveResults(((BrasilApp)getActivity().getApplication()).getLiveResults());
		
		setListAdapter(adapter);
	
		if (isTablet)
		{
			updateRightFragment();
		}
		
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "buildAdapter failed:", e);
		}
		
	}


	@Override
	public void onItemClicked(int position, long id) {
		
		RoundResultInfo item = adapter.getItem(position);
		if(item!=null)
		{
			// Tablets show the match beside the list; phones replace the list with it.
			if (isTablet)  {
					showInRightPane(item);
			}
			else
			{
				showMatch(item);
			}
			
		}
		
	}

	/**
	 * Shows match details
	 * @param item
	 */
	private void showMatch(RoundResultInfo item) {
		
		try
		{
			Fragment fragment = Fragment.instantiate(getActivity(), MatchFragment.class.getName());
	        Bundle args = new Bundle();
		    args.putInt("com.jalvotro.brasil2014.extra_source_req_act", Constants.SOURCE_REQ_ACT_MAIN);
		    args.putParcelable("com.jalvotro.brasil2014.extra_match_res_info", item);
	        fragment.setArguments(args);
			
			FragmentTransaction ft = getActivity()
					.getSupportFragmentManager().beginTransaction();
			
			// Replacing the main container with a back-stack entry lets back return to the list.
			ft.replace(R.id.main_container, fragment);
			ft.addToBackStack(MatchFragment.class.getName());
			ft.commit();
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "showTeamMatch failed:", e);
		}
	}
	
	/**
	 * Notifies ranking updated
	 * @param rankingContainer
	 */
	public void notifyRankingsUpdated(RankingContainer rankingContainer) {
		
		// A null container is ignored and the list stays as it was.
		if (rankingContainer!=null) {
		
			try
			{
				// when rankings are being updated the whole list has to be rebuilt; the list is
				// hidden only once the rounds are there
				rounds = ((BrasilApp)getActivity().getApplication()).getPlayoffContainer()
						.getListPlayoff(getActivity(), utils, playoff_group, ((BrasilApp)getActivity().getApplication()).getRankingContainer());
				setListShown(false);
	
				buildAdapter();
				setListShown(true);
				
			} catch (Exception e) {
				trace.WriteTrace(Trace.TRACE_ERROR, TAG, "notifyRankingsUpdated failed:", e);
			}
			
		}
		
	}
	
	/**
	 * Shows the matches of this round in which a team's name starts with the query ("" shows them all)
	 * @param query
	 */
	public void triggerSearch(String query) {
		try
		{
			// The list is fetched afresh on each search, so filters do not stack: searching for
			// "br" after "a" starts again from every match of the round.
			rounds = ((BrasilApp)getActivity().getApplication()).getPlayoffContainer()
					.getListPlayoff(getActivity(), utils, playoff_group, ((BrasilApp)getActivity().getApplication()).getRankingContainer());
			setListShown(false);
			// Both sides are lowercased, so case is ignored: the query "BRA" keeps a match whose
			// localized team name is "Brasile".
			String filter = query.toLowerCase();
			// Removing through the iterator avoids a ConcurrentModificationException while walking
			// the list.
			for (Iterator<RoundResultInfo> it = rounds.iterator(); it.hasNext();) {
				GroupItem item = it.next().getGroupItem();
				if (!item.getLocalized_team1().toLowerCase().startsWith(filter) && !item.getLocalized_team2().toLowerCase().startsWith(filter))
					it.remove();
			}

			buildAdapter();
			setListShown(true);
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "triggerSearch failed:", e);
		}
	}

	public void reloadSettings() {
		
		try
		{
			// Getting shared preferences
			SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
					
	    	// Reloading date format setting
			dateFormat = Integer.valueOf(appSharedPrefs.getString("date_format_pref", String.valueOf(getResources().getInteger(2131361795))));
			
	    	// Reloading timezone setting
			timezone = Integer.valueOf(appSharedPrefs.getString("timezone_pref", String.valueOf(getResources().getInteger(2131361797))));
			
	    	// Rebuilding the list so the new settings apply
			rounds = ((BrasilApp)getActivity().getApplication()).getPlayoffContainer()
					.getListPlayoff(getActivity(), utils, playoff_group, ((BrasilApp)getActivity().getApplication()).getRankingContainer());
			setListShown(false);

			buildAdapter();
			setListShown(true);
			
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "reloadSettings failed:", e);
		}
		
	}

	public void notifyFragmentsLiveResults(LiveResults liveResults) {
		
		try {

			// if not null then update matches with fresh live results
			if (liveResults!=null && liveResults.getLiveResultGamesContainer()!=null) {
				
				GamesContainer container = liveResults.getLiveResultGamesContainer();
				
				if (adapter!=null) {
					
					int count = adapter.getCount();
					for(int i=0; i<count; i++) {
						
						RoundResultInfo round = adapter.getItem(i);
						if(round!=null)
						{
							GroupItem item = round.getGroupItem();
							
								for(Game game : container.getGames()) {
									// A live game updates a row only when both team keys match in
									// the same order; the same teams listed the other way round do
									// not match.
									if (item.getTeam1().equals(game.getTeam1_key()) && item.getTeam2().equals(game.getTeam2_key()))
									{
										// Every live game is compared with every row, so the work
										// grows with rows times games.
										adapter.updateResults(i, game);
									}
								}
						}
					}
					
					// update related view
					getListView().invalidateViews();
				}
				
				if (isTablet) {
					// A match the right pane shows keeps its place and takes the live results
					Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.right_fragcontainer);
					if (fragment instanceof MatchFragment)
						((MatchFragment) fragment).notifyFragmentsLiveResults(liveResults);
					else
						updateRightFragment();
				}
			}
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "notifyFragmentsLiveResults failed:", e);
		}
		
	}
	/**
	 * Notifies match players updated
	 */
	public void notifyMatchPlayersUpdated(MatchPlayerContainer matchPlayerContainer) {
		
		try
		{
			// On phones nothing is forwarded; only a MatchFragment in the right pane receives the
			// player data.
			if (isTablet)
			{
				Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.right_fragcontainer);
				if(fragment!=null) {
					if (fragment instanceof MatchFragment) {
						((MatchFragment)fragment).notifyMatchPlayersUpdated(matchPlayerContainer);
					}
				}
			}
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "notifyMatchPlayersUpdated failed:", e);
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
}
