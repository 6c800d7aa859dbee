/*
 * Shows a feedback fragment alone in the content pane, with the right pane hidden and the drawer
 * indicator turned off, and finishes with RESULT_OK and an empty Intent when the home button is
 * pressed.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.util.Trace;

public class FeedbackActivity extends BaseActivity{
	private static final String logTag = FeedbackActivity.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			
			Fragment fragment = null;
			Bundle args = null;
			
			fragment = Fragment.instantiate(this, FeedbackFragment.class.getName());
	        args = new Bundle();
	    	// Passes the isTablet flag set by the base onCreate under the same extra key the base
	    	// fragment classes read.
	    	args.putBoolean("com.jalvotro.brasil2014.extra_is_tablet", isTablet);
	    	fragment.setArguments(args);
	    	
	    	// replaceMode false keeps this first fragment off the back stack.
	    	setSinglePaneFragments(fragment, false);
			
			setRightPaneGone(true);
			
			setDrawerIndicatorEnabled(false);
			
		}catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "onCreate exception", e);
		}
	}
	
	@Override
	public void selectItem(int position) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		   switch (item.getItemId()) {
		    // Home is handled here before the base class, so the drawer toggle never receives it.
		    case android.R.id.home:
	            	  Intent intent = new Intent();
	        		  setResult(RESULT_OK, intent);
	        		  finish();
	            	  return true;
		    default:
			          return super.onOptionsItemSelected(item);
		   }
	}
	
}
