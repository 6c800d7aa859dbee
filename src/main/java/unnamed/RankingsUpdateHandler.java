/*
 * On a rankings-updated message, refreshes the current initial fragment's adapter; other message
 * types are ignored and any exception during handling is silently dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvotro.brasile_2014.ui.InitialFragment;

public class RankingsUpdateHandler extends Handler {
		
    @Override
    public void handleMessage(Message message) {
    	try {
    		String msg_type = message.getData().getString("msg_type");
    		if(msg_type.equals("msg_notifyRankingsUpdated")) {
     			InitialFragment.refreshAdapterStatic(InitialFragment.getInstance());
    		}
    	} catch(Exception e) { }
	}
}
