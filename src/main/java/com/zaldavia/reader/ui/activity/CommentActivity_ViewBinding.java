/*
 * Binds each CommentActivity view field to its layout view by id and clears those fields again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root, so the activity's layout must already be set before either runs. The
 * held target reference is the only state and shows whether the bindings are still live.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.view.CommentEditView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the whole window as the search root, which includes the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, and the quoted
    // field name appears in the error, so a layout change that drops one of these ids fails here
    // at bind time.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.ivHeadView = Utils.findRequiredViewAsType(source, R.id.ivHeadView, "field 'ivHeadView'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'tvFans'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
    target.tvDigset = Utils.findRequiredViewAsType(source, R.id.tvDigset, "field 'tvDigset'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.replyText = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'replyText'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.bookInfoRl = Utils.findRequiredViewAsType(source, R.id.book_info_ll, "field 'bookInfoRl'", RelativeLayout.class);
    target.bookImage = Utils.findRequiredViewAsType(source, R.id.ivBookCover, "field 'bookImage'", ImageView.class);
    target.bookNameText = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'bookNameText'", TextView.class);
    target.bookAuthorText = Utils.findRequiredViewAsType(source, R.id.tvBookAuthor, "field 'bookAuthorText'", TextView.class);
    target.replyCountText = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'replyCountText'", TextView.class);
    target.replayLayout = Utils.findRequiredViewAsType(source, R.id.replayLayout, "field 'replayLayout'", LinearLayout.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerview'", RecyclerView.class);
    target.commentEmptyText = Utils.findRequiredViewAsType(source, R.id.tvCommentEmpty, "field 'commentEmptyText'", TextView.class);
    target.commentEditView = Utils.findRequiredViewAsType(source, R.id.commentEditView, "field 'commentEditView'", CommentEditView.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // Unbinding works once: the target is cleared below, so a second call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views; any code that touches
    // them after unbind sees null.
    target.titleLayout = null;
    target.ivHeadView = null;
    target.tvNickName = null;
    target.tvFans = null;
    target.tvVip = null;
    target.tvDigset = null;
    target.tvTop = null;
    target.tvTime = null;
    target.tvView = null;
    target.replyText = null;
    target.tvComment = null;
    target.bookInfoRl = null;
    target.bookImage = null;
    target.bookNameText = null;
    target.bookAuthorText = null;
    target.replyCountText = null;
    target.replayLayout = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerview = null;
    target.commentEmptyText = null;
    target.commentEditView = null;
  }
}
