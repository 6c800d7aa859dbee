package com.jalvotro.brasile_2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.google.android.gms.maps.GoogleMap;
import com.jalvotro.brasile_2014.ui.MainFragment;
import com.jalvotro.brasile_2014.ui.MapFragment;
import com.jalvotro.brasile_2014.ui.PlayoffMainFragment;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Drives the app the user's way in Robolectric: starts an activity as the launcher, an intent or a
 * drawer row would, runs the main looper, taps list rows and tabs and reads what the views show.
 */
public final class Driver {

    private Driver() {
    }

    /** Sets the user's settings to match times in Brazil and dates as dd-MM-yyyy, so no text hangs on the machine's zone. */
    public static void brazilSettings() {
        // commit, not apply, so the values are written before the activity reads them. The values
        // are entry indexes, as the preference listeners read them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("timezone_pref", "1").putString("date_format_pref", "2").commit();
    }

    /** The app's Utils, as its screens make it. */
    public static Utils utils() {
        return new Utils(new Trace(RuntimeEnvironment.getApplication()));
    }

    public static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, null);
    }

    /** Starts the activity for the intent (null: as the launcher does) and runs the main looper. */
    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup brings the activity to resumed; idle then runs what those callbacks posted.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** Starts MainActivity, taps its drawer row and starts the screen with the intent that row started. */
    public static <T extends Activity> T openFromDrawer(int row, Class<T> screen) {
        MainActivity main = start(MainActivity.class);
        tapRow((ListView) main.findViewById(R.id.menu_listview), row);
        // If the tap started nothing, the intent is null and the screen starts as the launcher
        // would start it.
        return start(screen, shadowOf(main).getNextStartedActivity());
    }

    /** Taps the drawer's "group stage" row; returns the screen it shows. */
    public static MainFragment openGroupStage(MainActivity activity) {
        tapRow((ListView) activity.findViewById(R.id.menu_listview), 2);
        return fragmentIn(activity, R.id.content_frame);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moved on by the millis, so what falls due meanwhile runs. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background threads answer meanwhile). */
    public static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // Polls every 50 ms of real time so background threads can post back. A 5000 ms limit
        // gives about 100 polls.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
            if (condition.getAsBoolean())
                return true;
        }
        // One last pass after the deadline, so a result posted during the final sleep still
        // counts.
        idle();
        return condition.getAsBoolean();
    }

    /** Taps the row at the list position (header rows count), as a user's tap does. */
    public static void tapRow(ListView list, int position) {
        // The list's adapter wraps any header rows, so the position and the item id agree.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** The row view the list's adapter makes for the position (header rows count). */
    public static View row(ListView list, int position) {
        // A fresh view with no convertView, not attached to the list. It shows what the adapter
        // binds, whether or not the row is on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** The row views the list's adapter makes, one for each position. */
    public static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(row(list, i));
        return rows;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragmentIn(FragmentActivity activity, int containerId) {
        // Unchecked cast: a wrong T fails at the caller's assignment, not here. The result is null
        // when the container holds no fragment.
        return (T) activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The map the MapFragment in the container shows (the maps stand-in's). */
    public static GoogleMap mapIn(FragmentActivity activity, int containerId) {
        return ((MapFragment) fragmentIn(activity, containerId)).getMap();
    }

    /** The tabs of the screen's PagerSlidingTabStrip (they sit in its first child), left to right. */
    private static ViewGroup tabs(Fragment screen, int stripId) {
        return (ViewGroup) ((ViewGroup) screen.getView().findViewById(stripId)).getChildAt(0);
    }

    /** The titles of the tabs of the screen's PagerSlidingTabStrip, left to right. */
    public static List<String> tabTitles(Fragment screen, int stripId) {
        ViewGroup tabs = tabs(screen, stripId);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tabs.getChildCount(); i++)
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        return titles;
    }

    /** Taps the group stage's tab at the position, as a user does; returns the list its page shows. */
    public static ListView tab(MainFragment screen, int position) {
        tap(tabs(screen, R.id.tabStrip).getChildAt(position));
        // The list is looked up after the tap, once the pager has built that page.
        return page(screen, position);
    }

    /** Taps the knock-out's tab at the position, as a user does; returns the list its page shows. */
    public static ListView tab(PlayoffMainFragment screen, int position) {
        tap(tabs(screen, R.id.frag_playoff_tabstrip).getChildAt(position));
        return page(screen, position);
    }

    /** The list the group stage's page at the position shows (a page its pager has built). */
    public static ListView page(MainFragment screen, int position) {
        return ((ListFragment) screen.getActiveFragment(MainFragment.getPager(screen), position)).getListView();
    }

    /** The list the knock-out's page at the position shows (a page its pager has built). */
    public static ListView page(PlayoffMainFragment screen, int position) {
        return ((ListFragment) screen.getActiveFragment(PlayoffMainFragment.getViewPager(screen), position)).getListView();
    }

    /** The list of the knock-out page the activity shows now (its pager's current page). */
    public static ListView shownKnockOutList(FragmentActivity activity) {
        PlayoffMainFragment main = fragmentIn(activity, R.id.content_frame);
        return page(main, PlayoffMainFragment.getViewPager(main).getCurrentItem());
    }

    /** The search item MainActivity adds to the action bar (id 0). */
    public static MenuItem searchItem(Activity activity) {
        return ((ActionMenuView) find(activity.getWindow().getDecorView(), ActionMenuView.class::isInstance))
                .getMenu().findItem(0);
    }

    /** Opens the action bar's search and submits the query, as a user does. */
    public static void search(Activity activity, String query) {
        MenuItem item = searchItem(activity);
        // Expanding first creates the action view. Submitting with true fires the query listener
        // as the search key would.
        item.expandActionView();
        ((SearchView) ((ViewGroup) item.getActionView()).getChildAt(0)).setQuery(query, true);
        idle();
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The first view the test takes in the tree, the root first, then its children's trees in order. */
    public static View find(View v, Predicate<View> test) {
        if (test.test(v))
            return v;
        // Depth-first, the parent before its children. For a non-ViewGroup the loop ends at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), test);
            if (found != null)
                return found;
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The visible texts in the view and below it (a list's rows included), one space after each. */
    public static String texts(View v) {
        // Hidden or gone views add nothing, and neither does anything under them.
        if (v.getVisibility() != View.VISIBLE)
            return "";
        // TextView subclasses such as buttons end the descent here.
        if (v instanceof TextView)
            return ((TextView) v).getText() + " ";
        String out = "";
        // Lists are read through their adapter, so rows scrolled off screen count too.
        if (v instanceof ListView)
            for (View row : rows((ListView) v))
                out += texts(row);
        else
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
                out += texts(((ViewGroup) v).getChildAt(i));
        return out;
    }
}
