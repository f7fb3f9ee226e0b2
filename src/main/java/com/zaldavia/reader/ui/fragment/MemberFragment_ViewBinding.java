/*
 * Looks up MemberFragment's top bar, list and error ViewStub, and routes clicks on right_image_iv
 * to onViewClicked through a DebouncingOnClickListener. unbind clears those fields and detaches
 * the click listener. target and view7f0902aa are kept only so that unbind can undo what the
 * constructor set.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  /**
   * Holds the clickable view so that unbind can remove its listener.
   */
  private View view7f0902aa;

  @UiThread
  public MemberFragment_ViewBinding(final MemberFragment target, View source) {
    this.target = target;

    View view;
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.errorViewSub = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorViewSub'", ViewStub.class);
    // The "method 'onViewClicked'" text only appears in the exception thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.right_image_iv, "method 'onViewClicked'");
    view7f0902aa = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession before
    // passing the view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLl = null;
    target.myRecyclerView = null;
    target.errorViewSub = null;

    // The listener is detached before the reference is dropped so the view no longer calls into
    // the fragment.
    view7f0902aa.setOnClickListener(null);
    view7f0902aa = null;
  }
}
