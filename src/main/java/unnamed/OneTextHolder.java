package unnamed;

import android.widget.TextView;

/**
 * A view holder for a row with one text view.
 */
public class OneTextHolder {
	public TextView text;

	public OneTextHolder() {}

	// The argument is ignored; it only gives callers an accessible constructor.
	public OneTextHolder(OneTextHolder source) { this(); }
}
