/*
 * On a drawer list click, selects that position in the activity and then closes the drawer holding
 * the list, in that order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jalvotro.brasile_2014.ui.BaseActivity;

public class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	
	final BaseActivity activity;
	
	public DrawerItemClickListener(BaseActivity _activity) { activity = _activity; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectItem(position);
		activity.mDrawerLayout.closeDrawer(activity.listView);
	}
}
