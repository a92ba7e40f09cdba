/*
 * Gives each RecyclerView grid item left and right insets by column, so that every column's insets
 * add up to the same total width.
 */
package com.normetix.sichuanfarm.app.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NormetixGridItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int specialSpace;
    private int spanCount = 3;

    public NormetixGridItemDecoration(int spanCount, int space, int specialSpace) {
        super();
        this.space = space;
        this.specialSpace = specialSpace;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // Outer edges get specialSpace and the total is shared out evenly. For example, spanCount
        // 3, space 10 and specialSpace 20 give width 20 and avgPadding -10. The lefts are then 20,
        // 10 and 0, and the rights are 0, 10 and 20. spanCount must be above 1 because the next
        // step divides by spanCount - 1.
        int width = (space * (spanCount - 1) + specialSpace * 2) / spanCount;
        int avgPadding = (width - specialSpace - specialSpace) / (spanCount - 1);

        outRect.left = specialSpace + avgPadding * column;

        outRect.right = width - outRect.left;
    }
}
