/*
 * Any click on the attached view calls triggerShowOnMap on the stadium info fragment, whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.jalvotro.brasile_2014.ui.FragmentStadiumInfo;

public class StadiumInfoClickListener implements View.OnClickListener {

	final FragmentStadiumInfo info;
	
	public StadiumInfoClickListener(FragmentStadiumInfo _info) { info = _info; }
	
	@Override
	public void onClick(View v) {
		FragmentStadiumInfo.triggerShowOnMap(info);
	}
}
