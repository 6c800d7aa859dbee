/*
 * A list fragment whose whole view comes from a layout the subclass sets with setViewResource.
 * onCreate reads the arguments into an Intent and calls loadFromIntent. onCreateView inflates the
 * layout and loads an ad when showAds is true and the layout holds an ad view. onActivityCreated
 * calls setupListLayout first, then styles the list, installs a shared click listener and calls
 * setupViews last. Resume, pause and destroy reach the ad view under the same showAds and null
 * checks.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockListFragment;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.CustomLayoutAdListener;
import unnamed.CustomLayoutItemClickListener;

/**
 * not using setListShown true|false functionalities.
 * layout resource has to be set via setViewResource
 * setupListLayout has to be implemented
 *
 */
public abstract class BaseListFragmentCustomLayout extends SherlockListFragment{
	private static final String logTag = BaseListFragmentCustomLayout.class.getSimpleName();
	
    protected boolean isTablet = false;

	private Intent argsIntent;

	protected ViewGroup root;
	/**
	 * Must be set through setViewResource before onCreateView runs; at 0, inflation throws and the
	 * error is logged.
	 */
	private int layoutResource;
	
	protected Trace trace;
	protected Utils utils;
	
	private boolean showAds;
	/*--------------------- IN APP ADVERTISEMENT --------------------*/
	
	private AdView adView;
		
	/**
	 * Static accessor for the private ad view, which is null unless onCreateView found and loaded
	 * one.
	 */
	public static AdView getAdView(BaseListFragmentCustomLayout fragment) {
		return fragment.adView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		trace = new Trace(getActivity());
    	utils = new Utils(trace);
    	
     	reloadFromArguments(getArguments());
	}
	
	protected void setViewResource(int resID){
    	layoutResource = resID;
    }

    protected void reloadFromArguments(Bundle arguments) {
        try{
            argsIntent = utils.fragmentArgumentsToIntent(arguments);
            isTablet = argsIntent.getBooleanExtra("com.jalvotro.brasil2014.extra_is_tablet", false);
            // Runs after isTablet is read, so loadFromIntent sees the flag.
            loadFromIntent(argsIntent, arguments);
            }catch(Exception ex){
            	trace.WriteTrace(Trace.TRACE_ERROR, logTag, "reloadFromArguments exception:", ex);
            }
    } 
    
    abstract void loadFromIntent(Intent intent, Bundle arguments);
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try{
			// Because onCreateView is overridden, this layout must contain a ListView with the id
			// android.R.id.list, or getListView in onActivityCreated throws and the styling is
			// skipped.
			this.root = (ViewGroup)inflater.inflate(layoutResource, null);
			if(showAds == true){
	        	 adView = (AdView)root.findViewById(R.id.adView);
	        	 if(adView !=null){
	        	 AdListener adlistener = new CustomLayoutAdListener(this);
	        	 adView.setAdListener(adlistener);
			   
	        	 AdRequest adrequest = utils.BuildAdRequestWithkeywords(getResources());
	        	 adView.loadAd(adrequest);
	        	 }
	         }
			
		 }catch(Exception ex){
		    	  trace.WriteTrace(Trace.TRACE_ERROR, logTag, "onCreateView exception:", ex);
		 }
		return this.root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try{
			// setupListLayout runs before any getListView call, and setupViews runs last, after
			// the click listener is in place.
			setHasOptionsMenu(true);
			
			setupListLayout();
			
			getListView().setDivider(null);
			getListView().setSelector(android.R.color.transparent);
			getListView().setCacheColorHint(Color.TRANSPARENT);
			getListView().setHeaderDividersEnabled(true);
			getListView().setBackgroundResource(2131165219);
			
			// Set after setDivider(null), which resets the height; rows end up separated by empty
			// gaps of this size.
			getListView().setDividerHeight((int)getResources().getDimension(R.dimen.list_divder_height));
			
			getListView().setScrollingCacheEnabled(false);
	        getListView().setScrollContainer(false);
	        getListView().setFastScrollEnabled(true);
	        getListView().setSmoothScrollbarEnabled(true);	 	
	        
	        // The listener receives this fragment, and onItemClicked is the hook each subclass
	        // implements.
	        getListView().setOnItemClickListener(new CustomLayoutItemClickListener(this));
			setupViews();
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "onActivityCreated exception:", ex);
		}
	}	
	
	abstract void setupViews();
	
	public abstract void onItemClicked(int position, long id);
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the adapter once the view hierarchy is gone.
		setListAdapter(null);
	}
	
	abstract void setupListLayout();
	
	@Override
	public void onDestroy() {
		// The ad view is destroyed only if ads were enabled and one was found, before the
		// fragment's own teardown.
		if((showAds ==true)&&(adView != null))adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		if((showAds ==true)&&(adView != null))adView.resume();
		super.onResume();
	}

	@Override
	public void onPause() {
		if((showAds ==true)&&(adView !=null))adView.pause();
		super.onPause();
	}
}
