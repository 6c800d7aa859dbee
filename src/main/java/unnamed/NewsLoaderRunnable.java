/*
 * Loads news and reports the outcome through the fragment's handler: with a network connection it
 * reads a fixed RSS feed and stores its items, otherwise or on an exception it stores null; each
 * path sends its own message type, and newsReady is set true after any of them.
 */
package unnamed;

import com.jalvotro.brasile_2014.ui.NewsFragment;
import com.jalvotro.brasile_2014.util.Trace;

import org.mcsoxford.rss.RSSFeed;
import org.mcsoxford.rss.RSSReader;

public class NewsLoaderRunnable implements Runnable {
		
	final NewsFragment fragment;
		
	public NewsLoaderRunnable(NewsFragment _fragment) { fragment = _fragment; }
		
	@Override
	public void run() {
		try {
        	if(fragment.utils.CheckNetworkConnection(fragment.getActivity())) {
        		final RSSReader reader = new RSSReader();
        		try {
        			final RSSFeed nfeed = reader.load("http://www.fifa.com/worldcup/news/rss.xml");
        			NewsFragment.setNews(fragment, nfeed.getItems());
        		} finally {
        			// The reader is closed even if loading fails; the exception then reaches the
        			// outer catch.
        			reader.close();
        		}
        		fragment.utils.SendMessage(NewsFragment.handler, "msg_type", "news_ready");
        	} else {
        		NewsFragment.setNews(fragment, null);
        		fragment.utils.SendMessage(NewsFragment.handler, "msg_type", "news_error_no_net");
        	}
        }
        catch(Exception ex) {
            fragment.trace.WriteTrace(Trace.TRACE_ERROR, NewsFragment.getClassTag(), "GetNews exception", ex);
            NewsFragment.setNews(fragment, null);
            fragment.utils.SendMessage(NewsFragment.handler, "msg_type", "news_error_exception");
        }
		NewsFragment.setNewsReady(fragment, true);
	}
}
