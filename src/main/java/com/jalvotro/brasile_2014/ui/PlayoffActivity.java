/*
 * Hosts a single PlayoffFragment as the only pane, telling it in its arguments whether the device
 * is a tablet, and turns off the drawer indicator. Item selection is ignored, and finishMyActivity
 * closes the screen reporting RESULT_OK with an empty intent.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.util.Trace;

/**
 * 
 * Activity responsible to show the Playoff details
 *
 */
public class PlayoffActivity extends BaseActivity {
	private static final String TAG = PlayoffActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup, including one from super.onCreate, is logged instead of
		// propagating.
		try{
		super.onCreate(savedInstanceState);

		Fragment fragment = Fragment.instantiate(
				this, PlayoffFragment.class.getName());
		Bundle arguments = new Bundle();
		arguments.putBoolean("com.jalvotro.brasil2014.extra_is_tablet",  isTablet);
		fragment.setArguments(arguments);

		setSinglePaneFragments(fragment, false);
		
		setDrawerIndicatorEnabled(false);
		
		}
		catch (Exception e)
		{
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "onCreate exception", e);
		}
	}

	@Override
	public void selectItem(int position) {
		// do nothing
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	public void finishMyActivity() {

		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();

	}
}
