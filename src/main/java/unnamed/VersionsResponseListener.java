/*
 * Takes the parsed versions download, stores it in the application object and posts
 * msg_notify_download_versions_ok to the UI handler. A null response is traced and posts
 * msg_notify_download_versions_ko instead. Either way VERSIONS_DOWNLOAD_ID is turned off, pairing
 * the activation DownloadVersionsTask made before queueing.
 */
package unnamed;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.objects.VersionsContainer;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.Response;

class VersionsResponseListener implements Response.Listener<VersionsContainer> {
	final DownloadVersionsTask task;
	
	VersionsResponseListener(DownloadVersionsTask task) {
		this.task = task;
	}
	
	@Override
	public void onResponse(VersionsContainer response) {
		handleVersions(response);
	}
	
	public void handleVersions(VersionsContainer response) {
		if (response != null) {
			((BrasilApp)task.activity.getApplication()).setVersions_container(response);			
			
			// The ok message makes ActivityMessageHandler call checkVersionsAndDownloadFiles, so
			// the container is stored first to be in place before that step runs.
			MainActivity.getUtils(task.activity).SendMessage(MainActivity.handler, "msg_type","msg_notify_download_versions_ok");			
		}
		else {
			MainActivity.getTrace(task.activity).WriteTrace(Trace.TRACE_ERROR,
	                MainActivity.getTag(), "onResponse null for Versions.");
			
			MainActivity.getUtils(task.activity).SendMessage(MainActivity.handler, "msg_type","msg_notify_download_versions_ko");
		}			   
		
		MainActivity.deactivateProgress(task.activity, Constants.VERSIONS_DOWNLOAD_ID);
	}
}
