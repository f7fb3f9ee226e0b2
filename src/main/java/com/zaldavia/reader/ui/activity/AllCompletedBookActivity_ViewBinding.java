/*
 * Assigns AllCompletedBookActivity's eight view fields by id from the given source view and nulls
 * them all on unbind. Typed fields are cast checked against the given class. Untyped fields are
 * bound as plain View.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.reader.R;

public class AllCompletedBookActivity_ViewBinding implements Unbinder {
    private AllCompletedBookActivity target;

    public AllCompletedBookActivity_ViewBinding(AllCompletedBookActivity target) {
        // Uses the decor view so the search covers the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public AllCompletedBookActivity_ViewBinding(AllCompletedBookActivity target, View source) {
        this.target = target;

        // The refresh container must be a SwipeToLoadLayout for the activity's refresh listener to
        // work.
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        // The view with id swipe_target is bound as a ScrollView, so the layout must use that type
        // under this id.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'scrollView'", ScrollView.class);
        target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
        // These four are found without a type check because the activity only needs View methods
        // on them.
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
        target.ivBack = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AllCompletedBookActivity target = this.target;
        // Unbinding an already cleared binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeToLoadLayout = null;
        target.scrollView = null;
        target.toolBarLl = null;
        target.topLine = null;
        target.btnSearch = null;
        target.ivBack = null;
        target.errorView = null;
        target.mRecyclerView = null;
    }
}
