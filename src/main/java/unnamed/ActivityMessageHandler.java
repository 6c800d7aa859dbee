/*
 * Dispatches messages sent to this handler by the string stored under the "msg_type" key of each
 * message's data bundle, calling the matching method on the activity returned by
 * MainActivity.getInstance(). The download response listeners send these types once their data is
 * stored, so the activity's refresh work runs on the thread that owns this handler's looper.
 * Unmatched types fall through with no action, and any exception, such as one from a null
 * activity, is logged and swallowed, so one bad message does not propagate out of handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.MainActivity;

public class ActivityMessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        try {
            // A missing key yields null, and equals then throws; the catch below logs that.
            String msgType = msg.getData().getString("msg_type");
            // Types are matched with equals, so case counts: senders must use these exact
            // spellings, for example msg_notify_Rankings_Updated with its capitals.
            if (msgType.equals("msg_activate_progress_indet")) {
                MainActivity.getInstance().setSupportProgressBarIndeterminateVisibility(true);
            } else if (msgType.equals("msg_deactivate_progress_indet")) {
                MainActivity.getInstance().setSupportProgressBarIndeterminateVisibility(false);
            } else if (msgType.equals("msg_notify_fragments_live_results")) {
                // The live results are read from the application object and passed into the
                // activity's notify call.
                MainActivity.getInstance().notifyFragmentsLiveResults(((BrasilApp) MainActivity.getInstance().getApplication()).getLiveResults());
            } else if (msgType.equals("msg_notify_Rankings_Updated")) {
                MainActivity.getInstance().notifyRankingsUpdated();
            } else if (msgType.equals("msg_notify_MatchPlayers_Updated")) {
                MainActivity.getInstance().notifyMatchPlayersUpdated();
            } else if (msgType.equals("msg_notify_download_versions_ok")) {
                // Sent by the versions response listener after it stores the versions container,
                // so that container is in place before this step runs.
                MainActivity.getInstance().checkVersionsAndDownloadFiles();
            } else if (msgType.equals("msg_notify_download_versions_ko")) {
            }
        } catch (Exception e) {
            Log.e(MainActivity.getTag(), "handleMessage failed", e);
        }
    }
}
