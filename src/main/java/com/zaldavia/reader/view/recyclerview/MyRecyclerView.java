package com.zaldavia.reader.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.dev.libs.utils.NetworkUtils;

/**
 * RecyclerView that swaps itself for an empty view or an error view. Once setEmptyView is called,
 * every change of the adapter's data is checked: with rows the list (or the SwipeToLoadLayout
 * holding it) shows; without rows the error view shows when the network is down and an error view
 * was given, else the empty view.
 */
public class MyRecyclerView extends RecyclerView {

    private View emptyView;
    private View errorView;
    private View swipeToLoadLayout;

    private final AdapterDataObserver observer = new EmptyObserver(this::checkEmpty);

    /**
     * Runs the check on every change of the adapter's rows (AutoSubRecyclerView uses it too).
     */
    public static class EmptyObserver extends AdapterDataObserver {
        private final Runnable check;

        public EmptyObserver(Runnable check) {
            this.check = check;
        }

        @Override
        public void onChanged() {
            check.run();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            check.run();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            check.run();
        }
    }

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    /**
     * The layout around this list, hidden in its place while the empty or error view shows.
     */
    public void setSwipeToLoadLayout(View swipeToLoadLayout) {
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    private void checkEmpty() {
        checkEmpty(this, emptyView, errorView, swipeToLoadLayout);
    }

    /**
     * The same swap for any list (AutoSubRecyclerView uses it too).
     */
    public static void checkEmpty(RecyclerView list, View emptyView, View errorView, View swipeToLoadLayout) {
        if (emptyView == null || list.getAdapter() == null) {
            return;
        }
        boolean empty = list.getAdapter().getItemCount() == 0;
        boolean offline = empty && errorView != null && !NetworkUtils.isAvailable(list.getContext());
        emptyView.setVisibility(empty && !offline ? VISIBLE : GONE);
        if (errorView != null) {
            errorView.setVisibility(offline ? VISIBLE : GONE);
        }
        (swipeToLoadLayout != null ? swipeToLoadLayout : list).setVisibility(empty ? GONE : VISIBLE);
    }
}
