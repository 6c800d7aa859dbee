/*
 * Opens the team popup menu at the clicked button and gives the row's holder to the item listener,
 * so a choice refers to that row.
 */
package unnamed;

import android.view.View;

import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.widget.PopupMenu;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.TeamsAdapter;

public class TeamMenuClickListener implements View.OnClickListener {
	
	final TeamsAdapter adapter;
	
	public TeamMenuClickListener(TeamsAdapter _adapter) { adapter = _adapter; }
		
	@Override
	public void onClick(View v) {
		// The row view is the clicked view's great-grandparent; its tag must be a TeamRowHolder or
		// the cast throws, and a null tag shows no menu.
		View parent = (View)v.getParent().getParent().getParent();
		TeamRowHolder holder = (TeamRowHolder)parent.getTag();
		if (holder != null) {		
			// show popup around imagebutton
			MenuInflater inflater;
			PopupMenu popup = new PopupMenu(TeamsAdapter.getAdapterContext(adapter), v);
			inflater = popup.getMenuInflater();	
			inflater.inflate(R.menu.team_select_menu, popup.getMenu());
			popup.setOnMenuItemClickListener(new TeamMenuItemListener(this,holder));
			popup.show();
		}
		
		
	}
}
