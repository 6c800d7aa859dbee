/*
 * Shows RSS feed items as rows holding a thumbnail loaded through Volley's NetworkImageView and
 * the app's shared image loader, the item title, and its publication date formatted by Utils. The
 * date format is read once from default shared preferences in the constructor, so a later
 * preference change applies only to adapters built afterwards. Rows are recycled through a
 * LogoTwoTextHolder tag, and exceptions while building a row are traced instead of thrown.
 */
package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import org.mcsoxford.rss.RSSItem;

import unnamed.LogoTwoTextHolder;

public class NewsAdapter extends ArrayAdapter<RSSItem>
{

	private static final String TAG = NewsAdapter.class.getSimpleName();
	
	private LayoutInflater inflater;
	private List<RSSItem> items;
	private RSSItem currentItem;
	private Trace trace;
	private Context context;
	private Utils utils;
	/**
	 * Format code passed to Utils.formatDate on every row.
	 */
	private int dateFormat;

	public NewsAdapter(Context context, int textViewResourceId, List<RSSItem> objects,Trace trace,Utils utils) 
	{
		super(context, textViewResourceId, objects);
		
		this.inflater = LayoutInflater.from(context);
		this.items = objects;
		this.trace = trace;
		this.context = context;
		this.utils = utils;
		// The preference is stored as a string. When it is absent, the integer resource default is
		// turned into a string and parsed back. A stored value that is not an integer makes
		// Integer.valueOf throw a NumberFormatException out of the constructor.
		this.dateFormat = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.context).getString("date_format_pref",String.valueOf(this.context.getResources().getInteger(R.integer.default_date_format)))); 
	}

	@Override
	public int getCount() 
	{
		return items != null ? items.size() : 0;
	}

	public RSSItem getItem(int position) 
	{
		// Only null is checked; an out-of-range position throws from List.get.
		return items != null ? items.get(position) : null;    
	}

	@Override
	public long getItemId(int position) 
	{
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LogoTwoTextHolder holder;
		try
		{
			if(convertView != null)
				holder = (LogoTwoTextHolder)convertView.getTag();
			else
			{
				convertView = inflater.inflate(R.layout.logo_item_row_view, parent, false);
				holder = new LogoTwoTextHolder();
				holder.logo = (NetworkImageView)convertView.findViewById(R.id.item_logo);
				holder.nameText = (TextView)convertView.findViewById(R.id.item_name_text);
				holder.detailText = (TextView)convertView.findViewById(R.id.item_text);
			

				convertView.setTag(holder);
			}

			// Kept in a field, so it holds the last bound item between calls.
			currentItem = items.get(position);

			if(currentItem != null)
			{
				// A recycled row is cleared when the item has no enclosure or no date.
				if(currentItem.getEnclosure() != null)
				{
					// The enclosure URL becomes the thumbnail, fetched by NetworkImageView through
					// the shared loader.
					String url_thumb = currentItem.getEnclosure().getUrl().toString();
					holder.logo.setImageUrl(url_thumb, BrasilApp.imageLoader);
				}
				else
					holder.logo.setImageUrl(null, BrasilApp.imageLoader);
				
				// The title is set on every bind, replacing a recycled row's text.
				holder.nameText.setText(currentItem.getTitle());
				
				if(currentItem.getPubDate() != null)
				{
					// The date is formatted with the format code read in the constructor.
					String date = utils.formatDate(currentItem.getPubDate(), context, dateFormat);
					holder.detailText.setText(date);
				}
				else
					holder.detailText.setText("");
			}

		}
		catch(InflateException e)
		{
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "getView failed:", e);
		}
		catch(Exception e) 
		{
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "getView failed:", e);
		}
		return convertView;
	}
}
