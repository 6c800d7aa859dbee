/*
 * Makes the activity's ad view visible once an ad loads; a failed load changes nothing, so the
 * view keeps whatever visibility it had.
 */
package unnamed;

import android.view.View;

import com.jalvotro.brasile_2014.ui.BaseActivity;
import com.google.android.gms.ads.AdListener;

public class BaseActivityAdListener extends AdListener {
	
	final BaseActivity activity;
	
	public BaseActivityAdListener(BaseActivity _activity) { activity = _activity; }

	@Override
	public void onAdFailedToLoad(int errorCode) {
    }

	@Override
    public void onAdLoaded() {
        BaseActivity.getAdView(activity).setVisibility(View.VISIBLE);
    }
}
