package com.aspsine.swipetoloadlayout;

/** Replacement for com.aspsine.swipetoloadlayout (library not served): told when loading more starts. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
