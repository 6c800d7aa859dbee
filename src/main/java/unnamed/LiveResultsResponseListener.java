/*
 * Receives Volley's parsed result for today's round. A non-null GamesContainer is wrapped in a
 * freshly built LiveResults, marked loaded and stored on the application object. A message is then
 * posted to MainActivity's handler so the fragments refresh. A null response is only traced.
 */
package unnamed;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.objects.GamesContainer;
import com.jalvotro.brasile_2014.objects.LiveResults;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.Response;

/**
 * Handles today's round: stores it as the live results and tells the screens.
 */
public class LiveResultsResponseListener implements Response.Listener<GamesContainer> {
	final MainActivity activity;
	
	public LiveResultsResponseListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(GamesContainer response) {
		if (response != null) {
			LiveResults live_results = new LiveResults();
			live_results.setLiveResultGamesContainer(response);
			live_results.setGc_loaded(true);
			((BrasilApp)activity.getApplication()).setLive_results(live_results);
			
			// Posted after the store, so fragments that react to this message read the new
			// results.
			MainActivity.getUtils(activity).SendMessage(MainActivity.handler, "msg_type", "msg_notify_fragments_live_results");
		}
		else {
			MainActivity.getTrace(activity).WriteTrace(Trace.TRACE_ERROR,
	                MainActivity.getTag(), "onResponse null for live results.");
		}
		
		// Clears progress 6 on both paths.
		MainActivity.deactivateProgress(activity, 6);
	}
}
