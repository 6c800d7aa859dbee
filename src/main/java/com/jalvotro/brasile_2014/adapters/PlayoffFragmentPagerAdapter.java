/*
 * Supplies the knockout-stage pages of a pager. getItem creates a fragment for each of five
 * Constants positions and attaches the constructor's Bundle to it, while getPageTitle returns the
 * matching string resource. A position matching no constant yields a null fragment and a null
 * title, so every page index from 0 to getCount() - 1 must equal one of the five constants.
 */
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
import com.jalvotro.brasile_2014.util.Constants;

public class PlayoffFragmentPagerAdapter extends FragmentPagerAdapter 
{
	/**
	 * Set as the arguments of every fragment created; when null, none receive arguments.
	 */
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
		case Constants.PO_OTTAVI:
		{
			fragment = new PlayoffFragment();
		}
		break;
		case Constants.PO_QUARTI:
		{
			fragment = new PlayoffFragmentQuarti();
		}
		break;
		case Constants.PO_SEMIFINALI:
		{
			fragment = new PlayoffFragmentSemiF();
		}
		break;
		case Constants.PO_TERZO_POSTO:
		{
			fragment = new PlayoffFragmentTerzo();
		}
		break;
		case Constants.PO_FINALI:
		{
			fragment = new PlayoffFragmentFinale();
		}
		break;
		
		

		default:
			break;
		}

		// Skipped for a null Bundle or an unmatched position.
		if(fragment != null && arguments != null)
			fragment.setArguments(arguments);
		
		return fragment;
	}

	@Override
	public int getCount() {
		// Must match the five cases handled in getItem and getPageTitle.
		return 5; 
	}

	@Override
	public CharSequence getPageTitle(int position) 
	{
		// Read from the Context's resources on each call, so the text follows the current
		// configuration.
		String tabTitle = null;
		
		switch (position) 
		{
		case Constants.PO_OTTAVI:
		{
			tabTitle = context.getResources().getString(R.string.qui_fun_title);
		}
		break;
		case Constants.PO_QUARTI:
		{
			tabTitle = context.getResources().getString(R.string.qui_fqf);
		}
		break;
		case Constants.PO_SEMIFINALI:
		{
			tabTitle = context.getResources().getString(R.string.qui_ffs);
		}
		break;
		
		case Constants.PO_TERZO_POSTO:
		{
			tabTitle = context.getResources().getString(R.string.qui_fterz);
		}
		break;
		
		case Constants.PO_FINALI:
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
