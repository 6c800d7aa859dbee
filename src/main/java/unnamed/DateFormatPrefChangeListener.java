/*
 * Sets the date format preference summary to the entry label at the chosen index, and always
 * accepts the change.
 */
package unnamed;

import android.preference.Preference;

import com.jalvotro.brasile_2014.ui.MainPreferenceActivity;

public class DateFormatPrefChangeListener implements Preference.OnPreferenceChangeListener {
		
	final MainPreferenceActivity activity;
	
	public DateFormatPrefChangeListener(MainPreferenceActivity _activity) { activity = _activity; }

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if(preference == MainPreferenceActivity.getDateFormatPref(activity)) {
			if(newValue != null ) {
				// The new value must be a decimal index: "1" shows entries[1], and a non-number or
				// an index past the entries throws.
				int val = Integer.parseInt(newValue.toString());
				CharSequence [] entries = MainPreferenceActivity.getDateFormatPref(activity).getEntries();
				MainPreferenceActivity.getDateFormatPref(activity).setSummary(entries[val]);
			}
	    }
		return true;
	}
}
