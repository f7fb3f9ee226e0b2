/*
 * Connects WellChoiceFragment's two bound fields to views under a root view. The constructor looks
 * up each id with a type check and fails if either view is absent. unbind clears the target and
 * both fields.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

/**
 * des:对 WellChoiceFragment 类的注解
 */
public class WellChoiceFragment_ViewBinding implements Unbinder {
    private WellChoiceFragment target;

    public WellChoiceFragment_ViewBinding(WellChoiceFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.errorViewSub = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorViewSub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        WellChoiceFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target makes unbind one-shot; a repeat call hits the check above and throws
        // IllegalStateException.
        this.target = null;
        target.mRecyclerView = null;
        target.errorViewSub = null;
    }
}
