package unnamed;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnActionExpandListener;
import com.jalvotro.brasile_2014.ui.TeamsFragment;

/**
 * Teams search action view listener.
 */
public class SearchExpandListener implements OnActionExpandListener {
	final TeamsFragment fragment;
	
	public SearchExpandListener(TeamsFragment fragment) {
		this.fragment = fragment;
	}
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the view expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
    	// On collapse, filters the teams with an empty query, so the whole list shows again.
    	TeamsFragment.getAdapter(fragment).getFilter().filter("");
        // Returning true lets the view collapse. The filter runs asynchronously, so the full list
        // returns a moment later.
        return true; 
    }		
}
