package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jalvotro.brasile_2014.ui.PlayoffFragment;
import com.jalvotro.brasile_2014.ui.PlayoffMainFragment;

/**
 * When a knock-out page is selected, updates the right-hand pane for the fragment on that page.
 */
public class PlayoffPageChangeListener implements ViewPager.OnPageChangeListener {
		
	final PlayoffMainFragment fragment;
	
	public PlayoffPageChangeListener(PlayoffMainFragment _fragment) { fragment = _fragment; }

	public void onPageScrollStateChanged(int state) { /* not needed */	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { /* not needed */ }

	public void onPageSelected(int index) {
		Fragment holder = fragment.getActiveFragment(PlayoffMainFragment.getViewPager(fragment), index);
		// The page may not be built yet or may hold another fragment type. Then the right-hand
		// pane is left as it is.
		if (holder != null && holder instanceof PlayoffFragment) { ((PlayoffFragment)holder).updateRightFragment(); }
	}
}
