package com.jalvotro.brasile_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.jalvotro.brasile_2014.ui.GroupDetails;
import com.jalvotro.brasile_2014.ui.MainFragment;
import com.jalvotro.brasile_2014.ui.PlayoffMainFragment;
import com.jalvotro.brasile_2014.ui.StadiumActivity;
import com.jalvotro.brasile_2014.ui.TeamsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** On a tablet (the sw600dp layout) the lists stay on the left and the chosen item's details show in the right pane. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
public class TabletJobsTest {

    private MainActivity activity;

    /** Match times in Brazil and dates as dd-MM-yyyy (the user's settings), so no text hangs on the machine's zone. */
    @Before
    public void settings() {
        Driver.brazilSettings();
    }

    private static String rightPane(FragmentActivity activity) {
        return Driver.texts(Driver.fragmentIn(activity, R.id.right_fragcontainer).getView());
    }

    private static void assertStarts(String expected, String shown) {
        assertTrue(shown, shown.startsWith(expected));
    }

    /** Taps the tab of the group stage now shown; returns its page's list. */
    private ListView groupStageTab(int position) {
        return Driver.tab(Driver.<MainFragment>fragmentIn(activity, R.id.content_frame), position);
    }

    private ListView knockOutTab(int position) {
        return Driver.tab(Driver.<PlayoffMainFragment>fragmentIn(activity, R.id.content_frame), position);
    }

    private void openGroupStage() {
        activity = Driver.start(MainActivity.class);
        Driver.openGroupStage(activity);
    }

    @Test
    public void knockOutShowsTodaysMatchThenTheTabsAndRowsChosen() {
        activity = Driver.start(MainActivity.class);
        // At start the pane shows today's match, the final.
        assertStarts("Germany 1 0 Argentina ", rightPane(activity));

        // the third-place page is built beside today's, so only the page-change listener fills the pane
        knockOutTab(3);
        assertStarts("Brazil 0 3 Netherlands ", rightPane(activity));
        // The round of 16 page shows its first match until a row is tapped.
        ListView roundOf16 = knockOutTab(0);
        assertStarts("Brazil 1 1 Chile ", rightPane(activity));
        Driver.tapRow(roundOf16, 3);
        assertStarts("Costa Rica 1 1 Greece ", rightPane(activity));
    }

    @Test
    public void groupsTabShowsTheFirstGroupsTableThenTheChosenTeamsGroup() {
        openGroupStage();
        // the groups page is built beside the home page: the page-change listener fills the pane
        ListView groups = groupStageTab(1);
        // Rows keep the order of the data, not of points: Croatia, with 3, comes before Mexico,
        // with 7.
        assertEquals("Group A Brazil 3 2 1 0 7 2 7 Croatia 3 1 0 2 6 6 3 Mexico 3 2 1 0 4 1 7 Cameroon 3 0 0 3 1 9 0 ",
                rightPane(activity));

        // Row 7 of the groups list is a Group B team, so the pane switches to Group B.
        Driver.tapRow(groups, 7);
        String groupB = "Group B Spain 3 1 0 2 4 7 3 Netherlands 3 3 0 0 10 3 9 Chile 3 2 0 1 5 3 6 Australia 3 0 0 3 3 9 0 ";
        assertEquals(groupB, rightPane(activity));
        // new rankings rebuild the rows of the group shown, not of the first one
        GroupDetails details = Driver.fragmentIn(activity, R.id.right_fragcontainer);
        details.notifyRankingsUpdated(((BrasilApp) activity.getApplication()).getRankingContainer());
        assertEquals(groupB, rightPane(activity));
    }

    @Test
    public void calendarTabShowsTheFirstMatchThenTheChosenOne() {
        openGroupStage();
        ListView calendar = groupStageTab(2);
        // The match line includes its time, its duration "(90')" and its stadium.
        assertStarts("Brazil 3 1 Croatia Group A 17:00 (90') Arena de São Paulo São Paulo ", rightPane(activity));

        Driver.tapRow(calendar, 5);
        assertStarts("Chile 3 1 Australia Group B ", rightPane(activity));
        // back to a page already built: the page-change listener shows its first match again
        groupStageTab(1);
        groupStageTab(2);
        assertStarts("Brazil 3 1 Croatia ", rightPane(activity));
    }

