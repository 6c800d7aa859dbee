/*
 * Redraws one child of a sliding pane by posting an invalidate of the child's bounds to the pane
 * for the next animation frame; getLeft/getTop/getRight/getBottom are already in the pane's
 * coordinates.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

public class ChildInvalidator implements ChildLayerUpdater {
    @Override
    public void updateChild(SlidingPaneLayout pane, View child) {
        ViewCompat.postInvalidateOnAnimation(pane, child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
    }
}
