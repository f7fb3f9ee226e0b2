/*
 * Created with the fragment and its inflated view. The constructor fills two fields and wires two
 * clicks, and unbind undoes each of them.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

/**
 * Binds BookShelfFragment's list and error stub, and sends the search and more clicks to
 * onViewClicked. unbind clears the fields and the listeners, and throws if called twice.
 */
public class BookShelfFragment_ViewBinding implements Unbinder {
  private BookShelfFragment target;

  private View viewSearchTv;

  private View viewIvMore;

  @UiThread
  public BookShelfFragment_ViewBinding(final BookShelfFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in that error.
    target.errorViewSub = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorViewSub'", ViewStub.class);
    target.bookShelfCoverRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'bookShelfCoverRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    viewSearchTv = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookShelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind finds null and throws above.
    this.target = null;

    target.errorViewSub = null;
    target.bookShelfCoverRv = null;

    // The listeners are removed so the held views no longer call into the fragment.
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
