/*
 * Looks up the RecyclerView and the error-view ViewStub of a FinishFragment in its inflated root
 * and assigns them to its fields. Both lookups are required and typed, so a missing id fails at
 * construction.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class FinishFragment_ViewBinding implements Unbinder {
    private FinishFragment target;

    public FinishFragment_ViewBinding(FinishFragment finishFragment, View view) {
        this.target = finishFragment;
        finishFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        finishFragment.errorViewSub = Utils.findRequiredViewAsType(view, R.id.error_view, "field 'errorViewSub'", ViewStub.class);
    }

    /**
     * Works once only: the target is cleared first, so a second call throws.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        FinishFragment finishFragment = this.target;
        if (finishFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        finishFragment.mRecyclerView = null;
        finishFragment.errorViewSub = null;
    }
}
