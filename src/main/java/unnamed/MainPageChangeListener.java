/*
 * Refreshes a page of the main pager when it becomes selected: it looks up the active fragment at
 * that index and, for the four known page types, asks it to update its right fragment; scroll
 * callbacks are ignored.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jalvotro.brasile_2014.ui.GroupsFragment;
import com.jalvotro.brasile_2014.ui.InitialFragment;
import com.jalvotro.brasile_2014.ui.MainFragment;
import com.jalvotro.brasile_2014.ui.NewsFragment;
import com.jalvotro.brasile_2014.ui.RoundsFragment;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
		
	final MainFragment fragment;
	
	public MainPageChangeListener(MainFragment _fragment) { fragment = _fragment; }

	public void onPageScrollStateChanged(int state) { /* not needed */	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { /* not needed */ }

	public void onPageSelected(int index) {
		Fragment holder = fragment.getActiveFragment(MainFragment.getPager(fragment), index);
		// Pages of any other type, or a missing fragment, get no call; the news page also calls
		// GetNews after its update.
		if (holder != null && holder instanceof InitialFragment) { ((InitialFragment)holder).updateRightFragment();}
		else if (holder != null && holder instanceof GroupsFragment) { ((GroupsFragment)holder).updateRightFragment(); }
		else if (holder != null && holder instanceof RoundsFragment) { ((RoundsFragment)holder).updateRightFragment(); }
		else if (holder != null && holder instanceof NewsFragment) { ((NewsFragment)holder).updateRightFragment(); ((NewsFragment)holder).GetNews(); }
	}
}
