/*
 * Takes a parsed playoff download, keeps it in the application object, runs the container's team
 * and stadium localization, and saves the response as JSON under the external data path. It posts
 * no handler message. A null response is only traced. Either way PLAYOFF_DOWNLOAD_ID is turned
 * off, pairing the activation DownloadDataTask made before queueing.
 */
package unnamed;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.objects.PlayoffContainer;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.File;

class PlayoffResponseListener implements Response.Listener<PlayoffContainer> {
	final DownloadDataTask task;
	private final Gson gson;
	
	PlayoffResponseListener(DownloadDataTask task, Gson gson) {
		this.task = task;
		this.gson = gson;
	}
	
	@Override
	public void onResponse(PlayoffContainer response) {
		handlePlayoff(response);
	}
	
	public void handlePlayoff(PlayoffContainer response) {
		String playoff_path;
		String jsonPlayoff;
		if (response != null) {
			((BrasilApp)task.activity.getApplication()).setPlayoff_container(response);
			((BrasilApp)task.activity.getApplication()).getPlayoffContainer().localizeTeamsAndStadium(MainActivity.getInstance(), MainActivity.getUtils(task.activity));
			
			// The JSON is built from response after the localization call, so the file is Gson's
			// rewrite of that object as it stands then, not the exact downloaded text.
			playoff_path = MainActivity.getExternalDataPath(task.activity) + File.separator + "playoff.json";
			jsonPlayoff = gson.toJson(response);
			MainActivity.getUtils(task.activity).WriteJSONToFile(playoff_path, jsonPlayoff);	
		}
		else {
			MainActivity.getTrace(task.activity).WriteTrace(Trace.TRACE_ERROR,
	                MainActivity.getTag(), "onResponse null for Playoff.");
		}			   
		
		MainActivity.deactivateProgress(task.activity, Constants.PLAYOFF_DOWNLOAD_ID);
	}
}
