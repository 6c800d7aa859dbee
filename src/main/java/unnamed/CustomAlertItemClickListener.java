/*
 * Passes each row click in the dialog's list to the dialog listener's onItemClick with position
 * and id; the dialog stays open, unlike with the ok and cancel handlers.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jalvotro.brasile_2014.ui.CustomAlertDialog;

public class CustomAlertItemClickListener implements AdapterView.OnItemClickListener {
		
	final CustomAlertDialog dialog;
	
    public CustomAlertItemClickListener(CustomAlertDialog _dialog) { dialog = _dialog;}
		
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	CustomAlertDialog.getListener(dialog).onItemClick(position, id);
    }
		
	}
