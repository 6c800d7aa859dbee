/*
 * Robolectric tests of the group stage screen. The first five drive the app as a user would
 * through Driver, against the bundled data, and read the visible row texts. The rest either swap
 * in a few hand-built matches or call Utils and the adapters directly. They pin down which days
 * Home lists, how match time and line-ups are chosen, how calendar sections and scores are built,
 * how duplicate headers collapse, and how the team filter matches.
 */
package com.jalvotro.brasile_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvotro.brasile_2014.adapters.GamesAdapter;
import com.jalvotro.brasile_2014.adapters.GroupsSectionCustomHeaderRoundsAdapter;
import com.jalvotro.brasile_2014.adapters.MatchPlayersAdapter;
import com.jalvotro.brasile_2014.objects.GroupItem;
import com.jalvotro.brasile_2014.objects.GroupsContainer;
import com.jalvotro.brasile_2014.objects.MatchPlayerItem;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.objects.RoundResultInfo;
import com.jalvotro.brasile_2014.ui.GroupDetails;
import com.jalvotro.brasile_2014.ui.MainFragment;
import com.jalvotro.brasile_2014.ui.MatchFragment;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The group stage: drawer row "group stage", its four tabs, group tables, calendar, match screen, search. */
@RunWith(RobolectricTestRunner.class)
public class GroupStageJobsTest {

    /**
     * The eight group headers in display order; the groups test and the search test compare whole
     * lists against it.
     */
    private static final List<String> GROUPS = Arrays.asList("Group A", "Group B", "Group C", "Group D",
            "Group E", "Group F", "Group G", "Group H");

    /**
     * Set by each test that starts MainActivity; useMatches reads it, so useMatches must come
     * after Driver.start.
     */
    private MainActivity activity;

    private MainFragment startGroupStage() {
        activity = Driver.start(MainActivity.class);
        return Driver.openGroupStage(activity);
    }

    /** The visible texts of the given views, one string a row, for the rows that have the first view. */
    private static List<String> rows(ListView list, int... ids) {
        // ids[0] decides which rows count: rows without that view are skipped, such as the
        // calendar's day headers when ids[0] is tvTeam1. At least one id is needed, because with
        // none ids[0] throws.
        List<String> out = new ArrayList<String>();
        for (View row : Driver.rows(list))
            if (row.findViewById(ids[0]) != null)
                out.add(shown(row, ids));
        return out;
    }

    /** The visible texts of the given views, in that order, one space between. */
    private static String shown(View root, int... ids) {
        // Driver.texts appends a space after each visible text and returns nothing for a hidden
        // view, so the final trim leaves single spaces between values, e.g. name and points give
        // "Spain 3".
        String out = "";
        for (int id : ids)
            out += Driver.texts((TextView) root.findViewById(id));
        return out.trim();
    }

    /**
     * Builds one group-stage match as JSON with a fixed name, locality and stadium key; only the
     * date and the two team codes vary. The date is inserted raw, so it must already be in the
     * data's format.
     */
    private static String match(String date, String team1, String team2) {
        return "{\"name\":\"A\",\"date\":\"" + date + "\",\"team1\":\"" + team1 + "\",\"team2\":\"" + team2
                + "\",\"locality\":\"Natal\",\"stadium_key\":\"arena_das_dunas\"}";
    }

    private static GroupsContainer groups(Context context, String... matches) {
        // Parses the matches as the groups array, then localizes them so the localized team names
        // the screens show are filled. With no matches the array is simply empty.
        GroupsContainer groups = new Gson().fromJson("{\"groups\":[" + String.join(",", matches) + "]}",
                GroupsContainer.class);
        groups.localizeTeamsAndStadium(context, new Utils(new Trace(context)));
        return groups;
    }

    /** Puts these matches where loadJsonData put the bundled ones. */
    private void useMatches(String... matches) {
        ((BrasilApp) activity.getApplication()).setGroups_container(groups(activity, matches));
    }

    /** A kick-off written as the data writes it, in the device's zone. */
    private static String kickOff(long millis) {
        // Writes the JVM default zone's offset after GMT, e.g. GMT+0100, so the string names the
        // same instant whatever zone the test machine uses.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm 'GMT'Z").format(millis);
    }

    private static String time(long millis) {
        // Expected clock times are formatted in the JVM default zone, because the assertions
        // compare them with the screen's text.
        return new SimpleDateFormat("HH:mm").format(millis);
    }

    @Test
    public void groupStageOpensFromTheDrawerWithItsFourTabs() {
        MainFragment main = startGroupStage();

        assertEquals(Arrays.asList("Home", "Groups", "Calendar", "News"), Driver.tabTitles(main, R.id.tabStrip));
    }

