/*
 * Shows one match's detail screen: flags, team names, scores, venue, coaches, kickoff time, goal
 * scorers, starting line-ups and a penalty shoot-out table. The match arrives as a RoundResultInfo
 * through loadFromIntent. setupViews looks up the match's player data in the application-wide
 * MatchPlayerContainer and then calls updateInfo, which fills the header fields and ends by
 * calling updateDynamicData to rebuild the three tables. The fields roundResultInfo, team1Players,
 * team2Players, team1Rigori and team2Rigori are shared state. The three notify methods replace or
 * patch that state when fresh live results, player data or rankings arrive, and then redraw the
 * affected views. The view-filling methods catch and log their own exceptions through trace, so a
 * failure part-way leaves the views partly updated.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.objects.Game;
import com.jalvotro.brasile_2014.objects.GamesContainer;
import com.jalvotro.brasile_2014.objects.LiveResults;
import com.jalvotro.brasile_2014.objects.MatchPlayer;
import com.jalvotro.brasile_2014.objects.MatchPlayerContainer;
import com.jalvotro.brasile_2014.objects.MatchPlayerItem;
import com.jalvotro.brasile_2014.objects.MatchPlayerRigore;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.objects.RankingResult;
import com.jalvotro.brasile_2014.objects.RoundResultInfo;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Relies on BaseFragment for root, isTablet, utils and trace, none of which are declared here.
 */
public class MatchFragment extends BaseFragment {

	private static final String logTag = MatchFragment.class.getSimpleName();

	/**
	 * Records which screen opened this fragment. onCreateView only acts on
	 * Constants.SOURCE_REQ_ACT_MAIN, which is also the value used when the intent has no such
	 * extra.
	 */
	private int sourceRequest;

	private TextView team1Name;
	private TextView team2Name;
	private TextView score1Text;
	private TextView score2Text;

	private TextView localityText;
	private TextView stadiumText;
	private TextView coach1Text;
	private TextView coach2Text;
	private TextView matchTimeText;
	private TextView groupText;

	private ImageView team1Flag;
	private ImageView team2Flag;

	private TableLayout playersTable;
	private TableLayout goalsTable;
	private View rigoriSection;
	private LinearLayout rigoriHeader;
	private TableLayout rigoriTable;

	/**
	 * The match being shown. Most methods read its group item for the team keys and the date, and
	 * notifyFragmentsLiveResults replaces it when the match has no Game yet.
	 */
	private RoundResultInfo roundResultInfo;
	/**
	 * Each team's line-up, sorted by role. These stay null until a MatchPlayer is found, and a
	 * null list contributes no rows to the players or goals tables.
	 */
	private List<MatchPlayerItem> team1Players;
	private List<MatchPlayerItem> team2Players;
	/**
	 * Penalty attempts per team, in list order. When both are null or empty, the whole shoot-out
	 * section is hidden.
	 */
	private List<MatchPlayerRigore> team1Rigori;
	private List<MatchPlayerRigore> team2Rigori;

	/**
	 * Selected timezone code. It is compared with Constants.TIMEZONE_DEFAULT to choose between the
	 * two start-time formatters.
	 */
	private int timezonePref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewResource(R.layout.frag_match);

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The preference is stored as a string, so the fallback is the timezone_turkey integer
		// resource turned into a string, and the result is parsed back with Integer.valueOf.
		String timezonePref_str = sharedPref.getString("timezone_pref",
				String.valueOf(getResources().getInteger(R.integer.timezone_turkey)));
		timezonePref = Integer.valueOf(timezonePref_str);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		// On phones opened from the main activity, the drawer indicator is switched off on the
		// host BaseActivity, and onOptionsItemSelected handles the home item by popping the back
		// stack. Tablets and other sources leave the indicator unchanged.
		switch (sourceRequest) {

		case Constants.SOURCE_REQ_ACT_MAIN:
			if (!isTablet)
				((BaseActivity) getActivity()).setDrawerIndicatorEnabled(false);
			break;

		default:
			break;
		}

