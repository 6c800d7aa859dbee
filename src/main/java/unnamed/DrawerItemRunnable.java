/*
 * Deferred action holding one drawer menu item; when run, it passes the activity and that item to
 * MainActivity.handleCustomOperation.
 */
package unnamed;

import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.objects.DrawerMenuItem;

public class DrawerItemRunnable implements Runnable {
	final MainActivity activity;
	private final DrawerMenuItem drawerItem;
	
	public DrawerItemRunnable(MainActivity activity, DrawerMenuItem drawerItem) {
		this.activity = activity;
		this.drawerItem = drawerItem;
	}
	
	@Override
	public void run() {
		MainActivity.handleCustomOperation(activity, drawerItem);
	}
}
