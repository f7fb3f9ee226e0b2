/*
 * Callback that receives a scroll's two integer offsets, dx and dy.
 */
package com.zaldavia.dev.libs.listener;

public interface HomePageOnScrollListener {
    void onScroll(int dx,int dy);
}
