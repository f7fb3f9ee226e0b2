/*
 * Butter Knife binding for BookLabelListActivity. The constructor finds the title, swipe layout
 * and recycler view by id under the window's decor view, or under a given source view, and stores
 * them in the activity's fields. findRequiredViewAsType fails when an id is absent or the view has
 * another type. unbind clears those fields and may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;

public class BookLabelListActivity_ViewBinding implements Unbinder {
  private BookLabelListActivity target;

  public BookLabelListActivity_ViewBinding(BookLabelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookLabelListActivity_ViewBinding(BookLabelListActivity target, View source) {
    this.target = target;

    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.searchTitle, "field 'searchTitle'", TextView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerview'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    BookLabelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTitle = null;
    target.mSwipeToLoadLayout = null;
    target.mRecyclerview = null;
  }
}
