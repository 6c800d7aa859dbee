/*
 * Tests GroupsContainer against the bundled groups file and against small containers built from
 * JSON that holds only dates. The tests cover group listing and name filtering, ordering by
 * kick-off across time zones, and which matches getNextMatchsByDate keeps relative to the start of
 * today.
 */
package com.jalvotro.brasile_2014.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.Gson;
import com.jalvotro.brasile_2014.Driver;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GroupsContainerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Utils utils = Driver.utils();

    /** Matches that have a date only, in the given order. */
    private static GroupsContainer matches(String... dates) {
        // Builds a document of the form {"groups":[{"date":"…"},…]} and lets Gson fill the
        // container, so every other GroupItem field is left unset.
        List<String> items = new ArrayList<String>();
        for (String date : dates) {
            items.add("{\"date\":\"" + date + "\"}");
        }
        return new Gson().fromJson("{\"groups\":[" + String.join(",", items) + "]}", GroupsContainer.class);
    }

    private static List<String> dates(List<GroupItem> items) {
        List<String> out = new ArrayList<String>();
        for (GroupItem item : items) {
            out.add(item.getDate());
        }
        return out;
    }

    @Test
    public void groupsListTheirTeamsInDrawOrderAndFilterByLocalizedName() {
        GroupsContainer groups = Raw.load(R.raw.groups, GroupsContainer.class);
        groups.localizeTeamsAndStadium(context, utils);
        // Localization is called twice, and the assertions below still expect single English
        // names, so a repeated call must leave the names as they were.
        groups.localizeTeamsAndStadium(context, utils);

        assertEquals(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H"), groups.getListGroups());
        // The second argument filters the teams by name, and an empty filter keeps all four teams
        // in draw order.
        assertEquals(Arrays.asList("bra", "cro", "mex", "cmr"), groups.getTeamsFromGroup("A", ""));
        // The filter ignores case: "CR" keeps only Croatia among the four group A teams.
        assertEquals(Arrays.asList("cro"), groups.getTeamsFromGroup("A", "CR"));
        assertEquals(Arrays.asList(), groups.getTeamsFromGroup("B", "CR"));
        assertEquals("H", groups.whatGroupIs("kor"));
        // A team key that no group contains gives null.
        assertNull(groups.whatGroupIs("xyz"));

        GroupItem opening = groups.getAllMatchsByDate().get(0);
        assertEquals("Brazil Croatia " + context.getString(R.string.stadio6), opening.getLocalized_team1() + " "
                + opening.getLocalized_team2() + " " + opening.getStadium());
    }

    @Test
    public void matchesSortByKickOffInTheirOwnTimeZone() {
        // Converted to GMT, the three kick-offs are 00:30, 00:15 and 00:00 on 15 June, so the sort
        // gives the reverse of the input order, although the text of the dates suggests otherwise.
        GroupsContainer groups = matches("14-06-2014 21:30 GMT-3", "15-06-2014 00:15 GMT", "14-06-2014 20:00 GMT-4");
        assertEquals(Arrays.asList("14-06-2014 20:00 GMT-4", "15-06-2014 00:15 GMT", "14-06-2014 21:30 GMT-3"),
                dates(groups.getAllMatchsByDate()));
    }

    @Test
    public void nextMatchesRunFromTheStartOfTodayForTheGivenNumberOfDays() {
        // Sets a calendar to midnight of today in the default time zone.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Formats the times in GMT with a literal GMT suffix, so each string parses back to the
        // same instant whatever the default zone is.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm 'GMT'");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String[] at = new String[4];
        // The offsets in minutes are one minute before today, the last minute of the second day (2
        // × 24 × 60 − 1 = 2879), midnight today, and the start of the third day (2880).
        int[] minutes = {-1, 2 * 24 * 60 - 1, 0, 2 * 24 * 60};
        for (int i = 0; i < 4; i++) {
            at[i] = format.format(today.getTimeInMillis() + minutes[i] * 60000L);
        }

        // With 2 days, the window runs from midnight today up to, but not including, 2880 minutes
        // later. That keeps only the matches at 0 and 2879 minutes, returned in time order.
        assertEquals(Arrays.asList(at[2], at[1]), dates(matches(at).getNextMatchsByDate(utils, 2)));
    }
}
