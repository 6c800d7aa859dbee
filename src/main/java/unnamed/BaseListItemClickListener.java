/*
 * Forwards list item clicks to the owning fragment's onItemClicked with the raw position and row
 * id, ignoring the parent and clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jalvotro.brasile_2014.ui.BaseListFragment;

public class BaseListItemClickListener implements AdapterView.OnItemClickListener {
	
	final BaseListFragment fragment;
	
	public BaseListItemClickListener(BaseListFragment _fragment) { fragment = _fragment;}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.onItemClicked(position, id);
		
	}
}
