/*
 * Handles the dialog's ok button: the dialog listener's ok gets the dialog's list view, and the
 * dialog is dismissed only after that call returns.
 */
package unnamed;

import android.view.View;

import com.jalvotro.brasile_2014.ui.CustomAlertDialog;

public class CustomAlertOkListener implements View.OnClickListener {

	final CustomAlertDialog dialog;
	
	public CustomAlertOkListener(CustomAlertDialog _dialog) { dialog = _dialog; }

	@Override
	public void onClick(View v) {
		CustomAlertDialog.getListener(dialog).ok(CustomAlertDialog.getListView(dialog));
    	dialog.dismiss();
	}
}
