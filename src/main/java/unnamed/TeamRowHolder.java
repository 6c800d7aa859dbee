package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A view holder for a team row; position is the row the popup menu reports back.
 */
public class TeamRowHolder {
	public TextView country;
	public TextView countryKey;
	public ImageView flag;
	public ImageButton menuButton;
	public int position;
}
