/*
 * Shows the settings screen from an XML resource, fills each list preference's summary with its
 * chosen entry and attaches a change listener to each. The date format choices are built at run
 * time for the device locale, and a custom item shows the version name. Static getters give code
 * outside the class access to the list preferences. Leaving with Back reports RESULT_OK to the
 * caller.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import unnamed.AutoUpdatePrefChangeListener;
import unnamed.DateFormatPrefChangeListener;
import unnamed.TimezonePrefChangeListener;
import unnamed.TraceLevelPrefChangeListener;

public class MainPreferenceActivity extends SherlockPreferenceActivity {

	private static final String TAG = MainPreferenceActivity.class.getSimpleName();
	
	private Trace trace;
	private Utils utils;
	
    private ListPreference traceLevelPref;
    private ListPreference dateFormatPref;
    private ListPreference timezonePref;
    private ListPreference autoUpdatePref;
    private Preference customInfoPref;
    
    /**
     * These static getters hand the preference fields to code outside the class; each returns null
     * if its key was not found in the XML.
     */
    public static ListPreference getTraceLevelPref(MainPreferenceActivity instance) {
    	return instance.traceLevelPref;
    }    

    public static ListPreference getDateFormatPref(MainPreferenceActivity instance) {
    	return instance.dateFormatPref;
    }    
    
    public static ListPreference getTimezonePref(MainPreferenceActivity instance) {
    	return instance.timezonePref;
    } 
    
    public static ListPreference getAutoUpdatePref(MainPreferenceActivity instance) {
    	return instance.autoUpdatePref;
    } 
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        
		try {
			super.onCreate(savedInstanceState);
			
			trace = new Trace(this);
			utils = new Utils(trace);
		
			// Asks for a 32-bit window format with dithering.
			getWindow().getAttributes().format= PixelFormat.RGBA_8888;
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
			
			// Preferences must be loaded before any findPreference call. findPreference returns
			// null for unknown keys, and each block below checks for that.
			addPreferencesFromResource(R.xml.preferences);
			
			traceLevelPref = (ListPreference)findPreference("trace_level");
			
			if (traceLevelPref != null) {
				traceLevelPref.setSummary(traceLevelPref.getEntry());
				traceLevelPref.setOnPreferenceChangeListener(new TraceLevelPrefChangeListener(this));
			}
			
			dateFormatPref = (ListPreference) findPreference("date_format_pref");
			if (dateFormatPref != null) {
				// Only the entry texts are replaced. ListPreference pairs them by index with the
				// entry values from the XML, so the list built here needs one text per value. The
				// summary is set afterwards so it reads the new text.
				String[] dateFormatEntries = utils.buildDateFormatVals(this, getResources().getConfiguration().locale);
				dateFormatPref.setEntries(dateFormatEntries);
				dateFormatPref.setSummary(dateFormatPref.getEntry());
				dateFormatPref.setOnPreferenceChangeListener(new DateFormatPrefChangeListener(this));
			}
			
			autoUpdatePref = (ListPreference) findPreference("auto_update_level");
			if (autoUpdatePref != null) {
				autoUpdatePref.setSummary(autoUpdatePref.getEntry());
				autoUpdatePref.setOnPreferenceChangeListener(new AutoUpdatePrefChangeListener(this));
			}			
			
			timezonePref = (ListPreference) findPreference("timezone_pref");
			if (timezonePref != null) {
				timezonePref.setSummary(timezonePref.getEntry());
				timezonePref.setOnPreferenceChangeListener(new TimezonePrefChangeListener(this));
			}
			
			customInfoPref = findPreference("customInfoApp");
			if (customInfoPref != null) {
				// Uses the version name from utils as the summary.
				customInfoPref.setSummary(utils.getVersionName(this));
			}				
		} 
		catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "MainPreferenceActivity onCreate exception:", ex);
		}      	
    }
    
    @Override
    public void onBackPressed() {
    	try {
	        // setResult must run before super.onBackPressed, which finishes the activity; the
	        // intent carries no extras.
	        Intent intent = new Intent();
	        setResult(RESULT_OK, intent);    		
    	}
    	catch(Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "onBackPressed exception:", ex);
		}
        super.onBackPressed();
    }
}
