/*
 * Handles a failed match players download: traces the error and shows a short toast, adding the
 * error's message when an error object is given. After either branch it turns off
 * MATCH_PLAYERS_DOWNLOAD_ID, clearing the progress that DownloadDataTask switched on for this
 * request.
 */
package unnamed;

import android.widget.Toast;

import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MatchPlayersErrorListener implements Response.ErrorListener
{
	final DownloadDataTask task;
	
	MatchPlayersErrorListener(DownloadDataTask task) {
		this.task = task;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// The null case is split off so getMessage is never called on a null error.
		if (error != null) {
			MainActivity.getTrace(task.activity).WriteTrace(Trace.TRACE_ERROR,
                    MainActivity.getTag(), "onErrorResponse null for match players.Msg=" + error.getMessage());
			Toast.makeText(MainActivity.getInstance(), "onErrorResponse match players fail:" + error.getMessage(), Toast.LENGTH_SHORT).show();
		}
		else {
			MainActivity.getTrace(task.activity).WriteTrace(Trace.TRACE_ERROR,
                    MainActivity.getTag(), "onErrorResponse null for match players.");
			Toast.makeText(MainActivity.getInstance(), "onErrorResponse match players fail.", Toast.LENGTH_SHORT).show();
		}	
		MainActivity.deactivateProgress(task.activity, Constants.MATCH_PLAYERS_DOWNLOAD_ID);
		
	}
}
