package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.ui.MainFragment;
import com.jalvotro.brasile_2014.ui.PlayoffMainFragment;

/**
 * Re-enables the drawer indicator when the back stack changes.
 */
public class BackStackListener implements OnBackStackChangedListener {
	final MainActivity activity;
	
	public BackStackListener(MainActivity activity) {
		this.activity = activity;
	}
	
      @Override
      public void onBackStackChanged(){
         // Looks only at the fragment now in content_frame; with null, nothing happens.
         FragmentManager manager = activity.getSupportFragmentManager();
         Fragment topFragment = manager.findFragmentById(R.id.content_frame);
         int entries = manager.getBackStackEntryCount();
         // A detail screen pushed over it is the top entry; the indicator comes back only when the
         // content_frame fragment is on top again.
         if (topFragment!= null && (entries == 0 || topFragment.getClass().getName().equals(manager.getBackStackEntryAt(entries - 1).getName()))) {
        	// Either main screen brings the drawer indicator back.
        	if (topFragment instanceof MainFragment || topFragment instanceof PlayoffMainFragment) {
        		activity.setDrawerIndicatorEnabled(true);
        	}
         } 
      }
}
