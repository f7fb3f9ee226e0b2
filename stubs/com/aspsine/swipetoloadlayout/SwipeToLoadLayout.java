/*
 * Unlike the library, which scrolls the content back and forth with an animation, this stub moves
 * it at once by setting an offset and laying out again. It also looks up no load-more footer, so
 * no footer view is told anything while loading more.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zaldavia.reader.R;

/**
 * Replacement for com.aspsine.swipetoloadlayout (library not served): lays out its swipe_target
 * child (and an optional swipe_refresh_header just above it); pulling the target down at its top
 * refreshes, pulling it up at its bottom loads more (while enabled). setRefreshing(true) /
 * setLoadingMore(true) start the state and call the listener; false ends it and puts the target back.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private final int touchSlop;
    private final int defaultTrigger;
    private View target;
    private View header;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /** 1 while pulled down to refresh, -1 while pulled up to load more, 0 otherwise. */
    private int dragDirection;
    private float downY;
    private int offset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passes attrs on to ViewGroup only and reads none of the library's own styled settings, such
     * as swipe style or drag offsets.
     */
    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = findViewById(R.id.swipe_target);
        header = findViewById(R.id.swipe_refresh_header);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing) return;
        refreshing = refresh;
        if (refresh) {
            setOffset(header == null ? 0 : header.getMeasuredHeight());
            if (header instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) header).onRefresh();
            if (refreshListener != null) refreshListener.onRefresh();
        } else {
            if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onComplete();
            reset();
        }
    }

    public void setLoadingMore(boolean loadMore) {
        if (loadMore == loadingMore || loadMore && !loadMoreEnabled) return;
        loadingMore = loadMore;
        if (loadMore) {
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        } else {
            reset();
        }
    }

    private void reset() {
        setOffset(0);
        if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onReset();
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        if (newOffset > 0 && header instanceof SwipeTrigger) {
            ((SwipeTrigger) header).onMove(newOffset, refreshing, false);
        }
        requestLayout();
    }

    /** Starts a drag when the move goes past the slop in a direction the target can't scroll. */
    private boolean startDrag(float y) {
        float dy = y - downY;
        if (target == null || refreshing || loadingMore) return false;
        if (dy > touchSlop && refreshListener != null && !target.canScrollVertically(-1)) {
            dragDirection = 1;
            if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onPrepare();
        } else if (dy < -touchSlop && loadMoreEnabled && loadMoreListener != null && !target.canScrollVertically(1)) {
            dragDirection = -1;
        } else {
            return false;
        }
        downY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            startDrag(ev.getY());
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection != 0 || startDrag(ev.getY())) {
                    int pulled = (int) ((ev.getY() - downY) / 2);
                    setOffset(dragDirection > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        int direction = dragDirection;
        dragDirection = 0;
        int trigger = header != null && header.getMeasuredHeight() > 0 && direction > 0
                ? header.getMeasuredHeight() : defaultTrigger;
        if (header instanceof SwipeTrigger && direction > 0) ((SwipeTrigger) header).onRelease();
        if (Math.abs(offset) < trigger) {
            reset();
        } else if (direction > 0) {
            setRefreshing(true);
        } else {
            // The content drops straight back to its place when loading more starts, rather than
            // staying pulled up to show a footer as in the library.
            setOffset(0);
            setLoadingMore(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == target) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int height = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childTop = child == target ? top
                    : child == header ? top - child.getMeasuredHeight()
                    : top + height; // a footer waits just below the target
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }
}
