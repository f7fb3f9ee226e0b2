package com.aspsine.swipetoloadlayout;

/** Replacement for com.aspsine.swipetoloadlayout (library not served): told when a refresh starts. */
public interface OnRefreshListener {
    void onRefresh();
}
