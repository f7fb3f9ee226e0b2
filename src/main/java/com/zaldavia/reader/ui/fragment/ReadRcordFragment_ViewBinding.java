/*
 * Connects ReadRcordFragment's two view fields to their views in the inflated layout, and unbind
 * sets them back to null.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class ReadRcordFragment_ViewBinding implements Unbinder {
    private ReadRcordFragment target;

    public ReadRcordFragment_ViewBinding(ReadRcordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, and names
        // the field in that error.
        target.readRecordRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'readRecordRv'", RecyclerView.class);
        target.emptyViewSub = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewSub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        ReadRcordFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.readRecordRv = null;
        target.emptyViewSub = null;
    }
}
