/*
 * Holds five text view references for one list row.
 */
package unnamed;

import android.widget.TextView;

public class FiveTextHolder  {
	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;
	public TextView fourthText;
	public TextView fifthText;
}
