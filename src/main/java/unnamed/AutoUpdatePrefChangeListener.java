/*
 * Shows the entry label at the new value's index as the auto-update preference summary, and always
 * accepts the change.
 */
package unnamed;

import android.preference.Preference;

import com.jalvotro.brasile_2014.ui.MainPreferenceActivity;

public class AutoUpdatePrefChangeListener implements Preference.OnPreferenceChangeListener {
		
	final MainPreferenceActivity activity;
	
	public AutoUpdatePrefChangeListener(MainPreferenceActivity _activity) { activity = _activity; }

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if(preference == MainPreferenceActivity.getAutoUpdatePref(activity)) {
			if(newValue != null ) {
				// newValue must be a decimal index string: "2" shows entries[2], and a non-number
				// or an out-of-range index throws.
				int val = Integer.parseInt(newValue.toString());
				CharSequence [] entries = MainPreferenceActivity.getAutoUpdatePref(activity).getEntries();
				MainPreferenceActivity.getAutoUpdatePref(activity).setSummary(entries[val]);
			}
	    }
		return true;
	}
}
