/*
 * Reacts to the search menu item opening and closing. Expanding is allowed as is; collapsing first
 * triggers a search with an empty query, and returning true from both lets the item change state.
 */
package unnamed;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnActionExpandListener;
import com.jalvotro.brasile_2014.MainActivity;

public class SearchMenuItemListener implements OnActionExpandListener {
	final MainActivity activity;
	
	public SearchMenuItemListener(MainActivity activity) {
		this.activity = activity;
	}
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
    	activity.triggerSearch("");
        return true; 
    }		
}
