package unnamed;

import android.widget.ListView;

import com.jalvotro.brasile_2014.ui.CustomAlertDialog;
import com.jalvotro.brasile_2014.util.SendLogTask;
import com.jalvotro.brasile_2014.util.Trace;

/**
 * On the custom confirmation dialog's OK button, starts the log mail the task prepared; cancel
 * leaves it unsent.
 */
public class SendLogConfirmListener implements CustomAlertDialog.CustomDialogListener {

	final SendLogTask task;
	
	public SendLogConfirmListener(SendLogTask _task) { task = _task; }
	
	@Override
	public void ok(ListView lv) {
		try {
			// Starting the mail can fail, for instance when no app handles the intent. The failure
			// is only traced and the user sees nothing.
			SendLogTask.getContext(task).startActivity(SendLogTask.getIntent(task));
		}
		catch (Exception ex) {
			SendLogTask.getTrace(task).WriteTrace(Trace.TRACE_ERROR, SendLogTask.getTag(), "send log failed:", ex);
		}
	}

	@Override
	public void onItemClick(int position, long id) { /* the dialog has no list */ }

	@Override
	public void cancel() { /* not needed */ }
}
