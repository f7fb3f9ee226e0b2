/*
 * Builds one TextView for each string of an Adapter and flows the labels left to right into rows.
 * onMeasure and onLayout both go through place: the measure pass only adds up the height, and the
 * layout pass repeats the same walk and positions each child, so both passes wrap at the same
 * labels. Label colours are fixed when setAdapter runs, and the row gap is stored in pixels.
 */
package com.zaldavia.dev.libs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 标签流式布局: one label per adapter entry, wrapped onto as many lines as the width needs.
 */
public class LabelLayout extends ViewGroup {

    public static class Adapter {
        /**
         * setAdapter reads this list directly and hands it to the click listener unchanged.
         */
        private final List<String> data;

        public Adapter(List<String> data) {
            this.data = data;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<String> data);
    }

    private boolean color = true;
    private int linePadding;
    private OnItemClickListener onItemClickListener;

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true: red labels (hot words); false: grey labels (history). Applies to the next setAdapter.
     */
    public void setColor(boolean color) {
        this.color = color;
    }

    /**
     * 行间距 in dp.
     */
    public void setLinePadding(int linePadding) {
        // Converted to pixels once here; requestLayout re-runs place with the new gap.
        this.linePadding = dp(linePadding);
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setAdapter(Adapter adapter) {
        // Drops the previous labels, so each call shows only this adapter's entries.
        removeAllViews();
        for (int i = 0; i < adapter.data.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(adapter.data.get(i));
            label.setTextSize(13);
            // color picks the text and background pair together: red on pale red, or grey on light
            // grey.
            label.setTextColor(color ? 0xfff25449 : 0xff666666);
            label.setBackgroundColor(color ? 0xfffdeceb : 0xfff2f2f2);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            // i is copied for the lambda. The listener field is read at click time, so it may be
            // set after setAdapter.
            final int position = i;
            label.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, adapter.data);
                }
            });
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Labels wrap their content, capped at this layout's width, and their height is left
        // unconstrained.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        // The width is taken as given whatever the spec mode is, and the height is whatever the
        // dry walk used.
        setMeasuredDimension(width, place(width, false));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Walks the labels left to right, wrapping at the width; lays them out when asked. Returns the
     * height used.
     */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int gap = dp(10);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the label does not fit and is not first on its row, so a label wider
            // than the row sits alone on its own row. Example: width 300, no padding, density 2
            // (gap 20), labels 120 wide: x goes 0 → 140 → 280, and 280 + 120 > 300 wraps the third
            // label.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + linePadding;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            // The gap follows every label, so the next label starts 10 dp to the right.
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
        // With no children this is just top plus bottom padding.
        return y + lineHeight + getPaddingBottom();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
