/*
 * Lists a team's players in sections by position: goalkeepers, defenders, midfielders, then
 * forwards. The players come from the fragment arguments. For each position the list is filtered
 * and given its own adapter, with player photos when the application reports external resources.
 * updateInfo repeats the same build for a new player list.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.GroupsSectionCustomHeaderPlayersAdapter;
import com.jalvotro.brasile_2014.adapters.PlayersAdapter;
import com.jalvotro.brasile_2014.adapters.PlayersWithImagesAdapter;
import com.jalvotro.brasile_2014.objects.Player;
import com.jalvotro.brasile_2014.objects.Team;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

import java.util.ArrayList;

public class TeamPlayersFragment extends BaseListFragment {
	private static final String TAG = TeamPlayersFragment.class.getSimpleName();
	
	private ArrayList<Player> players;
	/**
	 * Holds the position constants in the order the sections appear.
	 */
	private ArrayList<Integer> typeIds = new ArrayList<Integer>();
	private PlayersAdapter playersAdapter;
	private PlayersWithImagesAdapter playersWithImagesAdapter;
	private GroupsSectionCustomHeaderPlayersAdapter sectionsAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// typeIds must be filled before setupViews runs, since its loop makes one section per
		// entry.
		fillTypeIds();
	}

	private void fillTypeIds() {
		typeIds.add(Constants.GK);
		typeIds.add(Constants.DF);
		typeIds.add(Constants.MF);
		typeIds.add(Constants.FW);		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	void setupViews() {
		try {
			boolean showLogosAndPhotos = ((BrasilApp)getActivity().getApplication()).getExternalResourcesAvailable();
			sectionsAdapter = new GroupsSectionCustomHeaderPlayersAdapter(getActivity());
			// start from an empty set of headers and sections
			sectionsAdapter.clearSectionsAndHeaders();

			ArrayList<Player> playersOfType;        		
			for(Integer i: typeIds){        			
				// Each pass filters the full player list down to one position. A position with no
				// players still gets a section, just with an empty list.
				playersOfType = utils.getListaPlayersByType(players, i);

				if(showLogosAndPhotos) {
					// The adapter fields are overwritten on each pass, so after the loop they hold
					// only the forwards' adapter. The section adapter keeps all of them.
					playersWithImagesAdapter = new PlayersWithImagesAdapter(getActivity().getApplicationContext(), R.layout.player_with_photo_list_item, playersOfType, trace,  utils, false);
					sectionsAdapter.addSection(utils.getTypeStrForPlayer(getActivity(), i),playersWithImagesAdapter );
				} else {
					playersAdapter = new PlayersAdapter(getActivity().getApplicationContext(), R.layout.player_list_item, playersOfType, trace,  utils, false);
					sectionsAdapter.addSection(utils.getTypeStrForPlayer(getActivity(), i),playersAdapter );
				}
			}

			setListAdapter(sectionsAdapter);  

		}  catch (Exception e) { 
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "setAdapter failed:", e);
		}
	}

	@Override
	void loadFromIntent(Intent intent, Bundle args) {
		try{
			Intent i = utils.fragmentArgumentsToIntent(args);
			players = i.getParcelableArrayListExtra(Constants.EXTRA_PLAYERS_FOR_TEAM);
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "reloadArguments failed:", e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home pops the back stack immediately, closing this fragment.
			getFragmentManager().popBackStackImmediate();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onItemClicked(int position, long id) {
		// just to override
	}

	public void updateInfo(Team teamToShowInfo, ArrayList<Player> players_) {
		try {
			// will have to reconstruct the list view  
			players = players_;

			boolean showLogosAndPhotos = ((BrasilApp)getActivity().getApplication()).getExternalResourcesAvailable();
			// Builds a new sectioned adapter rather than changing the old one, so the list is
			// rebuilt entirely from players_ in the same position order.
			sectionsAdapter = new GroupsSectionCustomHeaderPlayersAdapter(getActivity());
			// start from an empty set of headers and sections
			sectionsAdapter.clearSectionsAndHeaders();

			ArrayList<Player> playersOfType;        		
			for(Integer i: typeIds){        			
				playersOfType = utils.getListaPlayersByType(players, i);

				if(showLogosAndPhotos) {
					playersWithImagesAdapter = new PlayersWithImagesAdapter(getActivity().getApplicationContext(), R.layout.player_with_photo_list_item, playersOfType, trace,  utils, false);
					sectionsAdapter.addSection(utils.getTypeStrForPlayer(getActivity(), i),playersWithImagesAdapter );
				} else {
					playersAdapter = new PlayersAdapter(getActivity().getApplicationContext(), R.layout.player_list_item, playersOfType, trace,  utils, false);
					sectionsAdapter.addSection(utils.getTypeStrForPlayer(getActivity(), i),playersAdapter );
				}
			}

			setListAdapter(sectionsAdapter);  

			sectionsAdapter.notifyDataSetChanged();  
		} catch (Exception e) { 
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "updateInfo failed:", e);
		}
	}
}
