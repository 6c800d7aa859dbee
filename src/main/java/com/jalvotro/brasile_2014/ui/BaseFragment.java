/*
 * Inflates a layout chosen by the subclass and, if enabled, loads a banner ad into it. onCreate
 * turns the fragment arguments into an Intent, reads the ad and tablet flags, and hands the Intent
 * to the subclass's loadFromIntent. Subclasses must call setViewResource before onCreateView runs,
 * and setupViews runs once the host activity exists. Resume, pause and destroy reach the ad view
 * only when ads are enabled and the layout had one.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.BaseFragmentAdListener;

public abstract class BaseFragment extends SherlockFragment {
	private static final String logTag = BaseFragment.class.getSimpleName();
    
	protected boolean isTablet = false;

	private Intent argsIntent;

	protected ViewGroup root;
	
	protected Trace trace;
    protected Utils utils;
	
	/**
	 * Stays 0 unless setViewResource is called, in which case inflation throws, the error is
	 * logged and onCreateView returns the previous root, which is null the first time.
	 */
	private int viewResource;
	//if set to be false, never load ads.
	private boolean showAds;
/*--------------------- IN APP ADVERTISEMENT --------------------*/
	private AdView adView;
	
	public static AdView getAdView(BaseFragment fragment) {
		return fragment.adView;
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	trace = new Trace(getActivity());
    	utils = new Utils(trace);
	    
        reloadFromArguments(getArguments());
    }

    protected void reloadFromArguments(Bundle arguments) {
        try{
            argsIntent = utils.fragmentArgumentsToIntent(arguments);
            // Absent extras default to showing ads and to phone layout.
            showAds = argsIntent.getBooleanExtra("com.jalvotro.brasil2014.extra_show_admob_onfragment", true);
            isTablet = argsIntent.getBooleanExtra("com.jalvotro.brasil2014.extra_is_tablet", false);
            // Runs after both flags are read, so subclasses can rely on showAds and isTablet
            // inside loadFromIntent.
            loadFromIntent(argsIntent, arguments);
            }catch(Exception ex){
            	trace.WriteTrace(Trace.TRACE_ERROR, logTag, "reloadFromArguments exception:", ex);
            }
    } 
    
    abstract void loadFromIntent(Intent intent, Bundle arguments);
    
    protected void setViewResource(int resID){
    	viewResource = resID;
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try{
			// Inflated without a parent, so the layout params declared on the layout's root
			// element are dropped and the container applies its defaults.
			this.root = (ViewGroup)inflater.inflate(viewResource, null);
            // The ad view is only looked up and loaded when ads are enabled; otherwise adView
            // stays null.
            if(showAds == true){
        	   adView = (AdView)root.findViewById(R.id.adView);
        	   if(adView !=null){
        		   
        	   AdListener adlistener = new BaseFragmentAdListener(this);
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
			// The options menu is requested before setupViews, and a failure in either one is only
			// logged.
			setHasOptionsMenu(true);
			setupViews();
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "onActivityCreated exception:", ex);
		}
	}
	
	abstract void setupViews();

	@Override
	public void onDestroy() {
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
