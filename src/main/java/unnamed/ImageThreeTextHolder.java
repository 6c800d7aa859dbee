/*
 * Holds one row's icon view and three text view references.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageThreeTextHolder {
	public ImageView iconView;
	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;
}
