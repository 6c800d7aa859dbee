/*
 * Shows the custom-layout list fragment's ad view once an ad has loaded; a failed load is ignored
 * and leaves the view's visibility unchanged.
 */
package unnamed;

import android.view.View;

import com.jalvotro.brasile_2014.ui.BaseListFragmentCustomLayout;
import com.google.android.gms.ads.AdListener;

public class CustomLayoutAdListener extends AdListener {
	
	final BaseListFragmentCustomLayout layout;
	
	public CustomLayoutAdListener(BaseListFragmentCustomLayout _layout) { layout = _layout; }
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
    }

	@Override
    public void onAdLoaded() {
        BaseListFragmentCustomLayout.getAdView(layout).setVisibility(View.VISIBLE);
    }
	}
