/*
 * Maps the message's msg_type to the matching news state and passes it to the current news
 * fragment; unknown types are ignored, and any exception, such as from a missing msg_type, is
 * swallowed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvotro.brasile_2014.ui.NewsFragment;

public class NewsMessageHandler extends Handler {
		
    @Override
    public void handleMessage(Message message) {
    	try {
    		String msg_type = message.getData().getString("msg_type");
    		if(msg_type.equals("news_ready")) { NewsFragment.notifyState(NewsFragment.getInstance(), "news_ready"); }
    		else if(msg_type.equals("news_error_no_net")) { NewsFragment.notifyState(NewsFragment.getInstance(), "news_error_no_net"); }
    		else if(msg_type.equals("news_error_exception")) { NewsFragment.notifyState(NewsFragment.getInstance(), "news_error_exception"); }
	    } catch(Exception e) { }
	}
}
