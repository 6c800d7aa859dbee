package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A view holder with an icon and four text views.
 */
public class ImageFourTextHolder {
	public ImageView iconView;
	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;
	public TextView fourthText;

	private ImageFourTextHolder() {}

	// The argument is ignored; it only gives callers an accessible constructor.
	public ImageFourTextHolder(ImageFourTextHolder source) { this(); }
}
