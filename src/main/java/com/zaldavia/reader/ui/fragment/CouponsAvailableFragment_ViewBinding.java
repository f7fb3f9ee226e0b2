/*
 * Looks up the empty-state text, the swipe layout and the RecyclerView of a
 * CouponsAvailableFragment in its inflated root and assigns them to the fragment's fields, which
 * the fragment then uses in configViews and its callbacks. Each lookup is required and typed, so a
 * missing id or wrong view class fails at construction.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.reader.R;

public class CouponsAvailableFragment_ViewBinding implements Unbinder {
    private CouponsAvailableFragment target;

    public CouponsAvailableFragment_ViewBinding(CouponsAvailableFragment couponsAvailableFragment, View view) {
        this.target = couponsAvailableFragment;
        couponsAvailableFragment.tvCouponsEmpty = Utils.findRequiredViewAsType(view, R.id.tvCouponsEmpty, "field 'tvCouponsEmpty'", TextView.class);
        couponsAvailableFragment.swipeToLoadLayout = Utils.findRequiredViewAsType(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        couponsAvailableFragment.myRecyclerView = Utils.findRequiredViewAsType(view, R.id.swipe_target, "field 'myRecyclerView'", RecyclerView.class);
    }

    /**
     * Works once only: the target is cleared before the fields, so a second call throws instead of
     * touching the fragment.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        CouponsAvailableFragment couponsAvailableFragment = this.target;
        if (couponsAvailableFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        couponsAvailableFragment.tvCouponsEmpty = null;
        couponsAvailableFragment.swipeToLoadLayout = null;
        couponsAvailableFragment.myRecyclerView = null;
    }
}
