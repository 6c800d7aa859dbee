package unnamed;

import android.support.v4.app.Fragment;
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
         Fragment topFragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
         if (topFragment!= null) {
        	// Both instanceof checks must hold for the indicator to be enabled.
        	if (topFragment instanceof MainFragment && topFragment instanceof PlayoffMainFragment) {
        		activity.setDrawerIndicatorEnabled(true);
        	}
         } 
      }
}
