package com.aspsine.swipetoloadlayout;

/** Replacement for com.aspsine.swipetoloadlayout (library not served): a header told when refreshing starts. */
public interface SwipeRefreshTrigger {
    void onRefresh();
}
