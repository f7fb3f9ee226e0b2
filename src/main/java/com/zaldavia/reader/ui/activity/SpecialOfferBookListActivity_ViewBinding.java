/*
 * Connects the list activity's annotated view fields to views found by id, and releases them
 * again. Each lookup is a required view, so a missing id in the layout fails when the binding is
 * created.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;

public class SpecialOfferBookListActivity_ViewBinding implements Unbinder {
  private SpecialOfferBookListActivity target;

  public SpecialOfferBookListActivity_ViewBinding(SpecialOfferBookListActivity target) {
    // Uses the window's decor view as the root that the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  public SpecialOfferBookListActivity_ViewBinding(SpecialOfferBookListActivity target,
      View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.ivBack = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  public void unbind() {
    SpecialOfferBookListActivity target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be freed, and any later use of them fails fast.
    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.btnSearch = null;
    target.ivBack = null;
    target.errorView = null;
  }
}
