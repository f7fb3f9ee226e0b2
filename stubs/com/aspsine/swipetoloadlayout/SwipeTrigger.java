package com.aspsine.swipetoloadlayout;

/**
 * Replacement for com.aspsine.swipetoloadlayout (library not served): what a swipe_refresh_header
 * view is told as SwipeToLoadLayout is pulled, released, refreshes and settles back.
 */
public interface SwipeTrigger {
    void onPrepare();

    /** y: how far the content is pulled, in px. */
    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
