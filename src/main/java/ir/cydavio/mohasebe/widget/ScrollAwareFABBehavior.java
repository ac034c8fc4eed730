/*
 * A CoordinatorLayout behavior for a floating action button that hides the button when content
 * scrolls down and shows it again when content scrolls up. CoordinatorLayout creates it through
 * the (Context, AttributeSet) constructor when the behavior is named in layout XML.
 */
package ir.cydavio.mohasebe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior
        extends FloatingActionButton.Behavior {
    /**
     * This signature is required for creation from XML; both arguments are ignored.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    private static final String TAG = "ScrollAwareFABBehavior";

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       FloatingActionButton child,
                                       View targetView,
                                       View nestedScrollChild,
                                       int horizontalScroll,
                                       int touchTargetn) {
        // Accepts every nested scroll on either axis so onNestedScroll is always called; only the
        // vertical amount is examined there.
        return true;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull FloatingActionButton child, @NonNull View dependency) {
        // Declares each RecyclerView sibling as a dependency of the button.
        return dependency instanceof RecyclerView;
    }
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               FloatingActionButton child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type) {
        super.onNestedScroll(coordinatorLayout, child,
                target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, type);
        // A positive dyConsumed means the content moved toward its end. The hide listener leaves
        // the button INVISIBLE instead of the default GONE, because CoordinatorLayout skips GONE
        // children when dispatching nested scrolls. Without this, the show branch below could
        // never run.
        if (dyConsumed > 0 && child.isShown()) {
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 &&
                child.getVisibility() != View.VISIBLE)
            child.show();
    }
}
