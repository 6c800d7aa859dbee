package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotro.brasile_2014.adapters.FeedbackAdapter;

/**
 * A view holder for a feedback row that keeps the adapter which created it.
 */
public class FeedbackItemHolder  {
	final FeedbackAdapter adapter;
	
	private FeedbackItemHolder(FeedbackAdapter adapter) { this.adapter = adapter; }

	// The second argument is ignored; it only gives callers an accessible constructor.
	public FeedbackItemHolder(FeedbackAdapter adapter, FeedbackItemHolder source) { this(adapter); }
	
	public TextView nameText;
	public ImageView iconView;
}
