package com.yanzhenjie.recyclerview.swipe;

/** Replacement for com.yanzhenjie.recyclerview.swipe 1.0.x (not served in this form): fills the menus of a new row. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
