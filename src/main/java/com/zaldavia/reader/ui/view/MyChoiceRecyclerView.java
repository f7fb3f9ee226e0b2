/*
 * A list view that measures its height from its own content rather than from the height its parent
 * offers, so it can sit inside a scrolling parent. As a touch listener, it lets the parent
 * intercept touches again without consuming the event.
 */
package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldavia.reader.view.recyclerview.MyRecyclerView;

public class MyChoiceRecyclerView extends MyRecyclerView implements View.OnTouchListener {
    public MyChoiceRecyclerView(Context context) {
        super(context);
    }

    public MyChoiceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChoiceRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // 自定义控制高度，给到父布局写这么大数字，让父布局认为子view很大
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        setMeasuredDimension(widthSpec, heightSpec);
        // The height passed to the superclass is AT_MOST with MAX_VALUE >> 2, the largest size a
        // MeasureSpec can hold, while the width spec is passed on unchanged.
        super.onMeasure(widthSpec, expandSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(false);
        // Returning false leaves the event unconsumed, so it continues to the view's normal touch
        // handling.
        return false;
    }
}
