package com.yanzhenjie.recyclerview.swipe;

/**
 * Replacement for com.yanzhenjie.recyclerview.swipe 1.0.x (not served in this form): told which
 * menu item of which row was tapped; direction is SwipeMenuRecyclerView.LEFT_DIRECTION or
 * RIGHT_DIRECTION.
 */
public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
