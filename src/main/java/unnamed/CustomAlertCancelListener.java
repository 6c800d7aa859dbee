/*
 * Handles the dialog's cancel button click: it calls the dialog listener's cancel first and only
 * then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.jalvotro.brasile_2014.ui.CustomAlertDialog;

public class CustomAlertCancelListener implements View.OnClickListener {

	final CustomAlertDialog dialog;
	
	public CustomAlertCancelListener(CustomAlertDialog _dialog) { dialog = _dialog; }

	@Override
	public void onClick(View v) {
		CustomAlertDialog.getListener(dialog).cancel();
    	dialog.dismiss();
	}
}
