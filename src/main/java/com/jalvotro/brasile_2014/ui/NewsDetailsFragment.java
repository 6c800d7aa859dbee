/*
 * Shows one news item: its title, a link, a publication date and an HTML description in a WebView.
 * The content arrives either as extras read in loadFromIntent, under the keys NewsFragment writes
 * into fragment arguments, or through updateInfo when NewsFragment reuses an instance already in
 * the tablet right pane. setupViews finds the views and fills them through updateFields, and the
 * date is formatted with the format chosen in shared preferences.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.MainActivity;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

import java.util.Calendar;

import org.mcsoxford.rss.RSSItem;

/**
 * Fragment responsible to show specific news details
 *
 */
public class NewsDetailsFragment extends BaseFragment {

	private static final String TAG = NewsDetailsFragment.class.getSimpleName();

	/**
	 * Null means the item has no publication date; a stored time of 0 is read as this case.
	 */
	private Calendar pubDate;
	private String title, description;
	private Uri link;
	private int sourceRequest;
	private int dateFormat;
	
	private TextView titleView;
	private TextView linkView;
	private TextView dateView;
	private WebView descriptionView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setViewResource(2130903072);
		
		// Getting shared preferences
		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		// Getting date format pref
		dateFormat = Integer.valueOf(appSharedPrefs.getString("date_format_pref", String.valueOf(getResources().getInteger(2131361795))));
		
	}

	@Override
	void loadFromIntent(Intent intent, Bundle bundle) {
		
		try {
				
				this.title = intent.getStringExtra("com.jalvotro.brasil2014.extra_news_info_title");
				this.description = intent.getStringExtra("com.jalvotro.brasil2014.extra_news_info_descr");
				this.link = intent.getParcelableExtra("com.jalvotro.brasil2014.extra_news_info_uri");
				long pubDate = intent.getLongExtra("com.jalvotro.brasil2014.extra_news_info_pub_date", 0);
				// NewsFragment writes 0 when an item has no date, so 0 maps to null rather than to
				// the epoch.
				if (pubDate != 0) {
					this.pubDate = Calendar.getInstance();
					this.pubDate.setTimeInMillis(pubDate);
				}
				else
					this.pubDate = null;
				
				sourceRequest = intent.getIntExtra("com.jalvotro.brasil2014.extra_source_req_act", Constants.SOURCE_REQ_ACT_MAIN);

		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "reloadArguments exception:", ex);
		}
		
		
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);

		// Only a request from the main activity, on a phone, hides the drawer indicator; any other
		// source leaves it alone.
		switch (sourceRequest) {
		case Constants.SOURCE_REQ_ACT_MAIN:
			if(!isTablet)
				((MainActivity)getActivity()).setDrawerIndicatorEnabled(false);		
			break;
		default:
			break;
		}

		return root;

	}

	/**
	 * Sets up views inside the fragment
	 */
	@Override
	void setupViews() {
		
		try {
		
			titleView = (TextView) root.findViewById(R.id.txtTitle);
			linkView = (TextView) root.findViewById(R.id.txtLink);
			descriptionView = (WebView) root.findViewById(R.id.txtDescription);
			dateView = (TextView) root.findViewById(R.id.txtPubDate);
			updateFields();
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "initUI exception:", ex);
		}
		
	}

	/**
	 * Updates the published fields
	 */
	private void updateFields() {

		try {
			
			// Each view is set only when its field has a value, so a missing value leaves the view
			// as it was.
			if (!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			}
			if (link!=null) {				
				// The link is appended to a fixed site root, so it is treated as a path: a link of
				// /news/1 becomes a full address under that root, shown behind a text from
				// resources.
				linkView.setText(Html.fromHtml(
					    "<a href=\"" + "http://www.fifa.com" + link.toString()
					            + "\">" + getString(2131230771) + "</a> "));
				linkView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			if (!TextUtils.isEmpty(description)) {
				descriptionView.loadData(description, "text/html", "utf-8");
			}
			if (pubDate != null) {
				String date = utils.formatDate(pubDate.getTime(), getActivity(), dateFormat);
				dateView.setText(date);
			}
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "updateFields exception:", ex);
		}
	}	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			getFragmentManager().popBackStackImmediate();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Updates publication info
	 * @param item
	 */
	public void updateInfo(RSSItem item) {
		
		try {			

			if (item!=null) {
				title = item.getTitle();
				link = item.getLink();
				description = item.getDescription();
				titleView.setText(title);
				linkView.setText(link != null ? link.toString() : "");
				descriptionView.loadData(description, "text/html", "utf-8");
				if (item.getPubDate() != null) {
					if(pubDate==null)
						pubDate = Calendar.getInstance();
						
					pubDate.setTime(item.getPubDate());
					String date = utils.formatDate(pubDate.getTime(), getActivity(), dateFormat);
					dateView.setText(date);
				}
				else {
					// With no date the field is cleared and the view emptied, so a previous item's
					// date is not left behind.
					pubDate=null;
					dateView.setText("");
				}
			}

			// Runs even when item is null, refreshing the views from the current fields; for a new
			// item it turns the plain link text set above into the clickable anchor.
			updateFields();
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "updateInfo exception:", ex);
		}
		
	}
	
}
