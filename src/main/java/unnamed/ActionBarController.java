/*
 * Configures the activity's support action bar; setupActionBar enables the home button, up
 * indicator, title and logo, and the menu hooks do nothing.
 */
package unnamed;

import com.actionbarsherlock.app.ActionBar;
import com.jalvotro.brasile_2014.ui.BaseActivity;

public class ActionBarController {
	
	private final ActionBar actionBar;
	final BaseActivity activity;
	
	public ActionBarController(BaseActivity _activity) {
		activity = _activity;
		// Read once here, so later calls all use this same bar object.
		actionBar = activity.getSupportActionBar();
	}
      
    public void setupActionBar() {
    	actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
    }
    
    public void onMenuOpened() {
    }
      
    public void onMenuClosed() {
    }
}
