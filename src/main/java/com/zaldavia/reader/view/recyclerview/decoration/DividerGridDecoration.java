/*
 * Splits each gap between neighbouring cells so every column ends up the same width.
 * getItemOffsets gives each cell a share of the gap based on its column, and onDraw fills each
 * cell's decorated bounds outside the view. The column is position % spanCount, so setSpanCount
 * has to match the layout's column count before layout.
 */
package com.zaldavia.reader.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of size between the cells of a grid of spanCount columns (1 unless set), painted in the
 * given colour; with includeEdge the outer edges get a gap too. The lines between rows are inset
 * by paddingLeft and paddingRight.
 */
public class DividerGridDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final boolean includeEdge;
    private int paddingLeft;
    private int paddingRight;
    private int spanCount = 1;

    public DividerGridDecoration(int color, int size, int paddingLeft, int paddingRight) {
        this(color, size, false);
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public DividerGridDecoration(int color, int size, boolean includeEdge) {
        paint.setColor(color);
        this.size = size;
        this.includeEdge = includeEdge;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // With size 12 and 3 columns, the left/right offsets are 12/4, 8/8 and 4/12.
            // Neighbours add up to 12 and every cell loses 16. Only the first row gets a top gap,
            // while every row gets a bottom gap.
            outRect.set(size - column * size / spanCount, position < spanCount ? size : 0,
                    (column + 1) * size / spanCount, size);
        } else {
            // With size 12 and 3 columns, the left/right offsets are 0/8, 4/4 and 8/0. Neighbours
            // add up to 12 and every cell loses 8. Rows after the first get a top gap.
            outRect.set(column * size / spanCount, position >= spanCount ? size : 0,
                    size - (column + 1) * size / spanCount, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The bands above and below take the side insets, while the bands beside the view span
            // only the view's own height, so the corners come from the row bands.
            c.drawRect(bounds.left + paddingLeft, bounds.top, bounds.right - paddingRight, child.getTop(), paint);
            c.drawRect(bounds.left + paddingLeft, child.getBottom(), bounds.right - paddingRight, bounds.bottom, paint);
            c.drawRect(bounds.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), bounds.right, child.getBottom(), paint);
        }
    }
}
