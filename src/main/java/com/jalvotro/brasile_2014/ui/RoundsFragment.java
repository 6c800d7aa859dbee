/*
 * Shows every match grouped into date sections, which utils builds from the application's group
 * and ranking containers into a sectioned adapter of GamesAdapter lists. A search, a ranking
 * update or a settings change rebuilds the whole adapter, while live results patch the matching
 * rows of one date section in place. On tablets the selected or first match is mirrored into a
 * MatchFragment in the right pane. On phones a click puts a MatchFragment on the back stack. The
 * date-format and time-zone preferences read in onCreate shape both the section titles and the
 * rows.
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
import com.jalvotro.brasile_2014.adapters.GroupsSectionCustomHeaderRoundsAdapter;
import com.jalvotro.brasile_2014.objects.Game;
import com.jalvotro.brasile_2014.objects.GamesContainer;
import com.jalvotro.brasile_2014.objects.GroupItem;
import com.jalvotro.brasile_2014.objects.LiveResults;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.objects.RoundResultInfo;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoundsFragment extends BaseListFragment {

	private static final String logTag = RoundsFragment.class.getSimpleName();

	/**
	 * Stays null until buildAdapter runs, which needs a non-null games container in setupViews.
	 */
	private GroupsSectionCustomHeaderRoundsAdapter adapter;

	/**
	 * Maps each date key to that day's matches; insertion order keeps the sections in the order
	 * utils produced them.
	 */
	private LinkedHashMap<String, List<RoundResultInfo>> sectionedResults;

	/**
	 * The full match list, kept so that searches and ranking refreshes can rebuild the sections
	 * from it.
	 */
	private List<GroupItem> groupItems;

	/**
	 * Preference codes passed to the row adapters and to the formatting of section titles.
	 */
	private int dateFormat, timezone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Preferences are stored as strings, so the integer resource default is turned into a
		// string and parsed back; a non-numeric stored value makes Integer.valueOf throw here.
		dateFormat = Integer.valueOf(pref.getString("date_format_pref",
				String.valueOf(getResources().getInteger(
						R.integer.default_date_format))));
		timezone = Integer.valueOf(pref.getString("timezone_pref",
				String.valueOf(getResources().getInteger(
						R.integer.default_timezone))));
	}

	/**
	 * @param intent
	 *            the intent containing arguments
	 * @param icicle
	 *            a previously saved state
	 */
	@Override
	void loadFromIntent(Intent intent, Bundle icicle) {
	}

	@Override
	void setupViews() {
		try {

			groupItems = ((BrasilApp) getActivity().getApplication())
					.getGroupsContainer().getAllMatchsByDate();

			// Without a games container nothing is built and the list gets no adapter.
			if (((BrasilApp) getActivity().getApplication())
					.getGamesContainer() != null) {
				// An empty query builds the unfiltered sections.
				sectionedResults = utils.buildListResultInfoSectioned(
						groupItems, "", ((BrasilApp) getActivity()
								.getApplication()).getRankingContainer());

				buildAdapter();
			}
		} catch (Exception ee) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "setAdapter failed:",
					ee);
		}
	}

	public void updateRightFragment() {
		// Acts only while the main pager shows the rounds page and the adapter is non-empty, so a
		// hidden page does not replace the right pane.
		int pager_index = ((MainActivity) getActivity())
				.getCurrentPagerFragment();
		if (pager_index == Constants.ROUNDS_POS && adapter.getCount() > 0) {
			// Picks row 0 of section 0, the top match of the list.
			GamesAdapter sectionAdapter = (GamesAdapter) adapter.getSection(0);
			if (sectionAdapter != null) {
				RoundResultInfo item = sectionAdapter
						.getItem(0);
				showInRightPane(item);
			}
		}
	}

	private void showInRightPane(RoundResultInfo item) {
		// Reuse the MatchFragment already in the right pane, or create a new
		// one
		boolean needNewFragment = true;
		Fragment f = getActivity().getSupportFragmentManager()
				.findFragmentById(R.id.right_fragcontainer);

		// An existing MatchFragment is refreshed in place: swapInfo and updateInfo load the new
		// match, then the app's current match players are pushed to it.
		if (f != null) {
			if (f instanceof MatchFragment) {
				((MatchFragment) f).swapInfo(item);
				((MatchFragment) f).updateInfo(item);
				((MatchFragment) f)
						.notifyMatchPlayersUpdated(((BrasilApp) getActivity()
								.getApplication()).getMatchPlayerContainer());
				needNewFragment = false;
			}
		}

		// Otherwise a new MatchFragment gets the tablet flag, the source code and the match as a
		// Parcelable, and BaseActivity places it in the right pane.
		if (needNewFragment) {
			// Instantiate the Fragment, give it arguments, and replace the
			// old Fragment with the new one.
			Fragment fragment = Fragment.instantiate(getActivity(),
					MatchFragment.class.getName());

			Bundle args = new Bundle();
			args.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);
			args.putInt(Constants.EXTRA_SOURCE_REQ_ACT,
					Constants.SOURCE_REQ_ACT_MAIN);
			args.putParcelable(Constants.EXTRA_MATCH_RES_INFO, item);
			fragment.setArguments(args);
			((BaseActivity) getActivity()).setRightPaneFragments(fragment,
					false);
		}
	}

	private void buildAdapter() {
		try {
			// A fresh adapter on each call, so a rebuild never keeps sections from an earlier
			// filter.
			adapter = new GroupsSectionCustomHeaderRoundsAdapter(getActivity());
			adapter.clearSectionsAndHeaders();

			Iterator<Map.Entry<String, List<RoundResultInfo>>> iter = sectionedResults
					.entrySet().iterator();

			while (iter.hasNext()) {
				Map.Entry<String, List<RoundResultInfo>> e = iter.next();
				List<RoundResultInfo> data = e.getValue();

				// Don't show empty sections
				if (data != null && data.size() > 0) {
					// Each non-empty day becomes a GamesAdapter section titled by
					// utils.getDateRounds with the current dateFormat; notifyFragmentsLiveResults
					// later finds a section only when its formatted date equals this title.
					GamesAdapter section = new GamesAdapter(getActivity()
							.getApplicationContext(),
							R.layout.listview_game_item_simple, data, trace,
							utils, false, timezone, false, dateFormat);
					adapter.addSection(
							utils.getDateRounds(getActivity(), e.getKey(),
									dateFormat), section);
				}
			}

			// Live results the app already holds are applied before the adapter is attached, so a
			// rebuilt list shows current scores at once.
			LiveResults lr = ((BrasilApp) getActivity().getApplication())
					.getLiveResults();
			if (lr != null) {
				notifyFragmentsLiveResults(lr);
			}
			setListAdapter(adapter);

			// On tablets the right pane follows the list's first match after each rebuild.
			if (isTablet) {
				// Just pick the first item in the list
				updateRightFragment();
			}
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "buildAdapter failed:",
					e);
		}

	}

	/**
	 * @param position
	 *            position of the item clicked
	 * @param id
	 *            id of the item
	 */
	@Override
	public void onItemClicked(int position, long id) {
		// A null item from the adapter makes the click a no-op.
		RoundResultInfo item = (RoundResultInfo) adapter.getItem(position);
		if (item != null) {
			if (isTablet) {
				showInRightPane(item);
			} else {
				showMatchFragment(item);
			}
		}
	}

	private void showMatchFragment(RoundResultInfo item) {
		try {
			// Instantiate the Fragment to show
			Fragment fragment = Fragment.instantiate(getActivity(),
					MatchFragment.class.getName());

			// No tablet flag is put here, so the MatchFragment finds it absent.
			Bundle args = new Bundle();
			args.putInt(Constants.EXTRA_SOURCE_REQ_ACT,
					Constants.SOURCE_REQ_ACT_MAIN);
			args.putParcelable(Constants.EXTRA_MATCH_RES_INFO, item);
			fragment.setArguments(args);

			// Replace whatever is in the activity container view with this fragment
			final FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.frag_activity_container, fragment);
			// The back stack entry lets back return to the rounds list.
			transaction.addToBackStack(MatchFragment.class.getName());
			transaction.commit();
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag,
					"showTeamMatch failed:", e);
		}
	}

	public void triggerSearch(String query) {
		try {
			// The list is hidden during the rebuild and shown again after it; the query filters
			// groupItems into new sections.
			setListShown(false);
			sectionedResults = utils.buildListResultInfoSectioned(groupItems,
					query, ((BrasilApp) getActivity().getApplication())
							.getRankingContainer());
			buildAdapter();
			setListShown(true);
		} catch (Exception ee) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "triggerSearch failed:",
					ee);
		}
	}

	public void notifyRankingsUpdated(RankingContainer ranking) {
		// The passed ranking only gates the refresh. The rebuild reads the app's own ranking
		// container with an empty query, which drops any search filter in effect.
		if (ranking != null) {
			try {
				setListShown(false);
				sectionedResults = utils.buildListResultInfoSectioned(
						groupItems,
						"",
						((BrasilApp) getActivity().getApplication())
								.getRankingContainer());
				buildAdapter();
				setListShown(true);
			} catch (Exception ee) {
				trace.WriteTrace(Trace.TRACE_ERROR, logTag,
						"notifyRankingsUpdated failed:", ee);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void reloadSettings() {
		try {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			// The adapter is rebuilt from the current sectionedResults, so an active search filter
			// survives. A non-numeric stored value throws, is logged and skips the rebuild.
			dateFormat = Integer.valueOf(pref.getString("date_format_pref",
					String.valueOf(getResources().getInteger(
							R.integer.default_date_format))));
			timezone = Integer.valueOf(pref.getString("timezone_pref",
					String.valueOf(getResources().getInteger(
							R.integer.default_timezone))));
			setListShown(false);
			buildAdapter();
			setListShown(true);
		} catch (Exception ee) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag,
					"reloadSettings failed:", ee);
		}
	}

	public void notifyFragmentsLiveResults(LiveResults lr) {
		try {
			// Live data without a games container is ignored.
			if (lr != null && lr.getLiveResultGamesContainer() != null) {
				GamesContainer gc = lr.getLiveResultGamesContainer();

				// start_at must be in yyyy/MM/dd form, otherwise the parse throws and nothing is
				// updated. The parsed day is formatted like the section titles so that its section
				// can be looked up.
				String startAt = gc.getRound().getStart_at();
				SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
				Date dt1 = format1.parse(startAt);
				String dd = utils.formatDate(dt1, getActivity(), dateFormat);

				GamesAdapter section = (GamesAdapter) adapter.getSection(dd);
				// No section for that day means the round is not in the current, possibly
				// filtered, list.
				if (section != null) {
					int count = section.getCount();
					for (int i = 0; i < count; i++) {
						RoundResultInfo p = section.getItem(i);
						if (p != null) {
							GroupItem t1t2 = p.getGroupItem();
							// A row takes a live game only when both team keys match in the same
							// order, so a game listed with the teams swapped leaves the row
							// unchanged.
							for (Game liveGame : gc.getGames()) {
								if (t1t2.getTeam1().equals(
										liveGame.getTeam1_key())
										&& t1t2.getTeam2().equals(
												liveGame.getTeam2_key())) {
									section.updateResults(i, liveGame);
								}
							}
						}
					}

					// Refresh the views
					getListView().invalidateViews();
				}

				if (isTablet) {
					// A match the right pane shows keeps its place and takes the live results;
					// with none shown, the first item in the list is picked
					Fragment f = getActivity().getSupportFragmentManager()
							.findFragmentById(R.id.right_fragcontainer);
					if (f instanceof MatchFragment)
						((MatchFragment) f).notifyFragmentsLiveResults(lr);
					else
						updateRightFragment();
				}
			}
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag,
					"notifyFragmentsLiveResults failed:", e);
		}
	}
}
