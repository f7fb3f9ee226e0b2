/*
 * Puts the handle on the end edge at the same fraction of its track as the list's scroll offset is
 * of its scrollable range, and re-places it on each scroll and layout unless a drag is going on. A
 * drag must start on the visible handle; its Y, centred on the handle and clamped to 0..1, picks
 * the item at that fraction. Only a handle is taken from the provider, with no bubble, unlike the
 * library.
 */
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Replacement for recyclerviewfastscroll (not served): a handle at its right edge that sits as far
 * down as the RecyclerView is scrolled; dragging it scrolls the list to the same fraction of its
 * items. Shown only while the list can scroll.
 */
public class FastScroller extends FrameLayout {
    private RecyclerView recyclerView;
    private View handle;
    private boolean dragging;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (!dragging) placeHandle();
            }
        });
    }

    public void setViewProvider(ScrollerViewProvider provider) {
        removeAllViews();
        handle = provider.provideHandleView(this);
        addView(handle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        placeHandle();
    }

    private int track() {
        return getHeight() - handle.getHeight();
    }

    private void placeHandle() {
        if (handle == null || recyclerView == null) return;
        int scrollable = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        handle.setVisibility(scrollable > 0 ? VISIBLE : INVISIBLE);
        if (scrollable > 0) handle.setY(track() * (float) recyclerView.computeVerticalScrollOffset() / scrollable);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!dragging) placeHandle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handle == null || recyclerView == null || recyclerView.getAdapter() == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = handle.getVisibility() == VISIBLE && event.getX() >= handle.getX()
                        && event.getY() >= handle.getY() && event.getY() <= handle.getY() + handle.getHeight();
                if (dragging) getParent().requestDisallowInterceptTouchEvent(true);
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging || track() <= 0) return dragging;
                float fraction = Math.max(0, Math.min(1, (event.getY() - handle.getHeight() / 2f) / track()));
                handle.setY(track() * fraction);
                int position = (int) (fraction * (recyclerView.getAdapter().getItemCount() - 1));
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                } else {
                    recyclerView.scrollToPosition(position);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = dragging;
                dragging = false;
                return was;
            default:
                return dragging;
        }
    }
}
