/*
 * Looks up the empty-state text, the swipe layout and the MyRecyclerView of a FansListFragment, or
 * of its subclass FansRewardFragment, in the inflated root and assigns them to the fragment's
 * fields. Every lookup is required and typed, so a missing id fails at construction.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;

public class FansListFragment_ViewBinding implements Unbinder {
    private FansListFragment target;

    public FansListFragment_ViewBinding(FansListFragment fansListFragment, View view) {
        this.target = fansListFragment;
        fansListFragment.tvRewardEmpty = Utils.findRequiredViewAsType(view, R.id.tvRewardEmpty, "field 'tvRewardEmpty'", TextView.class);
        fansListFragment.swipeToLoadLayout = Utils.findRequiredViewAsType(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        fansListFragment.myRecyclerView = Utils.findRequiredViewAsType(view, R.id.swipe_target, "field 'myRecyclerView'", MyRecyclerView.class);
    }

    /**
     * Works once only: the target is cleared first, so a second call throws.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        FansListFragment fansListFragment = this.target;
        if (fansListFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fansListFragment.tvRewardEmpty = null;
        fansListFragment.swipeToLoadLayout = null;
        fansListFragment.myRecyclerView = null;
    }
}
