package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A view holder for a group table row: the flag, the team name and its seven statistics.
 */
public class TeamViewHolder {
	/**
	 * Kept with a row so its views are looked up once, not on every bind.
	 */
	public ImageView flag;
	public TextView name;
	public TextView matchesPlayed;
	public TextView won;
	public TextView drawn;
	public TextView lost;
	public TextView goalsFor;
	public TextView goalsAgainst;
	public TextView points;
}
