/*
 * getItemOffsets reserves a gap below each row, or right of each column, and onDraw paints a
 * rectangle into exactly that gap. Both read the same orientation and space, so the painted
 * divider always matches the reserved room. The constructor is private, so a decoration can only
 * be obtained through Builder, which fills one instance and hands it out from build.
 */
package com.normetix.sichuanfarm.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured divider of the given thickness between list rows (orientation 1: vertical list),
 * or between columns (orientation 0).
 */
public class NormetixItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * Only 1 selects the row layout; any other value takes the column branch.
     */
    private int orientation = 1;
    /**
     * Defaults to 0, which reserves no gap and paints an empty rectangle.
     */
    private int space;

    private NormetixItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            // Every child gets the gap, the last one included, so a divider also follows the final
            // row.
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) {
                // Spans the child's full width, from its bottom edge down by space, which is the
                // area that the offset reserved.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            }
        }
    }

    public static class Builder {
        /**
         * build returns this same instance each time, so a setter called after build still changes
         * a decoration that is already in use.
         */
        private final NormetixItemDecoration decoration = new NormetixItemDecoration();

        /**
         * The context is ignored; calling this is optional.
         */
        public Builder setContext(Context context) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            decoration.orientation = orientation;
            return this;
        }

        public Builder setColor(int colorValue) {
            decoration.paint.setColor(colorValue);
            return this;
        }

        public Builder setDeviderSpace(int space) {
            decoration.space = space;
            return this;
        }

        public NormetixItemDecoration build() {
            return decoration;
        }
    }
}
