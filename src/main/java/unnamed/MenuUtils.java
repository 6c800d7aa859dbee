/*
 * Marks the activity's options menu as stale so the framework rebuilds it.
 */
package unnamed;

import android.app.Activity;

public class MenuUtils {
	public static void invalidateMenu(Activity activity) {
		activity.invalidateOptionsMenu();
	}
}
