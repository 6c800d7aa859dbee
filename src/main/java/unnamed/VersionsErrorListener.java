/*
 * Handles a failed versions download: it logs and toasts the error message, or a fixed text when
 * no error object is given, then sends the download failure message and turns off the versions
 * download progress.
 */
package unnamed;

import android.widget.Toast;

import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class VersionsErrorListener implements Response.ErrorListener {
		
	final DownloadVersionsTask downloader;
		
	VersionsErrorListener(DownloadVersionsTask task) { downloader = task; }

	@Override
	public void onErrorResponse(VolleyError error) {
		if (error != null) {
			MainActivity.getTrace(downloader.activity).WriteTrace(Trace.TRACE_ERROR, MainActivity.getTag(), "onErrorResponse null for Versions.Msg=" + error.getMessage());
			Toast.makeText(MainActivity.getInstance(), "onErrorResponse Versions fail:"+error.getMessage(), Toast.LENGTH_SHORT).show();
		}                
		else {
			MainActivity.getTrace(downloader.activity).WriteTrace(Trace.TRACE_ERROR, MainActivity.getTag(), "onErrorResponse null for Versions.");
			Toast.makeText(MainActivity.getInstance(), "onErrorResponse Versions fail.", Toast.LENGTH_SHORT).show();
                }
		// These two steps run after both branches, so the failure is signalled and the progress
		// cleared even with a null error.
		MainActivity.getUtils(downloader.activity).SendMessage(MainActivity.handler, "msg_type", "msg_notify_download_versions_ko");
		MainActivity.deactivateProgress(downloader.activity, Constants.VERSIONS_DOWNLOAD_ID);
        }
}
