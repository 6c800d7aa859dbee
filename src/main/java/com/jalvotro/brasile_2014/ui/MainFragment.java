/*
 * Hosts a ViewPager with a sliding tab strip whose pages come from MainFragmentPagerAdapter on the
 * child fragment manager, and routes calls from outside to the page currently shown. Each routing
 * method finds that page through the pager tag format and forwards the call only if the page is
 * one of the types that method checks for. On tablets a page change listener is attached to the
 * tab strip. A reflected field on the support Fragment class is used to clear the child fragment
 * manager when this fragment detaches.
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
import com.jalvotro.brasile_2014.adapters.MainFragmentPagerAdapter;
import com.jalvotro.brasile_2014.objects.LiveResults;
import com.jalvotro.brasile_2014.objects.MatchPlayerContainer;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.astuetz.PagerSlidingTabStrip;

import java.lang.reflect.Field;

import unnamed.MainPageChangeListener;

public class MainFragment extends SherlockFragment {

	private static final String TAG = MainFragment.class.getSimpleName();

	private ViewPager pager; // the pager is here

	/**
	 * Looked up once when the class loads. It stays null if the support Fragment class has no such
	 * field, and onDetach then skips clearing it.
	 */
	private static Field childFragmentManagerField;

	static {
		Field f = null;
		try {
			f = Fragment.class.getDeclaredField("mChildFragmentManager");
			f.setAccessible(true);
		} catch (NoSuchFieldException e) {
			Log.e(TAG, "Error getting mChildFragmentManager field", e);
		}
		childFragmentManagerField = f;
	}

	private Trace trace;
	/**
	 * Kept so the pager adapter created in onCreateView receives the same arguments.
	 */
	private Bundle arguments;

	/**
	 * Read from the arguments; false when the bundle lacks the key.
	 */
	private boolean isTablet = false;
	private PagerSlidingTabStrip tabStrip;

	public static ViewPager getPager(MainFragment fragment) {
		return fragment.pager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// trace is created first because reloadFromArguments logs through it when the arguments
		// are missing.
		trace = new Trace(getActivity());

		reloadFromArguments(getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		try {

			rootView = inflater.inflate(R.layout.main_fragment_layout,
					container, false);
			pager = (ViewPager) rootView.findViewById(R.id.pager);

			tabStrip = (PagerSlidingTabStrip) rootView
					.findViewById(R.id.tabStrip);

			// The tab strip is bound only after the adapter is set, so it can read the pages.
			pager.setAdapter(createPagerAdapter());

			// Converts 4 dp to pixels for this screen, for example 8 px at density 2.0.
			final int pageMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
							.getDisplayMetrics());
			pager.setPageMargin(pageMargin);

			tabStrip.setViewPager(pager);

			// Only tablets get a page change listener, and it is given this fragment.
			if (isTablet) {
				tabStrip.setOnPageChangeListener(new MainPageChangeListener(
						this));
			}
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "onCreateView exception:", ex);
		}
		return rootView;
	}

	/**
	 * Returns 0, the first page, when the pager does not exist yet or reading it fails.
	 */
	public int getCurrentPagerFragment() {
		int res = 0;
		try {
			if (pager != null)
				res = pager.getCurrentItem();
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG,
					"getCurrentPagerFragment exception", ex);
		}

		return res;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// Lets this fragment add items to the options menu.
			setHasOptionsMenu(true);
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG,
					"onActivityCreated exception:", ex);
		}
	}

	/**
	 * A null bundle makes getBoolean throw; the catch logs it and isTablet keeps its previous
	 * value.
	 */
	public void reloadFromArguments(Bundle arguments) {
		try {
			// Save current arguments
			this.arguments = arguments;
	
			isTablet = this.arguments
					.getBoolean(Constants.EXTRA_IS_TABLET);
		}
		catch(Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "reloadFromArguments exception:", ex);
		}
	}

	private PagerAdapter createPagerAdapter() {
		// Uses the child fragment manager so the pages are nested in this fragment rather than in
		// the activity.
		return new MainFragmentPagerAdapter(getActivity(),
				getChildFragmentManager(), arguments);
	}

	/**
	 * Gets the support fragment that is active at the given pager position.
	 */
	public Fragment getActiveFragment(ViewPager container, int position) {
		// Finds a page only if the adapter added it under this tag; with container id 7 and
		// position 2 the tag is "android:switcher:7:2". Returns null when no fragment has that
		// tag.
		String name = buildSwitcherTag(container.getId(), position);
		return getChildFragmentManager().findFragmentByTag(name);
	}

	private static String buildSwitcherTag(int containerViewId, int position) {
		return "android:switcher:" + containerViewId + ":" + position;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Setting the private field to null makes the support Fragment build a new child
			// fragment manager on the next attach instead of keeping the one tied to the old
			// activity. Failures are logged and ignored.
			if (childFragmentManagerField != null) {
				try {
					childFragmentManagerField.set(this, null);			
				} catch (Exception e) {
					Log.e(TAG, "Error setting mChildFragmentManager field", e);
				}
			}			
		}
		catch(Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "onDetach exception:", ex);
		}
	}

	/**
	 * Only GroupsFragment and RoundsFragment pages take search text; other pages ignore it.
	 */
	public void sendSearchTextToFragment(String searchText) {
		try {

			int currentTabFragment = pager.getCurrentItem();
			Fragment fragment = getActiveFragment(pager, currentTabFragment);

			if ((fragment != null) && (fragment instanceof GroupsFragment))
				((GroupsFragment) fragment).triggerSearch(searchText);

			if ((fragment != null) && (fragment instanceof RoundsFragment))
				((RoundsFragment) fragment).triggerSearch(searchText);
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "sendSearchTextToFragment exception:", ex);
		}
	}

	/**
	 * Only the page on screen reloads its settings, so other pages keep their old values. A null
	 * pager throws here and the error is logged.
	 */
	public void reloadSettings() {

		try {
			int currentTabFragment = pager.getCurrentItem();
			Fragment fragment = getActiveFragment(pager, currentTabFragment);

			if ((fragment != null) && (fragment instanceof InitialFragment))
				((InitialFragment) fragment).reloadSettings();
			else if ((fragment != null) && (fragment instanceof GroupsFragment))
				((GroupsFragment) fragment).reloadSettings();
			else if ((fragment != null) && (fragment instanceof RoundsFragment))
				((RoundsFragment) fragment).reloadSettings();
			else if ((fragment != null) && (fragment instanceof NewsFragment))
				((NewsFragment) fragment).reloadSettings();
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "reloadSettings exception:", ex);
		}
	}
	
	/**
	 * Does nothing before the pager exists. Besides the top-level page types, MatchFragment and
	 * GroupDetails are checked, so such fragments found under the page tag also get the results.
	 */
	public void notifyFragmentsLiveResults(LiveResults liveResults) {
		try {
			
			if (pager != null) {
				int currentTabFragment = pager.getCurrentItem();
				Fragment fragment = getActiveFragment(pager, currentTabFragment);
	
				if ((fragment != null) && (fragment instanceof InitialFragment))
					((InitialFragment) fragment).notifyFragmentsLiveResults(liveResults);
				else if ((fragment != null) && (fragment instanceof GroupsFragment))
					((GroupsFragment) fragment).notifyFragmentsLiveResults(liveResults);
				else if ((fragment != null) && (fragment instanceof RoundsFragment))
					((RoundsFragment) fragment).notifyFragmentsLiveResults(liveResults);
				else if ((fragment != null) && (fragment instanceof NewsFragment))
					; // nothing to update for NewsFragment
				else if ((fragment != null) && (fragment instanceof MatchFragment))
					((MatchFragment) fragment).notifyFragmentsLiveResults(liveResults);
				else if ((fragment != null) && (fragment instanceof GroupDetails))
					((GroupDetails) fragment).notifyFragmentsLiveResults(liveResults);
			}
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "notifyFragments exception:", ex);
		}
	}
	
	/**
	 * NewsFragment is not listed, so it gets no ranking updates.
	 */
	public void notifyRankingsUpdated(RankingContainer rc) {
		try {
			
			if (pager != null) {
				int currentTabFragment = pager.getCurrentItem();
				Fragment fragment = getActiveFragment(pager, currentTabFragment);

				if ((fragment != null) && (fragment instanceof GroupsFragment)) {
					((GroupsFragment) fragment).notifyRankingsUpdated(rc);
				}
				else if ((fragment != null) && (fragment instanceof GroupDetails)) {
					((GroupDetails) fragment).notifyRankingsUpdated(rc);
				}
				else if ((fragment != null) && (fragment instanceof InitialFragment)) {
					((InitialFragment) fragment).notifyRankingsUpdated(rc);
				}
				else if ((fragment != null) && (fragment instanceof RoundsFragment)) {
					((RoundsFragment) fragment).notifyRankingsUpdated(rc);
				}	
				else if ((fragment != null) && (fragment instanceof MatchFragment)) {
					((MatchFragment) fragment).notifyRankingsUpdated(rc);
				}					
			}
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "notifyRankingsUpdated exception:", ex);
		}
	}
	
	/**
	 * Only MatchFragment and InitialFragment pages receive player updates.
	 */
	public void notifyMatchPlayersUpdated(MatchPlayerContainer mpc) {
		try {
			
			if (pager != null) {
				int currentTabFragment = pager.getCurrentItem();
				Fragment fragment = getActiveFragment(pager, currentTabFragment);

				if ((fragment != null) && (fragment instanceof MatchFragment)) {
					((MatchFragment) fragment).notifyMatchPlayersUpdated(mpc);
				}	
				else if ((fragment != null) && (fragment instanceof InitialFragment)) {
					((InitialFragment) fragment).notifyMatchPlayersUpdated(mpc);
				}					
			}
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "notifyMatchPlayersUpdated exception:", ex);
		}
	}	
}
