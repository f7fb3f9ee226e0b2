package com.futuremind.recyclerviewfastscroll;

import android.view.View;
import android.view.ViewGroup;

/** Replacement for recyclerviewfastscroll (not served): makes the handle view a FastScroller moves. */
public abstract class ScrollerViewProvider {
    /** The handle; container is the FastScroller, which adds it. */
    public abstract View provideHandleView(ViewGroup container);
}
