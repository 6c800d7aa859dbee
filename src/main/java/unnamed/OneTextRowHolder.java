package unnamed;

import android.widget.TextView;

/**
 * A view holder for a row with one text view.
 */
public class OneTextRowHolder  {
	public TextView text;

	public OneTextRowHolder() {}

	// The argument is ignored; it only gives callers an accessible constructor.
	public OneTextRowHolder(OneTextRowHolder source) { this(); }
}
