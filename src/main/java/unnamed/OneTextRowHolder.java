/*
 * Holds a row's only text view; same shape as OneTextHolder.
 */
package unnamed;

import android.widget.TextView;

public class OneTextRowHolder  {
	public TextView text;
}
