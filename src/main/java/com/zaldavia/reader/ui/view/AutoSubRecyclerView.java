package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;

/**
 * The auto-subscription list: a swipe-menu list that, as MyRecyclerView does, gives its place to
 * the empty view (or the error view when offline) while it has no rows.
 */
public class AutoSubRecyclerView extends SwipeMenuRecyclerView {

    private View emptyView;
    private View errorView;
    private View swipeToLoadLayout;

    private final AdapterDataObserver observer = new MyRecyclerView.EmptyObserver(this::checkEmpty);

    public AutoSubRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    public void setSwipeToLoadLayout(View swipeToLoadLayout) {
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    private void checkEmpty() {
        MyRecyclerView.checkEmpty(this, emptyView, errorView, swipeToLoadLayout);
    }
}
