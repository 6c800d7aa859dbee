/*
 * Backs the list of players for a match. getView inflates a row or reuses a recycled one, caching
 * its six TextViews in a SixTextHolder stored as the view's tag. It then fills the role (looked up
 * through Utils from the item's position code), the player name and the goals. Any exception while
 * inflating or binding is written to Trace instead of propagating, and convertView is returned in
 * whatever state it reached.
 */
package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.objects.MatchPlayerItem;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import java.util.List;

import unnamed.SixTextHolder;

/**
 * Shows a player's role, name and goals in the shared six-column row layout, with columns three,
 * four and six hidden.
 */
public class MatchPlayersAdapter extends ArrayAdapter<MatchPlayerItem>
{

	private static final String TAG = MatchPlayersAdapter.class.getSimpleName();
	
	private LayoutInflater inflater;
	/**
	 * The same list passed to ArrayAdapter's constructor; count and items are read through this
	 * reference directly.
	 */
	private List<MatchPlayerItem> players;
	private MatchPlayerItem currentItem;
	private Trace trace;
	private Utils utils;
	private Context context;

	public MatchPlayersAdapter(Context context, int textViewResourceId, List<MatchPlayerItem> objects,Trace trace,Utils utils) 
	{
		super(context, textViewResourceId, objects);
		
		this.inflater = LayoutInflater.from(context);
		this.players = objects;
		this.trace = trace;
		this.utils = utils;
		this.context = context;
	}

	@Override
	public int getCount() 
	{
		// A null list shows as zero rows.
		return players != null ? players.size() : 0;
	}

	public MatchPlayerItem getItem(int position) 
	{
		// Only null is checked; an out-of-range position throws from List.get.
		return players != null ? players.get(position) : null;    
	}

	@Override
	public long getItemId(int position) 
	{
		// The position doubles as the id, so ids do not stay attached to an item when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		SixTextHolder holder;
		try
		{
			// A recycled row already carries the holder set below on first inflation, and its
			// hidden columns are still hidden.
			if(convertView != null)
				holder = (SixTextHolder)convertView.getTag();
			else
			{
				convertView = inflater.inflate(R.layout.items_row_view, parent, false);
				holder = new SixTextHolder();
				holder.firstText = (TextView)convertView.findViewById(R.id.first_item_text);
				holder.secondText = (TextView)convertView.findViewById(R.id.second_item_text);
				holder.thirdText = (TextView)convertView.findViewById(R.id.third_item_text);
				holder.fourthText = (TextView)convertView.findViewById(R.id.fourth_item_text);
				holder.fifthText = (TextView)convertView.findViewById(R.id.fifth_item_text);
				holder.sixthText = (TextView)convertView.findViewById(R.id.sixth_item_text);
				
				// Done once per inflated row; every row of this adapter hides the same columns, so
				// recycled views need no visibility reset.
				holder.thirdText.setVisibility(View.GONE);
				holder.fourthText.setVisibility(View.GONE);
				holder.sixthText.setVisibility(View.GONE);

				convertView.setTag(holder);
			}

			// Kept in a field rather than a local, so it holds the last bound item between calls.
			currentItem = players.get(position);

			if(currentItem != null)
			{
				// A null item skips this block, and a recycled row then keeps the text it last
				// showed.
				holder.firstText.setText(utils.getRoleFromPos(context, currentItem.getPos()));
				holder.secondText.setText(currentItem.getPlayer());
				holder.fifthText.setText(currentItem.getGoals());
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
