/*
 * Lists news items loaded in the background and opens the one the user picks. onCreate records the
 * fragment in a static field and, on phones, starts a NewsLoaderRunnable on a new thread; the
 * static setNews, setNewsReady and notifyState take the instance explicitly and feed it the loaded
 * list and a state string. showNewsState then builds the adapter, picks the empty-list text for
 * that state and, on tablets, fills the right pane with the first item. A tap either updates the
 * right pane or replaces the main container with a NewsDetailsFragment on the back stack.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.NewsAdapter;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

import java.util.Calendar;
import java.util.List;

import org.mcsoxford.rss.RSSItem;

import unnamed.NewsLoaderRunnable;
import unnamed.NewsMessageHandler;

/**
 * 
 * Fragment responsible to show the news list
 *
 */
public class NewsFragment extends BaseListFragment {

	/**
	 * Set in onCreate, so it refers to the most recently created fragment; setupViews reaches the
	 * fragment through it.
	 */
	private static NewsFragment instance;

	private static final String TAG = NewsFragment.class.getSimpleName();

	public static final Handler handler = new NewsMessageHandler();
	
	private NewsAdapter adapter;
	
	private List<RSSItem> news;

	/**
	 * False until setNewsReady marks the list as loaded; setupViews uses it to choose between the
	 * progress indicator and the list.
	 */
	private boolean newsReady = false;
	
	/**
	 * Get the TAG for the class
	 * @return TAG
	 */
	public static String getClassTag() {
		return TAG;
	}	
	
	/**
	 * Sets news received 
	 * @param instance
	 * @param news
	 */
	public static void setNews(NewsFragment instance, List<RSSItem> news) {
		// Stores the reference as given; the adapter built later in showNewsState reads this same
		// list.
		instance.news = news;
	}	
	
	/**
	 * 
	 * @return instance
	 */
	public static NewsFragment getInstance() {
		return instance;
	}

	/**
	 * Sets if news already received or not
	 * @param instance
	 * @param isNewsReady
	 */
	public static void setNewsReady(NewsFragment instance, boolean isNewsReady) {
		instance.newsReady = isNewsReady;
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		// Storing current instance
		instance = this;
		
		if (!isTablet) {
			// Asynchronous load of news			
			GetNews();
		}
	}

	/**
	 * Loads news from the Internet
	 */
	public void GetNews(){
		
		// Each call starts a separate thread, and the loader receives this fragment, so its
		// results are tied to the instance that started the load.
		NewsLoaderRunnable newsLoader = new NewsLoaderRunnable(this);
		Thread thread = new Thread(newsLoader);
		thread.start();
		
	}

	@Override
	void loadFromIntent(Intent intent, Bundle savedInstanceState) {
		
	}

