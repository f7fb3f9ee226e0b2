/*
 * Assigns the comment screen's five view fields by id from a root view, and clears them again in
 * unbind. The one-argument constructor uses the activity window's decor view as the root. Each
 * lookup throws if the id is missing or the view has another type. unbind clears its target first,
 * so a second call throws.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.view.CommentEditView;

public class BookCommentActivity_ViewBinding implements Unbinder {
  private BookCommentActivity target;

  public BookCommentActivity_ViewBinding(BookCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The fields are assigned directly, so they must not be private in the activity.
   */
  public BookCommentActivity_ViewBinding(BookCommentActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerview'", RecyclerView.class);
    target.commentEmptyText = Utils.findRequiredViewAsType(source, R.id.tvCommentEmpty, "field 'commentEmptyText'", TextView.class);
    target.commentEditView = Utils.findRequiredViewAsType(source, R.id.commentEditView, "field 'commentEditView'", CommentEditView.class);
  }

  @Override
  public void unbind() {
    BookCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object still exists.
    target.titleLayout = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerview = null;
    target.commentEmptyText = null;
    target.commentEditView = null;
  }
}
