/*
 * Takes a parsed match players download, keeps it in the application object, saves it as JSON
 * under the external data path, and posts msg_notify_MatchPlayers_Updated to the UI handler so
 * ActivityMessageHandler tells the activity. A null response is only traced, with no file write or
 * message. Either way MATCH_PLAYERS_DOWNLOAD_ID is turned off, pairing the activation
 * DownloadDataTask made before queueing.
 */
package unnamed;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.objects.MatchPlayerContainer;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.File;

class MatchPlayersResponseListener implements Response.Listener<MatchPlayerContainer> {
	final DownloadDataTask task;
	private final Gson gson;
	
	MatchPlayersResponseListener(DownloadDataTask task, Gson gson) {
		this.task = task;
		this.gson = gson;
	}
	
	@Override
	public void onResponse(MatchPlayerContainer response) {
		handleMatchPlayers(response);
	}
	
	public void handleMatchPlayers(MatchPlayerContainer response) {
		String matchplayers_path;
		String jsonMatchPlayers;
		if (response != null) {
			((BrasilApp)task.activity.getApplication()).setMatch_player_container(response);

			// The file is rewritten from the parsed object by Gson, so it holds the container's
			// mapped fields rather than the exact downloaded text.
			matchplayers_path = MainActivity.getExternalDataPath(task.activity) + File.separator + "match_players.json";
			jsonMatchPlayers = gson.toJson(response);
			MainActivity.getUtils(task.activity).WriteJSONToFile(matchplayers_path, jsonMatchPlayers);
			
			// Sent after the container is stored, so a receiver reading it from the application
			// gets the new data.
			MainActivity.getUtils(task.activity).SendMessage(MainActivity.handler, "msg_type","msg_notify_MatchPlayers_Updated");
			
		}
		else {
			MainActivity.getTrace(task.activity).WriteTrace(Trace.TRACE_ERROR,
	                MainActivity.getTag(), "onResponse null for match players.");
		}			   
		
		MainActivity.deactivateProgress(task.activity, Constants.MATCH_PLAYERS_DOWNLOAD_ID);
	}
}