    @Test
    public void homeHidesTheCountdownAndListsNoMatchesOnceTheTournamentIsOver() {
        ListView home = Driver.tab(startGroupStage(), 0);

        // The countdown sits next to the list in the page's parent view, not in a list row, hence
        // the lookup through getParent.
        assertEquals(View.GONE, ((View) home.getParent()).findViewById(R.id.initial_counter_layout).getVisibility());
        // With the bundled data every match is past, so Home has no rows at all.
        assertEquals(0, home.getAdapter().getCount());
    }

    @Test
    public void groupsShowEightTablesAndATeamOpensItsGroupsFullTable() {
        ListView groups = Driver.tab(startGroupStage(), 1);

        assertEquals(GROUPS, rows(groups, R.id.firstTextView));
        // Among the name-and-points rows, indexes 4 to 7 are group B's four teams; subList's end
        // index is exclusive.
        assertEquals(Arrays.asList("Spain 3", "Netherlands 9", "Chile 6", "Australia 0"),
                rows(groups, R.id.fragment_team_data_name, R.id.fragment_team_pts).subList(4, 8));

        Driver.tapRow(groups, 7);
        GroupDetails details = Driver.fragmentIn(activity, R.id.your_placeholder);
        ListView table = details.getListView();
        assertEquals(Arrays.asList("Group B"), rows(table, R.id.tv_continent_favorite));
        // Columns are name, played, won, drawn, lost, goals for, goals against, points: Spain's 1
        // win and 2 losses give 3 points.
        assertEquals(Arrays.asList("Spain 3 1 0 2 4 7 3", "Netherlands 3 3 0 0 10 3 9", "Chile 3 2 0 1 5 3 6",
                "Australia 3 0 0 3 3 9 0"), rows(table, R.id.fragment_team_data_name, R.id.fragment_team_data_mp,
                R.id.fragment_team_data_w, R.id.fragment_team_data_d, R.id.fragment_team_data_l,
                R.id.fragment_team_data_gf, R.id.fragment_team_data_ga, R.id.fragment_team_pts));
    }

    @Test
    public void calendarListsTheFortyEightMatchesInDaySectionsWithScores() {
        ListView calendar = Driver.tab(startGroupStage(), 2);

        List<String> matches = rows(calendar, R.id.tvTeam1, R.id.tvScore1, R.id.tvScore2, R.id.tvTeam2);
        assertEquals(48, matches.size());
        // Subtracting the 48 match rows from the adapter count leaves 15 rows without a tvTeam1,
        // the day sections' headers.
        assertEquals(15, calendar.getAdapter().getCount() - 48);
        assertEquals("Brazil 3 1 Croatia", matches.get(0));
        assertEquals("Algeria 1 1 Russia", matches.get(47));
    }

    @Test
    public void aCalendarMatchOpensItsDetails() {
        Driver.tapRow(Driver.tab(startGroupStage(), 2), 1);

        View match = Driver.<MatchFragment>fragmentIn(activity, R.id.frag_activity_container).getView();
        assertEquals("Brazil 3 1 Croatia", shown(match, R.id.team1_name, R.id.score1_text, R.id.score2_text,
                R.id.team2_name));
        assertNotNull(((ImageView) match.findViewById(R.id.team1_flag)).getDrawable());
        assertNotNull(((ImageView) match.findViewById(R.id.team2_flag)).getDrawable());
        // The kick-off goes through time() so the expectation follows the JVM zone; the bracketed
        // 90' is the played match's duration.
        assertEquals("Group A " + time(1402603200000L) + " (90') Arena de São Paulo São Paulo", shown(match,
                R.id.group_text, R.id.match_time_text, R.id.stadium_text, R.id.locality_text));
        assertEquals("Luiz Felipe Scolari Niko Kovač", shown(match, R.id.coach1_text, R.id.coach2_text));
        TableLayout goals = (TableLayout) match.findViewById(R.id.goals_table);
        assertEquals("Marcelo: 11' (og)", shown(goals.getChildAt(0), R.id.match_goal_team1_player));
        assertEquals("Oscar: 90+1'", shown(goals.getChildAt(2), R.id.match_goal_team1_player));
        TableLayout lineUps = (TableLayout) match.findViewById(R.id.players_table);
        // Eleven rows, each pairing one player of each team, with positions on the outside and
        // names inside, as row 0 shows.
        assertEquals(11, lineUps.getChildCount());
        assertEquals("GK Júlio César Stipe Pletikosa GK", shown(lineUps.getChildAt(0), R.id.match_player_team1_pos,
                R.id.match_goal_team1_player, R.id.match_goal_team2_player, R.id.match_player_team2_pos));
        assertEquals(View.GONE, match.findViewById(R.id.rigori_section).getVisibility());
    }

