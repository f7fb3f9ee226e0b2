/*
 * Supplies the fast-scroll handle as a bare View whose whole look comes from one drawable
 * resource, with no text or child views of its own.
 */
package com.zaldavia.reader.view;

import android.view.View;
import android.view.ViewGroup;

import com.futuremind.recyclerviewfastscroll.ScrollerViewProvider;
import com.zaldavia.reader.R;

/**
 * The catalog's fast-scroll handle: a grey bar.
 */
public class CatalogScrollerViewProvider extends ScrollerViewProvider {

    @Override
    public View provideHandleView(ViewGroup container) {
        View handle = new View(container.getContext());
        handle.setBackgroundResource(R.drawable.widgets_catalog_scroller_handle);
        return handle;
    }
}
