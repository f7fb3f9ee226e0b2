package com.zaldavia.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavia.reader.bean.ClassifyBean;

import java.util.List;

/**
 * Labels that flow into rows, one TextView per ClassifyBean of the adapter (child i is item i,
 * marked selected as the bean is); a tap reports the label's position and the list.
 */
public class LabelFilterLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(int position, List<ClassifyBean> list);
    }

    /**
     * The labels' beans.
     */
    public static class Adapter {
        private final List<ClassifyBean> list;

        public Adapter(List<ClassifyBean> list) {
            this.list = list;
        }
    }

    private OnItemClickListener onItemClickListener;
    private final int spacing;

    public LabelFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = Math.round(10 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        if (adapter.list == null) {
            return;
        }
        int padding = spacing / 2;
        for (int i = 0; i < adapter.list.size(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(adapter.list.get(i).getTitle());
            label.setSelected(adapter.list.get(i).isSelected());
            label.setPadding(spacing, padding, spacing, padding);
            label.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, adapter.list);
                }
            });
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(flow(maxWidth, false) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Places the measured labels left to right, starting a new row where one would pass maxWidth;
     * returns the height they take.
     */
    private int flow(int maxWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                        getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        return y + rowHeight;
    }
}
