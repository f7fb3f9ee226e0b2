/*
 * Shows the pull-to-refresh status as text, and SwipeToLoadLayout calls its trigger methods as a
 * pull goes on. It starts on the pull hint, onMove picks the pull or release hint while dragging,
 * onRefresh shows loading, onComplete shows the finished text, and onReset brings the pull hint
 * back for the next pull.
 */
package com.zaldavia.reader.view.swipetoloadlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.zaldavia.reader.R;

/**
 * Pull-to-refresh header of SwipeToLoadLayout: says whether to pull on, release, or wait while the
 * list refreshes.
 */
public class TwitterRefreshHeaderView extends AppCompatTextView implements SwipeRefreshTrigger, SwipeTrigger {

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 20 dp in pixels, e.g. 40 px at density 2.
        int padding = Math.round(20 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText(R.string.widgets_refresh_pull);
    }

    @Override
    public void onRefresh() {
        setText(R.string.widgets_refresh_loading);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            // Once the drag reaches the header's own height the hint turns to release (height 100
            // px: y 99 shows pull, y 100 shows release); moves after completion leave the finished
            // text in place.
            setText(y >= getHeight() ? R.string.widgets_refresh_release : R.string.widgets_refresh_pull);
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        setText(R.string.widgets_refresh_complete);
    }

    @Override
    public void onReset() {
        setText(R.string.widgets_refresh_pull);
    }
}
