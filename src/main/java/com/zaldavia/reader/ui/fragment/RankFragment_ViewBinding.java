/*
 * Looks up the rank fragment's six views in the given root, checks each against its expected
 * class, and stores them in the fragment's fields. This includes the error ViewStub that the
 * fragment inflates later. unbind clears all six fields and throws IllegalStateException if the
 * binding was already cleared.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class RankFragment_ViewBinding implements Unbinder {
  private RankFragment target;

  public RankFragment_ViewBinding(RankFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootView'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerview'", RecyclerView.class);
    target.rankTitle = Utils.findRequiredViewAsType(source, R.id.tv_rank_title, "field 'rankTitle'", TextView.class);
    target.nvImage = Utils.findRequiredViewAsType(source, R.id.iv_nv, "field 'nvImage'", ImageView.class);
    target.nanImage = Utils.findRequiredViewAsType(source, R.id.iv_nan, "field 'nanImage'", ImageView.class);
    // Bound as a ViewStub. After inflation the stub leaves the hierarchy, but this field still
    // refers to the stub object itself.
    target.errorViewSub = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorViewSub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    RankFragment target = this.target;
    // target is nulled just below, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.mRecyclerview = null;
    target.rankTitle = null;
    target.nvImage = null;
    target.nanImage = null;
    target.errorViewSub = null;
  }
}
