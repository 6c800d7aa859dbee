/*
 * Lists the teams with a search box and opens a chosen team's rounds (match results) or players.
 * onCreate loads the group matches from the application; each rounds list is later built from
 * them. On tablets it also puts a TeamMatchFragment with no team into the right pane. setupViews
 * builds the adapter from the app's team list and, on tablets, fills that pane with the first
 * team. Row clicks and the adapter's per-row menu lead to the rounds or players views: on tablets
 * these reuse or swap the right-pane fragment, and on phones a full-screen fragment is pushed onto
 * the back stack.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.TeamsAdapter;
import com.jalvotro.brasile_2014.adapters.TeamsAdapter.MyMenuTeamsTriggerListener;
import com.jalvotro.brasile_2014.objects.GroupItem;
import com.jalvotro.brasile_2014.objects.Player;
import com.jalvotro.brasile_2014.objects.RoundResultInfo;
import com.jalvotro.brasile_2014.objects.Team;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchExpandListener;

public class TeamsFragment
        extends BaseListFragment
        implements SearchView.OnQueryTextListener, MyMenuTeamsTriggerListener {

    private static final String TAG = TeamsFragment.class.getSimpleName();
	/**
	 * Set only in setupViews, and only when the application has a teams container.
	 */
	private TeamsAdapter adapter;
    /**
     * The app's matches ordered by date, passed with a team key and the ranking container to
     * buildListResultInfoForTeam to build that team's rounds.
     */
    private List<GroupItem> groups;

    // Lets the search expand listener reach the adapter
    public static TeamsAdapter getAdapter(TeamsFragment fragment)
    {
        return fragment.adapter;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);

        // Loaded once here and reused for every rounds list this fragment builds.
        groups = ((BrasilApp)getActivity().getApplication())
                .getGroupsContainer().getAllMatchsByDate();

        // This right-pane fragment gets only the source and the tablet flag, with no EXTRA_TEAM,
        // so it starts without a selected team.
        if (isTablet)
        {
            Fragment secFragment = Fragment
                    .instantiate(getActivity(), TeamMatchFragment.class.getName());

            Bundle params = new Bundle();
            params.putInt(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_TEAMS);
            params.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);
            secFragment.setArguments(params);

            ((BaseActivity)getActivity())
                    .setRightPaneFragments(secFragment, false);
        }
    }
	
	@Override
	void loadFromIntent(Intent intent, Bundle savedInstanceState)
	{
		// Empty implementation
	}
	
	@Override
	void setupViews()
	{
		try
		{
			// With no teams container no adapter is built and the list stays empty.
			if (((BrasilApp)getActivity().getApplication()).getTeamsContainer() != null)
			{
				List<Team> teamsList = ((BrasilApp)getActivity().getApplication())
                        .getTeamsContainer().getTeamsList();
				adapter = new TeamsAdapter(
                        getActivity(), R.layout.teams_row, teamsList, trace, utils);
                // Makes this fragment the receiver of onMyMenuTeamsTrigger from the row menus.
                adapter.SetListener(this);
				setListAdapter(adapter);

                // On tablets we set first fragment with the first row team rounds
                if (isTablet)
                    showFirstTeam();
			}
		}
		catch (Exception e)
		{
			// Any failure while building the adapter is only logged, so the list may be left
			// without an adapter.
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "setAdapter failed:", e);
		}
	}

    // On tablets we set first fragment with the first row team rounds
    private void showFirstTeam()
    {
        // INITIAL_POS is 0, so this means at least one row; an empty list (count 0) shows nothing
        // in the right pane.
        if (adapter.getCount() > Constants.INITIAL_POS)
        {
            Team team = adapter.getItem(Constants.INITIAL_POS);
            if (team != null)
                showTeamRounds(team, utils.buildListResultInfoForTeam(
                        team.getKey(),
                        groups,
                        ((BrasilApp)getActivity().getApplication()).getRankingContainer()));
        }
    }

    /**
     * Chooses by what the right pane holds: a TeamPlayersFragment is replaced by a new
     * TeamMatchFragment, a TeamMatchFragment is updated in place with no new fragment, an empty
     * pane gets a new one, and any other fragment type is left untouched.
     */
    private void showTeamRounds(Team team, ArrayList<RoundResultInfo> listResultInfo)
    {
        boolean addFragment = false;

        Fragment currentDetailsFragment = getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.right_fragcontainer);

        if (currentDetailsFragment != null)
        {
            if (currentDetailsFragment instanceof TeamPlayersFragment)
                addFragment = true;
            else if (currentDetailsFragment instanceof TeamMatchFragment)
                ((TeamMatchFragment)currentDetailsFragment).updateInfo(team, listResultInfo);
        }
        else
            addFragment = true;

        if (addFragment)
        {
            Fragment secFragment = Fragment.instantiate(
                    getActivity(), TeamMatchFragment.class.getName());

            Bundle params = new Bundle();
            params.putInt(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_TEAMS);
            params.putParcelable(Constants.EXTRA_TEAM, team);
            params.putParcelableArrayList(Constants.EXTRA_ROUNDS_LIST_FOR_TEAM, listResultInfo);
            secFragment.setArguments(params);

            ((BaseActivity)getActivity()).setRightPaneFragments(secFragment, false);
        }
    }
	
	@Override
	public void onItemClicked(int position, long id)
	{
		// Positions outside 0 to getCount()-1 are ignored.
		if ((position >= 0) && (position < adapter.getCount()))
		{
			Team team = adapter.getItem(position);
			if (team != null)
            {
                // Tablets show the rounds in the right pane; phones open a full-screen
                // TeamMatchFragment instead.
                if (isTablet)
                {
                    showTeamRounds(team, utils.buildListResultInfoForTeam(
                            team.getKey(),
                            groups,
                            ((BrasilApp)getActivity().getApplication()).getRankingContainer()));
                }
                else
                {
                    showTeamMatch(team);
                }
            }
		}
	}

    /**
     * Mirrors showTeamRounds on tablets: an existing TeamPlayersFragment is updated in place, a
     * TeamMatchFragment is swapped for a new players fragment, and an empty pane gets one. On
     * phones the main container is replaced and the list is hidden.
     */
    private void showTeamPlayers(Team team)
    {
        try
        {
            if (isTablet)
            {
                boolean addFragment = false;

                Fragment currentDetailsFragment = getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.right_fragcontainer);

                if (currentDetailsFragment != null)
                {
                    if (currentDetailsFragment instanceof TeamPlayersFragment)
                    {
                        // Players are looked up by the team's key in the application's players
                        // container.
                        ArrayList<Player> listPlayers = ((BrasilApp) getActivity().getApplication())
                                .getPlayersContainer().getPlayersFromTeam(team.getKey());

                        ((TeamPlayersFragment) currentDetailsFragment).updateInfo(team, listPlayers);
                    }
                    else if (currentDetailsFragment instanceof TeamMatchFragment)
                        addFragment = true;
                }
                else
                    addFragment = true;

                if (addFragment)
                {
                    Fragment secFragment = Fragment.instantiate(
                            getActivity(), TeamPlayersFragment.class.getName());

                    Bundle params = new Bundle();
                    params.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);
                    params.putInt(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_TEAMS);
                    params.putParcelableArrayList(Constants.EXTRA_PLAYERS_FOR_TEAM,
                            ((BrasilApp) getActivity().getApplication())
                                    .getPlayersContainer().getPlayersFromTeam(team.getKey()));
                    params.putParcelable(Constants.EXTRA_TEAM, team);
                    secFragment.setArguments(params);

                    ((BaseActivity) getActivity())
                            .setRightPaneFragments(secFragment, false);
                }
            }
            else
            {
                Fragment teamPlayersFragment = Fragment
                        .instantiate(getActivity(), TeamPlayersFragment.class.getName());

                Bundle params = new Bundle();
                params.putInt(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_TEAMS);
                params.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);
                params.putParcelableArrayList(Constants.EXTRA_PLAYERS_FOR_TEAM,
                        ((BrasilApp) getActivity().getApplication())
                                .getPlayersContainer().getPlayersFromTeam(team.getKey()));
                params.putParcelable(Constants.EXTRA_TEAM, team);
                teamPlayersFragment.setArguments(params);

                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                ft.replace(R.id.fragment_container, teamPlayersFragment);
                ft.hide(this);
                // The back stack entry lets Back undo both the replace and the hide, bringing the
                // list back.
                ft.addToBackStack(TeamPlayersFragment.class.getName());
                ft.commit();
            }
        }
        catch (Exception e)
        {
            // Any failure, including a missing players container, is logged and the screen stays
            // as it was.
            trace.WriteTrace(Trace.TRACE_ERROR, TAG, "showTeamPlayers failed:", e);
        }
    }

    private void showTeamMatch(Team team)
    {
        try
        {
            Fragment teamMatchFragment = Fragment
                    .instantiate(getActivity(), TeamMatchFragment.class.getName());

            Bundle params = new Bundle();
            params.putInt(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_TEAMS);
            params.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);
            // The rounds list is built when the row is tapped, so it uses the ranking container as
            // it stands at that moment.
            params.putParcelableArrayList(Constants.EXTRA_ROUNDS_LIST_FOR_TEAM,
                    utils.buildListResultInfoForTeam(
                            team.getKey(),
                            groups,
                            ((BrasilApp)getActivity().getApplication())
                                    .getRankingContainer()));
            params.putParcelable(Constants.EXTRA_TEAM, team);
            teamMatchFragment.setArguments(params);

            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(R.id.fragment_container, teamMatchFragment);
            // The list under the detail is hidden (until Back), so home reaches the detail, not the list.
            ft.hide(this);
            // Back pops this entry, which reverses the replace and the hide together.
            ft.addToBackStack(TeamMatchFragment.class.getName());
            ft.commit();
        }
        catch (Exception e)
        {
            trace.WriteTrace(Trace.TRACE_ERROR, TAG, "showTeamMatch failed:", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = false;

        switch (item.getItemId())
        {
            // Home closes the whole teams activity and is reported as handled; other items go to
            // the superclass.
            case android.R.id.home:
                ((TeamsActivity) getActivity()).finishMyActivity();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onMyMenuTeamsTrigger(final int posClicked, final int posItemMenu)
    {
        // Same position check as onItemClicked. posItemMenu 0 shows rounds and 1 shows players;
        // any other value does nothing. For example, menu entry 1 calls showTeamPlayers on both
        // phones and tablets, since that method handles both.
        if ((posClicked >= 0) && (posClicked < adapter.getCount()))
        {
            Team team = adapter.getItem(posClicked);
            if (team != null)
            {
                if (posItemMenu == Constants.TEAMS_MENU_ARRAY_MATCH)
                {
                    if (isTablet)
                    {
                        showTeamRounds(team, utils.buildListResultInfoForTeam(
                                team.getKey(),
                                groups,
                                ((BrasilApp)getActivity().getApplication()).getRankingContainer()));
                    }
                    else
                    {
                        showTeamMatch(team);
                    }
                }
                else if (posItemMenu == Constants.TEAMS_MENU_ARRAY_PLAYERS)
                    showTeamPlayers(team);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Search
        SearchView searchView = new SearchView(((SherlockFragmentActivity) getActivity())
                .getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getString(R.string.teams_name));
        searchView.setOnQueryTextListener(this);

        // Added with no group, id or order, titled with the platform's search string.
        MenuItem search = menu.add(Menu.NONE, Menu.NONE, Menu.NONE,
                getString(android.R.string.search_go));
        search.setIcon(R.drawable.abs__ic_search);
        search.setActionView(searchView);
        // Always in the action bar, shown as an icon that expands into the SearchView when tapped.
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS |
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        search.setOnActionExpandListener(new SearchExpandListener(this));

        super.onCreateOptionsMenu(menu, inflater);
    }
    
    // Called from the Action Bar when search start
    public void triggerSearch(String query)
    {
        try
        {
            // Android's Filter runs filtering off the main thread and publishes results later, so
            // the list changes after this call returns; a null adapter ends up in the catch and is
            // logged.
            adapter.getFilter().filter(query);
        }
        catch (Exception e)
        {
            trace.WriteTrace(Trace.TRACE_ERROR, TAG, "triggerSearch failed:", e);
        }
    }

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		// Filtering happens only here, when the query is submitted.
		triggerSearch(query);
		
		//stop processing
		return true;
	}

	/**
	 * Typing does not filter the list; it changes only on submit.
	 */
	@Override
	public boolean onQueryTextChange(String newText)
	{
		// continua con gli altri processi
		return false;
	}
}
