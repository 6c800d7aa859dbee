/*
 * Holds one row's image view plus name, locality, capacity and latLng text views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageFourTextHolder {
	public ImageView image;
	public TextView name;
	public TextView locality;
	public TextView capacity;
	public TextView latLng;
}
