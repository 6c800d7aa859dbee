/*
 * Runs on the fragment's handler after the click delay and performs the action for the stored
 * feedback item's type on the click listener's fragment.
 */
package unnamed;

import com.jalvotro.brasile_2014.objects.FeedbackObject;
import com.jalvotro.brasile_2014.ui.FeedbackFragment;

class FeedbackOpenRunnable implements Runnable {
	
	final FeedbackItemClickListener outer;
	private final FeedbackObject feedback;
	
	FeedbackOpenRunnable(FeedbackItemClickListener _outer, FeedbackObject _feedback) {
		outer = _outer;
		feedback = _feedback;
	}

	@Override
	public void run() {
    	FeedbackFragment.performAction(outer.fragment, feedback.getiType());
	}
}
