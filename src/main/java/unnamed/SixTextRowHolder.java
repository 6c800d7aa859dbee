/*
 * Holds six text view references for one row, shaped like SixTextHolder.
 */
package unnamed;

import android.widget.TextView;

public class SixTextRowHolder  {
	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;
	public TextView fourthText;
	public TextView fifthText;
	public TextView sixthText;
}
