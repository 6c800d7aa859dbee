/*
 * Lists players in the shared six-column row layout: role (looked up through Utils from the
 * position code), name, date with the age in parentheses, the getPres value, goals and team. With
 * compact set, only the role and name columns are visible. Rows are recycled through a
 * SixTextRowHolder tag, and exceptions in getView are traced while convertView is returned as it
 * stands.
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
import com.jalvotro.brasile_2014.objects.Player;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import java.util.List;

import unnamed.SixTextRowHolder;

public class PlayersAdapter extends ArrayAdapter<Player>
{

	private static final String TAG = PlayersAdapter.class.getSimpleName();
	
	private LayoutInflater inflater;
	private List<Player> players;
	private Player currentItem;
	private Trace trace;
	private Utils utils;
	private Context context;
	/**
	 * Fixed for the adapter's lifetime, so columns hidden at inflation stay correct on recycled
	 * rows.
	 */
	private boolean compact;

	public PlayersAdapter(Context context, int textViewResourceId, List<Player> objects,Trace trace,Utils utils,boolean compact) 
	{
		super(context, textViewResourceId, objects);
		
		this.inflater = LayoutInflater.from(context);
		this.players = objects;
		this.trace = trace;
		this.compact = compact;
		this.utils = utils;
		this.context = context;
	}

	@Override
	public int getCount() 
	{
		return players != null ? players.size() : 0;
	}

	public Player getItem(int position) 
	{
		// Only null is checked; an out-of-range position throws from List.get.
		return players != null ? players.get(position) : null;    
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		SixTextRowHolder holder;
		try
		{
			if(convertView != null)
				holder = (SixTextRowHolder)convertView.getTag();
			else
			{
				convertView = inflater.inflate(R.layout.items_row_view, parent, false);
				holder = new SixTextRowHolder();
				holder.firstText = (TextView)convertView.findViewById(R.id.first_item_text);
				holder.secondText = (TextView)convertView.findViewById(R.id.second_item_text);
				holder.thirdText = (TextView)convertView.findViewById(R.id.third_item_text);
				holder.fourthText = (TextView)convertView.findViewById(R.id.fourth_item_text);
				holder.fifthText = (TextView)convertView.findViewById(R.id.fifth_item_text);
				holder.sixthText = (TextView)convertView.findViewById(R.id.sixth_item_text);
				
				// Visibility is set only on newly inflated rows; since compact never changes,
				// recycled rows already show the right columns.
				if(compact)
				{
					holder.thirdText.setVisibility(View.GONE);
					holder.fourthText.setVisibility(View.GONE);
					holder.fifthText.setVisibility(View.GONE);
					holder.sixthText.setVisibility(View.GONE);
				}

				convertView.setTag(holder);
			}

			// Kept in a field, so it holds the last bound item between calls.
			currentItem = players.get(position);

			if(currentItem != null)
			{
				holder.firstText.setText(utils.getRoleFromPos(context, currentItem.getPos()));
				holder.secondText.setText(currentItem.getPlayer());
				// Date and age are joined with two spaces and parentheses; for example, age 24
				// gives "<date>  (24)".
				holder.thirdText.setText(currentItem.getDate() + "  ("+currentItem.getAge()+")");
				// Converted with String.valueOf; an int passed straight to setText would be
				// treated as a string resource id.
				holder.fourthText.setText(String.valueOf(currentItem.getPres()));
				// All six columns are filled even in compact mode; the hidden ones simply are not
				// shown.
				holder.fifthText.setText(currentItem.getGoal());
				holder.sixthText.setText(currentItem.getTeam1());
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