    @Test
    public void searchFiltersGroupsAndCalendarByTeamNamePrefixUntilItIsClosed() {
        MainFragment main = startGroupStage();
        ListView groups = Driver.tab(main, 1);
        // The query is matched against the start of team names in any case, so "CRO" keeps only
        // Croatia and group A's header.
        Driver.search(activity, "CRO");
        assertEquals(Arrays.asList("Group A"), rows(groups, R.id.firstTextView));
        assertEquals(Arrays.asList("Croatia"), rows(groups, R.id.fragment_team_data_name));
        // Collapsing the search view clears the filter; the idle lets the filter's results reach
        // the list before its rows are read.
        Driver.searchItem(activity).collapseActionView();
        Driver.idle();
        assertEquals(GROUPS, rows(groups, R.id.firstTextView));

        ListView calendar = Driver.tab(main, 2);
        Driver.search(activity, "bra");
        assertEquals(Arrays.asList("Brazil Croatia", "Brazil Mexico", "Cameroon Brazil"),
                rows(calendar, R.id.tvTeam1, R.id.tvTeam2));
        // Three matches plus three day headers: each kept match falls on a different day, and days
        // left without matches are dropped.
        assertEquals(6, calendar.getAdapter().getCount());
        Driver.searchItem(activity).collapseActionView();
        Driver.idle();
        assertEquals(48, rows(calendar, R.id.tvTeam1).size());
    }

    // ---- the rules these jobs rest on

    @Test
    public void homeListsTheNextDaysAndATapOpensTheMatch() {
        activity = Driver.start(MainActivity.class);
        Calendar today = Calendar.getInstance();
        // Setting the time to noon keeps the kick-offs clear of midnight, so adding days moves
        // whole calendar days in any zone.
        today.set(Calendar.HOUR_OF_DAY, 12);
        Calendar inTwoDays = (Calendar) today.clone();
        inTwoDays.add(Calendar.DAY_OF_MONTH, 2);
        // Matches today, in two days and in three days; Home's default three-day window, today
        // included, takes only the first two.
        useMatches(match(kickOff(today.getTimeInMillis()), "bra", "cro"),
                match(kickOff(inTwoDays.getTimeInMillis()), "mex", "cmr"),
                match(kickOff(inTwoDays.getTimeInMillis() + 86400000L), "esp", "ned"));

        ListView home = Driver.tab(Driver.openGroupStage(activity), 0);
        // three days by default, today included, also where they run into the next month
        assertEquals(Arrays.asList("Brazil Croatia", "Mexico Cameroon"), rows(home, R.id.tvTeam1, R.id.tvTeam2));

        Driver.tapRow(home, 1);
        View match = Driver.<MatchFragment>fragmentIn(activity, R.id.main_tablet_left_pane).getView();
        assertEquals("Brazil Croatia", shown(match, R.id.team1_name, R.id.team2_name));
    }

    @Test
    public void matchTimeIsTheKickOffThenInProgressThenWithTheDurationOfTheSameOrderedResult() {
        activity = Driver.start(MainActivity.class);
        long now = System.currentTimeMillis();
        // Three cases: the stored finished match with its teams swapped, one kicked off 30 minutes
        // ago (1800000 ms), and one tomorrow (86400000 ms).
        useMatches(match("12-06-2014 17:00 GMT-3", "cro", "bra"), match(kickOff(now - 1800000L), "mex", "cmr"),
                match(kickOff(now + 86400000L), "esp", "ned"));
        ListView calendar = Driver.tab(Driver.openGroupStage(activity), 2);

        List<String> times = new ArrayList<String>();
        List<Integer> lineUps = new ArrayList<Integer>();
        // Positions 1, 3 and 5 are the three matches, each on its own day under a header at 0, 2
        // and 4.
        for (int position : new int[] {1, 3, 5}) {
            Driver.tapRow(calendar, position);
            View match = Driver.<MatchFragment>fragmentIn(activity, R.id.frag_activity_container).getView();
            times.add(shown(match, R.id.match_time_text));
            lineUps.add(((TableLayout) match.findViewById(R.id.players_table)).getChildCount());
            activity.onBackPressed();
            Driver.idle();
        }
        // Croatia-Brazil is not the stored Brazil-Croatia: neither its duration nor its line-ups
        assertEquals(Arrays.asList(time(1402603200000L), time(now - 1800000L) + " (in progress)",
                time(now + 86400000L)), times);
        assertEquals(Arrays.asList(0, 0, 0), lineUps);
    }

