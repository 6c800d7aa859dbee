/*
 * Holds one row's name and detail text views and network-loaded logo.
 */
package unnamed;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class LogoTwoTextHolder {
	public TextView nameText;
	public TextView detailText;
	public NetworkImageView logo;
}
