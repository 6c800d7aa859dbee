package unnamed;

import android.support.v4.widget.SlidingPaneLayout;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Drag callback for the sliding pane; every position it reports is measured from the parent's left
 * padding plus the pane's left margin.
 */
public class PaneDragCallback extends ViewDragHelper.Callback {
    final SlidingPaneLayout pane;

    private PaneDragCallback(SlidingPaneLayout layout) {
        pane = layout;
    }

    public PaneDragCallback(SlidingPaneLayout slidingPaneLayout, DragCallbackAccess access) {
        this(slidingPaneLayout);
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // While SlidingPaneLayout.a(pane) is true, no child can be captured for dragging.
        if (SlidingPaneLayout.a(pane)) {
            return false;
        } else {
            // Otherwise capture depends on the child's LayoutParams flag a.
            return ((SlidingPaneLayout.LayoutParams) child.getLayoutParams()).a;
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Acts only once the helper's drag state is back to 0, whatever state is passed in.
        if (SlidingPaneLayout.b(pane).getViewDragState() != 0) {
            return;
        }
        // An offset of exactly 0.0F takes the first branch; any other value takes the second
        // branch and sets the flag to true.
        if (SlidingPaneLayout.c(pane) == 0.0F) {
            pane.d(SlidingPaneLayout.d(pane));
            pane.c(SlidingPaneLayout.d(pane));
            SlidingPaneLayout.a(pane, false);
            return;
        }
        pane.b(SlidingPaneLayout.d(pane));
        SlidingPaneLayout.a(pane, true);
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        pane.a();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        SlidingPaneLayout.a(pane, left);
        pane.invalidate();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        int left;
        int paddingLeft = pane.getPaddingLeft();
        int leftMargin = ((SlidingPaneLayout.LayoutParams) releasedChild.getLayoutParams()).leftMargin;
        // A rightward fling settles at the far end. With no velocity, offset decides: above 0.5
        // goes far, exactly 0.5 goes back to the start.
        if (xvel > 0.0F || (xvel == 0.0F && SlidingPaneLayout.c(pane) > 0.5F)) {
            // Example: padding 10, margin 5, range 300 settles at left 315.
            left = (paddingLeft + leftMargin) + SlidingPaneLayout.e(pane);
        } else {
            left = paddingLeft + leftMargin;
        }
        SlidingPaneLayout.b(pane).settleCapturedViewAt(left, releasedChild.getTop());
        pane.invalidate();
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return SlidingPaneLayout.e(pane);
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Bounds come from the view returned by d(pane), not from the child argument.
        SlidingPaneLayout.LayoutParams lp = (SlidingPaneLayout.LayoutParams) SlidingPaneLayout.d(pane).getLayoutParams();
        int paddingLeft = pane.getPaddingLeft();
        int startBound = paddingLeft + lp.leftMargin;
        // Keeps left within [startBound, startBound + range]; with range 0 it stays at startBound.
        return Math.min(Math.max(left, startBound), startBound + SlidingPaneLayout.e(pane));
    }

    @Override
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        SlidingPaneLayout.b(pane).captureChildView(SlidingPaneLayout.d(pane), pointerId);
    }
}
