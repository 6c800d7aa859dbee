/*
 * Shows one team's matches as a list under a header with the team name, the coach name and, when
 * external resources are available, the coach photo. Arguments give the rounds, the team and the
 * source screen, and saved preferences give the time zone and date format passed to GamesAdapter.
 * updateInfo swaps in another team without rebuilding the header. It only works after setupViews
 * has stored the header's text views.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.GamesAdapter;
import com.jalvotro.brasile_2014.objects.RoundResultInfo;
import com.jalvotro.brasile_2014.objects.Team;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

import java.util.ArrayList;

public class TeamMatchFragment extends BaseListFragment {
	private static final String TAG = TeamMatchFragment.class.getSimpleName();

	private ArrayList<RoundResultInfo> rounds;
	private Team team;
	private GamesAdapter gamesAdapter;
	private int sourceReqAct;
	private TextView teamName;
	private TextView coachName;
	private int timezone;
	private int dateFormat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Both preferences are stored as strings, so they are parsed to int. Each default is an
		// integer resource turned into a string so that it goes through the same parse.
		timezone = Integer.valueOf(preferences.getString("timezone_pref", String.valueOf(getResources().getInteger(R.integer.default_timezone))));
		dateFormat = Integer.valueOf(preferences.getString("date_format_pref", String.valueOf(getResources().getInteger(R.integer.default_date_format))));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Relies on loadFromIntent having set sourceReqAct. When the fragment is opened from the
		// teams screen on a phone, the host is cast to TeamsActivity to turn off its drawer
		// indicator.
		switch(sourceReqAct) {
		case Constants.SOURCE_REQ_ACT_TEAMS: {
			if(!isTablet) {
				((TeamsActivity)getActivity()).setDrawerIndicatorEnabled(false);
			}
		}break;
		default:
			break;
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers for menu callbacks so the home item reaches onOptionsItemSelected below.
		setHasOptionsMenu(true);
	}
	
	@Override
	void setupViews() {
		try {
			// create the list headers
			buildListHeader();
			// create adapter and populate the info
			assignGamesAdapter();
		} catch (Exception e) { 
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "setAdapter failed:", e);
		}
	}

	@Override
	void loadFromIntent(Intent intent, Bundle args) {    	
		try {
			Intent i = utils.fragmentArgumentsToIntent(args);
			rounds = i.getParcelableArrayListExtra(Constants.EXTRA_ROUNDS_LIST_FOR_TEAM);
			team   = i.getParcelableExtra(Constants.EXTRA_TEAM);
			// With no source in the arguments, SOURCE_REQ_ACT_MAIN is used, which only matters to
			// the switch in onCreateView.
			sourceReqAct = i.getIntExtra(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_MAIN);
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "reloadArguments failed:", e);
		}
	}

	private void buildListHeader() {
		try {
			ViewGroup headerLayout;
			boolean showLogosAndPhotos = ((BrasilApp)getActivity().getApplication()).getExternalResourcesAvailable();

			// Both header layouts use the same text and button ids, so the code below works with
			// either. Only the image layout has list_header_image, which is looked up only in that
			// case.
			if(showLogosAndPhotos)
				headerLayout = (ViewGroup)getActivity().getLayoutInflater().inflate(R.layout.list_header_generic_with_image, getListView(), false);
			else
				headerLayout = (ViewGroup)getActivity().getLayoutInflater().inflate(R.layout.list_header_generic_with_two_rows, getListView(), false);

			AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) headerLayout.getLayoutParams();
			layoutParams.height = (int) getResources().getDimension(R.dimen.header_height);
			headerLayout.setLayoutParams(layoutParams);

			teamName = (TextView) headerLayout.findViewById(R.id.list_header_row_id);
			// If team is null, this line throws, the exception is logged, and no header is added.
			teamName.setText(utils.getLocalizedTeam(getActivity(), team.getKey()));
			teamName.setTextColor(getResources().getColor(R.color.white));

			coachName = (TextView) headerLayout.findViewById(R.id.list_header_row_id_sub);
			coachName.setText(((BrasilApp)getActivity().getApplication()).getCoatchContainer().getCoatchName(team.getKey()));
			coachName.setTextColor(getResources().getColor(R.color.white));

			if(isTablet) {
				teamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_very_big));
				coachName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size));
			} else {
				teamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size));
				coachName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_big)); 				
			}

			Button button = (Button) headerLayout.findViewById(R.id.generic_list_header_right_button);
			// This header has no action, so the generic right button is hidden.
			button.setVisibility(View.GONE);

			if(showLogosAndPhotos) {
				ImageView teamPhoto = (ImageView) headerLayout.findViewById(R.id.list_header_image);
				String coatchPhoto = ((BrasilApp)getActivity().getApplication()).getCoatchContainer().getCoatchImage(team.getKey());
				Drawable drawable = ((BrasilApp)getActivity().getApplication()).getExternalResourceDrawable(coatchPhoto);
				// When the coach image cannot be loaded, the image view is hidden rather than left
				// empty.
				if(drawable != null)
					teamPhoto.setImageDrawable(drawable);
				else
					teamPhoto.setVisibility(View.GONE);
			}

			getListView().addHeaderView(headerLayout, null, false);
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "buildListHeader failed:", ex);
		}
	}

	private void assignGamesAdapter() {
		try {
			// A new adapter is built on every call and replaces the previous one, which is how
			// updateInfo shows a new team's rounds.
			gamesAdapter = new GamesAdapter(getActivity().getApplicationContext(), R.layout.games_list_item, rounds, trace,  utils, true, timezone, false, dateFormat);
			setListAdapter(gamesAdapter);
		} catch (Exception e) { 
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "assignGamesAdapter failed:", e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home pops the back stack at once, returning to whatever fragment opened this one.
			getFragmentManager().popBackStackImmediate();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onItemClicked(int position, long id) {
		// Just to override
	}

	/**
	 * The team and coach names are refreshed; the coach photo in the header keeps the previous
	 * team's.
	 */
	public void updateInfo(Team teamToShowInfo, ArrayList<RoundResultInfo> rounds_) {
		try {
			// will have to reconstruct the list view  
			team = teamToShowInfo;
			rounds = rounds_;
			// teamName and coachName are set only by buildListHeader, so calling this before
			// setupViews throws, and the exception is logged.
			teamName.setText(utils.getLocalizedTeam(getActivity(), team.getKey()));
			coachName.setText(((BrasilApp)getActivity().getApplication()).getCoatchContainer().getCoatchName(team.getKey()));
			assignGamesAdapter();
			gamesAdapter.notifyDataSetChanged();  
		} catch (Exception e) { 
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "updateInfo failed:", e);
		}
	}
}
