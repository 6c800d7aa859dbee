/*
 * Fetches the versions JSON through the shared request queue in one background run, in the same
 * shape as the data download task: switch on VERSIONS_DOWNLOAD_ID, build and tag the request, then
 * queue it. VersionsResponseListener stores the result, posts ok or ko to the UI handler, and
 * switches the progress id off again. When the network check fails nothing is queued, so neither
 * the progress id nor a handler message follows.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.objects.VersionsContainer;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.GsonRequest;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class DownloadVersionsTask extends AsyncTask<Void, Void, Boolean> {
	final MainActivity activity;
	
	public DownloadVersionsTask(MainActivity activity, Context context) {
		super();		
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
        boolean result = true;
        
        try {
   	        // Returns true with nothing queued when there is no network; false only follows an
   	        // exception, which is traced.
   	        if (MainActivity.getUtils(activity).CheckNetworkConnection(MainActivity.getInstance())) {
   	        	RequestQueue queue = BrasilApp.requestQueue;
   	        	GsonRequest<VersionsContainer> gsonObjVersionsRequest;
   	        	
   	        	MainActivity.activateProgress(activity, Constants.VERSIONS_DOWNLOAD_ID);
           			
				gsonObjVersionsRequest = new GsonRequest<VersionsContainer>(Request.Method.GET, VersionsContainer.class, 
						"https://files.example/brasil2014/versions.json", new VersionsResponseListener(this), new VersionsErrorListener(this));
				// The tag lets the queue cancel this request through cancelAll with the same tag.
				gsonObjVersionsRequest.setTag("VERSIONS_TAG");
				queue.add(gsonObjVersionsRequest);				
      	        
   	        }
        }
        catch(Exception ex) {
     		MainActivity.getTrace(activity).WriteTrace(Trace.TRACE_ERROR, MainActivity.getTag(), "DownloadVersionsTask.doInBackground failed", ex);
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
