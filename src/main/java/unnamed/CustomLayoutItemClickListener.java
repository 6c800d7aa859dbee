/*
 * Relays list item clicks to the custom-layout fragment's onItemClicked, passing the adapter
 * position and row id unchanged; the parent view and clicked view are not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jalvotro.brasile_2014.ui.BaseListFragmentCustomLayout;

public class CustomLayoutItemClickListener implements AdapterView.OnItemClickListener {
	
	final BaseListFragmentCustomLayout layout;
	
	public CustomLayoutItemClickListener(BaseListFragmentCustomLayout _layout) { layout = _layout; }
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		layout.onItemClicked(position, id);
		
	}
}
