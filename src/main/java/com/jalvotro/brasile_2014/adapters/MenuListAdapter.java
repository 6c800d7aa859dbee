/*
 * Drives the drawer menu list. Items come from the constructor or from ReloadData, and each row is
 * styled by its menu type (height, background and text colour) and shows its title and icon.
 * Selection is a SparseIntArray mapping a menu section to a selected row position, with -1 meaning
 * none. setSelectedItem and restoreSelection write to it, ReloadData resets sections 0 to 3, and
 * getView reads it to swap in the selected icon.
 */
package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.objects.DrawerMenuItem;
import com.jalvotro.brasile_2014.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.TitleIconContainerHolder;

/**
 * Adapter for any of the entries in the menu.
 */
public class MenuListAdapter extends BaseAdapter
{

	private static final String TAG = MenuListAdapter.class.getSimpleName();

	private LayoutInflater inflater;
	private ArrayList<DrawerMenuItem> items;
	private DrawerMenuItem currentItem = null;
	private Trace trace;
	private int selectedIconSize;
	private int itemHeight;
	private Context context;
	/**
	 * Keys are menu sections and values are row positions or -1. It starts with only section 0
	 * present; other sections are absent until written.
	 */
	private SparseIntArray selections;

	/**
	 * Constructor for menu adapter
	 *
	 * @param context self-reference
	 */
	public MenuListAdapter(Context context,Trace trace,ArrayList<DrawerMenuItem> items) 
	{
		this.context = context;
		this.items = items;
		this.trace = trace;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selections = new SparseIntArray();
		this.selections.append(0, -1);
		// getDimension returns pixels as a float, and the cast truncates. This height is used for
		// every menu type other than 0.
		this.selectedIconSize = (int)context.getResources().getDimension(R.dimen.selected_icon_size);
		// Row height applied to menu type 0 rows.
		this.itemHeight = (int)context.getResources().getDimension(R.dimen.menu_row_height);
	}

	/** 
	 * Obtain count for menu
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() 
	{
		return items != null ? items.size() : 0;
	}

	/** 
	 * Obtain represented item at the particular position
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public DrawerMenuItem getItem(int position) 
	{
		return ((items != null && position >= 0 && position < items.size()) ? items.get(position) : null);
	}

	/** 
	 * Obtain item id for menu item
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	/**
	 * Sets the selected item in the given list
	 *
	 * @param position int
	 * @param menuSection int
	 */
	public void setSelectedItem(int position,int menuSection)
	{
		// Just to be on the safe side
		if(items != null && position >= 0 && position < getCount() && menuSection <= 3)
		{
			// Reached only for a position inside the list and a section no greater than 3, the
			// same upper bound clearSelections resets. A later call for the same section replaces
			// its earlier position.
			selections.put(menuSection, position);

			// Trigger rebuild
			notifyDataSetChanged();
		}
	}

	/**
	 * Sections are checked independently, so a row is selected if any section points at it.
	 * Example: with {0:-1, 2:5}, only row 5 returns true.
	 */
	private boolean isItemSelected(int position)
	{
		boolean ret = false;

		for(int i = 0; i < selections.size(); i++)
		{
			int key = selections.keyAt(i);
			int value = selections.get(key);

			// -1 marks a section with nothing selected.
			if(value != -1 && value == position)
			{
				ret = true;
				break;
			}
		}

		return ret;
	}

	


	/**
	 * Restores the old selection
	 *
	 * @param title String
	 * @param menuSection int
	 */
	public boolean restoreSelection(String title,int menuSection)
	{
		// A linear search stores the index of the first item whose title equals title and whose
		// section matches. Unlike setSelectedItem, it does not call notifyDataSetChanged, so rows
		// redraw only when something else triggers a rebuild. An exception, such as from a null
		// list or an item with a null title, is traced and reported as false.
		try
		{
			int i = 0;
			Iterator<DrawerMenuItem> iterator = items.iterator();
			
			while(iterator.hasNext())
			{
				DrawerMenuItem tempItem = iterator.next();
				
				if(tempItem.getTitle().equals(title) && tempItem.getMenuSection() == menuSection)
				{
					selections.put(menuSection, i);
					
					return true;
				}
				
				// The counter advances with the iterator so the stored value equals the position
				// getView later receives.
				i++;
			}
			
			return false;
		}
		catch(Exception e)
		{
			trace.WriteTrace(Trace.TRACE_ERROR,TAG,"restoreSelection exception:",e);
			
			return false;
		}
	}
	
