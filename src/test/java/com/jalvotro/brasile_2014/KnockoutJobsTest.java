/*
 * Drives MainActivity through the knock-out screen: its round tabs, switching away and back by the
 * drawer, the match rows, a match's details with line-ups and shoot-out, and the search filter.
 * Each test begins with start(), which applies the Brazil-time and day-month-year settings before
 * the activity is built, so every time and date asserted here is in that form. The row and image
 * helpers flatten a list row into one string of flag resource names, teams, score, date and place,
 * so each assertion checks a whole row at once.
 */
package com.jalvotro.brasile_2014;

import static com.jalvotro.brasile_2014.Driver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvotro.brasile_2014.ui.MainFragment;
import com.jalvotro.brasile_2014.ui.PlayoffMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KnockoutJobsTest {

    /** Starts the app with match times in Brazil and dates as dd-MM-yyyy (the user's settings). */
    private static MainActivity start() {
        // Applied before Driver.start, so the activity is created with these settings already in
        // place.
        Driver.brazilSettings();
        return Driver.start(MainActivity.class);
    }

    /**
     * Gives the entry name of the resource the ImageView's drawable was created from, such as
     * country_bra, by asking the drawable's Robolectric shadow for its source id. Assertions can
     * then check which flag was picked without comparing bitmaps. The view must be an ImageView
     * whose drawable came from a resource.
     */
    private static String image(View root, int id) {
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(
                shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Builds "flag team score1-score2 team flag, date, place"; for row 0 of the final this starts
     * "country_ger Germany 1-0 Argentina country_arg".
     */
    private static String row(ListView list, int position) {
        View row = Driver.row(list, position);
        return image(row, R.id.ivTeam1) + " " + text(row, R.id.tvTeam1) + " " + text(row, R.id.tvScore1) + "-"
                + text(row, R.id.tvScore2) + " " + text(row, R.id.tvTeam2) + " " + image(row, R.id.ivTeam2) + ", "
                + text(row, R.id.tvDateMatch) + ", " + text(row, R.id.tvLocation);
    }

    @Test
    public void knockOutOpensOnTodaysRoundAndListsEachRound() {
        MainActivity activity = start();
        // Right after start the content frame holds the knock-out fragment. Its titles are joined
        // by ';' with one more ';' added so each title ends alike, and pager index 4 is the fifth
        // title, the final.
        PlayoffMainFragment main = Driver.fragmentIn(activity, R.id.content_frame);
        assertEquals("Round of 16;Quarter-finals;Semi-finals;Third place;Final;",
                String.join(";", Driver.tabTitles(main, R.id.frag_playoff_tabstrip)) + ";");
        // after 13-07-2014 the final is today's round
        assertEquals(4, ((ViewPager) main.getView().findViewById(R.id.frag_playoff_pager)).getCurrentItem());

        // the drawer's knock-out row brings the screen back after the group stage
        ListView drawer = (ListView) activity.findViewById(R.id.menu_listview);
        // Drawer row 2 puts the group-stage MainFragment in the content frame, and row 3 brings
        // the knock-out screen back.
        Driver.tapRow(drawer, 2);
        assertTrue(Driver.fragmentIn(activity, R.id.content_frame) instanceof MainFragment);
        Driver.tapRow(drawer, 3);
        // Looked up again because the fragment read at start was replaced by the switch.
        main = Driver.fragmentIn(activity, R.id.content_frame);
        assertEquals("country_ger Germany 1-0 Argentina country_arg, 13-07-2014 16:00, Rio de Janeiro",
                row(Driver.tab(main, 4), 0));
        // The round-of-16 tab holds 8 matches; rows 0 and 7 are its first and last, and tab 2
        // (semi-finals) starts with the row checked below.
        ListView roundOf16 = Driver.tab(main, 0);
        assertEquals(8, roundOf16.getAdapter().getCount());
        assertEquals("country_bra Brazil 1-1 Chile country_chi, 28-06-2014 13:00, Belo Horizonte", row(roundOf16, 0));
        assertEquals("country_bel Belgium 2-1 USA country_usa, 01-07-2014 17:00, Salvador", row(roundOf16, 7));
        assertEquals("country_bra Brazil 1-7 Germany country_ger, 08-07-2014 17:00, Belo Horizonte",
                row(Driver.tab(main, 2), 0));
    }

    @Test
    public void aTapOnAKnockOutMatchShowsItsDetailsWithTheShootOut() {
        MainActivity activity = start();
        // Tab 0 is the round of 16. Tapping its row 0 opens that match in main_container, while
        // content_frame keeps the knock-out screen.
        Driver.tapRow(Driver.tab(Driver.<PlayoffMainFragment>fragmentIn(activity, R.id.content_frame), 0), 0);
        View match = Driver.fragmentIn(activity, R.id.main_container).getView();
        assertEquals("country_bra Brazil 1-1 Chile country_chi", image(match, R.id.team1_flag) + " "
                + text(match, R.id.team1_name) + " " + text(match, R.id.score1_text) + "-"
                + text(match, R.id.score2_text) + " " + text(match, R.id.team2_name) + " " + image(match, R.id.team2_flag));
        // The match time carries the played length in brackets: 120' here, against 90' for the
        // match in the next test.
        assertEquals("13:00 (120'), Mineirão, Belo Horizonte, Luiz Felipe Scolari, Jorge Sampaoli",
                text(match, R.id.match_time_text) + ", " + text(match, R.id.stadium_text) + ", "
                        + text(match, R.id.locality_text) + ", " + text(match, R.id.coach1_text) + ", "
                        + text(match, R.id.coach2_text));
        // This match has line-ups, so the players table holds 11 rows.
        assertEquals(11, ((ViewGroup) match.findViewById(R.id.players_table)).getChildCount());
        // the shoot-out, kick by kick (Brazil first): scored or not
        ViewGroup kicks = (ViewGroup) match.findViewById(R.id.rigori_table);
        // Each child of the shoot-out table is one kick. The visible team1 goal view tells which
        // side kicked, and that side's result image decides the outcome: a kick reads " in" when
        // its image resource is named zielona_flaga, and " out" for any other name.
        StringBuilder shootOut = new StringBuilder();
        for (int i = 0; i < kicks.getChildCount(); i++) {
            View kick = kicks.getChildAt(i);
            boolean brazil = kick.findViewById(R.id.match_goal_team1).getVisibility() == View.VISIBLE;
            shootOut.append(text(kick, brazil ? R.id.match_goal_team1_player : R.id.match_goal_team2_player))
                    .append(image(kick, brazil ? R.id.match_rigore_team1_result : R.id.match_rigore_team2_result)
                            .equals("zielona_flaga") ? " in; " : " out; ");
        }
        // Ten kicks alternating sides, Brazil's first.
        assertEquals("David Luiz in; Mauricio Pinilla out; Willian out; Alexis Sánchez out; Marcelo in; "
                + "Charles Aránguiz in; Hulk out; Marcelo Díaz in; Neymar in; Gonzalo Jara out; ", shootOut.toString());

        // home closes the details, back to the knock-out
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Home removes the details, leaving main_container empty.
        assertNull(Driver.fragmentIn(activity, R.id.main_container));
    }

    @Test
    public void aMatchWithoutLineUpsShowsNoLineUpsNorShootOut() {
        MainActivity activity = start();
        // Row 1 of the round of 16 has no line-up data. Its players table gets no rows, and the
        // shoot-out views are GONE rather than left empty.
        Driver.tapRow(Driver.tab(Driver.<PlayoffMainFragment>fragmentIn(activity, R.id.content_frame), 0), 1);
        View match = Driver.fragmentIn(activity, R.id.main_container).getView();
        assertEquals("Colombia 2-0 Uruguay, 17:00 (90')", text(match, R.id.team1_name) + " "
                + text(match, R.id.score1_text) + "-" + text(match, R.id.score2_text) + " "
                + text(match, R.id.team2_name) + ", " + text(match, R.id.match_time_text));
        assertEquals(0, ((ViewGroup) match.findViewById(R.id.players_table)).getChildCount());
        // Both the section header and the table must be hidden.
        assertEquals(View.GONE, match.findViewById(R.id.rigori_section).getVisibility());
        assertEquals(View.GONE, match.findViewById(R.id.rigori_table).getVisibility());
    }

    @Test
    public void searchShowsTheShownRoundsMatchesOfATeamUntilItIsClosed() {
        MainActivity activity = start();
        // The quarter-finals ListView is fetched before searching and checked again afterwards, so
        // the search narrows this same list's adapter.
        ListView quarterFinals = Driver.tab(Driver.<PlayoffMainFragment>fragmentIn(activity, R.id.content_frame), 1);
        // "Costa" matches one of the four quarter-finals by team name, leaving one row.
        Driver.search(activity, "Costa");
        assertEquals(1, quarterFinals.getAdapter().getCount());
        assertEquals("country_ned Netherlands 0-0 Costa Rica country_crc, 05-07-2014 17:00, Salvador",
                row(quarterFinals, 0));
        // Collapsing the search view ends the filter. The looper is idled before the count is
        // read, which is back to all 4 quarter-finals.
        Driver.searchItem(activity).collapseActionView();
        Driver.idle();
        assertEquals(4, quarterFinals.getAdapter().getCount());
    }
}
