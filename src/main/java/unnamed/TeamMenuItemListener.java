/*
 * Acts on a choice in the team popup: each of the two known items forwards the holder's row
 * position to the adapter's listener with its own menu constant, and any other item is reported
 * unhandled.
 */
package unnamed;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.PopupMenu;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.TeamsAdapter;
import com.jalvotro.brasile_2014.util.Constants;

/**
 * Handles the team popup: the plain select item passes mode 0 and the favourite item passes mode
 * 1, both with the row's position.
 */
class TeamMenuItemListener implements PopupMenu.OnMenuItemClickListener {
	final TeamMenuClickListener parentListener;
	private final TeamRowHolder holder;
	
	TeamMenuItemListener(TeamMenuClickListener parent, TeamRowHolder _holder) { parentListener = parent; holder = _holder; }
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Returning true for a known item consumes the click even when the adapter has no listener
		// and nothing is called.
		boolean handled = false;
	
		if (item.getItemId() == R.id.team_select) {
			handled = true;
			if (TeamsAdapter.getListener(parentListener.adapter) != null) {
				TeamsAdapter.getListener(parentListener.adapter).onMyMenuTeamsTrigger(holder.position, Constants.TEAMS_MENU_ARRAY_MATCH);
			}
		}
		else if (item.getItemId() == R.id.team_select_favourite) {
			handled = true;
			if (TeamsAdapter.getListener(parentListener.adapter) != null) {
				TeamsAdapter.getListener(parentListener.adapter).onMyMenuTeamsTrigger(holder.position, Constants.TEAMS_MENU_ARRAY_PLAYERS);
			}
		}
			
		return handled;
	}
}