    /** The news tab loads the feed when it is chosen (a tablet's own path); the server stand-in serves it. */
    @Test
    public void newsTabLoadsTheFeedAndShowsTheFirstItemThenTheChosenOne() throws Exception {
        // The server must be up before the tab asks for the feed. The finally block stops it even
        // if an assertion fails.
        StubServers.start();
        try {
            openGroupStage();
            ListView news = groupStageTab(3);
            // The feed loads asynchronously, so this polls for up to 10 s.
            assertTrue(Driver.runUntil(() -> rightPane(activity).startsWith("The tournament opens in São Paulo "), 10000));
            assertEquals(3, news.getAdapter().getCount());

            Driver.tapRow(news, 1);
            // The date reads dd-MM-yyyy because of the settings set in @Before.
            assertStarts("The round of 16 is set 27-06-2014 ", rightPane(activity));
        } finally {
            StubServers.stop();
        }
    }

    @Test
    public void teamsShowTheFirstTeamsMatchesThenTheChosenTeamsAndSquads() {
        TeamsActivity teams = Driver.openFromDrawer(4, TeamsActivity.class);
        // At start the pane shows the first team, Algeria, with its coach and first match.
        assertStarts("Algeria Vahid Halilhodžić Belgium 2 1 Algeria ", rightPane(teams));

        ListView list = ((ListFragment) Driver.fragmentIn(teams, R.id.content_frame)).getListView();
        Driver.tapRow(list, 3);
        assertEquals("Belgium Marc Wilmots Belgium 2 1 Algeria 17-06-2014 Belo Horizonte Group H "
                + "Belgium 1 0 Russia 22-06-2014 Rio de Janeiro Group H "
                + "Korea Republic 0 1 Belgium 26-06-2014 São Paulo Group H ", rightPane(teams));

        squad(list, "Brazil");
        assertStarts("Goalkeepers GK Jefferson ", rightPane(teams));
        squad(list, "Croatia");
        assertStarts("Goalkeepers GK Stipe Pletikosa ", rightPane(teams));
    }

    /** The row menu's "players" on the team's row. */
    private static void squad(ListView list, String team) {
        int position = 0;
        // The trailing space keeps a team name from matching a longer name that starts with it.
        while (!Driver.texts(Driver.row(list, position)).startsWith(team + " "))
            position++;
        // The row is scrolled into view first, because a ListView only has children for visible
        // rows. Hence the offset from the first visible position below.
        list.setSelection(position);
        Driver.idle();
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.selectTeamsActionMenu).performClick();
        // Item 1 of the row menu is "Players"; item 0 is "Matches".
        Driver.tapRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 1);
    }

    @Test
    public void stadiumsShowTheMapThenTheChosenStadiumAndItOnTheMap() {
        StadiumActivity stadiums = Driver.openFromDrawer(5, StadiumActivity.class);
        // The right pane starts with the map of all 12 stadiums.
        assertEquals(12, Driver.mapIn(stadiums, R.id.right_fragcontainer).markers.size());

        ListView list = ((ListFragment) Driver.fragmentIn(stadiums, R.id.content_frame)).getListView();
        Driver.tapRow(list, 1);
        assertEquals("Estádio do Maracanã Rio de Janeiro -22.9122 -43.2302 74738 Show on map ", rightPane(stadiums));
        Driver.tapRow(list, 2);
        assertEquals("Estádio Nacional Mané Garrincha Brasília -15.7835 -47.8992 69432 Show on map ", rightPane(stadiums));

        Driver.fragmentIn(stadiums, R.id.right_fragcontainer).getView().findViewById(R.id.btn_show_on_map).performClick();
        Driver.idle();
        GoogleMap map = Driver.mapIn(stadiums, R.id.right_fragcontainer);
        // "Show on map" centres on the chosen stadium, Brasília, at the one-stadium zoom of 7.
        assertEquals(-15.7835, map.cameraPosition.target.latitude, 1e-9);
        assertEquals(7f, map.cameraPosition.zoom, 0f);
    }
}
