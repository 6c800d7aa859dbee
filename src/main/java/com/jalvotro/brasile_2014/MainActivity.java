/*
 * Main screen of a tournament app with groups and playoff rounds. It loads bundled and downloaded
 * JSON data sets into the application object, picks the group screen or the playoff screen by
 * today's date, and sends drawer, search, refresh and data-update events to whichever fragment
 * sits in content_frame. onCreate builds the drawer menu, then finds the external data folder,
 * loads every bundled set, and replaces five sets with downloaded copies where those files exist.
 * Each resume creates a fresh single-thread scheduler for periodic reloads and requests today's
 * results. Static wrappers give helper classes in another package access to private steps and
 * fields, and activeRequests tracks the requests in flight so the progress spinner appears once
 * and hides after the last one ends.
 */
package com.jalvotro.brasile_2014;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.volley.Request;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.actionbarsherlock.widget.SearchView;
import com.jalvotro.brasile_2014.objects.CoatchContainer;
import com.jalvotro.brasile_2014.objects.DrawerMenuItem;
import com.jalvotro.brasile_2014.objects.GamesContainer;
import com.jalvotro.brasile_2014.objects.GroupsContainer;
import com.jalvotro.brasile_2014.objects.LiveResults;
import com.jalvotro.brasile_2014.objects.MatchPlayerContainer;
import com.jalvotro.brasile_2014.objects.PlayersContainer;
import com.jalvotro.brasile_2014.objects.PlayoffContainer;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.objects.StadiumContainer;
import com.jalvotro.brasile_2014.objects.TeamsContainer;
import com.jalvotro.brasile_2014.objects.VersionItem;
import com.jalvotro.brasile_2014.objects.VersionsContainer;
import com.jalvotro.brasile_2014.ui.BaseActivity;
import com.jalvotro.brasile_2014.ui.FeedbackActivity;
import com.jalvotro.brasile_2014.ui.GroupDetails;
import com.jalvotro.brasile_2014.ui.MainFragment;
import com.jalvotro.brasile_2014.ui.MainPreferenceActivity;
import com.jalvotro.brasile_2014.ui.MatchFragment;
import com.jalvotro.brasile_2014.ui.PlayoffMainFragment;
import com.jalvotro.brasile_2014.ui.StadiumActivity;
import com.jalvotro.brasile_2014.ui.TeamsActivity;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.GsonRequest;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityMessageHandler;
import unnamed.BackStackListener;
import unnamed.DrawerItemRunnable;
import unnamed.SearchMenuItemListener;
import unnamed.LoadMatchResultsRunnable;
import unnamed.DownloadDataTask;
import unnamed.DownloadVersionsTask;
import unnamed.LiveResultsErrorListener;
import unnamed.LiveResultsResponseListener;

public class MainActivity extends BaseActivity implements SearchView.OnQueryTextListener
{
	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * A single static handler shared by this activity and its helper classes. The loading steps
	 * send it notification and progress messages, and selectItem posts delayed drawer runnables to
	 * it.
	 */
	public static final Handler handler = new ActivityMessageHandler();
	/**
	 * Set in onCreate; getInstance returns null until the first onCreate has run.
	 */
	private static MainActivity instance;
	/**
	 * Request codes that are in flight, each held at most once. The progress spinner should be
	 * visible while this list is non-empty; activateProgress and deactivateProgress are the only
	 * methods that send the show and hide messages.
	 */
	private List<Integer> activeRequests = new ArrayList<Integer>(); 
	/**
	 * Stays null unless initExternalStorage finds or creates the data folder. loadOfflineData
	 * builds every downloaded-file path from it.
	 */
	private String externalDataPath;
	/**
	 * Single-thread executor that runs the periodic result reload. It is null while paused,
	 * destroyed, or after auto update is turned off.
	 */
	private ScheduledExecutorService scheduler;
    
	
    /**
     * Returns the last created instance, so callers outside an activity can reach it.
     */
    public static MainActivity getInstance()
	{
		return instance;
	}
    
    public static String getTag()
    {
    	return TAG;
    }
    
    /**
     * These static getters take an activity so that classes outside this package can read its
     * trace, utils and data path without holding the fields themselves.
     */
    public static Trace getTrace(MainActivity activity)
	{
		return activity.trace;
	}
	
	public static Utils getUtils(MainActivity activity)
	{
		return activity.utils;
	}
	
