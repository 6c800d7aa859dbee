/*
 * When run, has the activity load its match results, passing true for the call's flag.
 */
package unnamed;

import com.jalvotro.brasile_2014.MainActivity;

public class LoadMatchResultsRunnable implements Runnable {
	final MainActivity activity;
	
	public LoadMatchResultsRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		MainActivity.loadMatchResults(activity, true);	
	}	
}
