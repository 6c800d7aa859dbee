package unnamed;

import android.view.View;

import com.jalvotro.brasile_2014.ui.StadiumFragment;

/**
 * Shows all stadiums on the map when the list header's button is clicked.
 */
public class StadiumHeaderClickListener implements View.OnClickListener {

	final StadiumFragment fragment;
	
	public StadiumHeaderClickListener(StadiumFragment _fragment) { fragment = _fragment; }
	
	@Override
	public void onClick(View v) {
		// The clicked view is ignored; the fragment decides what the map shows.
		StadiumFragment.showOnMapFor(fragment);
	}
}
