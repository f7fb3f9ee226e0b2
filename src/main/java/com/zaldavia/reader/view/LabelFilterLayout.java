/*
 * Builds one clickable TextView per bean of an Adapter and lets LabelLayout flow them into rows.
 * Each setAdapter call rebuilds all children, copying each bean's title and selected flag. A tap
 * passes the child's index and the whole list to the listener. The layout keeps no selection of
 * its own, so a changed flag only shows after setAdapter is called again.
 */
package com.zaldavia.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaldavia.dev.libs.views.LabelLayout;
import com.zaldavia.reader.bean.ClassifyBean;

import java.util.List;

/**
 * Filter labels flowing into rows, one TextView per ClassifyBean of the adapter (child i is item
 * i, marked selected as the bean is); a tap reports the label's position and the list.
 */
public class LabelFilterLayout extends LabelLayout {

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

    public LabelFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row spacing is passed as a raw 10, unlike the labels' padding, which is scaled by
        // density.
        setLinePadding(10);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        // The old labels are already removed, so a null list leaves the layout empty.
        if (adapter.list == null) {
            return;
        }
        // 5dp in pixels: at density 3.0 this is 15, and labels get twice that on the left and
        // right.
        int padding = Math.round(5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.list.size(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(adapter.list.get(i).getTitle());
            label.setSelected(adapter.list.get(i).isSelected());
            label.setPadding(padding * 2, padding, padding * 2, padding);
            label.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The listener is read at tap time, so one set after setAdapter still receives
                    // the taps.
                    onItemClickListener.onItemClick(position, adapter.list);
                }
            });
            addView(label);
        }
    }
}