	public static String getExternalDataPath(MainActivity activity)
	{
		return activity.externalDataPath;
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{		
        try
        {
            // Window features must be requested before any content is set, so this call comes
            // before super.onCreate. The spinner then stays hidden until the first
            // activateProgress.
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			super.onCreate(savedInstanceState);
			setSupportProgressBarIndeterminateVisibility(false);
			// Set before the drawer and the data load, so helpers that run during those steps can
			// already reach this activity through getInstance.
			MainActivity.instance = this;
			buildDrawerMenu(getIntent());
			// Must run before loadOfflineData, because that method builds its file paths from
			// externalDataPath.
			initExternalStorage();
			// Loads every bundled set first. loadOfflineData then replaces rankings, match
			// players, players, playoff and versions with downloaded files where they exist.
			loadJsonData();
			loadOfflineData(true, true, true, true, true);
            //check date
            Calendar cal_phase_playoff = utils.getDateTimeMatchMyTimezone(this, 
            		"28-06-2014 00:00");
			// Both calendars are cut back to midnight, so the comparison is by day only. For
			// example, a time of 23:40 on the playoff day still counts as the playoff day.
			cal_phase_playoff.set(Calendar.HOUR_OF_DAY, 0);
			cal_phase_playoff.set(Calendar.MINUTE, 0);
			cal_phase_playoff.set(Calendar.SECOND, 0);
			Calendar cal_now = Calendar.getInstance(TimeZone.getDefault());
			cal_now.set(Calendar.HOUR_OF_DAY, 0);
			cal_now.set(Calendar.MINUTE, 0);
			cal_now.set(Calendar.SECOND, 0);
			Fragment f = null;
            // When today is the playoff day or later, the compare result is 0 or positive and the
            // playoff screen is shown; on any earlier day the group screen is shown.
            if (cal_now.compareTo(cal_phase_playoff) >= 0)
            	f = Fragment.instantiate(this, PlayoffMainFragment.class.getName());
            else
            	f = Fragment.instantiate(this, MainFragment.class.getName());
            // The start fragment receives only the tablet flag, whereas the drawer fragments also
            // carry the launch intent's extras.
            Bundle fragmentArguments = new Bundle();
            fragmentArguments.putBoolean(Constants.EXTRA_IS_TABLET, this.isTablet);
    		f.setArguments(fragmentArguments);
			setSinglePaneFragments(f, false);
			getSupportFragmentManager().addOnBackStackChangedListener(
					new BackStackListener(this));
	    	// Runs last, so a missing external package only changes the availability flag and
	    	// never blocks the screen setup above.
	    	initExternalResources();
        }
        catch (Exception ex)
        {
        	// Any failure in the sequence above is only traced, so the activity can stay half set
        	// up; for example, no start fragment is shown if the data load throws first.
        	trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "onCreate exception", ex);
		}
	}

	/**
	 * Looks up the resources of a separately installed package by name. The flag is stored on the
	 * application whether or not the lookup succeeds, but the resources are stored only on
	 * success. For any failure, missing package or otherwise, the result is false.
	 */
	private boolean initExternalResources()
    {
    	boolean resultOK = false;
    	Resources res = null;
    	try
    	{
    		res = this.getPackageManager().getResourcesForApplication(Constants.EXTERNAL_PACKAGE_RESOURCES_NAME);
    		resultOK = true;
    	}
    	catch (PackageManager.NameNotFoundException e)
    	{
    		res = null;
    	}
    	catch (Exception ex)
    	{
    		res = null;
    	}
    	((BrasilApp)getApplication()).setExternalResourcesAvailable(resultOK);
    	if (resultOK)
    		((BrasilApp)getApplication()).setExternalResources(res);
    	return resultOK;
    }
    
