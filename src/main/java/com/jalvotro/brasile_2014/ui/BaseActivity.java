/*
 * Builds the shared screen for its subclasses: a navigation drawer, an optional banner ad and one
 * or two fragment panes. onCreate inflates the common layout and reads the container's layout type
 * to set isTablet. It then fills the drawer list from listDrawerMenuItems through MenuListAdapter,
 * sets up the action-bar controller and finally creates the drawer toggle. Subclasses swap content
 * with setSinglePaneFragments, setRightPaneFragments or setDualPaneFragments, and each of these
 * skips the swap when a fragment of the same class is already in the target container. The
 * lifecycle overrides forward resume, pause and destroy to the ad view and keep the toggle in
 * sync.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.MenuListAdapter;
import com.jalvotro.brasile_2014.objects.DrawerMenuItem;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sherlock.navigationdrawer.compat.SherlockActionBarDrawerToggle;

import java.util.ArrayList;

import unnamed.BaseActivityAdListener;
import unnamed.ActionBarController;
import unnamed.DrawerItemClickListener;
import unnamed.DrawerStateListener;

public abstract class BaseActivity extends SherlockFragmentActivity {
	/**
	 * Taken from BaseActivity.class itself, so trace output from every subclass is tagged
	 * "BaseActivity".
	 */
	private static final String logTag = BaseActivity.class.getSimpleName();
	
	/**
	 * Both helpers are created in onCreate right after super.onCreate, so they can only be used
	 * once onCreate has reached that point.
	 */
	protected Trace trace;
	protected Utils utils;
	
     /*--------------------- IN APP ADVERTISEMENT -------------------- */
	private AdView adView;

	/**
	 * Static accessor for the private ad view; it returns null before onCreate or when the layout
	 * has no view with the ad id.
	 */
	public static AdView getAdView(BaseActivity activity) {
		return activity.adView;
	}

	/* --------------------- DRAWER MENU-------------------- */
	public DrawerLayout mDrawerLayout;
	/**
	 * The drawer content; handleHomeMenu passes this same view to DrawerLayout's open, close and
	 * isDrawerOpen calls.
	 */
	public ListView listView;
	private MyLinearLayout layoutContainer;

	/**
	 * Both are assigned in onCreate, the controller before the toggle.
	 */
	private ActionBarController helper;
	private SherlockActionBarDrawerToggle drawerToggle;

	public static ActionBarController getHelper(BaseActivity activity) {
		return activity.helper;
	}

	/**
	 * Null until onCreate constructs it; setDrawerIndicatorEnabled, onOptionsItemSelected,
	 * onPostCreate and onConfigurationChanged all dereference it without a check.
	 */
	public static SherlockActionBarDrawerToggle getDrawerToggle(BaseActivity activity) {
		return activity.drawerToggle;
	}

	/**
	 * Passed to MenuListAdapter in onCreate; it starts empty here.
	 */
	protected ArrayList<DrawerMenuItem> listDrawerMenuItems = new ArrayList<DrawerMenuItem>();
	protected MenuListAdapter mMenuAdapter;
	
    /* --------------------- DUAL PANE -------------------- */
	
	protected String layoutType;
	/**
	 * Set to true only when the container's layout type equals "tablet" exactly; the comparison is
	 * case-sensitive.
	 */
	protected boolean isTablet = false;

	protected LinearLayout dualpane_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All setup runs in one try block, so an exception in any step is logged and every later
		// step is skipped, leaving fields such as drawerToggle and helper unset.
		try{
			super.onCreate(savedInstanceState);
			
			trace = new Trace(this);
			utils = new Utils(trace);
			
			// The content view must be set before the lookups below, because each findViewById
			// resolves against activity_base.
			setContentView(R.layout.activity_base);
			layoutContainer = (MyLinearLayout) findViewById(R.id.layoutcontainer);
			// If getLayoutType returns null, equals throws and the catch below aborts the rest of
			// setup.
			layoutType = layoutContainer.getLayoutType();
			if (layoutType.equals("tablet"))
				isTablet = true;
			this.mDrawerLayout = (DrawerLayout) findViewById(R.id.actionbar_drawer_frameLayout_id);
			this.listView = (ListView) findViewById(R.id.menu_listview);
			this.mDrawerLayout
					.setDrawerListener(new DrawerStateListener(this));
			this.mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
					Gravity.START);
			// The list is passed as parent but attachToRoot is false, so the inflater builds
			// list-type layout params (making the AbsListView.LayoutParams cast further down
			// valid), while addHeaderView does the actual attaching.
			ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(
					R.layout.drawer_header, this.listView, false);
			// getDimension returns pixels as a float, and the cast truncates it; for example,
			// 120.75 becomes 120.
			int headerHeight = (int) getResources().getDimension(2131492880);
			// header image spans the drawer width, the header's second block is hidden
			ImageView headerImage = (ImageView) headerView.findViewById(2131296341);
			headerImage.setImageResource(2130837637);
			LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
			imageParams.gravity = Gravity.CENTER_HORIZONTAL;
			imageParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			headerImage.setLayoutParams(imageParams);
			((LinearLayout) headerView.findViewById(2131296342)).setVisibility(View.GONE);
			// Forces the header height to the dimension read above, overriding the height declared
			// in the header layout.
			AbsListView.LayoutParams headerParams = (AbsListView.LayoutParams) headerView.getLayoutParams();
			headerParams.height = headerHeight;
			headerView.setLayoutParams(headerParams);
			// Added with null data and isSelectable false, so the header can't be clicked; it
			// still occupies list position 0, so positions reported to the click listener are one
			// higher than indexes into listDrawerMenuItems.
			this.listView.addHeaderView(headerView, null, false);

			this.mMenuAdapter = new MenuListAdapter(getBaseContext(), trace,
					this.listDrawerMenuItems);
			this.listView.setAdapter(this.mMenuAdapter);
			this.listView.setOnItemClickListener(new DrawerItemClickListener(this));
			// A transparent cache hint and a disabled scrolling cache stop the list from painting
			// a solid background behind rows while it scrolls.
			this.listView.setCacheColorHint(Color.TRANSPARENT);
			this.listView.setScrollingCacheEnabled(false);
			this.listView.setScrollContainer(false);
			this.listView.setFastScrollEnabled(true);
			this.listView.setSmoothScrollbarEnabled(true);

			// The action bar is configured before the drawer toggle is created and synced against
			// it.
			helper = createHelper();
		    helper.setupActionBar();

			this.drawerToggle = new SherlockActionBarDrawerToggle(this,
					this.mDrawerLayout, R.drawable.ic_drawer,
					R.string.drawer_open, R.string.drawer_close);
			// Synced here and again in onPostCreate; the second call runs after any restored
			// drawer state has been applied.
			this.drawerToggle.syncState();
			
			/* for admob*/			
			adView = (AdView) this.findViewById(R.id.adView);
			// The ad block runs only when the layout contains an ad view; otherwise adView stays
			// null and the lifecycle methods skip it.
			if(adView !=null){
				AdListener adlistener = new BaseActivityAdListener(this);
				adView.setAdListener(adlistener);
	            AdRequest adrequest = utils.BuildAdRequestWithkeywords(getResources());
			    adView.loadAd(adrequest);
			}
		}catch (Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "onCreate exception", ex);
		}
	}

	/**
	 * Delegates to the toggle, which must already exist from onCreate.
	 */
	public void setDrawerIndicatorEnabled(boolean val) {
		this.drawerToggle.setDrawerIndicatorEnabled(val);
	}

	/**
	 * Each concrete activity must implement this hook; FeedbackActivity leaves it empty.
	 */
	public abstract void selectItem(int position);

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle gets the first chance at the item, and when it consumes it the event stops
		// here.
		if (this.drawerToggle.onOptionsItemSelected(item))
			return true;

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key is consumed to open or close the drawer; all other keys fall
		// through to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			handleHomeMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void handleHomeMenu() {
		if (this.mDrawerLayout.isDrawerOpen(this.listView))
			this.mDrawerLayout.closeDrawer(this.listView);
		else
			this.mDrawerLayout.openDrawer(this.listView);
	}

	/**
	 * Shows nextFragment alone in content_frame. The fragment is tagged with its class's toString,
	 * for example "class com.jalvotro.brasile_2014.ui.FeedbackFragment", and the swap is skipped
	 * when the current fragment carries that tag, so a second call with the same class keeps the
	 * first instance. replaceMode puts the transaction on the back stack. Returns false only when
	 * an exception was caught and logged.
	 */
	protected boolean setSinglePaneFragments(Fragment nextFragment,
			boolean replaceMode) {
		FragmentManager _fragMgr;
		boolean ret = true;
		try {
			Fragment currFraq = null;
			_fragMgr = getSupportFragmentManager();

			currFraq = _fragMgr.findFragmentById(R.id.content_frame);

			// An empty container always gets the replacement.
			boolean bNeedReplace = currFraq != null ? !nextFragment.getClass()
					.toString().equals(currFraq.getTag()) : true;

			if (bNeedReplace) {
				FragmentTransaction ft = _fragMgr.beginTransaction();
				ft.replace(R.id.content_frame, nextFragment, nextFragment
						.getClass().toString());
				if (replaceMode)
					ft.addToBackStack(nextFragment.getClass().toString());
				ft.commit();
				// Runs the commit at once, so a findFragmentById call right after this sees the
				// new fragment.
				_fragMgr.executePendingTransactions();
			}
		} catch (Exception ex) {
			ret = false;
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "setSinglePaneFragments exception", ex);
		}
		return ret;
	}

	/**
	 * Applies the same tag check and swap to right_fragcontainer; if the container is absent, the
	 * exception thrown while executing the transaction is caught and the method returns false.
	 */
	protected boolean setRightPaneFragments(Fragment nextFragment,
			boolean replaceMode) {
		FragmentManager _fragMgr;
		boolean ret = true;
		try {
			Fragment currFraq = null;

			_fragMgr = getSupportFragmentManager();

			currFraq = _fragMgr.findFragmentById(R.id.right_fragcontainer);

			boolean bNeedReplace = currFraq != null ? !nextFragment.getClass()
					.toString().equals(currFraq.getTag()) : true;

			// Only do swap if previous fragment type is not same as the new
			// fragment

			if (bNeedReplace) {
				FragmentTransaction ft = _fragMgr.beginTransaction();
				ft.replace(R.id.right_fragcontainer, nextFragment, nextFragment
						.getClass().toString());
				if (replaceMode)
					ft.addToBackStack(nextFragment.getClass().toString());
				ft.commit();
				_fragMgr.executePendingTransactions();
			}
		} catch (Exception ex) {
			ret = false;
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "setRightPaneFragments exception", ex);
		}

		return ret;
	}

	/**
	 * Swaps content_frame first and then the right pane, each as its own committed transaction.
	 * With replaceMode true the back stack gets two entries, so one Back press undoes only the
	 * right pane. If the first swap throws, the second is never attempted.
	 */
	protected boolean setDualPaneFragments(Fragment nextFragment1,
			Fragment nextFragment2, boolean replaceMode) {
		FragmentManager _fragMgr;
		boolean ret = true;

		try {
			Fragment currFraq = null;

			_fragMgr = getSupportFragmentManager();

			currFraq = _fragMgr.findFragmentById(R.id.content_frame);

			boolean bNeedReplace = currFraq != null ? !nextFragment1
					.getClass().toString().equals(currFraq.getTag()) : true;

			if (bNeedReplace) {
				FragmentTransaction ft = _fragMgr.beginTransaction();
				ft.replace(R.id.content_frame, nextFragment1,
						nextFragment1.getClass().toString());
				if (replaceMode)
					ft.addToBackStack(nextFragment1.getClass().toString());
				ft.commit();
				_fragMgr.executePendingTransactions();
			}

			// Looked up only after the first transaction has executed, so the left swap is already
			// finished.
			currFraq = _fragMgr.findFragmentById(R.id.right_fragcontainer);

			bNeedReplace = currFraq != null ? !nextFragment2.getClass()
					.toString().equals(currFraq.getTag()) : true;

			if (bNeedReplace) {
				FragmentTransaction ft = _fragMgr.beginTransaction();
				ft.replace(R.id.right_fragcontainer, nextFragment2,
						nextFragment2.getClass().toString());
				if (replaceMode)
					ft.addToBackStack(nextFragment2.getClass().toString());
				ft.commit();
				_fragMgr.executePendingTransactions();
			}
		} catch (Exception ex) {
			ret = false;
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "setDualPaneFragments exception", ex);
		}

		return ret;
	}

	/**
	 * Hides or shows both the right container and the vertical divider line together; a view
	 * missing from the current layout is skipped.
	 */
	protected void setRightPaneGone(boolean bGone) {
		try {
			FrameLayout right_frag = (FrameLayout) findViewById(R.id.right_fragcontainer);
			if (right_frag != null) {
				if (bGone) {
					right_frag.setVisibility(View.GONE);
				} else {
					right_frag.setVisibility(View.VISIBLE);
				}
			}
			View v = findViewById(R.id.v_vertical_line);
			if (v != null) {
				if (bGone) {
					v.setVisibility(View.GONE);
				} else {
					v.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "setRightPaneGone exception", ex);
		}
	}

	private ActionBarController createHelper() {
	    return new ActionBarController(this);
	}

	@Override
	protected void onDestroy() {
		// The ad view is released before the activity's own teardown.
		if(adView != null)adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		trace.WriteTrace(Trace.TRACE_INFO, logTag,"onResume enter.");
		// The ad view is resumed before super.onResume, and onPause below pauses it before
		// super.onPause.
		if(adView != null)adView.resume();
		super.onResume();
	}

	@Override
	public void onPause() {
		trace.WriteTrace(Trace.TRACE_INFO, logTag,"onPause enter.");
		if(adView !=null)adView.pause();
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		this.drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards configuration changes to the toggle so it can refresh its indicator.
		this.drawerToggle.onConfigurationChanged(newConfig);
	}
}