		return root;
	}

	@Override
	void loadFromIntent(Intent intent, Bundle bundle) {
		// The match comes from the bundle, while the source code comes from the intent.
		roundResultInfo = bundle.getParcelable(Constants.EXTRA_MATCH_RES_INFO);
		sourceRequest = intent.getIntExtra(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_MAIN);
	}

	@Override
	void setupViews() {
		try {

			team1Flag = (ImageView) root.findViewById(R.id.team1_flag);
			team1Name = (TextView) root.findViewById(R.id.team1_name);
			team2Flag = (ImageView) root.findViewById(R.id.team2_flag);
			team2Name = (TextView) root.findViewById(R.id.team2_name);
			score1Text = (TextView) root.findViewById(R.id.score1_text);
			score2Text = (TextView) root.findViewById(R.id.score2_text);
			localityText = (TextView) root.findViewById(R.id.locality_text);
			stadiumText = (TextView) root.findViewById(R.id.stadium_text);
			coach1Text = (TextView) root.findViewById(R.id.coach1_text);
			coach2Text = (TextView) root.findViewById(R.id.coach2_text);
			matchTimeText = (TextView) root.findViewById(R.id.match_time_text);
			groupText = (TextView) root.findViewById(R.id.group_text);

			playersTable = (TableLayout) root.findViewById(R.id.players_table);
			goalsTable = (TableLayout) root.findViewById(R.id.goals_table);

			rigoriSection = root.findViewById(R.id.rigori_section);
			rigoriHeader = (LinearLayout) root.findViewById(R.id.layout_rigori_header);
			rigoriTable = (TableLayout) root.findViewById(R.id.rigori_table);

			// search for players and rigore matches
			BrasilApp app = (BrasilApp) getActivity().getApplication();
			// Match players are looked up by both team keys and the date. When none is found, the
			// four list fields keep whatever values they already had.
			MatchPlayer selectedMatchPlayer = findMatchPlayer(app.getMatchPlayerContainer());
			if (selectedMatchPlayer != null) {

				team1Players = selectedMatchPlayer.getTeam1_players();
				// Collections.sort reorders in place whatever list the getter returns, so that
				// list stays in role order afterwards.
				Collections.sort(team1Players, MatchPlayerItem.matchPlayerItemRoleComparator);

				team2Players = selectedMatchPlayer.getTeam2_players();
				Collections.sort(team2Players, MatchPlayerItem.matchPlayerItemRoleComparator);

				team1Rigori = selectedMatchPlayer.getTeam1_rigori();
				team2Rigori = selectedMatchPlayer.getTeam2_rigori();

			}

			// Must run after the lists are set, because updateInfo finishes by calling
			// updateDynamicData, which builds the tables from them.
			updateInfo(roundResultInfo);

		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "initUI exception:", ex);
		}
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// Pops synchronously so the previous screen is restored at once.
			getFragmentManager().popBackStackImmediate();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Only stores the new match. No view changes until updateInfo or setupViews runs.
	 */
	public void swapInfo(RoundResultInfo roundResultInfo) {
		this.roundResultInfo = roundResultInfo;
	}

	/**
	 * A null info leaves every view untouched. The timing and ranking section below reads the
	 * field roundResultInfo rather than info, so callers pass the field itself or keep the two in
	 * step.
	 */
	public void updateInfo(RoundResultInfo info) {

		try {

			if (info != null) {

				team1Flag.setImageDrawable(utils.GetTeamFlagDrawable(getActivity(), info
						.getGroupItem().getTeam1()));
				team2Flag.setImageDrawable(utils.GetTeamFlagDrawable(getActivity(), info
						.getGroupItem().getTeam2()));

				team1Name.setText(info.getGroupItem().getLocalized_team1());
				team2Name.setText(info.getGroupItem().getLocalized_team2());

				// A missing Game and an empty score both show a blank, so a match without a score
				// shows nothing.
				if (info.getGame() != null) {
					if (!TextUtils.isEmpty(info.getGame().getScore1()))
						score1Text.setText(info.getGame().getScore1());
					else
						score1Text.setText("");
				} else
					score1Text.setText("");

				if (info.getGame() != null) {
					if (!TextUtils.isEmpty(info.getGame().getScore2()))
						score2Text.setText(info.getGame().getScore2());
					else
						score2Text.setText("");
				} else
					score2Text.setText("");

				localityText.setText(info.getGroupItem().getLocality());
				stadiumText.setText(info.getGroupItem().getStadium());
				// Coach names are looked up by team key in the application's coach container.
				coach1Text.setText(((BrasilApp) getActivity().getApplication()).getCoatchContainer()
						.getCoatchName(info.getGroupItem().getTeam1()));
				coach2Text.setText(((BrasilApp) getActivity().getApplication()).getCoatchContainer()
						.getCoatchName(info.getGroupItem().getTeam2()));

				// get team start time based on selected timezone
				String startTime;
				// TIMEZONE_DEFAULT uses utils.getStartTimeMyTimezone; any other preference uses
				// utils.getStartTime.
				if (timezonePref == Constants.TIMEZONE_DEFAULT)
					startTime = utils.getStartTimeMyTimezone(info.getGroupItem().getDate());
				else
					startTime = utils.getStartTime(info.getGroupItem().getDate());

				// match start and expected end (90 minutes plus 15 minutes gap)
				String date_str = roundResultInfo.getGroupItem().getDate();
				// date_time is the key form passed to the ranking container; notifyRankingsUpdated
				// converts the date the same way.
				String date_time = utils.ConvertDateFormat(date_str);
				Calendar matchStartCal = utils.getDateTimeMatchMyTimezone(getActivity(),
						date_str);
				Calendar matchEndCal = Calendar.getInstance(TimeZone.getDefault());
				matchEndCal.setTime(matchStartCal.getTime());
				// Calendar is lenient by default, so a minute value past 59 rolls into hours. For
				// example, a 17:00 start gives minute 105, which is normalised to 18:45.
				matchEndCal.set(Calendar.MINUTE, matchEndCal.get(Calendar.MINUTE) + 90 + 15);
				Calendar nowCal = Calendar.getInstance(TimeZone.getDefault());
				// Before the start, only the time shows. From the start through the end time
				// inclusive, the in-progress label is appended. After that, the ranking's durata
				// may be appended. The equality branch fires only on an exact millisecond match
				// and gives the same text as the next branch.
				int now_date = nowCal.compareTo(matchStartCal);
				if (now_date < 0)
					matchTimeText.setText(startTime);
				else if (now_date == 0)
					matchTimeText.setText(startTime + " (" + getString(R.string.event_in_progress)
							+ ")");
				else if (nowCal.compareTo(matchEndCal) <= 0)
					matchTimeText.setText(startTime + " (" + getString(R.string.event_in_progress)
							+ ")");
				else {

					// check if there is a ranking result
					if (((BrasilApp) getActivity().getApplication()).getRankingContainer() != null) {

						// Looked up by the converted date plus both team keys. A null result, or a
						// null container, leaves the plain start time.
						RankingResult rankingResult = ((BrasilApp) getActivity().getApplication())
								.getRankingContainer().getRankingResult(date_time,
										roundResultInfo.getGroupItem().getTeam1(),
										roundResultInfo.getGroupItem().getTeam2());

						// Add rankings data if available: time
						if (rankingResult != null) {
							if (!TextUtils.isEmpty(rankingResult.getDurata())) {
								// An empty durata or the literal "NA" adds nothing; any other
								// value goes in parentheses after the time.
								if (!rankingResult.getDurata().equals("NA"))
									startTime += (" (" + rankingResult.getDurata() + ")");
							}
						}

					}

					matchTimeText.setText(startTime);

				}

				// group name
				groupText.setText(getResources().getString(R.string.group) + " "
						+ info.getGroupItem().getName());

				// The tables are rebuilt on every updateInfo call, including each live-result
				// update.
				updateDynamicData();

			}

		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "updateInfo exception:", ex);
		}
	}

	/**
	 * Rebuilds the goals, players and shoot-out tables from the four list fields. Each table is
	 * cleared with removeAllViews first, so repeated calls never duplicate rows.
	 */
	private void updateDynamicData() {

		try {

			BrasilApp app = (BrasilApp) getActivity().getApplication();

			// Chooses between the row layouts with player images (ending in 1) and the text-only
			// ones (ending in 2).
			boolean externalResourcesAvailable = app.getExternalResourcesAvailable();

			// collect the goal scorers of both teams
			List<MatchPlayerItem> mpInfoList = new ArrayList<MatchPlayerItem>();
			if (team1Players != null) {
				for (MatchPlayerItem mp : team1Players) {
					if (!TextUtils.isEmpty(mp.getGoals())) {
						// The direction value 1 or 2 marks which team the scorer belongs to, so
						// the merged, re-sorted list still knows which side of the row to fill. It
						// is written onto the shared item itself. Players with an empty goals
						// value are skipped.
						mp.setDirection(1);
						mpInfoList.add(mp);
					}
				}
			}
			if (team2Players != null) {
				for (MatchPlayerItem mp : team2Players) {
					if (!TextUtils.isEmpty(mp.getGoals())) {
						mp.setDirection(2);
						mpInfoList.add(mp);
					}
				}
			}

			// order the list
			Collections.sort(mpInfoList, MatchPlayerItem.matchPlayerItemGoalsComparator);

			int size = mpInfoList.size();
			goalsTable.removeAllViews();
			for (int i = 0; i < size; i++) {

				View row;

				if (externalResourcesAvailable) {

					row = getActivity().getLayoutInflater().inflate(
							R.layout.table_row_match_goal1, null);

					MatchPlayerItem mpInfo = mpInfoList.get(i);

					LinearLayout team1Layout = (LinearLayout) row.findViewById(R.id.match_goal_team1);
					LinearLayout team2Layout = (LinearLayout) row.findViewById(R.id.match_goal_team2);
					ImageView team1PlayerImage = (ImageView) row
							.findViewById(R.id.match_goal_team1_player_image);
					ImageView team2PlayerImage = (ImageView) row
							.findViewById(R.id.match_goal_team2_player_image);
					TextView team1PlayerText = (TextView) row
							.findViewById(R.id.match_goal_team1_player);
					TextView team2PlayerText = (TextView) row
							.findViewById(R.id.match_goal_team2_player);

					// first we define goals as belonging to team1
					if (mpInfo.getDirection() == 1) {

						team1PlayerText.setText(mpInfo.getPlayer() + ": " + mpInfo.getGoals());
						String imgRIFile = app.getPlayersContainer().getPlayerImageFromTeam(
								roundResultInfo.getGroupItem().getTeam1(), mpInfo.getPlayer());
						// When no drawable is found for the player's image file, the image view is
						// hidden instead of left empty.
						Drawable resDrawable = app.getExternalResourceDrawable(imgRIFile);
						if (resDrawable != null)
							team1PlayerImage.setImageDrawable(resDrawable);
						else
							team1PlayerImage.setVisibility(View.GONE);

						// Each row shows one scorer, so the other team's half is hidden.
						team2Layout.setVisibility(View.GONE);

					} else {

						team2PlayerText.setText(mpInfo.getPlayer() + ": " + mpInfo.getGoals());
						team1Layout.setVisibility(View.GONE);

						String imgRIFile = app.getPlayersContainer().getPlayerImageFromTeam(
								roundResultInfo.getGroupItem().getTeam2(), mpInfo.getPlayer());
						Drawable resDrawable = app.getExternalResourceDrawable(imgRIFile);
						if (resDrawable != null)
							team2PlayerImage.setImageDrawable(resDrawable);
						else
							team2PlayerImage.setVisibility(View.GONE);

					}

				} else {

					row = getActivity().getLayoutInflater().inflate(R.layout.table_row_match_goal2,
							null);
					MatchPlayerItem mpInfo = mpInfoList.get(i);
					TextView team1PlayerText = (TextView) row
							.findViewById(R.id.match_goal_team1_player);
					TextView team2PlayerText = (TextView) row
							.findViewById(R.id.match_goal_team2_player);

					if (mpInfo.getDirection() == 1) {
						team1PlayerText.setText(mpInfo.getPlayer() + ": " + mpInfo.getGoals());
						team2PlayerText.setVisibility(View.GONE);
					} else {
						team2PlayerText.setText(mpInfo.getPlayer() + ": " + mpInfo.getGoals());
						team1PlayerText.setVisibility(View.GONE);
					}

				}

				goalsTable.addView(row);

			}

			// table of starting players
			int maxSize = team1Players != null ? team1Players.size() : 0;
			if (team2Players != null && team2Players.size() > maxSize)
				maxSize = team2Players.size();

			playersTable.removeAllViews();
			for (int i = 0; i < maxSize; i++) {

				View row = getActivity().getLayoutInflater().inflate(
						R.layout.table_row_match_players, null);

				if (team1Players != null && team1Players.size() > i) {

					MatchPlayerItem mp = team1Players.get(i);

					TextView txtPosTeam1 = (TextView) row.findViewById(R.id.match_player_team1_pos);
					// Position codes are turned into role text by utils.getRoleFromPos.
					txtPosTeam1.setText(utils.getRoleFromPos(getActivity(), mp.getPos()));

					TextView txtPlayerTeam1 = (TextView) row.findViewById(R.id.match_goal_team1_player);
					txtPlayerTeam1.setText(mp.getPlayer());
				}

				if (team2Players != null && team2Players.size() > i) {

					MatchPlayerItem mp = team2Players.get(i);

					TextView txtPosTeam2 = (TextView) row.findViewById(R.id.match_player_team2_pos);
					txtPosTeam2.setText(utils.getRoleFromPos(getActivity(), mp.getPos()));

					TextView txtPlayerTeam2 = (TextView) row.findViewById(R.id.match_goal_team2_player);
					txtPlayerTeam2.setText(mp.getPlayer());

				}

				playersTable.addView(row);

			}

			// penalty shoot-out table
			int sizeRigori = team1Rigori != null ? team1Rigori.size() : 0;
			if (team2Rigori != null && team2Rigori.size() > sizeRigori)
				sizeRigori = team2Rigori.size();

			// The section, header and table are shown or hidden together.
			if (sizeRigori > 0) {
				rigoriSection.setVisibility(View.VISIBLE);
				rigoriHeader.setVisibility(View.VISIBLE);
				rigoriTable.setVisibility(View.VISIBLE);
			} else {
				rigoriSection.setVisibility(View.GONE);
				rigoriHeader.setVisibility(View.GONE);
				rigoriTable.setVisibility(View.GONE);
			}

			rigoriTable.removeAllViews();
			// Each index adds up to two rows, team 1's attempt and then team 2's, so the attempts
			// alternate. With 5 and 4 attempts the table gets 9 rows, ending with team 1's fifth.
			for (int i = 0; i < sizeRigori; i++) {

				View row;

				if (team1Rigori != null && i < team1Rigori.size()) {

					if (externalResourcesAvailable) {

						row = getActivity().getLayoutInflater().inflate(
								R.layout.table_row_match_rigore1, null);

						MatchPlayerRigore mpr = team1Rigori.get(i);

						LinearLayout rigoreTeam2Layout = (LinearLayout) row
								.findViewById(R.id.match_goal_team2);
						// Each attempt row uses one side only, so the team 2 half is hidden here.
						rigoreTeam2Layout.setVisibility(View.GONE);

						ImageView team1RigorePlayerImage = (ImageView) row
								.findViewById(R.id.match_goal_team1_player_image);
						String imgRIFile = app.getPlayersContainer().getPlayerImageFromTeam(
								roundResultInfo.getGroupItem().getTeam1(), mpr.getPlayer());
						Drawable resDrawable = app.getExternalResourceDrawable(imgRIFile);
						if (resDrawable != null)
							team1RigorePlayerImage.setImageDrawable(resDrawable);
						else
							team1RigorePlayerImage.setVisibility(View.GONE);

						ImageView team1RigoreResult = (ImageView) row
								.findViewById(R.id.match_rigore_team1_result);
						// A result of 0 shows the czerwona_flaga drawable; any other value shows
						// zielona_flaga.
						if (mpr.getResult() == 0)
							team1RigoreResult.setImageDrawable(getResources().getDrawable(
									R.drawable.czerwona_flaga));
						else
							team1RigoreResult.setImageDrawable(getResources().getDrawable(
									R.drawable.zielona_flaga));

						TextView txtTeam1Text = (TextView) row
								.findViewById(R.id.match_goal_team1_player);
						txtTeam1Text.setText(mpr.getPlayer());

					} else {

						// Text-only variant: it uses the same view ids but does no player image
						// lookup.
						row = getActivity().getLayoutInflater().inflate(
								R.layout.table_row_match_rigore2, null);

						MatchPlayerRigore mpr = team1Rigori.get(i);

						LinearLayout rigoreTeam2Layout = (LinearLayout) row
								.findViewById(R.id.match_goal_team2);
						rigoreTeam2Layout.setVisibility(View.GONE);

						ImageView team1RigoreResult = (ImageView) row
								.findViewById(R.id.match_rigore_team1_result);
						if (mpr.getResult() == 0)
							team1RigoreResult.setImageDrawable(getResources().getDrawable(
									R.drawable.czerwona_flaga));
						else
							team1RigoreResult.setImageDrawable(getResources().getDrawable(
									R.drawable.zielona_flaga));

						TextView txtTeam1Text = (TextView) row
								.findViewById(R.id.match_goal_team1_player);
						txtTeam1Text.setText(mpr.getPlayer());

					}

					rigoriTable.addView(row);

				}

				if (team2Rigori != null && i < team2Rigori.size()) {

					if (externalResourcesAvailable) {

						row = getActivity().getLayoutInflater().inflate(
								R.layout.table_row_match_rigore1, null);

						MatchPlayerRigore mpr = team2Rigori.get(i);

						// Mirrors the team 1 branch with the sides swapped: the team 1 half is
						// hidden and the team 2 ids are filled.
						LinearLayout rigoreTeam1Layout = (LinearLayout) row
								.findViewById(R.id.match_goal_team1);
						rigoreTeam1Layout.setVisibility(View.GONE);

						ImageView team2RigorePlayerImage = (ImageView) row
								.findViewById(R.id.match_goal_team2_player_image);
						String imgRIFile = app.getPlayersContainer().getPlayerImageFromTeam(
								roundResultInfo.getGroupItem().getTeam2(), mpr.getPlayer());
						Drawable resDrawable = app.getExternalResourceDrawable(imgRIFile);
						if (resDrawable != null)
							team2RigorePlayerImage.setImageDrawable(resDrawable);
						else
							team2RigorePlayerImage.setVisibility(View.GONE);

						ImageView team2RigoreResult = (ImageView) row
								.findViewById(R.id.match_rigore_team2_result);
						if (mpr.getResult() == 0)
							team2RigoreResult.setImageDrawable(getResources().getDrawable(
									R.drawable.czerwona_flaga));
						else
							team2RigoreResult.setImageDrawable(getResources().getDrawable(
									R.drawable.zielona_flaga));

						TextView txtTeam1Text = (TextView) row
								.findViewById(R.id.match_goal_team2_player);
						txtTeam1Text.setText(mpr.getPlayer());

					} else {

						row = getActivity().getLayoutInflater().inflate(
								R.layout.table_row_match_rigore2, null);

						MatchPlayerRigore mpr = team2Rigori.get(i);

						LinearLayout rigoreTeam2Layout = (LinearLayout) row
								.findViewById(R.id.match_goal_team1);
						rigoreTeam2Layout.setVisibility(View.GONE);

						ImageView team2RigoreResult = (ImageView) row
								.findViewById(R.id.match_rigore_team2_result);
						if (mpr.getResult() == 0)
							team2RigoreResult.setImageDrawable(getResources().getDrawable(
									R.drawable.czerwona_flaga));
						else
							team2RigoreResult.setImageDrawable(getResources().getDrawable(
									R.drawable.zielona_flaga));

						TextView txtTeam1Text = (TextView) row
								.findViewById(R.id.match_goal_team2_player);
						txtTeam1Text.setText(mpr.getPlayer());

					}

					rigoriTable.addView(row);

				}

			}

		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "updateDynamicData exception:", ex);
		}

	}

	/**
	 * Applies live scores to this match only. It returns quietly when the results are null, have
	 * no games container, or are not yet loaded.
	 */
	public void notifyFragmentsLiveResults(LiveResults liveResults) {

		try {

			if (liveResults == null)
				return;

			if (liveResults.getLiveResultGamesContainer() == null)
				return;

			if (!liveResults.isGc_loaded())
				return;

			GamesContainer gc = liveResults.getLiveResultGamesContainer();

			// perform filtering if date is updated
			if (gc != null) {

				String date_gc = gc.getRound().getStart_at();
				String date_fragment = roundResultInfo.getGroupItem().getDate();
				// The first 10 characters of the group item date are in dd-MM-yyyy form. They are
				// reparsed and reformatted as yyyy/MM/dd so they can be compared with the round's
				// start_at string. A date shorter than 10 characters makes substring throw, and
				// the exception is logged below.
				date_fragment = date_fragment.substring(0, 10);

				SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
				Date date = originalFormat.parse(date_fragment);
				originalFormat = new SimpleDateFormat("yyyy/MM/dd");
				date_fragment = originalFormat.format(date);

				// Games are searched only when the live round falls on the same day as this match.
				if (date_fragment.equals(date_gc)) {

					for (Game game : gc.getGames()) {
						// The teams must match in the same order, so a game listed with the keys
						// swapped is not taken. The first matching game wins.
						if (roundResultInfo.getGroupItem().getTeam1().equals(game.getTeam1_key())
								&& roundResultInfo.getGroupItem().getTeam2()
										.equals(game.getTeam2_key())) {

							// The six score fields are written into the shared Game object before
							// updateInfo reads them back, so the order matters; a match without
							// one gets a new Game.
							if (roundResultInfo.getGame() == null)
								roundResultInfo = new RoundResultInfo(new Game(), roundResultInfo.getGroupItem());
							roundResultInfo.getGame().setScore1(game.getScore1());
							roundResultInfo.getGame().setScore1ot(game.getScore1ot());
							roundResultInfo.getGame().setScore1p(game.getScore1p());

							roundResultInfo.getGame().setScore2(game.getScore2());
							roundResultInfo.getGame().setScore2ot(game.getScore2ot());
							roundResultInfo.getGame().setScore2p(game.getScore2p());

							// Redraws the header and all three tables with the patched scores.
							updateInfo(roundResultInfo);

							break;

						}
					}

				}

			}

		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "notifyFragmentsLiveResults exception:", ex);
		}

	}

	/**
	 * Returns the first MatchPlayer whose team1, team2 and date all equal this match's. It returns
	 * null when the container or its list is null, or when nothing matches.
	 */
	private MatchPlayer findMatchPlayer(MatchPlayerContainer matchPlayerContainer) {

		MatchPlayer selectedMatchPlayer = null;

		// Generate date_fragment expected
		String date_fragment = roundResultInfo.getGroupItem().getDate();
		// Applies the same dd-MM-yyyy to yyyy/MM/dd conversion as notifyFragmentsLiveResults, so
		// the date can be compared with MatchPlayer.getDate.
		date_fragment = date_fragment.substring(0, 10);
		SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
		Date date = null;
		try {
			date = originalFormat.parse(date_fragment);
		} catch (ParseException e) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "findMatchPlayer exception:", e);
		}
		originalFormat = new SimpleDateFormat("yyyy/MM/dd");
		date_fragment = originalFormat.format(date);

		try {

			if (matchPlayerContainer != null) {
				List<MatchPlayer> matchPlayers = matchPlayerContainer.getMatchPlayers();
				if (matchPlayers != null) {
					for (MatchPlayer matchPlayer : matchPlayers) {

						if (matchPlayer.getTeam1()
								.equals(roundResultInfo.getGroupItem().getTeam1())
								&& matchPlayer.getTeam2().equals(
										roundResultInfo.getGroupItem().getTeam2())) {

							// The date check tells apart two meetings of the same pair in the same
							// team order.
							if (matchPlayer.getDate().equals(date_fragment)) {

								selectedMatchPlayer = matchPlayer;

								break;

							}

						}

					}

				}

			}

		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "findMatchPlayer exception:", ex);
		}

		return selectedMatchPlayer;

	}

	/**
	 * Unlike setupViews, a missing match clears all four lists, so the tables are emptied. Only
	 * the tables are redrawn; the header fields keep their values.
	 */
	public void notifyMatchPlayersUpdated(MatchPlayerContainer matchPlayerContainer) {

		try {

			// search for players and rigore matches
			MatchPlayer selectedMatchPlayer = findMatchPlayer(matchPlayerContainer);
			if (selectedMatchPlayer != null) {

				team1Players = selectedMatchPlayer.getTeam1_players();
				Collections.sort(team1Players, MatchPlayerItem.matchPlayerItemRoleComparator);

				team2Players = selectedMatchPlayer.getTeam2_players();
				Collections.sort(team2Players, MatchPlayerItem.matchPlayerItemRoleComparator);

				team1Rigori = selectedMatchPlayer.getTeam1_rigori();
				team2Rigori = selectedMatchPlayer.getTeam2_rigori();

			} else {

				team1Players = null;
				team2Players = null;

				team1Rigori = null;
				team2Rigori = null;

			}

			updateDynamicData();

		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "notifyMatchPlayersUpdated exception:", ex);
		}

	}

	/**
	 * Refreshes the scores and the time line from a ranking entry, and changes nothing when no
	 * entry matches. Unlike updateInfo, the score text comes from result1 and result2 rather than
	 * from the Game.
	 */
	public void notifyRankingsUpdated(RankingContainer rankingContainer) {

		try {

			String date_str = roundResultInfo.getGroupItem().getDate();
			String date_time = utils.ConvertDateFormat(date_str);
			RankingResult rankingResult = rankingContainer.getRankingResult(date_time,
					roundResultInfo.getGroupItem().getTeam1(), roundResultInfo.getGroupItem()
							.getTeam2());

			if (rankingResult != null) {

				// An empty ranking result blanks the score, overriding any live score shown
				// earlier.
				if (!TextUtils.isEmpty(rankingResult.getResult1()))
					score1Text.setText(rankingResult.getResult1());
				else
					score1Text.setText("");

				if (!TextUtils.isEmpty(rankingResult.getResult2()))
					score2Text.setText(rankingResult.getResult2());
				else
					score2Text.setText("");

				// get team start time based on selected timezone
				String startTime;
				if (timezonePref == Constants.TIMEZONE_DEFAULT)
					startTime = utils.getStartTimeMyTimezone(roundResultInfo.getGroupItem()
							.getDate());
				else
					startTime = utils.getStartTime(roundResultInfo.getGroupItem().getDate());

				// match start and expected end (90 minutes plus 15 minutes gap)
				Calendar matchStartCal = utils.getDateTimeMatchMyTimezone(getActivity(),
						date_str);
				Calendar matchEndCal = Calendar.getInstance(TimeZone.getDefault());
				matchEndCal.setTime(matchStartCal.getTime());
				matchEndCal.set(Calendar.MINUTE, matchEndCal.get(Calendar.MINUTE) + 90 + 15);
				Calendar nowCal = Calendar.getInstance(TimeZone.getDefault());
				int now_date = nowCal.compareTo(matchStartCal);
				if (now_date < 0)
					matchTimeText.setText(startTime);
				else if (now_date == 0)
					matchTimeText.setText(startTime + " (" + getString(R.string.event_in_progress)
							+ ")");
				else if (nowCal.compareTo(matchEndCal) <= 0)
					matchTimeText.setText(startTime + " (" + getString(R.string.event_in_progress)
							+ ")");
				else {

					// No container check is needed here because rankingResult is already known to
					// be non-null; the "NA" rule matches updateInfo.
					if (!TextUtils.isEmpty(rankingResult.getDurata()))
						if (!rankingResult.getDurata().equals("NA"))
							startTime += (" (" + rankingResult.getDurata() + ")");

					matchTimeText.setText(startTime);

				}

			}

		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "notifyRankingsUpdated exception:", ex);
		}

	}

}
