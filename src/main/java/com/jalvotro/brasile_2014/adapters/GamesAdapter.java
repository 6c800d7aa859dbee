/*
 * Binds a list of RoundResultInfo rows to a row layout that shows both teams' flags and names, the
 * two scores, the venue, the group, and a date or time line. The constructor points results and
 * originalResults at the same list, and setResults can later swap only results. getCount, getItem
 * and getView all read results, so the visible rows follow whatever was last set there.
 * updateResults writes live scores into both lists by index, and getFilter hands this adapter to a
 * new GamesFilter on each call. What the date line shows depends on showDateMatch, timezoneMode
 * and compactMode, all fixed at construction.
 */
package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.objects.Game;
import com.jalvotro.brasile_2014.objects.RankingResult;
import com.jalvotro.brasile_2014.objects.RoundResultInfo;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import unnamed.GamesFilter;
import unnamed.GamesViewHolder;

public class GamesAdapter extends ArrayAdapter<RoundResultInfo> implements
		Filterable {

	private static final String TAG = GamesAdapter.class.getSimpleName();

	private LayoutInflater inflater;
	/**
	 * Rows currently shown; when null, getCount returns 0 and getItem returns null.
	 */
	private List<RoundResultInfo> results;
	/**
	 * Starts as the same list object as results and is never reassigned after the constructor, so
	 * it still holds the full set after setResults replaces results.
	 */
	private List<RoundResultInfo> originalResults;
	/**
	 * Set on each getView call to the row being bound and read only within that call.
	 */
	private RoundResultInfo currentItem;
	private Trace trace;
	private Context context;
	private Utils utils;
	private boolean showDateMatch = false;
	/**
	 * Compared with Constants.TIMEZONE_DEFAULT: equal selects the utils methods with MyTimezone in
	 * their names, and any other value selects the plain ones.
	 */
	private int timezoneMode = 0;
	private boolean compactMode = false;
	private int dateFormat = 0;

	public static void setResults(GamesAdapter adapter, List<RoundResultInfo> results) {
		adapter.results = results;
	}

	public static List<RoundResultInfo> getOriginalResults(GamesAdapter adapter) {
		return adapter.originalResults;
	}

	public GamesAdapter(Context context, int textViewResourceId,
			List<RoundResultInfo> objects, Trace trace, Utils utils,
			boolean showDateMatch, int timezoneMode, boolean compactMode,
			int dateFormat)
	{
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
		results = objects;
		originalResults = results;
		this.trace = trace;
		this.utils = utils;
		this.context = context;
		this.showDateMatch = showDateMatch;
		this.timezoneMode = timezoneMode;
		this.compactMode = compactMode;
		this.dateFormat = dateFormat;
	}

	@Override
	public int getCount() {
		if (this.results != null)
			return this.results.size();

		return 0;
	}

	@Override
	public RoundResultInfo getItem(int position) {
		if (this.results != null)
			return this.results.get(position);

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies six score fields (score1 and score2 plus their ot and p variants) from the given Game
	 * into row idx, first in results and then at the same index in originalResults, and then
	 * redraws. An idx below 0, or at or past results.size(), returns with no change and no redraw.
	 * While both fields still name one list, both passes write to the same Game.
	 */
	public void updateResults(int idx, Game aggiornamento) {
		if ((idx < 0) || (idx >= this.results.size()))
			return;

		this.results.get(idx).getGame()
				.setScore1(aggiornamento.getScore1());
		this.results.get(idx).getGame()
				.setScore2(aggiornamento.getScore2());
		this.results.get(idx).getGame()
				.setScore1ot(aggiornamento.getScore1ot());
		this.results.get(idx).getGame()
				.setScore2ot(aggiornamento.getScore2ot());
		this.results.get(idx).getGame()
				.setScore1p(aggiornamento.getScore1p());
		this.results.get(idx).getGame()
				.setScore2p(aggiornamento.getScore2p());
		
		this.originalResults.get(idx).getGame()
		.setScore1(aggiornamento.getScore1());
		this.originalResults.get(idx).getGame()
		.setScore2(aggiornamento.getScore2());
		this.originalResults.get(idx).getGame()
		.setScore1ot(aggiornamento.getScore1ot());
		this.originalResults.get(idx).getGame()
		.setScore2ot(aggiornamento.getScore2ot());
		this.originalResults.get(idx).getGame()
		.setScore1p(aggiornamento.getScore1p());
		this.originalResults.get(idx).getGame()
		.setScore2p(aggiornamento.getScore2p());

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when the list passes one; a new row is inflated, its child views are
		// looked up once and kept as the tag, and later calls take the holder back from the tag.
		View rowView = convertView;
		GamesViewHolder holder = null;

		try {
			if (null == rowView) {
				rowView = inflater.inflate(R.layout.partite_list, parent,
						false);
				holder = new GamesViewHolder();
				holder.imgTeam1 = (ImageView) rowView
						.findViewById(R.id.ivTeam1);
				holder.imgTeam2 = (ImageView) rowView
						.findViewById(R.id.ivTeam2);
				holder.tvTeam1 = (TextView) rowView.findViewById(R.id.tvTeam1);
				holder.tvTeam2 = (TextView) rowView.findViewById(R.id.tvTeam2);

				holder.tvScore1 = (TextView) rowView
						.findViewById(R.id.tvScore1);
				holder.tvScore2 = (TextView) rowView
						.findViewById(R.id.tvScore2);

				holder.tvLocation = (TextView) rowView
						.findViewById(R.id.tvLocation);
				holder.tvDateMatch = (TextView) rowView
						.findViewById(R.id.tvDateMatch);
				holder.tvLocation1 = (TextView) rowView
						.findViewById(R.id.tvLocation1);
				// The second location line is hidden only at inflation, so a recycled row keeps
				// the visibility it was built with; compactMode is fixed per adapter, so every row
				// agrees.
				if (this.compactMode)
					holder.tvLocation1.setVisibility(View.GONE);

				rowView.setTag(holder);
			} else {
				holder = (GamesViewHolder) rowView.getTag();
			}

			// The item comes from results, the same list getItem and getCount read, so positions
			// line up.
			currentItem = results.get(position);
			if (null != currentItem) {
				holder.imgTeam1.setImageDrawable(utils.GetTeamFlagDrawable(
						context, currentItem.getGroupItem().getTeam1()));

				holder.imgTeam2.setImageDrawable(utils.GetTeamFlagDrawable(
						context, currentItem.getGroupItem().getTeam2()));

				holder.tvTeam1.setText(currentItem.getGroupItem()
						.getLocalized_team1());
				holder.tvTeam2.setText(currentItem.getGroupItem()
						.getLocalized_team2());

				// A row with no game object shows no scores.
				if (null != currentItem.getGame()) {
					// An empty or null score clears the view, so a recycled row never shows the
					// previous match's score.
					if (!TextUtils.isEmpty(currentItem.getGame().getScore1()))
						holder.tvScore1.setText(currentItem.getGame()
								.getScore1());
					else
						holder.tvScore1.setText("");
					if (!TextUtils.isEmpty(currentItem.getGame().getScore2()))
						holder.tvScore2.setText(currentItem.getGame()
								.getScore2());
					else
						holder.tvScore2.setText("");
				} else {
					holder.tvScore1.setText("");
					holder.tvScore2.setText("");
				}
				holder.tvLocation.setText(currentItem.getGroupItem()
						.getLocality());
				// With showDateMatch the line shows the match date, with the start time appended
				// after a space in compact mode, and no live status.
				if (showDateMatch) {
					if (this.timezoneMode == Constants.TIMEZONE_DEFAULT)
					{
						if (this.compactMode)
							holder.tvDateMatch
									.setText(utils.getDateMatchMyTimezone(
											context,
											currentItem.getGroupItem().getDate(), dateFormat)
											+ " "
											+ utils.getStartTimeMyTimezone(currentItem
													.getGroupItem().getDate()));
						else
							holder.tvDateMatch
								.setText(utils.getDateMatchMyTimezone(
										context,
										currentItem.getGroupItem().getDate(), dateFormat));
					}
					else
					{
						if (this.compactMode)
							holder.tvDateMatch
								.setText(utils.getDateMatch(context, currentItem
										.getGroupItem().getDate(), dateFormat)
									+ " "
									+ utils.getStartTime(currentItem
											.getGroupItem().getDate()));
						else
							holder.tvDateMatch
								.setText(utils.getDateMatch(
										context, 
										currentItem.getGroupItem().getDate(), dateFormat));
					}
						
					
				}
				else
				{
					// Without showDateMatch the line starts from the start time and adds a status:
					// nothing before kickoff, the in_corso string from kickoff to 105 minutes
					// later, and after that an optional duration from the ranking container.
					String timeMatch;
					if (this.timezoneMode == Constants.TIMEZONE_DEFAULT)
					{	
						timeMatch = utils.getStartTimeMyTimezone(currentItem
								.getGroupItem().getDate());
					}
					else
					{
						timeMatch = utils.getStartTime(currentItem.getGroupItem()
								.getDate());
					}
					
					String gameDate = currentItem.getGroupItem().getDate();
					String dateHMApi5 = utils
							.ConvertDateFormat(gameDate);
					// The kickoff instant always comes from getDateTimeMatchMyTimezone;
					// timezoneMode changes only the displayed time text.
					Calendar calendarITA = utils.getDateTimeMatchMyTimezone(
							context, gameDate);
					Calendar calendarM90 = Calendar.getInstance(TimeZone.getDefault());
					calendarM90.setTime(calendarITA.getTime());
					// 105 minuti ossia 90 minuti della gara +15 minuti
					calendarM90.set(Calendar.MINUTE, calendarM90.get(Calendar.MINUTE) + 90 + 15);
					Calendar cMyFuso = Calendar.getInstance(TimeZone.getDefault());
					// Negative means now is before kickoff; exactly zero, to the millisecond,
					// counts as in progress like the window after it.
					int iComp = cMyFuso.compareTo(calendarITA);
					if (iComp < 0) {
						//DA_GIOCARE
						holder.tvDateMatch.setText(timeMatch);
					} else if (iComp == 0) {
						//IN_CORSO
						holder.tvDateMatch
						.setText(timeMatch
								+ " ("
								+ context
										.getResources()
										.getString(
												R.string.in_corso)
								+ ")");
					} else {
						// The end is inclusive: with kickoff at 18:30, 20:15 still shows in
						// progress and 20:16 falls through to the played branch.
						if (cMyFuso.compareTo(calendarM90) <= 0) {
							//IN_CORSO
							holder.tvDateMatch
							.setText(timeMatch
									+ " ("
									+ context
											.getResources()
											.getString(
													R.string.in_corso)
									+ ")");
							} else {
								// The ranking container on the application object may be null, and
								// then the played row shows only the time. The lookup key is the
								// converted date plus the getTeam1 and getTeam2 values.
								if (((BrasilApp)context.getApplicationContext()).getRankingContainer() != null) {
									RankingResult gameDurata = ((BrasilApp)context.getApplicationContext()).getRankingContainer().getRankingResult(dateHMApi5,
											currentItem.getGroupItem().getTeam1(), 
											currentItem.getGroupItem().getTeam2());
									
									if (gameDurata != null) {
										// A duration of "NA" is treated the same as an empty one,
										// and nothing is appended.
										if (!TextUtils.isEmpty(gameDurata.getDurata()) && !gameDurata.getDurata().equals("NA"))
											timeMatch += " (" + gameDurata.getDurata() + ")";
									}
								}
							//GIOCATA
							holder.tvDateMatch.setText(timeMatch);
						}
					}
				}
				holder.tvLocation1.setText(context.getResources().getString(
						R.string.gruppo)
						+ " " + currentItem.getGroupItem().getName());
			}
		} catch (InflateException e) {
			// Any failure while inflating or binding is logged and swallowed, so the list still
			// gets rowView back. That is null if inflation failed, or a row whose views may be
			// only partly filled.
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "getView failed:", e);
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "getView failed:", ex);
		}

		return rowView;
	}

	@Override
	public Filter getFilter() {
		// A new filter object is built on every call, each one given this adapter.
		return new GamesFilter(this);
	}

}
