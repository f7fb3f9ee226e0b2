package com.yanzhenjie.recyclerview.swipe;

/** Replacement for com.yanzhenjie.recyclerview.swipe 1.0.x (not served in this form): a row whose menu can be closed. */
public interface Closeable {
    void smoothCloseMenu();
}
