/*
 * Click listener tied to one SendLogTask: it starts the intent the task built from the task's
 * context, and traces any exception instead of letting it reach the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalvotro.brasile_2014.util.SendLogTask;
import com.jalvotro.brasile_2014.util.Trace;

/**
 * On the confirmation dialog's OK button, starts the log mail the task prepared.
 */
public class SendLogPositiveListener implements DialogInterface.OnClickListener {

	final SendLogTask task;
	
	public SendLogPositiveListener(SendLogTask _task) { task = _task; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			SendLogTask.getContext(task).startActivity(SendLogTask.getIntent(task));
		}
		catch (Exception ex) {
			SendLogTask.getTrace(task).WriteTrace(Trace.TRACE_ERROR, SendLogTask.getTag(), "send log failed:", ex);
		}
	}
}
