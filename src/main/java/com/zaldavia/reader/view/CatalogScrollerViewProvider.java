package com.zaldavia.reader.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.ScrollerViewProvider;
import com.zaldavia.reader.R;

/**
 * The catalog's fast-scroll handle: a plain thumb and no bubble (the rows carry no section titles).
 */
public class CatalogScrollerViewProvider extends ScrollerViewProvider {
    private TextView bubble;

    @Override
    public View provideHandleView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_catalog_scroller_handle, container, false);
    }

    @Override
    public View provideBubbleView(ViewGroup container) {
        bubble = new TextView(getContext());
        bubble.setVisibility(View.INVISIBLE);
        return bubble;
    }

    @Override
    public TextView provideBubbleTextView() {
        return bubble;
    }

    @Override
    public int getBubbleOffset() {
        return 0;
    }
}
