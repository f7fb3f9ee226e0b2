/*
 * Fills and clears YearRecordFragment's four bound view fields. The constructor finds each id
 * under the source view, type-checks the list and the swipe layout, and throws if an id is
 * missing. unbind nulls the target first and then each field, so it can succeed only once.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;

public class YearRecordFragment_ViewBinding implements Unbinder {
    private YearRecordFragment target;

    public YearRecordFragment_ViewBinding(YearRecordFragment target, View source) {
        this.target = target;

        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        // The empty and error views are fetched as plain Views, since the fragment only looks up
        // children inside them.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    }

    @Override
    public void unbind() {
        YearRecordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this, a second unbind finds target null and throws IllegalStateException.
        this.target = null;
        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
        target.emptyView = null;
        target.errorView = null;
    }
}
