/*
 * Takes a parsed ranking download, keeps it in the application object, saves it as JSON under the
 * external data path, and posts msg_notify_Rankings_Updated to the UI handler so
 * ActivityMessageHandler tells the activity. A null response is only traced, with no file write or
 * message. Either way RANKING_DOWNLOAD_ID is turned off, pairing the activation DownloadDataTask
 * made before queueing.
 */
package unnamed;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.File;

class RankingResponseListener implements Response.Listener<RankingContainer> {
	final DownloadDataTask task;
	private final Gson gson;
	
	RankingResponseListener(DownloadDataTask task, Gson gson) {
		this.task = task;
		this.gson = gson;
	}
	
	@Override
	public void onResponse(RankingContainer response) {
		handleRanking(response);
	}
	
	public void handleRanking(RankingContainer response) {
		String rank_path;
		String jsonRank;
		if (response != null) {
			((BrasilApp)task.activity.getApplication()).setRanking_container(response);
			
			// The file is Gson's rewrite of the parsed object, so it holds the container's mapped
			// fields rather than the exact downloaded text.
			rank_path = MainActivity.getExternalDataPath(task.activity) + File.separator + "ranking.json";
			jsonRank = gson.toJson(response);
			MainActivity.getUtils(task.activity).WriteJSONToFile(rank_path, jsonRank);
			
			// Sent after the container is stored, so a receiver reading it from the application
			// gets the new ranking.
			MainActivity.getUtils(task.activity).SendMessage(MainActivity.handler, "msg_type","msg_notify_Rankings_Updated");
			
		}
		else {
			MainActivity.getTrace(task.activity).WriteTrace(Trace.TRACE_ERROR,
	                MainActivity.getTag(), "onResponse null for category.");
		}			   
		
		MainActivity.deactivateProgress(task.activity, Constants.RANKING_DOWNLOAD_ID);
	}
}
