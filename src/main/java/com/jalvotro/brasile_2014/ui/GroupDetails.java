/*
 * Lists the teams of one group with their ranking data under a header reading "<group> name", and
 * patches rows when live results arrive. loadFromIntent reads the group name and resolves its team
 * names from the app's GroupsContainer. setupViews then adds the header and builds the rows
 * through refreshAdapter. The hosting screen can switch the group with updateInfo, or push new
 * data through notifyFragmentsLiveResults and notifyRankingsUpdated. All of them reuse teamNames
 * and sourceActivity.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.TeamAdapter;
import com.jalvotro.brasile_2014.objects.LiveResults;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.objects.TeamResultInfo;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

import java.util.List;

public class GroupDetails extends BaseListFragmentCustomLayout {

	private static final String logTag = GroupDetails.class.getSimpleName();

	// Data
	private List<TeamResultInfo> results = null;
	/**
	 * The team names of the current group. They are set in loadFromIntent and updateInfo, and
	 * reused by notifyRankingsUpdated.
	 */
	private List<String> teamNames = null;

	private String groupName;
	private TextView headerView;

	private TeamAdapter adapter;
	
	/**
	 * The missing-extra default is the main screen, so rankings are loaded and the phone drawer
	 * indicator is disabled unless another source is passed.
	 */
	private int sourceActivity;

	/****************** Override methods ********************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewResource(2130903068);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Only for the main-screen source on a phone is the drawer indicator disabled, which
		// requires a MainActivity host. The home item then pops the back stack in
		// onOptionsItemSelected.
		switch (sourceActivity) {
		case Constants.SOURCE_REQ_ACT_MAIN:
			if(!isTablet){
				((MainActivity)getActivity()).setDrawerIndicatorEnabled(false);
			}
			break;
		default:
			break;
		}
		return root;
	}
	
	/**
	 * popBackStackImmediate removes this fragment synchronously before true is returned. Other
	 * items go to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			getFragmentManager().popBackStackImmediate();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	void loadFromIntent(Intent intent, Bundle bundle) {
		try {
			groupName = bundle.getString("com.jalvotro.brasil2014.extra_group_name");
			// The team names are resolved here from the group name just read, so setupViews can
			// build rows without another lookup.
			teamNames = ((BrasilApp)getActivity().getApplication()).getGroupsContainer().getTeamsFromGroup(groupName, "");
			sourceActivity = intent.getIntExtra("com.jalvotro.brasil2014.extra_source_req_act", Constants.SOURCE_REQ_ACT_MAIN);
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "reloadArguments:" + ex.getMessage());
		}
	}
	
	/**
	 * Overridden with an empty body, so nothing runs in this step.
	 */
	@Override
	void setupListLayout() {}
	
	@Override
	void setupViews() {
		try{
			// The header is added before refreshAdapter sets the list adapter, because older
			// ListView versions reject addHeaderView after an adapter is set.
			buildListHeader();
			RankingContainer rankings = null;
			// Rankings are fetched only for the main-screen source. Any other source passes null
			// to buildTeamsResultInfo.
			switch (sourceActivity) {
			case Constants.SOURCE_REQ_ACT_MAIN:
				rankings = ((BrasilApp)getActivity().getApplication()).getRankingContainer();
				break;
			default:
				break;
			}
			results = utils.buildTeamsResultInfo(teamNames, rankings);
			refreshAdapter();
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "assignAdapter failed:", ex);
		}
	}
	
	/**
	 * A new adapter is built from results on every call. Any live results the app already holds
	 * are applied at once, so a freshly built list does not show only ranking data until the next
	 * live update.
	 */
	private void refreshAdapter() {
		try{
			adapter = new TeamAdapter(getActivity(), R.layout.row_group_details, results, trace, utils, false);
			setListAdapter(adapter);
			LiveResults liveRes = ((BrasilApp)getActivity().getApplication()).getLiveResults();
			if(liveRes != null){
				notifyFragmentsLiveResults(liveRes);
			}
			adapter.notifyDataSetChanged();
			getListView().setDividerHeight(0);
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "refreshMyadapter failed:", ex);
		}
	}
	
	/**
	 * The header is not selectable, so it takes list position 0 and the team rows start at 1. Its
	 * text is set once here and rewritten by updateInfo.
	 */
	private void buildListHeader() {
		try{
			ViewGroup header = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.match_entry_header_favorite, getListView(), false);
			AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) header.getLayoutParams();
			layoutParams.height = (int) getResources().getDimension(R.dimen.card_header_height_news);
			header.setLayoutParams(layoutParams);
			headerView = (TextView) header.findViewById(R.id.tv_continent_favorite);
			headerView.setText(getString(R.string.group) + " " + groupName);
			getListView().addHeaderView(header, null, false);
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "buildListHeader failed:", ex);
		}
	}

	/**
	 * Overridden with an empty body, so clicking a team row does nothing.
	 */
	@Override
	public void onItemClicked(int position, long id) {}

	
	/**
	 * Called when another team is selected. Its group is looked up, and the existing header's text
	 * is changed rather than a second header being added. The rows are then rebuilt for that
	 * group's teams.
	 */
	public void updateInfo(TeamResultInfo teamResultInfo) {
		try {
			groupName = ((BrasilApp)getActivity().getApplication()).getGroupsContainer().whatGroupIs(teamResultInfo.getTeam());
			headerView.setText(getString(R.string.group) + " " + groupName);
			List<String> team_names_temp = ((BrasilApp)getActivity().getApplication()).getGroupsContainer().getTeamsFromGroup(groupName, "");
			// Stored so that a later notifyRankingsUpdated rebuilds this new group rather than the
			// first one.
			teamNames = team_names_temp;
			RankingContainer rankings = null;
			switch (sourceActivity) {
			case Constants.SOURCE_REQ_ACT_MAIN:
				rankings = ((BrasilApp)getActivity().getApplication()).getRankingContainer();
				break;
			default:
				break;
			}
			results = utils.buildTeamsResultInfo(team_names_temp, rankings);
			refreshAdapter();
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "updateInfo failed:", ex);
		}
	}
	
	/**
	 * Requires refreshAdapter to have created the adapter. Any exception is logged.
	 */
	public void notifyFragmentsLiveResults(LiveResults liveRes) {
		try{
			// Nothing is done unless the live data carries team entries and reports them as
			// loaded.
			if(liveRes == null || liveRes.getTeam_result_info() == null || !liveRes.isTri_loaded()){
				return;
			}
			boolean updateAdapter = false;
			// Every live entry is compared by team name with every row. For example, 4 rows and 32
			// live entries make 128 comparisons. A match replaces that row's data in place.
			for (TeamResultInfo newInfo : liveRes.getTeam_result_info()) {
				int size = adapter.getCount();
				for(int index = 0; index<size; index++){
					TeamResultInfo trInfo = adapter.getItem(index);
					if(trInfo != null){
						if(trInfo.getTeam().equals(newInfo.getTeam())){
							adapter.updateResults(index, newInfo);
							updateAdapter = true;
						}
					}
				}
			}
			// The list is refreshed only when at least one row matched, so unrelated live data
			// causes no redraw.
			if(updateAdapter){
				adapter.notifyDataSetChanged();
				getListView().invalidateViews();
			}
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "notifyFragmentsLiveResults failed:", ex);
		}
	}
	
	/**
	 * Rebuilds from the stored teamNames with the given rankings, then reapplies the cached live
	 * results through refreshAdapter.
	 */
	public void notifyRankingsUpdated(RankingContainer rankings) {
		results = utils.buildTeamsResultInfo(teamNames, rankings);
		refreshAdapter();
	}
}
