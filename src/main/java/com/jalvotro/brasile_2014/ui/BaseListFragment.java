/*
 * Reads the fragment arguments into an Intent in onCreate and passes it to loadFromIntent. Once
 * the activity exists, it styles the built-in list view and installs a shared item-click listener.
 * setupViews runs after the listener is set and before the scrolling options are applied. Whenever
 * the view is destroyed, the list adapter is cleared.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import unnamed.BaseListItemClickListener;

public abstract class BaseListFragment extends SherlockListFragment{
	private static final String logTag = BaseListFragment.class.getSimpleName();
	
    protected boolean isTablet = false;
	
	public Trace trace;
	public Utils utils;
	
	private Intent argsIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		trace = new Trace(getActivity());
    	utils = new Utils(trace);
    	
		reloadFromArguments(getArguments());
		
		setHasOptionsMenu(true);
	}
	
    protected void reloadFromArguments(Bundle arguments) {
        try{
            argsIntent = utils.fragmentArgumentsToIntent(arguments);
            // If the extra is absent, isTablet stays false.
            isTablet = argsIntent.getBooleanExtra("com.jalvotro.brasil2014.extra_is_tablet", false);
            loadFromIntent(argsIntent, arguments);
            }catch(Exception ex){
            	trace.WriteTrace(Trace.TRACE_ERROR, logTag, "reloadFromArguments exception:", ex);
            }
    } 
    
    abstract void loadFromIntent(Intent intent, Bundle arguments);
	
	abstract void setupViews();
	
	public abstract void onItemClicked(int position, long id);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try{
			// Shows the list instead of the built-in progress indicator.
			setListShown(true);
			
			// setDivider(null) resets the divider height, so the height is set afterwards; this
			// leaves empty gaps of that height between rows with nothing drawn in them.
			getListView().setDivider(null);
			getListView().setSelector(android.R.color.transparent);
			getListView().setCacheColorHint(Color.TRANSPARENT);
			getListView().setHeaderDividersEnabled(true);
			getListView().setBackgroundResource(2131165219);
			
			getListView().setDividerHeight((int)getResources().getDimension(R.dimen.list_divder_height));
			
	        // The listener receives this fragment, and onItemClicked is the hook each subclass
	        // implements.
	        getListView().setOnItemClickListener(new BaseListItemClickListener(this));
			setupViews();
			
			getListView().setScrollingCacheEnabled(false);
	        getListView().setScrollContainer(false);
	        getListView().setFastScrollEnabled(true);
	        getListView().setSmoothScrollbarEnabled(true);	 	
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "onActivityCreated exception:", ex);
		}
	}	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the adapter after the view is gone.
		setListAdapter(null);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
}
