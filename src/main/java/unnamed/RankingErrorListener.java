/*
 * Handles a failed ranking download: traces the error and shows a short toast, adding the error's
 * message when an error object is given. After either branch it turns off RANKING_DOWNLOAD_ID,
 * clearing the progress DownloadDataTask switched on for this request.
 */
package unnamed;

import android.widget.Toast;

import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class RankingErrorListener implements Response.ErrorListener
{
	final DownloadDataTask task;
	
	RankingErrorListener(DownloadDataTask task) {
		this.task = task;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// The null case is split off so getMessage is never called on a null error.
		if (error != null) {
			MainActivity.getTrace(task.activity).WriteTrace(Trace.TRACE_ERROR,
                    MainActivity.getTag(), "onErrorResponse null for ranking.Msg=" + error.getMessage());
			// The Toast uses the activity returned by getInstance.
			Toast.makeText(MainActivity.getInstance(), "onErrorResponse ranking fail:" + error.getMessage(), Toast.LENGTH_SHORT).show();
		}
		else {
			MainActivity.getTrace(task.activity).WriteTrace(Trace.TRACE_ERROR,
                    MainActivity.getTag(), "onErrorResponse null for ranking.");
			Toast.makeText(MainActivity.getInstance(), "onErrorResponse ranking fail.", Toast.LENGTH_SHORT).show();
		}
		
		MainActivity.deactivateProgress(task.activity, Constants.RANKING_DOWNLOAD_ID);
		
	}
}
