/*
 * Starts up to four JSON downloads (ranking, match players, players, playoff) on the shared
 * request queue, chosen by the four constructor flags. doInBackground only builds and enqueues the
 * requests and returns; results arrive later through the listeners. For each request it first
 * switches on a progress id, and the matching response or error listener switches the same id off
 * when the queue delivers the outcome. The listeners keep this task to reach the activity, and the
 * four response listeners share the one Gson made per run to write their results to disk.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.objects.MatchPlayerContainer;
import com.jalvotro.brasile_2014.objects.PlayersContainer;
import com.jalvotro.brasile_2014.objects.PlayoffContainer;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.GsonRequest;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;

public class DownloadDataTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * These four flags are fixed at construction; each true flag queues exactly one request per
	 * run.
	 */
	private boolean downloadRanking;
	private boolean downloadMatchPlayers;
	private boolean downloadPlayers;
	private boolean downloadPlayoff;
	/**
	 * Package-visible so the listeners in this package can reach the activity for tracing, file
	 * paths and progress.
	 */
	final MainActivity activity;
	
	
	public DownloadDataTask(MainActivity activity, Context context, boolean downloadRanking,
			boolean downloadMatchPlayers, boolean downloadPlayers, boolean downloadPlayoff) {
		super();
		this.activity = activity;
		this.downloadRanking = downloadRanking;
		this.downloadMatchPlayers = downloadMatchPlayers;
		this.downloadPlayers = downloadPlayers;
		this.downloadPlayoff = downloadPlayoff;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
        boolean result = true;
        Gson gson = new Gson();
        
        try {
   	        // With no network nothing is queued and no progress id is switched on, yet result
   	        // stays true: false means only that an exception was thrown while building or
   	        // queueing.
   	        if (MainActivity.getUtils(activity).CheckNetworkConnection(MainActivity.getInstance())) {
   	        	RequestQueue queue = BrasilApp.requestQueue;
   	        	GsonRequest<RankingContainer> gsonObjRankingRequest;
   	        	GsonRequest<MatchPlayerContainer> gsonObjMatchPlayersRequest;
   	        	GsonRequest<PlayersContainer> gsonObjPlayersRequest;
   	        	GsonRequest<PlayoffContainer> gsonObjPlayoffRequest;
   	        	// Example: flags (true, false, false, true) queue the ranking and playoff requests
   	        	// and activate two progress ids; the match players and players blocks are skipped.
   	        	if (downloadRanking) {
   	        		// The id is activated before the request is queued; RankingResponseListener
   	        		// and RankingErrorListener turn off this same RANKING_DOWNLOAD_ID, so the pair
   	        		// must stay in step.
   	        		MainActivity.activateProgress(activity, Constants.RANKING_DOWNLOAD_ID);
   	           				
   					gsonObjRankingRequest = new GsonRequest<RankingContainer>(Request.Method.GET, RankingContainer.class, 
   									"https://files.example/brasil2014/ranking.json", new RankingResponseListener(this, gson), new RankingErrorListener(this));
   					// The tag groups the request so it can be cancelled through the queue's
   					// cancelAll with the same tag.
   					gsonObjRankingRequest.setTag("RANKING_TAG");
   					queue.add(gsonObjRankingRequest);				
   	        	}
   	        	if (downloadMatchPlayers) {
   	        		MainActivity.activateProgress(activity, Constants.MATCH_PLAYERS_DOWNLOAD_ID);
	           				
					gsonObjMatchPlayersRequest = new GsonRequest<MatchPlayerContainer>(Request.Method.GET, MatchPlayerContainer.class, 
									"https://files.example/brasil2014/match_players.json", new MatchPlayersResponseListener(this, gson), new MatchPlayersErrorListener(this));
					gsonObjMatchPlayersRequest.setTag("MATCH_PLAYERS_TAG");
					queue.add(gsonObjMatchPlayersRequest);				
     	        }	        	
   	        	if (downloadPlayers) {
   	        		MainActivity.activateProgress(activity, Constants.PLAYERS_DOWNLOAD_ID);
	           				
					gsonObjPlayersRequest = new GsonRequest<PlayersContainer>(Request.Method.GET, PlayersContainer.class, 
									"https://files.example/brasil2014/players.json", new PlayersResponseListener(this, gson), new PlayersErrorListener(this));
					gsonObjPlayersRequest.setTag("PLAYERS_TAG");
					queue.add(gsonObjPlayersRequest);				
     	        }
  	        	if (downloadPlayoff) {
  	        		MainActivity.activateProgress(activity, Constants.PLAYOFF_DOWNLOAD_ID);
           				
   					gsonObjPlayoffRequest = new GsonRequest<PlayoffContainer>(Request.Method.GET, PlayoffContainer.class, 
   									"https://files.example/brasil2014/playoff.json", new PlayoffResponseListener(this, gson), new PlayoffErrorListener(this));
   					gsonObjPlayoffRequest.setTag("PLAYOFF_TAG");
   					queue.add(gsonObjPlayoffRequest);				
        	    }
  	        	      	        	
   	        }
        }
        catch(Exception ex) {
     		// An exception stops the remaining blocks; requests already added stay queued and
     		// their progress ids stay on until their listeners run.
     		MainActivity.getTrace(activity).WriteTrace(Trace.TRACE_ERROR, MainActivity.getTag(), "DownloadDataTask.doInBackground failed", ex);
        	result = false;
        }
        
        return result;
	}
	
	@Override
	protected void onCancelled() {
		MainActivity.getTrace(activity).WriteTrace(Trace.TRACE_INFO, MainActivity.getTag(), "DownloadDataTask:onCancelled");
		super.onCancelled();
	}	
	
	@Override
	protected void onPostExecute(final Boolean success) {
		super.onPostExecute(success);
	}


}
