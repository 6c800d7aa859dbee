/*
 * Hosts the playoff rounds as pages of a ViewPager with a sliding tab strip, one child fragment
 * per round built by PlayoffFragmentPagerAdapter from this fragment's arguments. When the view is
 * created, it opens the page whose round matches the current day. The notify, search and settings
 * methods reach only the page on screen: they find its fragment in the child fragment manager by
 * the pager's tag format and cast it to PlayoffFragment. onCreate must run before onCreateView,
 * since it sets trace, utils and the tablet flag that the view setup reads. On detach, reflection
 * clears the child fragment manager.
 */
package com.jalvotro.brasile_2014.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.PlayoffFragmentPagerAdapter;
import com.jalvotro.brasile_2014.objects.LiveResults;
import com.jalvotro.brasile_2014.objects.MatchPlayerContainer;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;
import com.astuetz.PagerSlidingTabStrip;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

import unnamed.PlayoffPageChangeListener;

public class PlayoffMainFragment extends SherlockFragment {

    private static final String logTag = PlayoffMainFragment.class.getSimpleName();

    // The field name in the Fragment class for this fragment's child fragment
    // manager
    private static final String fragmentManagerFieldName = "mChildFragmentManager";

    // The field in the Fragment class for this fragment's child fragment
    // manger
    private static Field childFragmentManagerField;

    private Trace trace;

    protected Utils utils;

    /**
     * Set from the arguments in reloadFromArguments; stays false when the flag is absent.
     */
    private boolean isTablet = false;

    /**
     * Kept so createPagerAdapter can hand the same Bundle to the round pages.
     */
    private Bundle arguments;

    private ViewPager viewPager;

    private PagerSlidingTabStrip tabStrip;