    /**
     * Each flag selects one data set. A set is read from externalDataPath when its file exists,
     * and from the bundled raw resource otherwise. A downloaded file goes through
     * fromFileOrBundled, which falls back to the bundled copy if the file does not parse; a
     * bundled copy is parsed directly.
     */
    private void loadOfflineData(boolean load_rankings, boolean load_match_players, boolean load_players, boolean load_playoff, boolean load_versions)
    {
        try
        {
            Gson gson = new Gson();
            String file_path = null;
            String json_string = null;
            if (load_rankings)
            {
                // When externalDataPath is null, the concatenation still produces a string, and
                // exists() decides which branch runs.
                file_path = externalDataPath + File.separator + "ranking.json";
                File external_rankings_file = new File(file_path);
                if (external_rankings_file.exists())
                {
                	json_string = utils.ReadJSONFromFile(file_path);
                	((BrasilApp)this.getApplication()).setRanking_container(fromFileOrBundled(gson, json_string, R.raw.ranking, RankingContainer.class));
                }
                else
                {
                        json_string = utils.RetrieveJSONString(getResources(), R.raw.ranking);
                		((BrasilApp)this.getApplication()).setRanking_container(gson.fromJson(json_string, RankingContainer.class));
                }
                // Only rankings and match players announce an update through the handler. Players,
                // playoff and versions are stored without a message.
                utils.SendMessage(MainActivity.handler, "msg_type", "msg_notify_Rankings_Updated");
            }
            if (load_match_players)
            {
                file_path = externalDataPath + File.separator + "match_players.json";
                File external_match_players_file = new File(file_path);
                if (external_match_players_file.exists())
                {
                	json_string = utils.ReadJSONFromFile(file_path);
                	((BrasilApp)this.getApplication()).setMatch_player_container(fromFileOrBundled(gson, json_string, R.raw.match_players, MatchPlayerContainer.class));
                }
                else
                {
                	json_string = utils.RetrieveJSONString(getResources(), R.raw.match_players);
                	((BrasilApp)this.getApplication()).setMatch_player_container(gson.fromJson(json_string, MatchPlayerContainer.class));
                }
                utils.SendMessage(MainActivity.handler, "msg_type", "msg_notify_MatchPlayers_Updated");
            }
            if (load_players)
            {
                file_path = externalDataPath + File.separator + "players.json";
                File external_players_file = new File(file_path);
                if (external_players_file.exists())
                {
                	json_string = utils.ReadJSONFromFile(file_path);
                	((BrasilApp)this.getApplication()).setPlayers_container(fromFileOrBundled(gson, json_string, R.raw.players, PlayersContainer.class));
                }
                else
                {
                        json_string = utils.RetrieveJSONString(getResources(), R.raw.players);
                        ((BrasilApp)this.getApplication()).setPlayers_container(gson.fromJson(json_string, PlayersContainer.class));
                }
            }
            if (load_playoff)
            {
                file_path = externalDataPath + File.separator + "playoff.json";
                File external_playoff_file = new File(file_path);
                if (external_playoff_file.exists())
                {
                        json_string = utils.ReadJSONFromFile(file_path);
                        ((BrasilApp)this.getApplication()).setPlayoff_container(fromFileOrBundled(gson, json_string, R.raw.playoff, PlayoffContainer.class));
                }
                else
                {
                        json_string = utils.RetrieveJSONString(getResources(), R.raw.playoff);
                        ((BrasilApp)this.getApplication()).setPlayoff_container(gson.fromJson(json_string, PlayoffContainer.class));
                }
                ((BrasilApp)this.getApplication()).getPlayoffContainer().localizeTeamsAndStadium(this, utils);
            }
            // The versions set is what checkVersionsAndDownloadFiles later compares against the
            // local data versions.
            if (load_versions)
            {
                file_path = externalDataPath + File.separator + "versions.json";
                File external_versions_file = new File(file_path);
                if (external_versions_file.exists())
                {
                	json_string = utils.ReadJSONFromFile(file_path);
                	((BrasilApp)this.getApplication()).setVersions_container(fromFileOrBundled(gson, json_string, R.raw.versions, VersionsContainer.class));
                }
                else
                {
                	json_string = utils.RetrieveJSONString(getResources(), R.raw.versions);
                	((BrasilApp)this.getApplication()).setVersions_container(gson.fromJson(json_string, VersionsContainer.class));
                }           
            }
        }
        catch (Exception ex)
        {
        		trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "readOfflineData failed", ex);
        }
    }
    
    /**
     * A downloaded data set that does not parse is replaced by the bundled copy, so the later data
     * sets still load and the version check can download it again.
     */
    private <T> T fromFileOrBundled(Gson gson, String json_string, int raw_id, Class<T> type)
    {
        try
        {
            T data = gson.fromJson(json_string, type);
            // Gson returns null for empty input. An empty downloaded file therefore also falls
            // back to the bundled copy instead of storing null.
            if (data != null)
                return data;
        }
        catch (Exception ex)
        {
            trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "a downloaded data set does not parse", ex);
        }
        // This bundled parse has no guard of its own; if it throws, the exception reaches the
        // catch in loadOfflineData.
        return gson.fromJson(utils.RetrieveJSONString(getResources(), raw_id), type);
    }
    
    /**
     * Returns false only when an exception is thrown. Unmounted storage still returns true but
     * leaves externalDataPath null.
     */
    private boolean initExternalStorage()
	{
		boolean result=true;
	
		try
		{
			String storage_state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(storage_state))
			{
				// The empty name resolves to the root of the public external storage, and the app
				// folders are created beneath it.
				File sd_card = Environment.getExternalStoragePublicDirectory("");
				File application_folder_sd = new File(sd_card, "mbrasil2014/");
				if (!application_folder_sd.exists()) application_folder_sd.mkdirs();
				File data_folder_sd = new File(sd_card, "mbrasil2014/data");
				if (!data_folder_sd.exists())
				{
					// The path is kept only when the folder already existed or mkdirs reports
					// success, so externalDataPath never points at a folder that could not be
					// created.
					if (data_folder_sd.mkdirs())
						externalDataPath = data_folder_sd.getAbsolutePath();
				}
				else	externalDataPath = data_folder_sd.getAbsolutePath(); 
			}
		}
		catch(Exception e)
		{
			trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "InitializeExternalStorageState failed:" , e);
			result=false;
		}
		return result;
	}
    
    /**
     * Compares the online versions held in the versions container with the version of each loaded
     * set, then starts one download task for the sets that differ. It returns false only when an
     * exception is thrown, for example when a container is null.
     */
    public boolean checkVersionsAndDownloadFiles()
	{
		boolean result = true;
		try
		{
			boolean get_rankings = false;
			boolean get_match_players = false;
			boolean get_players = false;
			boolean get_playoff = false;
			List<VersionItem> item_versions = ((BrasilApp)getApplication()).getVersionsContainer().getVersions();
			if (item_versions != null)
			{
				// Entries are matched by position: index 0 is rankings, 1 is match players, 2 is
				// players and 3 is playoff. A list of any other length makes no comparison and
				// starts no task.
				if (item_versions.size() == 4)
				{
					VersionItem online_version_ranking = item_versions.get(0);
					VersionItem online_version_match_players = item_versions.get(1);
					VersionItem online_version_players = item_versions.get(2);
					VersionItem online_version_playoff = item_versions.get(3);
					int local_version_rankings = ((BrasilApp)getApplication()).getRankingContainer().getVersion();			
					// Any difference triggers a download, whether the online version is newer or
					// older. For example, local 3 against online 4 sets get_rankings, and so does
					// local 5 against online 4.
					if (online_version_ranking.getVersion() != local_version_rankings)
					{	 
						get_rankings = true;
						trace.WriteTrace(Trace.TRACE_DEBUG, MainActivity.TAG, "Ranking local vers=" + local_version_rankings + ", online_vers=" + online_version_ranking.getVersion());
					}
					int local_version_match_players = ((BrasilApp)getApplication()).getMatchPlayerContainer().getVersion();
					if (online_version_match_players.getVersion() != local_version_match_players)
					{
						get_match_players = true;
						trace.WriteTrace(Trace.TRACE_DEBUG, MainActivity.TAG, "MatchPlayer local vers=" + local_version_match_players + ", online_vers=" + online_version_match_players.getVersion());
					}
					int local_version_players = ((BrasilApp)getApplication()).getPlayersContainer().getVersion();
					if (online_version_players.getVersion() != local_version_players)
					{
						get_players = true;
						trace.WriteTrace(Trace.TRACE_DEBUG, MainActivity.TAG, "Players local vers=" + local_version_players + ", online_vers=" + online_version_players.getVersion());
					}
					int local_version_playoff = ((BrasilApp)getApplication()).getPlayoffContainer().getVersion();
					if (online_version_playoff.getVersion() != local_version_playoff)
					{
						get_playoff = true;
						trace.WriteTrace(Trace.TRACE_DEBUG, MainActivity.TAG, "Playoff local vers=" + local_version_playoff + ", online_vers=" + online_version_playoff.getVersion());
					}
					trace.WriteTrace(Trace.TRACE_DEBUG, MainActivity.TAG, "DownloadFiles: Ranking=" + get_rankings + ", match_players=" + get_match_players + ", players=" + get_players);
					// The task is created and executed even when all four flags are false.
					DownloadDataTask download_task = new DownloadDataTask(MainActivity.this, this, get_rankings, get_match_players, get_players, get_playoff);
					download_task.execute();		
				}
			}
		}
		catch (Exception ex)
		{
			result = false;
			trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "checkVersionsAndDownloadFiles failed:", ex);
		}
		return result;
	}
	
    /**
     * Returns the pager position of the group or playoff screen. It returns 0 when content_frame
     * is empty, holds another fragment type, or the lookup throws.
     */
    public int getCurrentPagerFragment()
    {
    	int current_fragment = 0;
    	try
    	{
			Fragment result = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (result != null)
            {
            	if (result instanceof MainFragment)
            		current_fragment = ((MainFragment)result).getCurrentPagerFragment();
            	else
            		if (result instanceof PlayoffMainFragment)
            			current_fragment = ((PlayoffMainFragment)result).getCurrentPagerFragment();
            }
    	} 
        catch (Exception ex)
        {
            trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "getCurrentPagerFragment exception", ex);
        }
        return current_fragment;
    }
    
    /**
     * Static entry point for helper classes such as the periodic reload runnable.
     */
    public static boolean loadMatchResults(MainActivity activity, boolean reload_results)
	{
		return activity.loadMatchResults(reload_results);
	}
    
	/**
	 * The network check runs first; the version download and the request for today's round run
	 * only when reload_results is true.
	 * Always returns true, even when an exception was traced.
	 */
	private boolean loadMatchResults(boolean reload_results)
	{
		try
		{
			// The network check runs on every call, including calls with reload_results false.
			utils.CheckNetworkConnection(this);
			if (reload_results)
			{
				// Fetches the online version list in the background, separately from the
				// live-results request below.
				DownloadVersionsTask version_task = new DownloadVersionsTask(this, this);
				version_task.execute();
				// Progress id 6 belongs to today's round; its listeners clear it.
				activateProgress(6);
				// A GET request whose JSON body Gson turns into a GamesContainer. The success
				// listener and the error listener both get this activity.
				GsonRequest<GamesContainer> live_results_request = new GsonRequest<GamesContainer>(Request.Method.GET, GamesContainer.class,
						Constants.BASE_URL + Constants.URL_LIVE_RESULT_TODAY, new LiveResultsResponseListener(this), new LiveResultsErrorListener(this));
				// The tag lets every live-results request be cancelled as a group through the
				// request queue.
				live_results_request.setTag(Constants.LIVE_RESULTS_TAG);
				BrasilApp.requestQueue.add(live_results_request);
			}
		} 
	    catch (Exception ex)
	    {
	        trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "loadMatchResults exception", ex);
	    }
		return true;
	}
    
	/**
	 * Passes new live results to whichever of the four known fragment types is shown; any other
	 * fragment gets nothing. It returns false only when an exception is thrown.
	 */
	public boolean notifyFragmentsLiveResults(LiveResults live_results)
    {
    	boolean result = true;
    	try
    	{
			Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (frag != null)
            {
            	if (frag instanceof MainFragment)
            		((MainFragment)frag).notifyFragmentsLiveResults(live_results);
            	else if (frag instanceof PlayoffMainFragment)
        			((PlayoffMainFragment)frag).notifyFragmentsLiveResults(live_results);
                else if (frag instanceof MatchFragment)
                    ((MatchFragment)frag).notifyFragmentsLiveResults(live_results);
                else if (frag instanceof GroupDetails)
                	 ((GroupDetails)frag).notifyFragmentsLiveResults(live_results);                	 
            }
    	} 
        catch (Exception ex)
        {
            result = false;
            trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "notifyFragments exception", ex);
        }
        return result;
    }    
	
	/**
	 * Loads the sets that ship only with the app, plus a first playoff copy, from raw resources. A
	 * single try covers all of them, so a failure stops the sets after it and leaves the earlier
	 * ones stored.
	 */
	private void loadJsonData()
	{
		try
		{
			Gson gson = new Gson();
			String groups_container_string = utils.RetrieveJSONString(getResources(), R.raw.groups);
			GroupsContainer groups_container = gson.fromJson(groups_container_string, GroupsContainer.class);
			// Groups are localized before they are stored, so the application never holds the
			// unlocalized copy.
			groups_container.localizeTeamsAndStadium(this, utils);
			((BrasilApp)getApplication()).setGroups_container(groups_container);
			String games_container_string = utils.RetrieveJSONString(getResources(), R.raw.games);
			((BrasilApp)getApplication()).setGames_container(gson.fromJson(games_container_string, GamesContainer.class));
			String coatch_container_string = utils.RetrieveJSONString(getResources(), R.raw.coatch);
			((BrasilApp)getApplication()).setCoatch_container(gson.fromJson(coatch_container_string, CoatchContainer.class));
			String stadium_container_string = utils.RetrieveJSONString(getResources(), R.raw.stadium);
			((BrasilApp)getApplication()).setStadium_container(gson.fromJson(stadium_container_string, StadiumContainer.class));
			// Bundled playoff data loaded here is replaced later in onCreate by loadOfflineData
			// when a downloaded playoff file exists.
			String playoff_container_string = utils.RetrieveJSONString(getResources(), R.raw.playoff);
			((BrasilApp)getApplication()).setPlayoff_container(gson.fromJson(playoff_container_string, PlayoffContainer.class));
			((BrasilApp)getApplication()).getPlayoffContainer().localizeTeamsAndStadium(this, utils);
			// Teams are localized first and sorted after, so the sort works on the localized data.
			String teams_container_string = utils.RetrieveJSONString(getResources(), R.raw.teams);
			((BrasilApp)getApplication()).setTeams_container(gson.fromJson(teams_container_string, TeamsContainer.class));
			((BrasilApp)getApplication()).getTeamsContainer().localizeTeams(this, utils);
			((BrasilApp)getApplication()).getTeamsContainer().sortAscending();
		} 
	    catch (Exception ex)
	    {
	        trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "loadJSONData exception", ex);
	    }
	}
	
	/**
	 * Rebuilds the drawer entries in a fixed order. Index 0 is the image-resource operation, 1 the
	 * group screen, 2 the playoff screen, and 3 to 6 the teams, stadiums, preferences and feedback
	 * activities. selectItem relies on this order through the list index.
	 */
	private void buildDrawerMenu(Intent intent)
	{
		try
		{
			// Cleared first so that a second call replaces the entries instead of appending
			// copies.
			listDrawerMenuItems.clear();
			// menu types: 2 = fragment, 3 = activity, 4 = custom operation
			DrawerMenuItem menuItem0 = new DrawerMenuItem(4, getString(R.string.sidebar_header2), "", -1, -1);
			menuItem0.setMenuSection(0);
			menuItem0.setOperationType(4);				
			listDrawerMenuItems.add(menuItem0);  
			DrawerMenuItem menuItem1 = new DrawerMenuItem(2, getString(R.string.fragment1_title), "", -1, -1);
			menuItem1.setMenuSection(0);
			//fragment
			Bundle fragmentArguments = utils.intentToFragmentArguments(intent);
            fragmentArguments.putBoolean(Constants.EXTRA_IS_TABLET, this.isTablet);
            // Fragments are created once here and the same instances are reused every time the
            // entry is picked.
            Fragment fragment = Fragment.instantiate(this, MainFragment.class.getName());
			fragment.setArguments(fragmentArguments);
			menuItem1.setFragmentName(MainFragment.class.getName());
			menuItem1.setFragment(fragment);
			menuItem1.setAddToBackStack(true);
			listDrawerMenuItems.add(menuItem1);
			//playoff
			DrawerMenuItem menuItem2 = new DrawerMenuItem(2, getString(R.string.fragment2_title), "", -1, -1);
			menuItem2.setMenuSection(0);
			fragmentArguments = utils.intentToFragmentArguments(intent);
			fragmentArguments.putBoolean(Constants.EXTRA_IS_TABLET, this.isTablet);
			fragment = Fragment.instantiate(this, PlayoffMainFragment.class.getName());
			fragment.setArguments(fragmentArguments);
			menuItem2.setFragmentName(PlayoffMainFragment.class.getName());
			menuItem2.setFragment(fragment);
			menuItem2.setAddToBackStack(true);
			listDrawerMenuItems.add(menuItem2);
			// activities, started for result (start type 2)
			DrawerMenuItem menuItem3 = new DrawerMenuItem(3, getString(R.string.about_teams_title), "", -1, -1);
			Intent intent1 = new Intent(this, TeamsActivity.class);
			menuItem3.setActivityIdentifier(Constants.ACT_ID_TEAMS);
			menuItem3.setStartActivityType(2);
			menuItem3.setIntent(intent1);
			menuItem3.setRequestCode(Constants.REQUEST_CODE_TEAMS_ACTIVITY);  
			listDrawerMenuItems.add(menuItem3);
			DrawerMenuItem menuItem4 = new DrawerMenuItem(3, getString(R.string.about_stadiums_title), "", -1, -1);
			Intent intent2 = new Intent(this, StadiumActivity.class);
			menuItem4.setActivityIdentifier(Constants.ACT_ID_STADIUM);
			menuItem4.setStartActivityType(2);
			menuItem4.setIntent(intent2);
			menuItem4.setRequestCode(Constants.REQUEST_CODE_STADIUM_ACTIVITY);    
			listDrawerMenuItems.add(menuItem4);
			DrawerMenuItem menuItem5 = new DrawerMenuItem(3, getString(R.string.menu_prefs), "", -1, -1);
			Intent intent3 = new Intent(this, MainPreferenceActivity.class);
			menuItem5.setActivityIdentifier(Constants.ACT_ID_PREFERENCES);
			menuItem5.setStartActivityType(2);
			menuItem5.setIntent(intent3);
			menuItem5.setRequestCode(Constants.REQUEST_CODE_MAIN_SETTINGS);    
			listDrawerMenuItems.add(menuItem5);
			DrawerMenuItem menuItem6 = new DrawerMenuItem(3, getString(R.string.about_feedback_title), "", -1, -1);
			Intent intent4 = new Intent(this, FeedbackActivity.class);
			menuItem6.setActivityIdentifier(Constants.ACT_ID_FEEDBACK);
			menuItem6.setStartActivityType(2);
			menuItem6.setIntent(intent4);
			menuItem6.setRequestCode(Constants.REQUEST_CODE_FEEDBACK_ACTIVITY);    
			listDrawerMenuItems.add(menuItem6);
		} 
	    catch (Exception ex)
	    {
	        trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "buildListDrawerMenu exception:", ex);
	    }
	}
	
	/**
	 * Opens the drawer entry that sits one position below the tapped row. For example, position 1
	 * maps to index 0, the custom operation, while position 0 or anything past the last entry only
	 * closes the drawer.
	 */
	@Override
	public void selectItem(int position)
	{
		int realPosition = position - 1; // list positions are offset by one
		if (realPosition >= 0 && realPosition < listDrawerMenuItems.size())
		{
			DrawerMenuItem menuItem = listDrawerMenuItems.get(realPosition);
		    if (menuItem != null)
		    {
				if (menuItem.getMenuType() == 2 && menuItem.getFragment() != null)
				{
					mDrawerLayout.closeDrawer(listView);
					Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
					if (fragment != null)
					{
						// Tags are the fragment's class string, and the replace below sets that
						// same tag. Picking the entry that is already shown therefore skips the
						// transaction and adds no back stack entry.
						if (!menuItem.getFragment().getClass().toString().equals(fragment.getTag()))
						{	
							FragmentManager fragment_manager = getSupportFragmentManager();
							FragmentTransaction ft = fragment_manager.beginTransaction();
							ft.replace(R.id.content_frame, menuItem.getFragment(), menuItem.getFragment().getClass().toString());
							if (menuItem.getAddToBackStack())
								ft.addToBackStack(menuItem.getFragmentName());
							ft.commit();
							// Runs the commit at once, so the new fragment is in content_frame
							// before the list and adapter are updated.
							getSupportFragmentManager().executePendingTransactions();
						}
					}
					listView.setItemChecked(realPosition, true);
					mMenuAdapter.setSelectedItem(realPosition, menuItem.getMenuSection());
				}
				else if (menuItem.getMenuType() == 3)
				{
					mDrawerLayout.closeDrawer(listView);
					Intent intent = menuItem.getIntent();
					if (intent != null)
					{
						// Adds extras that depend on the target activity before the intent is
						// started.
						updateIntentData(intent, menuItem.getActivityIdentifier());
						if (menuItem.getStartActivityType() == 2)
							this.startActivityForResult(intent, menuItem.getRequestCode());
						else
							this.startActivity(intent);
					}
					listView.setItemChecked(realPosition, true);
				}
				else if (menuItem.getMenuType() == 4)
				{
					mDrawerLayout.closeDrawer(listView);
					listView.setItemChecked(realPosition, true);
					mMenuAdapter.setSelectedItem(realPosition, menuItem.getMenuSection());
					//run the runnable
					DrawerItemRunnable run = new DrawerItemRunnable(this, menuItem);
					// The operation runs 100 ms after the tap, on the shared handler, instead of
					// inside the click.
					handler.postDelayed(run, 100);
				}
				else
					mDrawerLayout.closeDrawer(listView);
			}
			else
				mDrawerLayout.closeDrawer(listView);
		} 
		else 
			mDrawerLayout.closeDrawer(listView);
	}
	
	/**
	 * Static entry point used by DrawerItemRunnable once its delay has passed.
	 */
	public static void handleCustomOperation(MainActivity activity, DrawerMenuItem menuItem)
	{
		activity.handleCustomOperation(menuItem);
	}
	
	/**
	 * Only operation type 4 does anything, installing the image resources. Any other operation
	 * type falls through the switch silently.
	 */
	private void handleCustomOperation(DrawerMenuItem menuItem)
	{
		try
		{
			switch (menuItem.getOperationType())
			{
				case 4:
					utils.InstallImageResources(this);
					break;
			}
		} 
	    catch (Exception ex)
	    {
	        trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "handleCustomOperation exception:", ex);
	    }
	}
	
	/**
	 * Only the teams activity receives extra data, the current ranking container; every other
	 * identifier leaves the intent unchanged.
	 */
	private void updateIntentData(Intent intent, int activity_identifier)
	{
		switch (activity_identifier)
		{
			case Constants.ACT_ID_TEAMS:
				try
				{
					intent.putExtra(Constants.EXTRA_RANKING_CONTAINER, ((BrasilApp)getApplication()).getRankingContainer());
				} 
				catch (Exception ex)
				{
					trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "updateIntentData failed:", ex);
				}
				break;
		}
	}
	
	/**
	 * Acts only on an OK result from the preferences screen. Other request codes and cancelled
	 * results go straight to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			// returned from the preferences screen
			if (requestCode == Constants.REQUEST_CODE_MAIN_SETTINGS)
			{
				// Trace and utils are rebuilt after the settings change, and only then are auto
				// update and the shown fragment's settings checked again.
				this.trace = new Trace(this);
				this.utils = new Utils(trace);
				checkAndStartAutoUpdate();
				reloadFragmentSettings();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Adds a search entry built in code next to the inflated menu. The query is submitted through
	 * this activity's listener methods, and expanding or collapsing the entry goes to
	 * SearchMenuItemListener.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// inflate menu
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		// The SearchView is built with the action bar's themed context so it matches the action
		// bar styling.
		SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
		searchView.setQueryHint(getString(R.string.action_search_hint));
		searchView.setOnQueryTextListener(this);
		MenuItem searchMenuItem = menu.add(Menu.NONE, Menu.NONE, 1, getString(android.R.string.search_go));
		searchMenuItem.setIcon(R.drawable.ic_menu_search);
		searchMenuItem.setActionView(searchView);
		// Always shown in the action bar, and it collapses back to its icon until tapped.
		searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		searchMenuItem.setOnActionExpandListener(new SearchMenuItemListener(this));
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The refresh item reloads the versions and today's results, the same work that
			// onResume does.
			case R.id.menu_force_refresh:
				this.loadMatchResults(true);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		} 
	}
	
	/**
	 * Returning true marks the query as handled, so the SearchView takes no default action of its
	 * own.
	 */
	@Override
	public boolean onQueryTextSubmit(String query)
	{
		this.triggerSearch(query);
		return true;
	}

	/**
	 * Typing alone does nothing; a search runs only on submit.
	 */
	@Override
	public boolean onQueryTextChange(String newText)
	{
		return false;
	}
	
	/**
	 * Only the group and playoff screens accept search text; any other fragment in content_frame
	 * ignores the query.
	 */
	public void triggerSearch(String query)
	{
		try
		{
			Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content_frame);
			if (frag != null)
			{
				if (frag instanceof MainFragment)
					((MainFragment) frag).sendSearchTextToFragment(query);					
				else if (frag instanceof PlayoffMainFragment)
					((PlayoffMainFragment) frag).sendSearchTextToFragment(query);
			}
		} 
		catch (Exception ex)
		{
			trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "triggerSearch failed:", ex);
		}
	}
	
	/**
	 * Called after the preferences screen returns OK, so the group or playoff screen picks up the
	 * changed settings.
	 */
	private void reloadFragmentSettings()
	{
		try
		{
			Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content_frame);
			if (frag != null)
			{
				if (frag instanceof MainFragment)
					((MainFragment) frag).reloadSettings();
				else if (frag instanceof PlayoffMainFragment)
					((PlayoffMainFragment) frag).reloadSettings();
			}
		} 
		catch (Exception ex)
		{
			trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "reloadSettings failed:", ex);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		BrasilApp.requestQueue.cancelAll("LIVE_RESULTS_TAG");
		// Emptying the list means any deactivateProgress call that arrives later finds no code and
		// sends no message.
		activeRequests.clear();
		if (scheduler != null)
		{
			scheduler.shutdown();
			scheduler = null;
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// A fresh scheduler is made on each resume because onPause shuts the previous one down and
		// a shut-down executor cannot take new tasks; one that onActivityResult started just before
		// is shut down too, so only the new one runs.
		if (scheduler != null)
			scheduler.shutdown();
		scheduler = Executors.newScheduledThreadPool(1);
		checkAndStartAutoUpdate();
		// Always asks for fresh versions and results on resume, whether or not auto update is on.
		loadMatchResults(true);
	}
	
	/**
	 * Reads the two auto-update preferences and either schedules the periodic reload or shuts the
	 * scheduler down. When the scheduler is null it creates one first, so it also works when
	 * called from onActivityResult.
	 */
	@SuppressLint("InlinedApi")
	private void checkAndStartAutoUpdate()
	{
		try
		{
	        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			// The interval is stored as a string preference. A value that is not a number makes
			// Integer.valueOf throw, and the catch below traces it without scheduling anything.
			int auto_update_interval = Integer.valueOf(sharedPrefs.getString("auto_update_level", 
					String.valueOf(this.getResources().getInteger(R.integer.auto_update_spinner_default_value))));
			boolean auto_update = sharedPrefs.getBoolean("auto_update", this.getResources().getBoolean(R.bool.auto_update_default_value));
            if (auto_update)
            {
            	trace.WriteTrace(Trace.TRACE_INFO, MainActivity.TAG, "checkAndStartAutoUpdate activating.Val="+utils.getMinsFromPrefValue(auto_update_interval));
            	if (scheduler == null)
            		scheduler = Executors.newScheduledThreadPool(1);
            	// With an initial delay of 0, the first reload runs at once, then again every
            	// interval in minutes. A period of 0 or less makes scheduleAtFixedRate throw,
            	// which lands in the catch.
            	scheduler.scheduleAtFixedRate(new LoadMatchResultsRunnable(this), 0, utils.getMinsFromPrefValue(auto_update_interval), TimeUnit.MINUTES);
            }
            else
            {
            	trace.WriteTrace(Trace.TRACE_INFO, MainActivity.TAG, "checkAndStartAutoUpdate shutdown.");
            	// Turning auto update off stops the scheduler and clears the field, so the next
            	// call to this method starts from a new executor.
            	if (scheduler != null)
            	{
            		scheduler.shutdown();
            		scheduler = null;
            	}
            }
		}
		catch (Exception ex)
		{
			trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "checkAndStartAutoUpdate failed:", ex);
		}
	}
	
	/**
	 * Stops periodic reloads while the activity is not in the foreground; onResume creates a new
	 * scheduler.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		if (scheduler != null)
		{
			scheduler.shutdown();
			scheduler = null;
		}
	}
	
	public static void activateProgress(MainActivity activity, int request_code)
	{
		activity.activateProgress(request_code);
	}
	
	/**
	 * Shows the spinner only when the first code arrives and ignores duplicates. For example, with
	 * an empty list activateProgress(6) sends the show message and stores 6. A second
	 * activateProgress(6) sends nothing and adds nothing, so one deactivateProgress(6) is enough
	 * to empty the list.
	 */
	private void activateProgress(int request_code)
	{
		if (activeRequests.size() == 0)
			utils.SendMessage(handler, "msg_type", "msg_activate_progress_indet");
		if (!activeRequests.contains(request_code))
			activeRequests.add(request_code);
	}
	
	public static void deactivateProgress(MainActivity activity, int request_code)
	{
		activity.deactivateProgress(request_code);		
	}
	
	private void deactivateProgress(int request_code)
	{
		if (activeRequests.contains(request_code))
		{
			// Removal goes by index because, for a List of Integer, remove(request_code) with an
			// int would remove by position, not by value.
			int request_index = activeRequests.indexOf(request_code);
			if (request_index != -1)
			{
				activeRequests.remove(request_index);
				// The hide message is sent only when the last outstanding code is removed. A code
				// that was never registered changes nothing.
				if (activeRequests.size() == 0)
					utils.SendMessage(handler, "msg_type", "msg_deactivate_progress_indet");
			}
		}
	}
	
	/**
	 * Passes the stored ranking container to the group screen, the playoff screen or the group
	 * details. Other fragment types are left unchanged.
	 */
	public void notifyRankingsUpdated()
	{
		try
		{
			Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content_frame);
			if (frag != null)
			{
				if (frag instanceof MainFragment)
					((MainFragment)frag).notifyRankingsUpdated(((BrasilApp)getApplication()).getRankingContainer());
				else if (frag instanceof PlayoffMainFragment)
					((PlayoffMainFragment)frag).notifyRankingsUpdated(((BrasilApp)getApplication()).getRankingContainer());
				else if (frag instanceof GroupDetails)
					((GroupDetails)frag).notifyRankingsUpdated(((BrasilApp)getApplication()).getRankingContainer());
			}
		} 
		catch (Exception ex)
		{
			trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "notifyRankingsUpdated failed:", ex);
		}
	}
	
	/**
	 * Passes the stored match-player container to the group screen, the playoff screen or the
	 * match screen. Any other fragment gets nothing.
	 */
	public void notifyMatchPlayersUpdated()
	{
		try
		{
			Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content_frame);
			if (frag != null)
			{
				if (frag instanceof MainFragment)
					((MainFragment)frag).notifyMatchPlayersUpdated(((BrasilApp)getApplication()).getMatchPlayerContainer());
				else if (frag instanceof PlayoffMainFragment)
					((PlayoffMainFragment)frag).notifyMatchPlayersUpdated(((BrasilApp)getApplication()).getMatchPlayerContainer());
				else if (frag != null && frag instanceof MatchFragment)
					((MatchFragment)frag).notifyMatchPlayersUpdated(((BrasilApp)getApplication()).getMatchPlayerContainer());
			}
		} 
		catch (Exception ex)
		{
			trace.WriteTrace(Trace.TRACE_ERROR, MainActivity.TAG, "notifyMatchPlayersUpdated failed:", ex);
		}
	}
}
