/*
 * Looks up the book detail screen's views by id under a root view, stores them in the activity's
 * fields, and clears them in unbind. The one-argument constructor takes the window's decor view as
 * the root. Each lookup throws if its id is absent. Every field except shadowView also throws if
 * the view is not of the field's type; shadowView is kept as a plain View. unbind clears the
 * target before the fields, so it works once and throws on a second call.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.ExpandableTextView;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.view.BookDetailCommentView;
import com.zaldavia.reader.ui.view.BookDetailInfoView;
import com.zaldavia.reader.ui.view.SameBookView;
import com.zaldavia.reader.view.TranslucentScrollView;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order, so the first missing view throws and leaves the fields after it
   * unset.
   */
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    // The scroll view is bound from the swipe_target id, the same id the list screens use for
    // their swipe layout's target.
    target.bookDetailScroll = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'bookDetailScroll'", TranslucentScrollView.class);
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // This is only a presence check. The field accepts any View, so changing the shadow's class in
    // the layout cannot make the bind fail.
    target.shadowView = Utils.findRequiredView(source, R.id.top_shadow, "field 'shadowView'");
    target.bookDetailInfoView = Utils.findRequiredViewAsType(source, R.id.bookInfoView, "field 'bookDetailInfoView'", BookDetailInfoView.class);
    target.tvRewardCount = Utils.findRequiredViewAsType(source, R.id.tvRewardCount, "field 'tvRewardCount'", TextView.class);
    target.tvRecommendCount = Utils.findRequiredViewAsType(source, R.id.tvRecommendCount, "field 'tvRecommendCount'", TextView.class);
    target.tvTicketCount = Utils.findRequiredViewAsType(source, R.id.tvTicketCount, "field 'tvTicketCount'", TextView.class);
    target.tvBookInfo = Utils.findRequiredViewAsType(source, R.id.tvBookInfo, "field 'tvBookInfo'", ExpandableTextView.class);
    target.tvLastUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tvLastUpdateTitle, "field 'tvLastUpdateTitle'", TextView.class);
    target.tvLastUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvLastUpdateTime, "field 'tvLastUpdateTime'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", BookDetailCommentView.class);
    target.sameBookView = Utils.findRequiredViewAsType(source, R.id.sameBookView, "field 'sameBookView'", SameBookView.class);
    target.llAddBookCase = Utils.findRequiredViewAsType(source, R.id.llAddBookCase, "field 'llAddBookCase'", LinearLayout.class);
    target.tvAddBookCase = Utils.findRequiredViewAsType(source, R.id.tvAddBookCase, "field 'tvAddBookCase'", TextView.class);
    target.llReaderState = Utils.findRequiredViewAsType(source, R.id.llReaderState, "field 'llReaderState'", LinearLayout.class);
    target.tvReaderState = Utils.findRequiredViewAsType(source, R.id.tvReaderState, "field 'tvReaderState'", TextView.class);
    // Here the field and id names differ (chapterInfo is bound from tvChapter), as they do for
    // readMoreText, readNextText and chapterTitleText below. A rename must keep the id in the
    // layout.
    target.chapterInfo = Utils.findRequiredViewAsType(source, R.id.tvChapter, "field 'chapterInfo'", ExpandableTextView.class);
    target.moreChapterRl = Utils.findRequiredViewAsType(source, R.id.more_chapter_rl, "field 'moreChapterRl'", RelativeLayout.class);
    target.readMoreText = Utils.findRequiredViewAsType(source, R.id.tv_read_more, "field 'readMoreText'", TextView.class);
    target.readNextText = Utils.findRequiredViewAsType(source, R.id.tv_read_next, "field 'readNextText'", TextView.class);
    target.chapterTitleText = Utils.findRequiredViewAsType(source, R.id.tvChapterTitle, "field 'chapterTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind fail at once instead of nulling
    // the fields of an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here. A field added there needs a matching
    // line here, or it keeps a view reference after unbind.
    target.bookDetailScroll = null;
    target.toolBarLl = null;
    target.ivBack = null;
    target.ivMore = null;
    target.tvTitle = null;
    target.shadowView = null;
    target.bookDetailInfoView = null;
    target.tvRewardCount = null;
    target.tvRecommendCount = null;
    target.tvTicketCount = null;
    target.tvBookInfo = null;
    target.tvLastUpdateTitle = null;
    target.tvLastUpdateTime = null;
    target.commentView = null;
    target.sameBookView = null;
    target.llAddBookCase = null;
    target.tvAddBookCase = null;
    target.llReaderState = null;
    target.tvReaderState = null;
    target.chapterInfo = null;
    target.moreChapterRl = null;
    target.readMoreText = null;
    target.readNextText = null;
    target.chapterTitleText = null;
  }
}
