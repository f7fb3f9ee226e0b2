/*
 * Binds FreePageActivity's four annotated views from a layout root and nulls them in unbind. The
 * back and search views are bound as plain Views because only their clicks are used.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class FreePageActivity_ViewBinding implements Unbinder {

    private FreePageActivity target;

    /**
     * Uses the activity's decor view as the search root.
     */
    public FreePageActivity_ViewBinding(FreePageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FreePageActivity_ViewBinding(FreePageActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is absent from the layout or
        // the cast fails.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
        target.ivBack = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    }

    @Override
    public void unbind() {
        FreePageActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.textTitle = null;
        target.btnSearch = null;
        target.ivBack = null;
    }
}
