/*
 * Relays every drawer callback to the activity's drawer toggle so the toggle tracks the drawer,
 * and also tells the activity's helper when the drawer fully opens or closes.
 */
package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.jalvotro.brasile_2014.ui.BaseActivity;

public class DrawerStateListener implements DrawerLayout.DrawerListener {
	
	final BaseActivity activity;
	
	public DrawerStateListener(BaseActivity _activity) { activity = _activity; }
	
	@Override
	public void onDrawerOpened(View drawerView) {
		BaseActivity.getDrawerToggle(activity).onDrawerOpened(drawerView);
        BaseActivity.getHelper(activity).onMenuOpened();
	}
	@Override
	public void onDrawerClosed(View drawerView) {
        BaseActivity.getDrawerToggle(activity).onDrawerClosed(drawerView);
        BaseActivity.getHelper(activity).onMenuClosed();
	}
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
        // Slide and state changes go only to the toggle; the helper hears only full opens and
        // closes.
        BaseActivity.getDrawerToggle(activity).onDrawerSlide(drawerView, slideOffset);
	}
	@Override
	public void onDrawerStateChanged(int newState) {
        BaseActivity.getDrawerToggle(activity).onDrawerStateChanged(newState);
	}
}
