/*
 * Builds the list rows for stadiums, each showing a picture, a localized name, the locality, the
 * capacity and the coordinates. getView inflates a row layout only when no recycled row is given
 * and caches the row's child views in a holder stored as the view's tag. On later calls it reads
 * the holder back from a recycled row's tag and refills it from the stadium at that position. Any
 * exception is logged through Trace, and the row as built so far is returned.
 */
package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.objects.Stadium;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import java.util.List;

import unnamed.ImageFourTextHolder;

/**
 * This class is responsible for providing views that represent a single stadium.
 */
public class StadiumAdapter extends ArrayAdapter<Stadium>
{
	private Context context;
	private static final String logTag = StadiumAdapter.class.getSimpleName();
	private Trace trace;
	/**
	 * Same list given to the superclass; every count, item and row is read from it, and a null
	 * list reports zero rows.
	 */
	private List<Stadium> stadiums;
	private LayoutInflater inflater;
	/**
	 * Scratch field that each getView call overwrites; it keeps no state between rows.
	 */
	private Stadium currentStadium;
	private Utils utils;

	
	public StadiumAdapter(Context context, int textViewResourceId, List<Stadium> stadiums, Trace trace, Utils utils) 
	{
		super(context, textViewResourceId, stadiums);
		this.inflater = LayoutInflater.from(context);
		this.stadiums = stadiums;
		this.trace = trace;
		this.context = context;
		this.utils = utils;
	}

	@Override
	public int getCount() 
	{
		return stadiums != null ? stadiums.size() : 0;
	}

	@Override
	public Stadium getItem(int position) 
	{
		return stadiums != null ? stadiums.get(position) : null;
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is simply the position, so an item's id changes if the list is reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		ImageFourTextHolder holder = null;
		try
		{
			if (convertView != null)
				holder = (ImageFourTextHolder) convertView.getTag();
			else
			{
				// Passing false for attachToRoot lets the parent supply layout parameters while
				// the list view adds the row itself.
				v = inflater.inflate(R.layout.fragment_stadiums_data_row_view, parent, false);
				holder = new ImageFourTextHolder();
				holder.image = (ImageView) v.findViewById(R.id.fragment_stadium_data_frontview);
				holder.name = (TextView) v.findViewById(R.id.fragment_stadium_name);
				holder.locality = (TextView) v.findViewById(R.id.fragment_stadium_locality);
				holder.capacity = (TextView) v.findViewById(R.id.fragment_stadium_capacity);
				holder.latLng = (TextView) v.findViewById(R.id.fragment_stadium_latlng);
				
				v.setTag(holder);
			}
			
			currentStadium = stadiums.get(position);
			// A null entry leaves a recycled row showing whatever stadium it last displayed.
			if(currentStadium != null)
			{
				holder.image.setImageDrawable(utils.GetStadiumDrawable(context, currentStadium.getId(), false));
				holder.name.setText(utils.GetLocalizedStadiumName(context, currentStadium.getId()));
				holder.locality.setText(currentStadium.getLocality());
				holder.capacity.setText(String.valueOf(currentStadium.getCapacity()));
				// Latitude and longitude are joined with a comma, so -22.91 and -43.23 display as
				// "-22.91, -43.23".
				holder.latLng.setText(String.valueOf(currentStadium.getLat()) +", "+String.valueOf(currentStadium.getLng()));
			}
		}
		catch (InflateException e) 
		{
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getView failed:" , e);
		}
		catch (Exception e) 
		{
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getView failed:" , e);
		}
        return v;
	}

}
