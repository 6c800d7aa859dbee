/*
 * Turns a click on the feedback list into a delayed action: it maps the row to a feedback item and
 * posts a runnable on the fragment's handler that performs that item's action 100 ms later.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jalvotro.brasile_2014.objects.FeedbackObject;
import com.jalvotro.brasile_2014.ui.FeedbackFragment;
import com.jalvotro.brasile_2014.util.Trace;

public class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
	
	final FeedbackFragment fragment;
	
	public FeedbackItemClickListener(FeedbackFragment _fragment) {
		fragment = _fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		try {
			// Row 0 maps to no item, so row 3 reads list index 2; rows past the list end are
			// skipped.
			int index = position - 1;
			
			if (index >= 0 && index < FeedbackFragment.getFeedbackList(fragment).size()) {
				FeedbackObject item = (FeedbackObject) FeedbackFragment.getFeedbackList(fragment).get(index);
			
				if (item != null) { FeedbackFragment.getHandler(fragment).postDelayed(new FeedbackOpenRunnable(this,item), 100L); }
			}
			
		} catch (Exception e) { FeedbackFragment.getTrace(fragment).WriteTrace(Trace.TRACE_ERROR, FeedbackFragment.getLogTag(), "onItemClick exception:",e); }
	}

}
