/*
 * Switches between the line limit set at construction and unlimited lines, and reports each switch
 * to an optional listener. The collapsed count is read once, so a setMaxLines call made later from
 * outside is undone on the next collapse.
 */
package com.zaldavia.dev.libs.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that toggles between its maxLines from the layout and its full text.
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    private final int shrinkLines;
    private boolean expanded;
    private OnExpandListener expandListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super has already applied the layout's attributes, so getMaxLines returns the XML
        // maxLines here. The view starts collapsed.
        shrinkLines = getMaxLines();
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void toggle() {
        expanded = !expanded;
        // The listener is called after setMaxLines, so it sees the new line limit.
        setMaxLines(expanded ? Integer.MAX_VALUE : shrinkLines);
        if (expandListener != null) {
            if (expanded) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }
}
