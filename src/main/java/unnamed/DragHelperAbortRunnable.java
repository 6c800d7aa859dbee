package unnamed;

import android.support.v4.widget.ViewDragHelper;

/**
 * Runnable that calls a(0) on the helper it was given.
 */
public class DragHelperAbortRunnable implements Runnable {
    final ViewDragHelper dragHelper;

    public DragHelperAbortRunnable(ViewDragHelper helper) {
        dragHelper = helper;
    }

    @Override
    public void run() {
        dragHelper.a(0);
    }
}
