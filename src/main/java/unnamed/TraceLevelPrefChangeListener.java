/*
 * Mirrors the chosen trace level into its preference summary as the entry label at that index; the
 * change itself is always accepted.
 */
package unnamed;

import android.preference.Preference;

import com.jalvotro.brasile_2014.ui.MainPreferenceActivity;

public class TraceLevelPrefChangeListener implements Preference.OnPreferenceChangeListener {
		
	final MainPreferenceActivity activity;
	
	public TraceLevelPrefChangeListener(MainPreferenceActivity _activity) { activity = _activity; }

	public boolean onPreferenceChange(Preference preference, Object newValue) { 
		if(preference == MainPreferenceActivity.getTraceLevelPref(activity)) {
				if(newValue != null ) {
					// Expects a decimal index string: "3" shows entries[3], while a non-number or
					// an out-of-range index throws.
					int val = Integer.parseInt(newValue.toString());
					CharSequence [] entries = MainPreferenceActivity.getTraceLevelPref(activity).getEntries();
					MainPreferenceActivity.getTraceLevelPref(activity).setSummary(entries[val]);
				}
	    }
		return true;
	}
}