	/**
	 * Clear all the selections for the menu items
	 *
	 */
	private void clearSelections()
	{
		// Writes -1 for sections 0 to 3, adding entries for sections not yet present; entries are
		// never removed.
		for(int i = 0; i <= 3; i++)
		{
			selections.put(i, -1);
		}
	}

	
	/**
	 * Re-loads the data to refresh it
	 *
	 * @param menuItems ArrayList
	 */
	 public void ReloadData(ArrayList<DrawerMenuItem> menuItems)
	 {
		 // Selections are cleared next because their stored positions refer to the previous list.
		 items = menuItems;
		 clearSelections();
		 notifyDataSetChanged();
	 }
	
	/** 
	 * Obtain represented view item for menu
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		TitleIconContainerHolder titleIconHolder;
		try
		{
			// A recycled row already holds its TitleIconContainerHolder in the tag set on first
			// inflation.
			if(convertView != null)
				titleIconHolder = (TitleIconContainerHolder)convertView.getTag();
			else
			{
				convertView = inflater.inflate(R.layout.list_icon_title_view, parent, false);
				titleIconHolder = new TitleIconContainerHolder();
				titleIconHolder.container = (LinearLayout)convertView.findViewById(R.id.main_container_layout);
				titleIconHolder.titleText = (TextView)convertView.findViewById(R.id.title_text);
				titleIconHolder.iconView = (ImageView)convertView.findViewById(R.id.note_icon);

				// Keep for onward use
				convertView.setTag(titleIconHolder);
			}

		// A position outside the current list leaves the row unchanged.
		if(position >= 0 && position < getCount()) 
		{

			currentItem = items.get(position);
			if(currentItem != null) 
			{
				// Type 0 gets itemHeight and light_blue, type 1 gets selectedIconSize and
				// dark_blue, and any other type gets selectedIconSize, the category colour and
				// text_color_four. Each branch sets height, background and text colour, so a
				// recycled row carries none of its previous styling.
				if(currentItem.getMenuType() == 0)
				{
					// The cast relies on the row having been inflated against an AbsListView
					// parent; any other parent makes it throw, and the catch below logs that.
					AbsListView.LayoutParams p = (AbsListView.LayoutParams)convertView.getLayoutParams();
					p.height = itemHeight;
					convertView.setLayoutParams(p);
					
					titleIconHolder.container.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
					
					// Set to white
					titleIconHolder.titleText.setTextColor(context.getResources().getColor(android.R.color.white));
				}
				else if(currentItem.getMenuType() == 1)
				{
					AbsListView.LayoutParams p = (AbsListView.LayoutParams)convertView.getLayoutParams();
					p.height = selectedIconSize;
					convertView.setLayoutParams(p);
					
					titleIconHolder.container.setBackgroundColor(context.getResources().getColor(R.color.dark_blue));
					
					// Set to white
					titleIconHolder.titleText.setTextColor(context.getResources().getColor(android.R.color.white));
				}
				else
				{
					AbsListView.LayoutParams p = (AbsListView.LayoutParams)convertView.getLayoutParams();
					p.height = selectedIconSize;
					convertView.setLayoutParams(p);
					
					titleIconHolder.container.setBackgroundColor(context.getResources().getColor(R.color.category));
					
					titleIconHolder.titleText.setTextColor(context.getResources().getColor(R.color.text_color_four));
				}

				// Set Title
				titleIconHolder.titleText.setText(currentItem.getTitle());

				// Set Image for normal or selected
				if(currentItem.getIcon() != -1)
				{
					// Selected rows prefer getIconSelected and fall back to the normal icon when
					// that is -1.
					if(isItemSelected(position))
					{
						// Use selected image if assigned
						if(currentItem.getIconSelected() != -1)
							titleIconHolder.iconView.setImageResource(currentItem.getIconSelected());
						else
							titleIconHolder.iconView.setImageResource(currentItem.getIcon());
					}
					else
					{
						titleIconHolder.iconView.setImageResource(currentItem.getIcon());
					}
				}
				else
				{
					titleIconHolder.iconView.setImageDrawable(null);
				}
			}
		}
		
	}
	catch(Exception e)
	{
		// A failure here still returns convertView, possibly only partly bound.
		trace.WriteTrace(Trace.TRACE_ERROR, TAG, "MenuListAdapter getView exception:", e);
	}
	return convertView;
}
}
