/*
 * Takes a parsed players download, keeps it in the application object and saves it as JSON under
 * the external data path. Unlike the ranking and match players listeners it posts no handler
 * message, so nothing is told to refresh. A null response is only traced. Either way
 * PLAYERS_DOWNLOAD_ID is turned off, pairing the activation DownloadDataTask made before queueing.
 */
package unnamed;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.objects.PlayersContainer;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.File;

class PlayersResponseListener implements Response.Listener<PlayersContainer> {
	final DownloadDataTask task;
	private final Gson gson;
	
	PlayersResponseListener(DownloadDataTask task, Gson gson) {
		this.task = task;
		this.gson = gson;
	}
	
	@Override
	public void onResponse(PlayersContainer response) {
		handlePlayers(response);
	}
	
	public void handlePlayers(PlayersContainer response) {
		String players_path;
		String jsonPlayers;
		if (response != null) {
			((BrasilApp)task.activity.getApplication()).setPlayers_container(response);

			// The saved file is Gson's rewrite of the parsed object, holding the container's
			// mapped fields rather than the raw downloaded text.
			players_path = MainActivity.getExternalDataPath(task.activity) + File.separator + "players.json";
			jsonPlayers = gson.toJson(response);
			MainActivity.getUtils(task.activity).WriteJSONToFile(players_path, jsonPlayers);	
		}
		else {
			MainActivity.getTrace(task.activity).WriteTrace(Trace.TRACE_ERROR,
	                MainActivity.getTag(), "onResponse null for players.");
		}			   
		
		MainActivity.deactivateProgress(task.activity, Constants.PLAYERS_DOWNLOAD_ID);
	}
}
