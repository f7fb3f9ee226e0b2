/*
 * Connects ManageBookShelfActivity's view fields to views in a layout. The constructors look each
 * view up by id and cast it to the field's type, and unbind clears the fields so the activity no
 * longer holds the views.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;

public class ManageBookShelfActivity_ViewBinding implements Unbinder {
  private ManageBookShelfActivity target;

  public ManageBookShelfActivity_ViewBinding(ManageBookShelfActivity target) {
    // With no root given, lookups search the activity window's decor view, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  public ManageBookShelfActivity_ViewBinding(ManageBookShelfActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws instead of leaving
    // the field null.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.bookShelfCoverRv = Utils.findRequiredViewAsType(source, R.id.book_shelf_cover_rv, "field 'bookShelfCoverRv'", MyRecyclerView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.deleteLl = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ManageBookShelfActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.bookShelfCoverRv = null;
    target.deleteIv = null;
    target.deleteTv = null;
    target.deleteLl = null;
  }
}
