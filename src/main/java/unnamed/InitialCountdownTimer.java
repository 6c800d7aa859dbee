/*
 * Drives the initial fragment's countdown: each tick asks the fragment to update its countdown,
 * and when time runs out the countdown layout is hidden with GONE, freeing its space.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.jalvotro.brasile_2014.ui.InitialFragment;

public class InitialCountdownTimer extends CountDownTimer {

	final InitialFragment fragment;
	
	public InitialCountdownTimer(InitialFragment _initialFragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		fragment = _initialFragment;
	}

	@Override
	public void onTick(long millisUntilFinished) { InitialFragment.updateCountdownStatic(fragment); }

	@Override
	public void onFinish() { InitialFragment.getCountdownLayout(fragment).setVisibility(View.GONE); }
}