	@Override
	void setupViews() {
		
		try
		{
			// When the views are rebuilt after the news has already arrived, the ready state is
			// shown again instead of the progress indicator.
			if (!newsReady) {
				// data has not been loaded yet -> show progress
				setListShown(false);
			} else {
				NewsFragment.getInstance().showNewsState("news_ready");
			}
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "setAdapter failed:", e);
		}
		
	}

	public void reloadSettings() {
	}	
	
	/**
	 * Show the news state received
	 * @param instance
	 * @param state, the status of news
	 */
	public static void notifyState(NewsFragment instance, String state) {
			    
	    instance.showNewsState(state);

	}

	/**
	 * Show the state received
	 * @param state 
	 */
	private void showNewsState(String state) {
		try
		{
			
		//setup views
		setListShown(true);
						
        // A state other than these three keeps whatever empty text was set before; the empty text
        // appears only when the list has no items.
        if (state.equals("news_ready"))
        	setEmptyText(getString(2131230767));
        else if (state.equals("news_error_no_net"))
		    setEmptyText(getString(2131230768));
        else if (state.equals("news_error_exception"))
        	setEmptyText(getString(2131230769));
		
		// Building adapter
		adapter = new NewsAdapter(getActivity(), 2130903088, news, trace, utils);
		
		// Setting adapter to listview
		setListAdapter(adapter);
		
		// Rebuilding views
		adapter.notifyDataSetChanged();

		if (isTablet)
		{
			updateRightFragment();
		}
		
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "setAdapter failed:", e);
		}
	}

	/**
	 * Update right fragment to show news details
	 */
	public void updateRightFragment() {
		// Acts only when the news page is the one on screen, so a hidden page does not overwrite
		// the right pane.
		if(((MainActivity)getActivity()).getCurrentPagerFragment()==Constants.NEWS_POS) {
			RSSItem item = null;
    		// With no items, null is passed on, which shows an empty details page.
    		if(adapter!=null && adapter.getCount()>0)
				item = adapter.getItem(0);	    			
			
			// Showing details in right pane (tablet layout)
    		showInRightPane(item);
		}		
	}
	
	/**
	 * Shows news details
	 */
	private void showInRightPane(RSSItem item) {
		
		boolean replaceFragment = true;
		
		Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.right_fragcontainer);
		// A details fragment already in the right pane is updated in place; any other fragment, or
		// none, is replaced by a new one.
		if(fragment!=null) {
			if (fragment instanceof NewsDetailsFragment) {
				NewsDetailsFragment detailsFragment = (NewsDetailsFragment) fragment;
				detailsFragment.updateInfo(item);
				replaceFragment = false;
			}
		}

		if(replaceFragment) {
			fragment = Fragment.instantiate(getActivity(), NewsDetailsFragment.class.getName());
	        Bundle args = new Bundle();
	        args.putBoolean("com.jalvotro.brasil2014.extra_is_tablet", isTablet);
	        args.putInt("com.jalvotro.brasil2014.extra_source_req_act", Constants.SOURCE_REQ_ACT_MAIN);
	        
			if (item!=null) {
				args.putString("com.jalvotro.brasil2014.extra_news_info_title", item.getTitle());
				args.putString("com.jalvotro.brasil2014.extra_news_info_content", item.getContent());
				args.putString("com.jalvotro.brasil2014.extra_news_info_descr", item.getDescription());				
				args.putParcelable("com.jalvotro.brasil2014.extra_news_info_uri", item.getLink());
				if (item.getPubDate()!=null) {
					Calendar pubDate = Calendar.getInstance();
					pubDate.setTime(item.getPubDate());
					args.putLong("com.jalvotro.brasil2014.extra_news_info_pub_date", pubDate.getTimeInMillis());
				}
				else
					args.putLong("com.jalvotro.brasil2014.extra_news_info_pub_date", 0);
			}
			else {
				// Without an item the arguments carry empty strings and a zero date, which
				// NewsDetailsFragment reads as no date.
				args.putString("com.jalvotro.brasil2014.extra_news_info_title", "");
				args.putString("com.jalvotro.brasil2014.extra_news_info_content", "");
				args.putString("com.jalvotro.brasil2014.extra_news_info_descr", "");				
				args.putParcelable("com.jalvotro.brasil2014.extra_news_info_uri", null);
				args.putLong("com.jalvotro.brasil2014.extra_news_info_pub_date", 0);
			}
			
			args.putInt("com.jalvotro.brasil2014.extra_source_req_act", Constants.SOURCE_REQ_ACT_MAIN);
	        fragment.setArguments(args);
			
	        ((BaseActivity)getActivity()).setRightPaneFragments(fragment, false);
			
			}
		
	}	
	
	@Override
	public void onItemClicked(int position, long id) {
		if (position >= 0 && position < adapter.getCount()) {
			RSSItem item = adapter.getItem(position);
			if (item!=null) {
				// Tablets show the item beside the list; phones swap the list for the details.
				if (isTablet) {
					// Showing details in right pane (tablet layout)
					showInRightPane(item);
				} else {
					showNewsDetails(item);
				}
			}
		}
	}

	/**
	 * Shows news details
	 * @param item
	 */
	private void showNewsDetails(RSSItem item) {
		
		try {
			Fragment fragment = Fragment.instantiate(getActivity(),
					NewsDetailsFragment.class.getName());
			Bundle args = new Bundle();
			args.putInt("com.jalvotro.brasil2014.extra_source_req_act",
					Constants.SOURCE_REQ_ACT_MAIN);
			args.putString("com.jalvotro.brasil2014.extra_news_info_title", item.getTitle());
			args.putString("com.jalvotro.brasil2014.extra_news_info_content", item.getContent());
			args.putString("com.jalvotro.brasil2014.extra_news_info_descr",
					item.getDescription());
			args.putParcelable("com.jalvotro.brasil2014.extra_news_info_uri", item.getLink());
			if (item.getPubDate() != null) {
				Calendar pubDate = Calendar.getInstance();
				pubDate.setTime(item.getPubDate());
				args.putLong("com.jalvotro.brasil2014.extra_news_info_pub_date",
						pubDate.getTimeInMillis());
			} else
				args.putLong("com.jalvotro.brasil2014.extra_news_info_pub_date", 0);

			args.putInt("com.jalvotro.brasil2014.extra_source_req_act",
					Constants.SOURCE_REQ_ACT_MAIN);
			args.putBoolean("com.jalvotro.brasil2014.extra_is_tablet", isTablet);
			fragment.setArguments(args);

			FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();

			// Replacing the main container with a back-stack entry lets the back key, or the home
			// item handled in NewsDetailsFragment, return to the list.
			ft.replace(R.id.main_container, fragment);
			ft.addToBackStack(NewsDetailsFragment.class.getName());
			ft.commit();
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "showNewsDetails failed:", e);
		}

	}	
	
	@Override
	public void onResume() {
		super.onResume();

	}

}