    @Test
    public void sectionsAreTheVenueDaysAndScoresComeOnlyFromAPlayedResultOfTheSameOrderedTeams() {
        Context context = RuntimeEnvironment.getApplication();
        Utils utils = new Utils(new Trace(context));
        // 22:00 in Brasília is already the 13th in UTC: the section is still the 12th
        List<GroupItem> matches = groups(context,
                match("12-06-2014 17:00 GMT-3", "bra", "cro"), match("12-06-2014 22:00 GMT-3", "cro", "bra"),
                match("13-06-2014 13:00 GMT-3", "mex", "cmr")).getAllMatchsByDate();
        // Ranking results for both days: a played 3-1 for bra against cro, and a mex-cmr entry
        // whose result1 is NA.
        RankingContainer ranking = new Gson().fromJson("{\"results\":[{\"date\":\"2014/06/12\",\"teams\":["
                + "{\"team1\":\"bra\",\"team2\":\"cro\",\"result1\":\"3\",\"result2\":\"1\"}]},"
                + "{\"date\":\"2014/06/13\",\"teams\":[{\"team1\":\"mex\",\"team2\":\"cmr\",\"result1\":\"NA\"}]}]}",
                RankingContainer.class);

        // Scores come from the ranking only for the same ordered pair with a played result.
        // Bra-cro gets 3-1, while the swapped cro-bra and the NA mex-cmr stay null.
        assertEquals("12-06-2014: bra 3-1 cro, cro null-null bra; 13-06-2014: mex null-null cmr",
                sections(utils.buildListResultInfoSectioned(matches, "", ranking)));
        // The filter keeps both matches with Croatia, but the second day's key stays in the map
        // with an empty list.
        assertEquals("12-06-2014: bra 3-1 cro, cro null-null bra; 13-06-2014:",
                sections(utils.buildListResultInfoSectioned(matches, "Cro", ranking)));
        assertEquals("12-06-2014: bra null-null cro, cro null-null bra; 13-06-2014: mex null-null cmr",
                sections(utils.buildListResultInfoSectioned(matches, "", null)));
    }

    @Test
    public void aDayAddedTwiceKeepsOneHeaderAndALineUpRowShowsThePlayersGoals() {
        Context context = RuntimeEnvironment.getApplication();
        GroupsSectionCustomHeaderRoundsAdapter days = new GroupsSectionCustomHeaderRoundsAdapter(context);
        days.addSection("12-06-2014", new ArrayAdapter<String>(context, 0, Arrays.asList("bra-cro")));
        days.addSection("12-06-2014", new ArrayAdapter<String>(context, 0, Arrays.asList("cro-bra")));
        assertEquals(1, days.headers.getCount());

        MatchPlayerItem neymar = new Gson().fromJson("{\"pos\":\"FW\",\"player\":\"Neymar\",\"goals\":\"29'\"}",
                MatchPlayerItem.class);
        // Null convertView and parent make the adapter build a fresh row outside any list.
        View row = new MatchPlayersAdapter(context, 0, Arrays.asList(neymar), new Trace(context), Driver.utils())
                .getView(0, null, null);
        assertEquals("29'", Driver.texts(row.findViewById(R.id.fifth_item_text)).trim());
    }

    @Test
    public void theMatchFilterFindsATeamByTheStartOfItsNameInAnyCase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<RoundResultInfo> matches = Driver.utils().buildListResultInfo(groups(context,
                match("12-06-2014 17:00 GMT-3", "bra", "cro"), match("13-06-2014 13:00 GMT-3", "mex", "cmr"))
                .getAllMatchsByDate(), null);
        GamesAdapter adapter = new GamesAdapter(context, 0, matches, new Trace(context), Driver.utils(), true, 0, true, 0);

        adapter.getFilter().filter("bra");
        // Filtering runs on a worker thread and publishes its results through the main looper, so
        // runUntil keeps idling until the count drops to 1, giving up after 5000 ms.
        assertTrue(Driver.runUntil(() -> adapter.getCount() == 1, 5000));
        assertEquals("Brazil", adapter.getItem(0).getGroupItem().getLocalized_team1());
    }

    /**
     * Renders each day as "day: team1 s1-s2 team2" joined by "; ". An unset score prints as null,
     * and an empty day trims to just "day:".
     */
    private static String sections(LinkedHashMap<String, List<RoundResultInfo>> sections) {
        List<String> days = new ArrayList<String>();
        for (Map.Entry<String, List<RoundResultInfo>> day : sections.entrySet()) {
            List<String> games = new ArrayList<String>();
            for (RoundResultInfo info : day.getValue())
                games.add(info.getGroupItem().getTeam1() + " " + info.getGame().getScore1() + "-"
                        + info.getGame().getScore2() + " " + info.getGroupItem().getTeam2());
            days.add((day.getKey() + ": " + String.join(", ", games)).trim());
        }
        return String.join("; ", days);
    }
}
