/*
 * Draws one dot per page in a row 12dp apart, the current page's in the focus colour, and sizes
 * itself to the dot count.
 */
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Replacement for RollViewPager (not served): a row of dots, the current page's in the focus colour. */
public class ColorPointHintView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int focusColor;
    private final int normalColor;
    private final float gap;
    private int count;
    private int current;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        gap = 12 * getResources().getDisplayMetrics().density;
    }

    /** Called by RollPagerView when its pages or its page change. */
    public void show(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) (gap * Math.max(count, 1)), (int) (gap * 1.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            canvas.drawCircle(gap * (i + 0.5f), getHeight() / 2f, gap / 4, paint);
        }
    }
}
