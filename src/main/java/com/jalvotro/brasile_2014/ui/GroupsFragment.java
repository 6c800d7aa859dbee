/*
 * Shows every group as a titled section of team rows, built from the app's GroupsContainer and
 * ranking data, and opens a group's details when a team is tapped. buildAdapter rebuilds the whole
 * section adapter. setupViews, triggerSearch and notifyRankingsUpdated each call it with a filter
 * for team names. Live results are then patched into the matching section. On tablets the details
 * go into the right pane, either by updating an existing GroupDetails or by creating one. On
 * phones a GroupDetails replaces the placeholder and is put on the back stack.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.GroupsSectionCustomHeaderAdapter;
import com.jalvotro.brasile_2014.adapters.TeamAdapter;
import com.jalvotro.brasile_2014.objects.GroupsContainer;
import com.jalvotro.brasile_2014.objects.LiveResults;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.objects.TeamResultInfo;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class GroupsFragment extends BaseListFragment{

	private static final String logTag = GroupsFragment.class.getSimpleName();

	/**
	 * Rebuilt from scratch on each buildAdapter call. Section titles are "<group> " plus the group
	 * name, and notifyFragmentsLiveResults looks sections up by that exact text.
	 */
	private GroupsSectionCustomHeaderAdapter sectionAdapter;

	private GroupsContainer groupsContainer;
	private ArrayList<String> groupNames;

	//************************ Override methods **************************************************

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Turns on the options menu at creation. setupViews turns it on again each time the views
		// are set up.
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	void loadFromIntent(Intent intent, Bundle bundle) {}

	@Override
	void setupViews() {
		try{
			setHasOptionsMenu(true);
			groupsContainer = ((BrasilApp)getActivity().getApplication()).getGroupsContainer();
			// Without a GroupsContainer no adapter is built, and the list keeps whatever it had.
			if(groupsContainer != null){
				buildAdapter("");
			}
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "setAdapter failed:", ex);
		}
	}

	/**
	 * The filter is passed to getTeamsFromGroup for each group. A group left with no teams gets no
	 * section. For example, if only one group has a team matching the filter, the list has one
	 * section.
	 */
	private void buildAdapter(String filter) {
		try{
			sectionAdapter = new GroupsSectionCustomHeaderAdapter(getActivity(), true);
			sectionAdapter.clearSectionsAndHeaders();
			groupNames = groupsContainer.getListGroups();
			if(groupNames != null){
				for(String group : groupNames){
					List<String> team_names = groupsContainer.getTeamsFromGroup(group, filter);
					// Rankings are read from the app inside the loop, so every section is built
					// from the current container.
					if(team_names!= null && team_names.size() > 0){
						RankingContainer rankings = ((BrasilApp)getActivity().getApplication()).getRankingContainer();
						List<TeamResultInfo> team_results_info = utils.buildTeamsResultInfo(team_names, rankings);
						TeamAdapter adaptor = new TeamAdapter(getActivity(), R.layout.row_group_section_team, team_results_info, trace, utils, true);
						sectionAdapter.addSection(getString(R.string.group) + " " + group, adaptor);
					}
				}
			}
			setListAdapter(sectionAdapter);
			// Cached live results are applied right after the rebuild, so new sections do not drop
			// scores already received.
			LiveResults liveRes = ((BrasilApp)getActivity().getApplication()).getLiveResults();
			if(liveRes != null){
				notifyFragmentsLiveResults(liveRes);
			}
			// On tablets the right pane is refreshed after each rebuild so it matches the new
			// first section.
			if(isTablet){
				updateRightFragment();
			}
			getListView().setDividerHeight(0);
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "buildAdapter failed:", ex);
		}
	}

	/**
	 * The position is resolved through the section adapter. Positions where getItem returns null
	 * do nothing, and any other item must be a TeamResultInfo.
	 */
	@Override
	public void onItemClicked(int position, long id) {
		TeamResultInfo tri = (TeamResultInfo) sectionAdapter.getItem(position);
		if(tri != null){
			if(isTablet){
				showRightPaneGroupDetails(tri);
			}else{
				showGroupDetailsFragment(tri);
			}
		}
	}

	/**
	 * Acts only while the MainActivity pager shows the groups page. It then shows details for the
	 * first team of the first section.
	 */
	public void updateRightFragment() {
		if(((MainActivity)getActivity()).getCurrentPagerFragment() != Constants.GROUPS_POS){
			return;
		}
		// The count check keeps getSection(0) from running against an empty adapter, for example
		// after a search that matched nothing.
		if(sectionAdapter != null && sectionAdapter.getCount() > 0){
			TeamAdapter firstAdapter = (TeamAdapter) sectionAdapter.getSection(0);
			if(firstAdapter != null){
				showRightPaneGroupDetails(firstAdapter.getItem(0));
			}
		}
	}
	
	/**
	 * If the right container already holds a GroupDetails it is updated in place. Otherwise a new
	 * one is created from the team's group name.
	 */
	private void showRightPaneGroupDetails(TeamResultInfo team) {
		Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.right_fragcontainer);
		boolean createFragment = true;
		if(fragment != null){
			if(fragment instanceof GroupDetails){
				((GroupDetails)fragment).updateInfo(team);
				createFragment = false;
			}else{
				createFragment = true;
			}
		}
		if(createFragment){
			Fragment fragmentNew = Fragment.instantiate(getActivity(), GroupDetails.class.getName());
			Bundle bundle = new Bundle();
			bundle.putBoolean("com.jalvotro.brasil2014.extra_is_tablet", isTablet);
			bundle.putInt("com.jalvotro.brasil2014.extra_source_req_act", Constants.SOURCE_REQ_ACT_MAIN);
			bundle.putString("com.jalvotro.brasil2014.extra_group_name", groupsContainer.whatGroupIs(team.getTeam()));
			fragmentNew.setArguments(bundle);
			((BaseActivity) getActivity()).setRightPaneFragments(fragmentNew, false);
		}
	}
	
	/**
	 * The group is found from the tapped team. The back-stack entry is named after GroupDetails,
	 * so pressing back returns to this list.
	 */
	private void showGroupDetailsFragment(TeamResultInfo tri){
		try{
			Fragment groupDetails = Fragment.instantiate(getActivity(), GroupDetails.class.getName());
			Bundle bundle = new Bundle();
			bundle.putInt("com.jalvotro.brasil2014.extra_source_req_act", Constants.SOURCE_REQ_ACT_MAIN);
			bundle.putBoolean("com.jalvotro.brasil2014.extra_is_tablet", isTablet);
			bundle.putString("com.jalvotro.brasil2014.extra_group_name", groupsContainer.whatGroupIs(tri.getTeam()));
			groupDetails.setArguments(bundle);
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.your_placeholder, groupDetails);
			transaction.addToBackStack(GroupDetails.class.getName());
			transaction.commit();
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "showGroupDetailsFragment failed:", ex);
		}
	}

	//********************* Overridden methods **************************************************

	/************* public methods ************************************************************************/

	public void triggerSearch(String text) {
		try{
			setListShown(false);
			// The list is hidden while the adapter is rebuilt. buildAdapter catches its own
			// errors, so the list is shown again even when the rebuild fails.
			buildAdapter(text);
			setListShown(true);
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "triggerSearch failed:", ex);
		}
	}

	public void reloadSettings() {
		
	}

	/**
	 * Each live entry is routed to its group's section by rebuilding the section title from the
	 * team's group. Sections not present, such as groups removed by a filter, are skipped.
	 */
	public void notifyFragmentsLiveResults(LiveResults liveRes) {
		try{
			if(liveRes == null || liveRes.getTeam_result_info() == null || !liveRes.isTri_loaded()){
				return;
			}
			TeamAdapter adapter = null;
			boolean updateAdapter = false;
			for (TeamResultInfo newInfo : liveRes.getTeam_result_info()) {
				// The title must match the one built in buildAdapter exactly, or no section is
				// found.
				adapter = (TeamAdapter) sectionAdapter.getSection(getString(R.string.group) + " " + groupsContainer.whatGroupIs(newInfo.getTeam()));
				if(adapter != null){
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
			}
			// invalidateViews redraws every visible row. On tablets the right pane is refreshed so
			// its details reflect the new results.
			if(updateAdapter){
				// the last looked-up section may be missing when the list is filtered
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				getListView().invalidateViews();
				if(isTablet){
					updateRightFragment();
				}
			}
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "notifyFragmentsLiveResults failed:", ex);
		}
	}
	
	/**
	 * Rebuilds with the same argument setupViews uses, so any text given earlier to triggerSearch
	 * is not reapplied.
	 */
	public void notifyRankingsUpdated(RankingContainer rankings) {
		buildAdapter("");
	}

	//********************* public methods **************************************************
}