    static {
        // Looks up the support Fragment's private child-manager field once per class load; when
        // the lookup fails, f stays null and onDetach skips the reset.
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField(fragmentManagerFieldName);
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e(logTag, "Error getting mChildFragmentManager field", e);
        }
        childFragmentManagerField = f;
    }
    
    /**
     * Static accessor for the pager; returns null before onCreateView has run.
     */
    public static ViewPager getViewPager(PlayoffMainFragment f){
    	return f.viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // trace and utils are created first because reloadFromArguments logs through trace when
        // the arguments are null.
        trace = new Trace(getActivity());
        utils = new Utils(trace);
        reloadFromArguments(getArguments());

    }

    // Selects the tab of the playoff round that matches today's date.
    private void activateTab() {
        try {
            // Each boundary is the start of a round, with its time fields zeroed so that only the
            // day counts in the comparisons below.
            Calendar playoff8_start = utils.getDateTimeMatchMyTimezone(getActivity(), "28-06-2014 00:00");
            playoff8_start.set(Calendar.HOUR_OF_DAY, 0);
            playoff8_start.set(Calendar.MINUTE, 0);
            playoff8_start.set(Calendar.SECOND, 0);

            Calendar playoff4_start = utils.getDateTimeMatchMyTimezone(getActivity(), "04-07-2014 00:00");
            playoff4_start.set(Calendar.HOUR_OF_DAY, 0);
            playoff4_start.set(Calendar.MINUTE, 0);
            playoff4_start.set(Calendar.SECOND, 0);

            Calendar playoff2_start = utils.getDateTimeMatchMyTimezone(getActivity(), "08-07-2014 00:00");
            playoff2_start.set(Calendar.HOUR_OF_DAY, 0);
            playoff2_start.set(Calendar.MINUTE, 0);
            playoff2_start.set(Calendar.SECOND, 0);

            Calendar playoff3_start = utils.getDateTimeMatchMyTimezone(getActivity(), "12-07-2014 00:00");
            playoff3_start.set(Calendar.HOUR_OF_DAY, 0);
            playoff3_start.set(Calendar.MINUTE, 0);
            playoff3_start.set(Calendar.SECOND, 0);

            Calendar final_start = utils.getDateTimeMatchMyTimezone(getActivity(), "13-07-2014 00:00");
            final_start.set(Calendar.HOUR_OF_DAY, 0);
            final_start.set(Calendar.MINUTE, 0);
            final_start.set(Calendar.SECOND, 0);

            TimeZone tz = TimeZone.getDefault();
            // Today in the device's default zone, cut to midnight the same way so it lines up with
            // the boundaries.
            Calendar now = Calendar.getInstance(tz);

            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);

            // compareTo is negative, zero or positive for before, equal or after, so each result
            // places today against one boundary.
            int now_vs_8 = now.compareTo(playoff8_start);
            int now_vs_4 = now.compareTo(playoff4_start);
            int now_vs_2 = now.compareTo(playoff2_start);
            int now_vs_3 = now.compareTo(playoff3_start);
            int now_vs_f = now.compareTo(final_start);

            // After the first boundary, the ladder picks the round whose range from its start up
            // to the next start holds today. For example, a day past the semifinal boundary but
            // before the third-place one gives now_vs_2 > 0 and now_vs_3 < 0, so PO_SEMIFINALI.
            // Any day at or past the final boundary falls to PO_FINALI.
            if(now_vs_8>0){
            	if(now_vs_8<=0 || now_vs_4 < 0){
					viewPager.setCurrentItem(Constants.PO_OTTAVI);
				}
				else if(now_vs_4>=0 && now_vs_2<0){
					viewPager.setCurrentItem(Constants.PO_QUARTI);
				}
				else if(now_vs_2>=0 && now_vs_3<0 ){
					viewPager.setCurrentItem(Constants.PO_SEMIFINALI);
				}
				else if(now_vs_3>=0 && now_vs_f<0){
					viewPager.setCurrentItem(Constants.PO_TERZO_POSTO);
				}
				else{
					viewPager.setCurrentItem(Constants.PO_FINALI);
				}
            }else{
            	// Today before or equal to the first boundary opens the round-of-sixteen tab.
            	viewPager.setCurrentItem(Constants.PO_OTTAVI);
            }
			
        } catch (Exception e) {
            // A failure is logged and leaves the pager on whatever page it already shows.
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "activateTab exception:", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Stays null if inflation fails; a later failure returns the view with only the steps done
        // so far.
        View v = null;
        try {
            // Inflate the layout containing the pager and the tab strip
            v = inflater.inflate(R.layout.frag_playoff_main, container, false);

            // Locate ViewPager in layout so we can manipulate it
            viewPager = (ViewPager) v.findViewById(R.id.frag_playoff_pager);

            // Get the PagerSlidingTabStrip from the layout
            tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.frag_playoff_tabstrip);

            // Add pages to the pager
            viewPager.setAdapter(createPagerAdapter());
            // Converts 4 dp to pixels for this screen; at a density of 2.0 that is 8 px between
            // pages.
            int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                    .getDisplayMetrics());
            viewPager.setPageMargin(pageMargin);

            // Give the PagerSlidingTabStrip the ViewPager
            tabStrip.setViewPager(viewPager);

            // Runs after the adapter is set, since setCurrentItem needs pages to select from.
            activateTab();

            // On tablets, the page-change listener is registered through the tab strip, which
            // keeps the pager's own listener slot and relays page changes to it.
            if (isTablet) {
                tabStrip.setOnPageChangeListener(new PlayoffPageChangeListener(this));
            }
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "onCreateView exception:", e);
        }
        return v;
    }

    /**
     * Returns the current fragment position that is being visualized.
     */
    public int getCurrentPagerFragment() {
        // Defaults to 0, the first page, when the view has not been created.
        int result = 0;
        try {
            if (viewPager != null)
                result = viewPager.getCurrentItem();
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getCurrentPagerFragment exception", e);
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Lets this fragment take part in the options menu.
            setHasOptionsMenu(true);
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "onActivityCreated exception:", e);
        }
    }

    /**
     * Given a new set of arguments, configure this fragment in what to show,
     * among other things
     */
    public void reloadFromArguments(Bundle arguments) {
        try {
            // A null Bundle throws on the next line. The exception is logged and isTablet keeps
            // its old value, though arguments is already null.
            this.arguments = arguments;
            isTablet = this.arguments.getBoolean(Constants.EXTRA_IS_TABLET);
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "reloadFromArguments exception:", e);
        }
    }

    // Creates the ViewPager adapter for this fragment
    private PagerAdapter createPagerAdapter() {
        // Uses the child fragment manager so the round pages belong to this fragment rather than
        // to the activity.
        return new PlayoffFragmentPagerAdapter(getActivity(), getChildFragmentManager(), arguments);
    }

    /**
     * Returns the active fragment for the given position of ViewPager
     */
    public Fragment getActiveFragment(ViewPager container, int position) {
        // Builds the tag that a FragmentPagerAdapter gives its pages and looks it up; the result
        // is null when that page has not been instantiated.
        String name = makeFragmentTag(container.getId(), position);
        return getChildFragmentManager().findFragmentByTag(name);
    }

    // Forms a Fragment internal tag for the FragmentManager
    private static String makeFragmentTag(int viewId, int index) {
        // Example: pager id 7 and index 2 give android:switcher:7:2.
        return "android:switcher:" + viewId + ":" + index;
    }

    /**
     * @see Fragment#onDetach()
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Reset the child fragment manager field through reflection
            if (childFragmentManagerField != null) {
                try {
                    // Clearing the private field makes the next getChildFragmentManager() call
                    // create a new manager instead of reusing the one bound to the activity just
                    // left.
                    childFragmentManagerField.set(this, null);
                } catch (Exception e) {
                    Log.e(logTag, "Error setting mChildFragmentManager field", e);
                }
            }
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "onDetach exception:", e);
        }
    }

    public void sendSearchTextToFragment(String query) {
        try {
            // Only the page on screen gets the query; a null viewPager throws here and the
            // exception is logged.
            Fragment f = getActiveFragment(viewPager, viewPager.getCurrentItem());
            if (f != null && f instanceof PlayoffFragment)
                ((PlayoffFragment) f).triggerSearch(query);
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "sendSearchTextToFragment exception:", e);
        }
    }

    public void reloadSettings() {
        try {
            // As with search, only the visible round reloads its settings.
            int pager_pos = viewPager.getCurrentItem();
            Fragment f = getActiveFragment(viewPager, pager_pos);
            if (f != null && f instanceof PlayoffFragment)
                ((PlayoffFragment) f).reloadSettings();
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "reloadSettings exception:", e);
        }
    }

    public void notifyFragmentsLiveResults(LiveResults lr) {
        try {
            // An update that arrives before the view exists is dropped, and pages not on screen
            // get no update here.
            if (viewPager != null) {
                int pager_pos = viewPager.getCurrentItem();
                Fragment f = getActiveFragment(viewPager, pager_pos);
                if (f != null && f instanceof PlayoffFragment)
                    ((PlayoffFragment) f).notifyFragmentsLiveResults(lr);
            }
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "notifyFragments exception:", e);
        }
    }

    public void notifyRankingsUpdated(RankingContainer ranking) {
        try {
            // Same pattern: only the visible round receives the new ranking.
            if (viewPager != null) {
                int pager_pos = viewPager.getCurrentItem();
                Fragment f = getActiveFragment(viewPager, pager_pos);
                if (f != null && f instanceof PlayoffFragment)
                    ((PlayoffFragment) f).notifyRankingsUpdated(ranking);
            }
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "notifyRankingsUpdated exception:", e);
        }
    }

    public void notifyMatchPlayersUpdated(MatchPlayerContainer mp) {
        try {
            // Same pattern: only the visible round receives the match players.
            if (viewPager != null) {
                int pager_pos = viewPager.getCurrentItem();
                Fragment f = getActiveFragment(viewPager, pager_pos);
                if (f != null && f instanceof PlayoffFragment)
                    ((PlayoffFragment) f).notifyMatchPlayersUpdated(mp);
            }
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "notifyMatchPlayersUpdated exception:", e);
        }
    }
}
