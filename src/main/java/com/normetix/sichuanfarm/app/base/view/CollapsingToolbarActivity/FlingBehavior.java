/*
 * Tracks the direction of the latest nested pre-scroll and, on a fling, aligns the velocity sign
 * with it. For a RecyclerView flung with negative velocity, the fling is marked consumed unless
 * the first visible item sits at adapter position 3 or less, so the app bar reacts only near the
 * list top.
 */
package com.normetix.sichuanfarm.app.base.view.CollapsingToolbarActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Behavior that lets the {@link AppBarLayout} expand when a nested
 * scrolling list gets flung back while its first visible child is near the top.
 */
public final class FlingBehavior extends AppBarLayout.Behavior {
    private boolean isPositive;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // A fling whose sign disagrees with the last dy is negated: after dy = -12 (isPositive
        // false), a velocityY of 800 becomes -800.
        velocityY = (velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive) ? velocityY * -1 : velocityY;

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);

            // With the first visible item at position 2, consumed is false and super may expand
            // the bar; at position 10 it is true.
            consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Remembers the latest scroll direction for the next onNestedFling.
        isPositive = dy > 0;
    }

    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
}
