/*
 * Holds one row's title text, icon view and linear container layout.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleIconContainerHolder  {
	public TextView titleText;
	public LinearLayout container;
	public ImageView iconView;
}
