/*
 * Shows players with a picture plus name, age and team text. The image is fetched from the
 * application's external resource drawables and falls back to a bundled placeholder. hideExtras
 * hides the age and team columns on every row. Rows are recycled through an ImageThreeTextHolder
 * tag, and getView traces exceptions instead of throwing them.
 */
package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.objects.Player;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import java.util.List;

import unnamed.ImageThreeTextHolder;

public class PlayersWithImagesAdapter extends ArrayAdapter<Player>{

	private static final String TAG = PlayersWithImagesAdapter.class.getSimpleName();
	
	private LayoutInflater inflater;
	private List<Player> players;
	private Player currentItem;
	private Trace trace;
	/**
	 * Fixed per adapter, so visibility set at inflation stays valid on recycled rows.
	 */
	private boolean hideExtras;
	
	private Context context;

	public PlayersWithImagesAdapter(Context context, int textViewResourceId, List<Player> objects,Trace trace,Utils utils,boolean hideExtras) 
	{
		super(context, textViewResourceId, objects);
		
		this.inflater = LayoutInflater.from(context);
		this.players = objects;
		this.trace = trace;
		this.hideExtras = hideExtras;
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
		ImageThreeTextHolder holder;
		try
		{
			if(convertView != null)
				holder = (ImageThreeTextHolder)convertView.getTag();
			else
			{
				convertView = inflater.inflate(R.layout.image_items_row_view, parent, false);
				holder = new ImageThreeTextHolder();
				// Holder fields do not match the layout ids: firstText binds second_item_text,
				// secondText binds third_item_text, and thirdText binds sixth_item_text.
				holder.firstText = (TextView)convertView.findViewById(R.id.second_item_text);
				holder.secondText = (TextView)convertView.findViewById(R.id.third_item_text);
				holder.thirdText = (TextView)convertView.findViewById(R.id.sixth_item_text);
				holder.iconView = (ImageView)convertView.findViewById(R.id.image_icon);
				
				if(hideExtras)
				{
					holder.secondText.setVisibility(View.GONE);
					holder.thirdText.setVisibility(View.GONE);
				}

				convertView.setTag(holder);
			}

			// Kept in a field, so it holds the last bound item between calls.
			currentItem = players.get(position);

			if(currentItem != null)
			{
				holder.firstText.setText(currentItem.getPlayer());
				// String.valueOf turns the age into text; an int given to setText would be read as
				// a resource id.
				holder.secondText.setText(String.valueOf(currentItem.getAge()));
				holder.thirdText.setText(currentItem.getTeam1());
				
				// Every branch sets the icon: a null or empty image name and a failed lookup both
				// use the placeholder, so a recycled row never keeps the previous player's
				// picture.
				if(!TextUtils.isEmpty(currentItem.getImage()))
				{
					// Requires the application context to be BrasilApp; otherwise the cast throws
					// and the catch below traces it.
					BrasilApp app = (BrasilApp)context.getApplicationContext();
					Drawable externalDrawable = app.getExternalResourceDrawable(currentItem.getImage());
					
					if(externalDrawable != null)
						holder.iconView.setImageDrawable(externalDrawable);
					else
						holder.iconView.setImageResource(R.drawable.unknow_player);
				}
				else
					holder.iconView.setImageResource(R.drawable.unknow_player);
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
