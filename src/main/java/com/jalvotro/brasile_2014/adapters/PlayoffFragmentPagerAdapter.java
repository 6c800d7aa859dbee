package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.ui.PlayoffFragment;
import com.jalvotro.brasile_2014.ui.PlayoffFragmentFinale;
import com.jalvotro.brasile_2014.ui.PlayoffFragmentQuarti;
import com.jalvotro.brasile_2014.ui.PlayoffFragmentSemiF;
import com.jalvotro.brasile_2014.ui.PlayoffFragmentTerzo;

/**
 * Five playoff stages; getCount, getItem and getPageTitle must list the same positions 0 to 4.
 */
public class PlayoffFragmentPagerAdapter extends FragmentPagerAdapter 
{
	private Bundle arguments;
	private Context context;

	public PlayoffFragmentPagerAdapter(Context context, FragmentManager fm,Bundle args) 
	{
		super(fm);
		this.arguments = args;
		this.context = context;
	}

	
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0: 
		{
			fragment = new PlayoffFragment();
		}
		break;
		case 1: 
		{
			fragment = new PlayoffFragmentQuarti();
		}
		break;
		case 2: 
		{
			fragment = new PlayoffFragmentSemiF();
		}
		break;
		case 3: 
		{
			fragment = new PlayoffFragmentTerzo();
		}
		break;
		case 4:
		{
			fragment = new PlayoffFragmentFinale();
		}
		break;
		
		

		default:
			break;
		}

		// Every stage shares the one arguments Bundle, so a change one fragment makes to it is
		// seen by all the others.
		if(fragment != null && arguments != null)
			fragment.setArguments(arguments);
		
		return fragment;
	}

	@Override
	public int getCount() {
		return 5; 
	}

	@Override
	public CharSequence getPageTitle(int position) 
	{
		String tabTitle = null;
		
		switch (position) 
		{
		case 0: 
		{
			tabTitle = context.getResources().getString(R.string.qui_fun_title);
		}
		break;
		case 1: 
		{
			tabTitle = context.getResources().getString(R.string.qui_fqf);
		}
		break;
		case 2: 
		{
			tabTitle = context.getResources().getString(R.string.qui_ffs);
		}
		break;
		
		case 3: 
		{
			tabTitle = context.getResources().getString(R.string.qui_fterz);
		}
		break;
		
		case 4: 
		{
			tabTitle = context.getResources().getString(R.string.qui_ffin);
		}
		break;
		
		default:
			break;
		}
		
		return tabTitle;
	}
}
