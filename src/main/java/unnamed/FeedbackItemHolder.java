/*
 * Holds a feedback row's name text and icon views, together with the adapter passed in at
 * construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotro.brasile_2014.adapters.FeedbackAdapter;

public class FeedbackItemHolder  {
	final FeedbackAdapter adapter;
	
	public FeedbackItemHolder(FeedbackAdapter adapter) { this.adapter = adapter; }
	
	public TextView nameText;
	public ImageView iconView;
}
