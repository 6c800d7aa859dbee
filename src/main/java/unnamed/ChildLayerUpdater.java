/*
 * Hook for refreshing how one child view of a sliding pane is drawn.
 */
package unnamed;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

public interface ChildLayerUpdater {
    void updateChild(SlidingPaneLayout slidingPaneLayout, View view);
}
