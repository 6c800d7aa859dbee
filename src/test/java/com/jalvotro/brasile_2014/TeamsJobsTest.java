/*
 * Covers the teams screen opened from the drawer and the Utils rules behind it. The screen shows
 * an alphabetical list of 32 teams, search in the action bar, a team's matches, and a per-row menu
 * that leads to the squad. The helpers turn a ListView into text with one row per line, find views
 * in the decor tree by class-name suffix, and join adapter titles. The UI test goes in order:
 * search, then a team's matches, then the squad, with home popping each detail before it finishes
 * the screen. The other tests feed small Gson-parsed lists straight to TeamsAdapter and Utils.
 */
package com.jalvotro.brasile_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.actionbarsherlock.widget.SearchView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotro.brasile_2014.adapters.TeamsAdapter;
import com.jalvotro.brasile_2014.objects.GroupItem;
import com.jalvotro.brasile_2014.objects.Player;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.objects.RoundResultInfo;
import com.jalvotro.brasile_2014.objects.Team;
import com.jalvotro.brasile_2014.ui.TeamsActivity;
import com.jalvotro.brasile_2014.ui.TeamsFragment;
import com.jalvotro.brasile_2014.util.Trace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the first test sets brazilSettings, which makes its match rows show dates as dd-MM-yyyy.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamsJobsTest {

    /** The texts the rows show, one row a line (headers too). */
    private static String rows(ListView list) {
        // Every row, the last one too, is followed by '\n', so split("\n") gives one element per
        // row and an empty list gives "".
        StringBuilder out = new StringBuilder();
        for (View row : Driver.rows(list))
            out.append(Driver.texts(row)).append('\n');
        return out.toString();
    }

    /** The first view of that class name (e.g. an action-bar view) in the tree. */
    private static View find(View v, String className, boolean shown) {
        // A suffix test lets a short or nested name such as "ActionBarView$HomeView" match without
        // its package; with shown true, views not on screen are skipped.
        return Driver.find(v, view -> view.getClass().getName().endsWith(className) && (!shown || view.isShown()));
    }

    private static String names(Adapter adapter) {
        // Each title is followed by "; ", so an empty adapter gives "".
        String out = "";
        for (int i = 0; i < adapter.getCount(); i++)
            out += ((Team) adapter.getItem(i)).getTitle() + "; ";
        return out;
    }

    @Test
    public void teamsFromTheDrawerSearchAndShowATeamsMatchesAndSquad() throws Exception {
        Driver.brazilSettings();
        TeamsActivity activity = Driver.openFromDrawer(4, TeamsActivity.class);
        TeamsFragment teams = Driver.fragmentIn(activity, R.id.content_frame);
        ListView list = teams.getListView();
        // All 32 teams, sorted by title, each row showing the title then the key.
        assertEquals(32, list.getAdapter().getCount());
        assertTrue(rows(list).startsWith("Algeria alg \nArgentina arg \nAustralia aus \nBelgium bel \n"));
        assertTrue(rows(list).endsWith("Uruguay uru \nUSA usa \n"));

        // the action bar's search: open it, submit a name, close it
        View decor = activity.getWindow().getDecorView();
        // The first visible action-menu item is the search; clicking it expands the SearchView
        // that the next line finds.
        find(decor, "ActionMenuItemView", true).performClick();
        ((SearchView) find(decor, "SearchView", true)).setQuery("co", true);
        // Filtering finishes asynchronously, so the test polls until "co" leaves Colombia and
        // Costa Rica.
        assertTrue(Driver.runUntil(() -> list.getAdapter().getCount() == 2, 5000));
        assertEquals("Colombia col \nCosta Rica crc \n", rows(list));
        // Tapping the home view closes the search and brings back all 32 teams.
        find(decor, "ActionBarView$HomeView", true).performClick();
        assertTrue(Driver.runUntil(() -> list.getAdapter().getCount() == 32, 5000));

        // a row: the team's matches under a header with team and coach; home goes back to the list
        Driver.tapRow(list, 3);
        // The first row is the header with team and coach, then one row per match, dated as set by
        // brazilSettings.
        assertEquals("Belgium Marc Wilmots \n"
                + "Belgium 2 1 Algeria 17-06-2014 Belo Horizonte Group H \n"
                + "Belgium 1 0 Russia 22-06-2014 Rio de Janeiro Group H \n"
                + "Korea Republic 0 1 Belgium 26-06-2014 São Paulo Group H \n",
                rows(Driver.<ListFragment>fragmentIn(activity, R.id.fragment_container).getListView()));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertNull(Driver.fragmentIn(activity, R.id.fragment_container));

        // the row's menu: players, the squad in four sections
        list.getChildAt(5).findViewById(R.id.selectTeamsActionMenu).performClick();
        // The row menu opens as a popup whose content is a ListView: 0 is Matches, 1 is Players.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Matches Players ", Driver.texts(Driver.row(menu, 0)) + Driver.texts(Driver.row(menu, 1)));
        Driver.tapRow(menu, 1);
        String squad = rows(Driver.<ListFragment>fragmentIn(activity, R.id.fragment_container).getListView());
        assertTrue(squad, squad.startsWith("Goalkeepers \nGK Jefferson "));
        // 27 lines are the four role headers plus 23 players.
        assertEquals(27, squad.split("\n").length);
        assertTrue(squad, squad.contains("\nDefenders \nDF Daniel Alves ") && squad.contains("\nMidfielders \nMF Fernandinho ")
                && squad.contains("\nForwards \nFW Hulk "));

        // home pops the squad, then home on the list finishes the screen
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertNull(Driver.fragmentIn(activity, R.id.fragment_container));
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // Finishing from the list sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static <T> T json(String json, TypeToken<T> type) {
        // Gson parses leniently, which lets these inline fixtures use unquoted keys and single
        // quotes; the TypeToken keeps the generic list type.
        return new Gson().fromJson(json, type.getType());
    }

    @Test
    public void searchMatchesTheStartOfTheNameInAnyCaseAndEachSearchLooksAtAllTeams() throws Exception {
        List<Team> teams = json("[{key:'col',title:'Colombia'},{key:'cmr',title:'Cameroon'},"
                + "{key:'crc',title:'Costa Rica'},{key:'ger',title:'Germany'}]", new TypeToken<List<Team>>() {});
        TeamsAdapter adapter = new TeamsAdapter(RuntimeEnvironment.getApplication(), R.layout.teams_row, teams,
                new Trace(RuntimeEnvironment.getApplication()), Driver.utils());
        // Matching is case-blind and on the start of the title only: "CO" keeps Colombia and Costa
        // Rica but not Cameroon. "g" then finds Germany, which the previous result had dropped, so
        // each filter runs over all four teams. "" restores all four.
        adapter.getFilter().filter("CO");
        assertTrue(Driver.runUntil(() -> adapter.getCount() == 2, 5000));
        assertEquals("Colombia; Costa Rica; ", names(adapter));
        adapter.getFilter().filter("g");
        assertTrue(Driver.runUntil(() -> adapter.getCount() == 1, 5000));
        assertEquals("Germany; ", names(adapter));
        adapter.getFilter().filter("");
        assertTrue(Driver.runUntil(() -> adapter.getCount() == 4, 5000));
    }

    @Test
    public void aTeamsMatchesAreThoseItPlaysOnEitherSideWithAPlayedResultOnly() {
        // Brazil plays three of the four matches, once as team2; mex-cmr is left out. Output
        // follows the order of the match list.
        List<GroupItem> matches = json("[{team1:'bra',team2:'cro',date:'12-06-2014 17:00 GMT-3'},"
                + "{team1:'mex',team2:'cmr',date:'13-06-2014 13:00 GMT-3'},{team1:'bra',team2:'mex',date:'17-06-2014 16:00 GMT-3'},"
                + "{team1:'cmr',team2:'bra',date:'23-06-2014 17:00 GMT-3'}]", new TypeToken<List<GroupItem>>() {});
        RankingContainer ranking = json("{results:[{date:'2014/06/12',teams:[{team1:'bra',team2:'cro',result1:'3',result2:'1'}]},"
                + "{date:'2014/06/17',teams:[{team1:'bra',team2:'mex',result1:'NA',result2:'NA'}]}]}",
                new TypeToken<RankingContainer>() {});
        String out = "";
        // Only the 3-1 match carries scores: "NA" results give null scores, and a match with no
        // ranking entry gets null scores too. A null ranking also gives the matches with null
        // scores.
        for (RoundResultInfo m : Driver.utils().buildListResultInfoForTeam("bra", matches, ranking))
            out += m.getGroupItem().getTeam1() + " " + m.getGame().getScore1() + "-" + m.getGame().getScore2() + " "
                    + m.getGroupItem().getTeam2() + "; ";
        assertEquals("bra 3-1 cro; bra null-null mex; cmr null-null bra; ", out);
        // no ranking loaded: the matches without scores
        assertEquals(null, Driver.utils().buildListResultInfoForTeam("bra", matches, null).get(0).getGame().getScore1());
    }

    @Test
    public void aSquadSectionHoldsThePlayersOfItsRoleInTheirOrder() {
        ArrayList<Player> squad = json("[{player:'Jefferson',type:1},{player:'Daniel Alves',type:2},{player:'Victor',type:1}]",
                new TypeToken<ArrayList<Player>>() {});
        // Type 1 keeps Jefferson and Victor in squad order and skips the type-2 player between
        // them.
        List<Player> keepers = Driver.utils().getListaPlayersByType(squad, 1);
        assertEquals("Jefferson Victor", keepers.get(0).getPlayer() + " " + keepers.get(1).getPlayer());
        // a role without players, and a team without a squad, give empty sections
        assertTrue(Driver.utils().getListaPlayersByType(squad, 4).isEmpty());
        // An unused role and a null squad both give an empty list, not null.
        assertTrue(Driver.utils().getListaPlayersByType(null, 1).isEmpty());
    }
}
