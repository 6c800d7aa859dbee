// Stand-in for the SherlockMapFragment that ActionBarSherlock 4.4.0 lacks: the map fragment stand-in
// taking ActionBarSherlock's menu item callback.
package com.actionbarsherlock.app;

import android.support.v4.app.Watson.OnOptionsItemSelectedListener;

import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.SupportMapFragment;

public class SherlockMapFragment extends SupportMapFragment implements OnOptionsItemSelectedListener {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
