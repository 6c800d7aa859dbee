package unnamed;

import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed request for today's round (404 on days without one): the live results stay as
 * they are and progress slot 6 is cleared.
 */
public class LiveResultsErrorListener implements Response.ErrorListener {
	final MainActivity activity;
	
	public LiveResultsErrorListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Logged at info level, not as an error, since a missing round is expected on some days.
		MainActivity.getTrace(activity).WriteTrace(Trace.TRACE_INFO, MainActivity.getTag(), "onErrorResponse for live results.", error);
		// Only the progress indicator changes. The stored live results stay, so screens keep the
		// last round.
		MainActivity.deactivateProgress(activity, 6);
	}
}
