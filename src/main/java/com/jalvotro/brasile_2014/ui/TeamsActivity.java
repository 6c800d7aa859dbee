/*
 * Hosts the teams screen: it puts a TeamsFragment, given the tablet flag, in the single pane and
 * turns off the drawer indicator. The home button is left to the fragments. finishMyActivity ends
 * the activity with RESULT_OK.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

public class TeamsActivity extends BaseActivity {
	private static final String TAG = TeamsActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// super.onCreate is inside the try, so a failure there is logged like any other step
			// instead of escaping.
			super.onCreate(savedInstanceState);
			
			Fragment mainFragment = Fragment.instantiate(this, TeamsFragment.class.getName());
			Bundle mainFragmentArgs = new Bundle();
			
			mainFragmentArgs.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);
			mainFragment.setArguments(mainFragmentArgs);
			setSinglePaneFragments(mainFragment, false);
			setDrawerIndicatorEnabled(false);
			
		} catch (Exception ex) { 
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "onCreate exception", ex);
		}		
	}
	
	@Override
	public void selectItem(int position) {
		// not in use
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		/* the home button is handled at fragment level, where it closes the fragments */
		}
		// With no cases in the switch, every item goes to BaseActivity.
		return super.onOptionsItemSelected(item);
	}

	public void finishMyActivity() {
	    // returning Intent
	    Intent returnIntent = new Intent();    
	    // Sets RESULT_OK with an empty intent before finish(), so an activity that started this
	    // one for a result receives OK with no extras.
	    setResult(RESULT_OK,returnIntent);
	    finish();		
	}
}
