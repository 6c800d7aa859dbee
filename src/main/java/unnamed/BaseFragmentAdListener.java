/*
 * Reveals the fragment's ad view when an ad has loaded; on a load failure it does nothing, leaving
 * the view as it was.
 */
package unnamed;

import android.view.View;

import com.jalvotro.brasile_2014.ui.BaseFragment;
import com.google.android.gms.ads.AdListener;

public class BaseFragmentAdListener extends AdListener {
	
	final BaseFragment fragment;
	
	public BaseFragmentAdListener(BaseFragment _fragment) { fragment = _fragment; }

	@Override
	public void onAdFailedToLoad(int errorCode) {
    }

	@Override
    public void onAdLoaded() {
        BaseFragment.getAdView(fragment).setVisibility(View.VISIBLE);
    }
	}
