package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

public class StadiumActivity extends BaseActivity {

	private static final String logTag = StadiumActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// Instantiate the Fragment, give it arguments, and replace main
			// container with the new one.
			Fragment fragment = Fragment.instantiate(this,
					StadiumFragment.class.getName());

			Bundle args = new Bundle();
			args.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);
			fragment.setArguments(args);
			// The isTablet value passed to the fragment is the one set during super.onCreate.
			setSinglePaneFragments(fragment, false);

			// Disable the drawer indicator
			setDrawerIndicatorEnabled(false);
		} catch (Exception ee) {
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "onCreate exception",
					ee);
		}
	}

	@Override
	public void selectItem(int position) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean val = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// A detail screen (stadium info, map) on the back stack takes home and pops itself.
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				val = super.onOptionsItemSelected(item);
				break;
			}
			Intent returnIntent = new Intent();
			// Otherwise returns RESULT_OK with an empty intent.
			setResult(RESULT_OK, returnIntent);
			finish();
			val = true;
			break;
		default:
			val = super.onOptionsItemSelected(item);
			break;
		}
		return val;
	}
}
