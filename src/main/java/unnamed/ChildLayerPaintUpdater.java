package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

/**
 * Applies the paint in the child's LayoutParams field c to its layer; no invalidate is posted.
 */
public class ChildLayerPaintUpdater extends ChildInvalidator {
    @Override
    public void updateChild(SlidingPaneLayout pane, View child) {
        ViewCompat.setLayerPaint(child, ((SlidingPaneLayout.LayoutParams) child.getLayoutParams()).c);
    }
}
