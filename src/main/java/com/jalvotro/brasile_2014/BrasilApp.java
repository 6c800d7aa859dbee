/*
 * Keeps process-wide state for the app as an Application subclass. onCreate builds three static
 * Volley objects: one request queue, an image loader backed by a bitmap LRU cache, and a second
 * bitmap cache half that size for local images. The data containers are plain references that
 * other code stores through the setters and reads through the getters. Each is null until set,
 * except the live results object, which exists from construction. Drawables from an external
 * Resources object are found only after both setExternalResources and
 * setExternalResourcesAvailable(true) have been called; otherwise lookups yield 0 or null.
 */
package com.jalvotro.brasile_2014;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.jalvotro.brasile_2014.objects.CoatchContainer;
import com.jalvotro.brasile_2014.objects.GamesContainer;
import com.jalvotro.brasile_2014.objects.GroupsContainer;
import com.jalvotro.brasile_2014.objects.LiveResults;
import com.jalvotro.brasile_2014.objects.MatchPlayerContainer;
import com.jalvotro.brasile_2014.objects.PlayersContainer;
import com.jalvotro.brasile_2014.objects.PlayoffContainer;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.objects.StadiumContainer;
import com.jalvotro.brasile_2014.objects.TeamsContainer;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.objects.VersionsContainer;
import com.jalvotro.brasile_2014.util.BitmapLruCache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class BrasilApp  extends Application {

    private GroupsContainer gruppi_container;
    private GamesContainer games_container;
    private PlayersContainer players_container;
    private CoatchContainer coatch_container;
    private MatchPlayerContainer match_player_container;
    private RankingContainer ranking_container;
    private PlayoffContainer playoff_container;
    private VersionsContainer versions_container;
    private TeamsContainer teams_container;


    private StadiumContainer stadium_container;

    /**
     * Created eagerly, unlike the other containers, so getLiveResults returns an object before any
     * setter runs; setLive_results can still replace it.
     */
    private LiveResults live_results = new LiveResults();

    /**
     * This Resources object and the flag below are set independently, and getExternalResourceID
     * needs the flag true and this non-null before it resolves anything.
     */
    private Resources externalResources = null;
    private boolean externalResourcesAvailable = false;

    // Global request queue for Volley
    public static RequestQueue requestQueue;

    // Global image loader - for ui from external web server
    public static ImageLoader imageLoader;

    // Local cache for image loader - for ui from drawable
    public static BitmapLruCache localImageCache;

    /**
     * The static requestQueue, imageLoader and localImageCache stay null until this method has
     * run. maxMemory is in bytes, so cache_size is in kilobytes: a 64 MB heap gives 65536,
     * loader_size 2048 and the local cache 1024.
     */
    @Override
    public void onCreate() {
        // create the request queue
        requestQueue = Volley.newRequestQueue(this);

        // get the available cache size to use
        final int cache_size = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // the cache size used to maintain the downloaded images will be
        // 1/32th of the available memory
        final int loader_size = cache_size / 32;
        // construct the imageLoader object passing requestQueue and cache
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache(loader_size));
        // the cache size used to maintain the local images
        // will be the half of the loader
        localImageCache = new BitmapLruCache(loader_size/2);

        super.onCreate();
    }







    public Resources getExternalResources() {
        return externalResources;
    }
    public void setExternalResources(Resources res) {
        externalResources = res;
    }

    /**
     * Resolves the name through getExternalResourceID and loads it from the external Resources.
     * Returns null when the id is 0 or when loading throws, since the exception is caught and
     * dropped.
     */
    public Drawable getExternalResourceDrawable(String name) {
        Drawable d = null;

        try {
            int resID = getExternalResourceID(name);
            if(resID != 0)
                d = externalResources.getDrawable(resID);
        } catch (Exception ex) {
        }

        return d;
    }

    /**
     * Returns 0 when the flag is false, when externalResources is null, when no drawable of that
     * name exists in the pack's package (getIdentifier yields 0 then), or when the lookup throws.
     */
    public int getExternalResourceID(String name) {
        int id = 0;
        try {
            if( getExternalResourcesAvailable() && externalResources != null ) {
                // Names are resolved only as drawables of the image pack's package.
                id = externalResources.getIdentifier(name, "drawable", Constants.EXTERNAL_PACKAGE_RESOURCES_NAME);
            }
        } catch (Exception ex) {
        }

        return id;
    }

    public boolean getExternalResourcesAvailable() {
        return externalResourcesAvailable;
    }
    public void setExternalResourcesAvailable( boolean flag ) {
        externalResourcesAvailable=flag;
    }










    /**
     * Each container getter returns the stored reference as is, which is null until its setter has
     * been called.
     */
    public TeamsContainer getTeamsContainer() { return teams_container; }


    public LiveResults getLiveResults() { return live_results; }


    public GroupsContainer getGroupsContainer() { return gruppi_container; }

    public CoatchContainer getCoatchContainer() { return coatch_container; }

    public GamesContainer getGamesContainer() { return games_container; }

    public PlayersContainer getPlayersContainer() { return players_container; }

    public RankingContainer getRankingContainer() { return ranking_container; }

    public PlayoffContainer getPlayoffContainer() { return playoff_container; }

    public VersionsContainer getVersionsContainer() { return versions_container; }

    public MatchPlayerContainer getMatchPlayerContainer() { return match_player_container; }

    public StadiumContainer getStadium_container() { return stadium_container; }










    /**
     * Setters only replace the stored reference. Code that fetched the previous container keeps
     * its old object, and passing null clears the slot.
     */
    public void setGroups_container( GroupsContainer container ) { gruppi_container = container; }

    public void setGames_container(GamesContainer games_container) { this.games_container = games_container; }

    public void setPlayers_container(PlayersContainer players_container) { this.players_container = players_container; }

    public void setCoatch_container(CoatchContainer coatch_container) { this.coatch_container = coatch_container; }

    public void setMatch_player_container(MatchPlayerContainer match_player_container) { this.match_player_container = match_player_container; }

    public void setRanking_container(RankingContainer ranking_container) { this.ranking_container = ranking_container; }

    public void setPlayoff_container(PlayoffContainer playoff_container) { this.playoff_container = playoff_container; }

    public void setVersions_container(VersionsContainer versions_container) { this.versions_container = versions_container; }

    public void setLive_results(LiveResults live_results) { this.live_results = live_results; }

    public void setStadium_container(StadiumContainer stadium_container) { this.stadium_container = stadium_container; }

    public void setTeams_container(TeamsContainer teams_container) { this.teams_container = teams_container; }

}
