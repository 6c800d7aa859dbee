/*
 * Supplies the four pages of the main pager. getItem builds a new fragment for a position and
 * attaches the Bundle given to the constructor, while getPageTitle maps the same positions to
 * string resources. Both switches handle position 0 and the three Constants positions, so any
 * other position yields a null fragment and a null title.
 */
package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.ui.GroupsFragment;
import com.jalvotro.brasile_2014.ui.InitialFragment;
import com.jalvotro.brasile_2014.ui.NewsFragment;
import com.jalvotro.brasile_2014.ui.RoundsFragment;
import com.jalvotro.brasile_2014.util.Constants;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter 
{
	/**
	 * Every fragment created by getItem receives this Bundle as its arguments; when null, no
	 * fragment gets arguments.
	 */
	private Bundle arguments;
	private Context context;

	public MainFragmentPagerAdapter(Context context,FragmentManager fm, Bundle args) 
	{
		super(fm);
		this.arguments = args;
		this.context = context;
	}

	
	@Override
	public Fragment getItem(int position) 
	{
		Fragment fragment = null;
		switch (position) 
		{
		case 0: 
		{
			fragment = new InitialFragment();
		}
		break;
		case Constants.GROUPS_POS: 
		{
			fragment = new GroupsFragment();
		}
		break;
		case Constants.ROUNDS_POS: 
		{
			fragment = new RoundsFragment();
		}
		break;
		case Constants.NEWS_POS: 
		{
			fragment = new NewsFragment();
		}
		break;

		default:
			break;
		}

		// Skipped when the constructor received a null Bundle, leaving the fragment with no
		// arguments.
		if(fragment != null && arguments != null)
			fragment.setArguments(arguments);

		return fragment;
	}

	@Override
	public int getCount() 
	{
		// Must match the four cases in getItem and getPageTitle; a larger count would make the
		// pager request positions that return null.
		return 4;  
	}

	@Override
	public CharSequence getPageTitle(int position) 
	{
		// Read from the Context's resources on each call, so the text follows the current
		// configuration.
		String tabTitle = null;

		switch (position) 
		{
		case 0: 
		{
			tabTitle = context.getResources().getString(R.string.tab_title1);
		}
		break;
		case Constants.GROUPS_POS: 
		{
			tabTitle = context.getResources().getString(R.string.tab_title2);
		}
		break;
		case Constants.ROUNDS_POS: 
		{
			tabTitle = context.getResources().getString(R.string.tab_title4);
		}
		break;
		case Constants.NEWS_POS: 
		{
			tabTitle = context.getResources().getString(R.string.tab_title0);
		}
		break;

		default:
			break;
		}

		return tabTitle;
	}
}
