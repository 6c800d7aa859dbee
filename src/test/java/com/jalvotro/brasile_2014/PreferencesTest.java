/*
 * Drives the settings screen with Robolectric and checks how a choice in a list preference reaches
 * its summary and the match lists in MainActivity. The helpers work together: openSettings taps
 * the drawer and returns the intent started for a result, a MainPreferenceActivity is built from
 * that intent, choose picks an entry in a preference's dialog, and finalDate reads the knock-out
 * list. The result is then passed back by hand with receiveResult, and the looper is run so the
 * lists can reload before they are read.
 */
package com.jalvotro.brasile_2014;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalvotro.brasile_2014.ui.MainPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Preferences: drawer row "Settings", the list summaries, the lists reloaded on return. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Reads row 0 of the knock-out list, which these tests treat as the final; its text changes
     * only when the lists are rebuilt with a new date format.
     */
    static String finalDate(MainActivity main) {
        ListView list = Driver.shownKnockOutList(main);
        return Driver.text(Driver.row(list, 0), R.id.tvDateMatch);
    }

    /** Opens the settings from the drawer as the user does; returns the intent started for them. */
    static Intent openSettings(MainActivity main) {
        // Row 6 of the drawer is the settings row.
        Driver.tapRow(main.listView, 6);
        // The same launch is also queued as a plain start, so it is drained here; otherwise a
        // later getNextStartedActivity, as in the second test, would return the settings intent
        // instead of the next screen.
        shadowOf(main).getNextStartedActivity();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** Taps the preference's row, then the choice at the index in its list dialog. */
    static void choose(MainPreferenceActivity settings, String key, int index) {
        // Looks for the row whose item is the very preference object for the key (compared by
        // identity) and taps it to open the list dialog; the choice is then tapped in the latest
        // alert dialog, so the key must match a shown row.
        ListView rows = settings.getListView();
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i) == settings.findPreference(key))
                Driver.tapRow(rows, i);
        Driver.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), index);
    }

    @Test
    public void aNewDateFormatShowsInItsSummaryAndInTheListsOnReturn() {
        MainActivity main = Driver.start(MainActivity.class);
        // Fixes the default format before any change, so the last assertion proves a reload took
        // place.
        assertEquals("7/13/14 19:00", finalDate(main));
        Intent opened = openSettings(main);
        MainPreferenceActivity settings = Robolectric.buildActivity(MainPreferenceActivity.class, opened).setup().get();

        // Entry 3 of date_format_pref is the year-first form that the final assertion expects.
        choose(settings, "date_format_pref", 3);
        ListPreference dateFormat = (ListPreference) settings.findPreference("date_format_pref");
        // The summary changes at once, before the user leaves the screen.
        assertEquals(dateFormat.getEntries()[3], dateFormat.getSummary());
        // Back finishes the settings; its recorded result code and intent become MainActivity's
        // answer to the request made in openSettings.
        settings.onBackPressed();
        shadowOf(main).receiveResult(opened, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        Driver.idle();

        assertEquals("2014-07-13 19:00", finalDate(main));
    }

    @Test
    public void onlyTheSettingsScreensOkResultReloadsTheLists() {
        MainActivity main = Driver.start(MainActivity.class);
        Intent opened = openSettings(main);
        MainPreferenceActivity settings = Robolectric.buildActivity(MainPreferenceActivity.class, opened).setup().get();
        choose(settings, "date_format_pref", 3);

        // A cancelled answer to the settings request and an OK answer to a different request (the
        // stadium screen, drawer row 5) must both leave the default format in place, although
        // index 3 was chosen.
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        Driver.tapRow(main.listView, 5);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        Driver.idle();
        assertEquals("7/13/14 19:00", finalDate(main));
    }

    /** The four listeners take the chosen value as an index into the entries: values are 0..n-1. */
    @Test
    public void eachListSummaryIsTheEntryAtTheChosenValue() {
        // Built without an intent, so the screen stands alone.
        MainPreferenceActivity settings = Robolectric.buildActivity(MainPreferenceActivity.class).setup().get();

        for (String key : new String[] {"trace_level", "date_format_pref", "auto_update_level", "timezone_pref"}) {
            ListPreference pref = (ListPreference) settings.findPreference(key);
            CharSequence[] values = pref.getEntryValues();
            // Values and entries must have the same length, or a value used as an index could pass
            // the end of the entries.
            assertEquals(key, values.length, pref.getEntries().length);
            for (int i = 0; i < values.length; i++)
                assertEquals(key, String.valueOf(i), values[i]);
            int last = values.length - 1;
            // The listener is called directly with the highest index, e.g. "3" for four entries,
            // which must select the last entry; an off-by-one mapping would fail here.
            pref.getOnPreferenceChangeListener().onPreferenceChange(pref, values[last]);
            assertEquals(key, pref.getEntries()[last], pref.getSummary());
        }
    }
}
