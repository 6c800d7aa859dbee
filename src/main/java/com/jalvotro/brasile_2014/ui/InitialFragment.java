/*
 * Shows a countdown to a start time and, below it, a sectioned list of upcoming matches grouped by
 * date. onCreate reads three preferences, setupListLayout fills in the countdown and starts a
 * timer only while the start time lies ahead, and setupViews builds the list from the
 * application's groups and ranking containers. Live results, rankings and player updates arrive
 * through the public notify methods. These patch rows in the matching date section and, on
 * tablets, keep the right pane's match fragment current. A static instance and static helpers let
 * code outside the class reach this fragment and its private refresh steps.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.GamesAdapter;
import com.jalvotro.brasile_2014.adapters.GroupsSectionCustomHeaderRoundsAdapter;
import com.jalvotro.brasile_2014.objects.Game;
import com.jalvotro.brasile_2014.objects.GamesContainer;
import com.jalvotro.brasile_2014.objects.GroupItem;
import com.jalvotro.brasile_2014.objects.LiveResults;
import com.jalvotro.brasile_2014.objects.MatchPlayerContainer;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.objects.RoundResultInfo;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.InitialCountdownTimer;
import unnamed.RankingsUpdateHandler;

public class InitialFragment extends BaseListFragmentCustomLayout {

	private static final String TAG = InitialFragment.class.getSimpleName();
	
	/**
	 * Set to the most recently created fragment in onCreate and cleared when that fragment is
	 * destroyed.
	 */
	private static InitialFragment instance;
	
	/**
	 * Returns null before any fragment is created and after the registered one is destroyed, so
	 * callers must check the result.
	 */
	public static InitialFragment getInstance() {
		return instance;
	}

	/**
	 * Static, so one handler serves every instance of this fragment; notifyRankingsUpdated posts
	 * its message here rather than rebuilding the list itself.
	 */
	public static final Handler handler = new RankingsUpdateHandler();
	
	/**
	 * How many days ahead getNextMatchsByDate looks for matches; read in onCreate and again in
	 * reloadSettings.
	 */
	private int nextMatchNumOfDays;
	/**
	 * Date format code passed to each GamesAdapter and used to build section titles;
	 * notifyFragmentsLiveResults must format titles the same way to find a section.
	 */
	private int dateFormat;
	/**
	 * Timezone code passed to each GamesAdapter.
	 */
	private int timezone;

	private LinearLayout countdownLayout;
	private TextView daysText;
	private TextView hoursText;
	private TextView minutesText;
	private TextView secondsText;
	
	/**
	 * Static accessor for the countdown container, so code outside the class can show or hide it.
	 */
	public static LinearLayout getCountdownLayout(InitialFragment fragment) {
		return fragment.countdownLayout;
	}
	
	/**
	 * Set by setCountDownValues; currentTime is used only for the first difference, while
	 * initialTime is reused on every update.
	 */
	private Date currentTime = null;
	private Date initialTime = null;
	/**
	 * Created in setupListLayout only when the start time is still ahead; it stays null otherwise.
	 */
	private InitialCountdownTimer countdownTimer = null;
	
	/**
	 * Rebuilt on each refreshAdapter call and read by the click, right pane and live result
	 * methods; it is null until setupViews has run.
	 */
	private GroupsSectionCustomHeaderRoundsAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setViewResource(R.layout.initialfragment);
		
		// Registers this fragment for getInstance; a fragment created later overwrites it.
		instance = this;
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Preferences are stored as strings, so the integer resource default is turned into a
		// string and the result is parsed back. A stored value that is not a whole number makes
		// Integer.valueOf throw here, and this method has no catch.
		nextMatchNumOfDays = Integer.valueOf(prefs.getString("next_match_num_of_days", String.valueOf(getResources().getInteger(R.integer.default_num_of_days))));
		dateFormat = Integer.valueOf(prefs.getString("date_format_pref", String.valueOf(getResources().getInteger(R.integer.default_date_format))));		
		timezone = Integer.valueOf(prefs.getString("timezone_pref", String.valueOf(getResources().getInteger(R.integer.default_timezone))));
	}
	
	@Override
	public void onDestroyView() {
		// The timer ticks on this view only; a new view starts its own in setupListLayout.
		if (countdownTimer != null)
			countdownTimer.cancel();
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		// The check keeps an older fragment that is being destroyed from clearing a newer
		// fragment's registration.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}
	
	@Override
	void loadFromIntent(Intent intent, Bundle extras) {
		
	}
	
	@Override
	void setupListLayout() {
		
		try {
			
			countdownLayout = (LinearLayout)root.findViewById(R.id.initial_counter_layout);
			
			// One font object is created and applied to all four digit fields.
			Typeface digitalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/digital-7.ttf");			
			daysText = (TextView)root.findViewById(R.id.number_days);
			daysText.setTypeface(digitalFont);
			hoursText = (TextView)root.findViewById(R.id.number_hours);
			hoursText.setTypeface(digitalFont);
			minutesText = (TextView)root.findViewById(R.id.number_minutes);
			minutesText.setTypeface(digitalFont);
			secondsText = (TextView)root.findViewById(R.id.number_seconds);	
			secondsText.setTypeface(digitalFont);			
			
			// True means the start time has passed and the countdown is hidden, so no timer is
			// needed.
			boolean backFromCountdown = setCountDownValues();
			if (!backFromCountdown) {
				// The timer runs for the remaining milliseconds and ticks once per second. If
				// setCountDownValues failed before the times were set, this line throws and the
				// catch below logs it.
				countdownTimer = new InitialCountdownTimer(this, initialTime.getTime() - currentTime.getTime(), 1000L);
				countdownTimer.start();
			}
		}
		catch(Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "initUI failed:" + ex.getMessage());
		}		
	}	
	
	/**
	 * Reads the start time and the current time through utils. Returns true and hides the
	 * countdown when any part of the difference is negative. Otherwise it shows the countdown and
	 * returns false, which it also does when an exception is logged.
	 */
	private boolean setCountDownValues() {
		
		boolean backFromCountdown = false;
		
		try {
			
			initialTime = utils.getInitialTimeLocalBrasil();
			currentTime = utils.getCurrentTimeLocalBrasil();
			
			long diff = initialTime.getTime() - currentTime.getTime();			
			
			// Used for calculate the time between now and the initial time.
			int inDays = (int) (diff / 86400000L); 
			// Example: a diff of 90,061,000 ms gives 1 day. The 3,661,000 ms left give 1 hour,
			// then 61,000 ms give 1 minute and 1,000 ms give 1 second. The remainder after whole
			// days is under 86,400,000, so the int casts on the later parts cannot overflow.
			int inHours = (int) ((diff - (86400000L * inDays)) / 3600000L); 
			int inMin = (int) (diff - (86400000L * inDays) - (3600000L * inHours)) / 60000; 
			int inSec = (int) (diff - (86400000L * inDays) - (3600000L * inHours) - inMin * 60000) / 1000;			
			
			// Java division truncates toward zero, so a past start time gives negative parts. For
			// example, a diff of -5,000 ms gives 0 days, 0 hours, 0 minutes and -5 seconds, which
			// is enough to hide the layout.
			if (inDays < 0 || inHours < 0 || inMin < 0 || inSec < 0) {
				countdownLayout.setVisibility(View.GONE);
				backFromCountdown = true;
			}
			else
				countdownLayout.setVisibility(View.VISIBLE);			
		} 
		catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR,  TAG, "setCountDownVals failed:" + ex.getMessage());
		}	
		
		return backFromCountdown;
	}
	
	/**
	 * Static entry point that lets code outside the class redraw the digits of a given fragment.
	 */
	public static void updateCountdownStatic(InitialFragment fragment) {
		fragment.updateCountDownValues();
	}
	
	/**
	 * Unlike setCountDownValues, this takes the current time from the device calendar and only
	 * updates the four text fields; it never hides the layout.
	 */
	private void updateCountDownValues() {
		
		try {
			
			Date currentDate = Calendar.getInstance().getTime();
			
			long diff = initialTime.getTime() - currentDate.getTime();
			
			// Used for calculate the time between now and the initial time.
			int inDays = (int) (diff / 86400000L); 
			int inHours = (int) ((diff - (86400000L * inDays)) / 3600000L); 
			int inMin = (int) (diff - (86400000L * inDays) - (3600000L * inHours)) / 60000; 
			int inSec = (int) (diff - (86400000L * inDays) - (3600000L * inHours) - inMin * 60000) / 1000;			
			
			// Pads single digits to two places, so 5 days shows as "05" while 123 stays "123".
			String s_days = inDays > 9 ? String.valueOf(inDays) : "0" + String.valueOf(inDays);
			String s_hours = inHours > 9 ? String.valueOf(inHours) : "0" + String.valueOf(inHours);
			String s_minutes = inMin > 9 ? String.valueOf(inMin) : "0" + String.valueOf(inMin);  
			String s_seconds = inSec > 9 ? String.valueOf(inSec) : "0" + String.valueOf(inSec);
			
			daysText.setText(s_days);
			hoursText.setText(s_hours);
			minutesText.setText(s_minutes);
			secondsText.setText(s_seconds);			
		} 
		catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR,  TAG, "updateCountDownVals failed:" + ex.getMessage());
		}
	}
	
	@Override
	public void onItemClicked(int position, long id) {
		
		// A null item is ignored. Tablets show the match in the right pane, and phones open it in
		// its own fragment.
		RoundResultInfo roundResultInfo = (RoundResultInfo) adapter.getItem(position);
		
		if (roundResultInfo != null) {
			if (isTablet)
				showMatchInRightPane(roundResultInfo);
			else
				showTeamMatch(roundResultInfo);
		}
	}
	
	/**
	 * Replaces the content of main_tablet_left_pane with a new MatchFragment and records the step
	 * on the back stack under the MatchFragment class name, so Back returns to this list.
	 */
	private void showTeamMatch(RoundResultInfo roundResultInfo) {
		
		try {
			
			Fragment newFragment = Fragment.instantiate(getActivity(), MatchFragment.class.getName());
			Bundle args = new Bundle();
			args.putInt(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_MAIN);
			args.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);
			args.putParcelable(Constants.EXTRA_MATCH_RES_INFO, roundResultInfo);
			newFragment.setArguments(args);
			
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.main_tablet_left_pane, newFragment);

		    transaction.addToBackStack(MatchFragment.class.getName());

		    transaction.commit();			
		}
		catch(Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "showTeamMatch failed:", ex);
		}
	}	

	@Override
	void setupViews() {
		try {
			refreshAdapter();
		} 
		catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "assignAdapter failed:", ex);
		}		
	}
	
	/**
	 * Static entry point that lets code outside the class rebuild the list of a given fragment.
	 */
	public static void refreshAdapterStatic(InitialFragment fragment) {
		fragment.refreshAdapter();
	}

	/**
	 * Builds a fresh sectioned adapter on each call. It gets matches for the next
	 * nextMatchNumOfDays days, groups them by date key and adds one GamesAdapter section per date
	 * from today on. It then reapplies any stored live results and, on tablets, refreshes the
	 * right pane. Any exception, such as a date key that does not parse, stops the rebuild and
	 * leaves the list view showing its previous adapter.
	 */
	private void refreshAdapter() {
		try {
			
			List<GroupItem> listgroupItem = ((BrasilApp)getActivity().getApplication()).getGroupsContainer().getNextMatchsByDate(utils, nextMatchNumOfDays);			
			LinkedHashMap<String, List<RoundResultInfo>> groupItemMap = utils.buildListResultInfoSectioned(listgroupItem, "", ((BrasilApp)getActivity().getApplication()).getRankingContainer());
			
			adapter = new GroupsSectionCustomHeaderRoundsAdapter(getActivity());
			
			adapter.clearSectionsAndHeaders();
			
			Calendar rightNow = Calendar.getInstance();
			Calendar dateOfMatch = Calendar.getInstance(getResources().getConfiguration().locale);
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", getResources().getConfiguration().locale);
			
			// Today is cut to midnight so it compares with match dates cut the same way.
			rightNow.set(Calendar.HOUR_OF_DAY, 0);
			rightNow.set(Calendar.MINUTE, 0);
			rightNow.set(Calendar.SECOND, 0);
			
			for(Map.Entry<String, List<RoundResultInfo>> entry: groupItemMap.entrySet()) {
				
				// Keys must follow dd-MM-yyyy; a key in another format throws ParseException and
				// ends the whole loop.
				dateOfMatch.setTime(sdf.parse(entry.getKey()));
				dateOfMatch.set(Calendar.HOUR_OF_DAY, 0);
				dateOfMatch.set(Calendar.MINUTE, 0);
				dateOfMatch.set(Calendar.SECOND, 0);
				
				// Example with today as 15 June: 20-06 passes on day and month, 15-06 passes
				// because the days are equal, 02-07 passes as after today, and 10-06 is dropped.
				int dayOfMonthMatch = dateOfMatch.get(Calendar.DAY_OF_MONTH);
				int dayOfMonthToday = rightNow.get(Calendar.DAY_OF_MONTH);

				int monthOfMatch = dateOfMatch.get(Calendar.MONTH);
				int monthOfNow = rightNow.get(Calendar.MONTH);				
				
				// Keeps the dates from today on, in the current month or a later one.
				if ((dayOfMonthMatch >= dayOfMonthToday && monthOfMatch == monthOfNow) || dateOfMatch.after(rightNow)) {
					
					List<RoundResultInfo> listRes = entry.getValue();
					
					GamesAdapter gamesAdapter = new GamesAdapter(getActivity().getApplicationContext(), R.layout.game_player_table_row, listRes, trace, utils, false,
										timezone, false, dateFormat);	
					
					// The section title comes from utils.getDateRounds with the current
					// dateFormat, and notifyFragmentsLiveResults later looks up this same title.
					adapter.addSection(utils.getDateRounds(getActivity(), entry.getKey(), dateFormat), gamesAdapter);
				}	
				
			}
			
			getListView().setAdapter(adapter);
			
			// Live results held by the application are applied again because the new adapter
			// starts without them.
			LiveResults liveResults = ((BrasilApp)getActivity().getApplication()).getLiveResults();
			if (liveResults != null)
				notifyFragmentsLiveResults(liveResults);
			
			if (isTablet)
				updateRightFragment();
		} 
		catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "refreshMyadapter failed:", ex);
		}
	}
	
	/**
	 * Acts only when MainActivity reports pager page 0 and the list has items. It then shows the
	 * first row of the first section in the right pane.
	 */
	public void updateRightFragment() {
		if (((MainActivity)getActivity()).getCurrentPagerFragment() == 0) {
			if (adapter.getCount() > 0) {
				GamesAdapter gamesAdapter = (GamesAdapter) adapter.getSection(0);
				if (gamesAdapter != null) {
					RoundResultInfo item = gamesAdapter.getItem(0);
					showMatchInRightPane(item);
				}
			}
		}		
	}
	
	/**
	 * Reuses a MatchFragment already in the right container by handing it the new item and the
	 * current player data. Any other fragment, or an empty container, is replaced by a new
	 * MatchFragment built with the same arguments that showTeamMatch uses.
	 */
	private void showMatchInRightPane(RoundResultInfo item) {
		
		Fragment oldFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.right_fragcontainer);

		boolean needsNew = (oldFragment == null);
		
		if (!needsNew) {
			if (oldFragment instanceof MatchFragment) {
				((MatchFragment)oldFragment).swapInfo(item);
				((MatchFragment)oldFragment).updateInfo(item);
				((MatchFragment)oldFragment).notifyMatchPlayersUpdated(((BrasilApp)getActivity().getApplication()).getMatchPlayerContainer());				
			}
			else {
				needsNew = true;
			}
		}

		if (needsNew) {
			
			Fragment newFragment = Fragment.instantiate(getActivity(), MatchFragment.class.getName());
			
			Bundle args = new Bundle();
			args.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);
			args.putInt(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_MAIN);
			args.putParcelable(Constants.EXTRA_MATCH_RES_INFO, item);			
			newFragment.setArguments(args);
			
			((BaseActivity)getActivity()).setRightPaneFragments(newFragment, false);
		}		
	}
	
	/**
	 * Rereads the three preferences and rebuilds the list; unlike in onCreate, a parse failure
	 * here is caught and logged.
	 */
	public void reloadSettings() {
		
		try {
			
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			nextMatchNumOfDays = Integer.valueOf(prefs.getString("next_match_num_of_days", String.valueOf(getResources().getInteger(R.integer.default_num_of_days))));
			dateFormat = Integer.valueOf(prefs.getString("date_format_pref", String.valueOf(getResources().getInteger(R.integer.default_date_format))));
			timezone = Integer.valueOf(prefs.getString("timezone_pref", String.valueOf(getResources().getInteger(R.integer.default_timezone))));
			
			refreshAdapter();
		}
		catch(Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "reloadSettings failed:", ex);
		}
	}
	
	public void notifyFragmentsLiveResults(LiveResults liveResults) {
		
		try {
			
			// Acts only when the live results carry a loaded games container.
			if ((liveResults != null) && (liveResults.getLiveResultGamesContainer() != null) && (liveResults.isGc_loaded())) {
				GamesContainer liveResGames = liveResults.getLiveResultGamesContainer();
				// The round's start string is read as yyyy/MM/dd and reformatted into a section
				// title.
				String round_date = liveResGames.getRound().getStart_at();
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
				Date date = sdf.parse(round_date);				
				
				String sectionTitle = utils.formatDate(date, getActivity(), dateFormat);	
				
				// Finds a section only when this title equals one stored by refreshAdapter; a date
				// outside the listed days gives null and nothing changes.
				GamesAdapter gamesAdapter = (GamesAdapter) adapter.getSection(sectionTitle);
				
				if (gamesAdapter != null) {
					
					int res = gamesAdapter.getCount();
					for(int i = 0; i < res; i++) {
						RoundResultInfo roundResultInfo = gamesAdapter.getItem(i);					
						if (roundResultInfo != null) {
							GroupItem groupItem = roundResultInfo.getGroupItem();
							
							// A row is updated for each live game whose team keys match in the
							// same order; a game that lists the teams the other way round does not
							// match.
							for(Game game: liveResGames.getGames()) {
								if (groupItem.getTeam1().equals(game.getTeam1_key()) &&
										groupItem.getTeam2().equals(game.getTeam2_key())) {
									gamesAdapter.updateResults(i, game);
								}
							}
						}
					}
					
					// Redraws the visible rows so the new scores appear.
					getListView().invalidateViews();		

					if (isTablet) {
						// A match the right pane shows keeps its place and takes the live results
						Fragment rightFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.right_fragcontainer);
						if (rightFragment instanceof MatchFragment)
							((MatchFragment)rightFragment).notifyFragmentsLiveResults(liveResults);
						else
							updateRightFragment();
					}
				}
			}			
		}
		catch(Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "notifyFragmentsLiveResults failed:", ex);
		}
	}
	
	/**
	 * Forwards player data only on tablets, and only to a MatchFragment in the right pane; phones
	 * ignore it.
	 */
	public void notifyMatchPlayersUpdated(MatchPlayerContainer mpc) {
		
		try {
			
			if (isTablet) {
				Fragment oldFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.right_fragcontainer);
				if ((oldFragment != null) && (oldFragment instanceof MatchFragment))
					((MatchFragment)oldFragment).notifyMatchPlayersUpdated(mpc);
			}
		}
		catch(Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "notifyMatchPlayersUpdated failed:", ex);
		}		
	}
	
	/**
	 * A null container is ignored. Otherwise the list is not touched here; a message is sent to
	 * the static handler to act on.
	 */
	public void notifyRankingsUpdated(RankingContainer rc) {
		
		if (rc != null) {
			try {
				utils.SendMessage(handler, "msg_type", "msg_notifyRankingsUpdated");			
			}
			catch(Exception ex) {
				trace.WriteTrace(Trace.TRACE_ERROR, TAG, "notifyRankingsUpdated failed:", ex);
			}
		}
	}
}
