/*
 * A title row that inflates a layout into this LinearLayout, holding a title text, a "more" text
 * and a countdown view. The setters put text on the title or the "more" text. For a resource id
 * above zero they also add a drawable, on the left of the title or on the right of the "more"
 * text. The getters hand out the inner views so callers can change them further.
 */
package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.reader.R;

public class NormalTitleView extends LinearLayout {
    private TextView titleText;
    private TextView moreText;
    private LimitedCountDownView limitedCountDownView;

    public NormalTitleView(Context context) {
        super(context);
        init(context);
    }

    public NormalTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NormalTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the attached parent makes the returned view this layout, so
        // the lookups below find the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.normal_title_view, this);
        titleText = view.findViewById(R.id.text_title);
        moreText = view.findViewById(R.id.text_more);
        limitedCountDownView = view.findViewById(R.id.limited_count_down);
    }

    public void setTitleText(int res, String text) {
        titleText.setText(text);
        // An id of zero or less changes only the text and leaves any drawable set earlier in
        // place.
        if (res > 0) {
            Drawable drawable = getResources().getDrawable(res);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first. A freshly loaded drawable has empty bounds and would draw
            // nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setMoreText(int res, String text) {
        moreText.setText(text);
        if (res > 0) {
            Drawable drawable = getResources().getDrawable(res);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            moreText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public TextView getMoreText() {
        return moreText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public LimitedCountDownView getLimitedCountDownView() {
        return limitedCountDownView;
    }
}
