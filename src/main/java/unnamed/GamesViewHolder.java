package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A view holder for a match row: two flags, two team names, two scores, the venue, the date and
 * the group line.
 */
public class GamesViewHolder {
	/**
	 * Kept with a row so its views are looked up once, not on every bind.
	 */
	public ImageView imgTeam1;
	public ImageView imgTeam2;
	public TextView tvTeam1;
	public TextView tvTeam2;
	public TextView tvScore1;
	public TextView tvScore2;
	public TextView tvLocation;
	public TextView tvDateMatch;
	public TextView tvLocation1;
}
