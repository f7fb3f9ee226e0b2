/*
 * Butter Knife binding for RecommondBookActivity. It assigns ten view fields and attaches four
 * click handlers that call back into the activity. Each view that gets a handler is also kept in a
 * field of this binding, so that unbind can remove its listener after the activity's fields are
 * cleared. The search view has a handler but no activity field, and its handler calls the
 * no-argument onClick. The other three handlers pass the clicked view, so the activity can tell
 * them apart.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;

public class RecommondBookActivity_ViewBinding implements Unbinder {
  private RecommondBookActivity target;

  /**
   * Held only so that unbind can detach their listeners.
   */
  private View startView;
  private View emptyView;
  private View backView;
  private View searchView;

  public RecommondBookActivity_ViewBinding(RecommondBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommondBookActivity_ViewBinding(final RecommondBookActivity target, View source) {
    this.target = target;

    View view;
    target.mRecommondbookIv = Utils.findRequiredViewAsType(source, R.id.recommondbook_iv, "field 'mRecommondbookIv'", ImageView.class);
    // The description names both the field and the method, and it appears in the error if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.tvStartView, "field 'mTvStartView' and method 'onClick'");
    // castView throws if the view found is not a TextView.
    target.mTvStartView = Utils.castView(view, R.id.tvStartView, "field 'mTvStartView'", TextView.class);
    startView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the start view, this sends its clicks to onClick with the view itself.
    view = Utils.findRequiredView(source, R.id.tvEmptyView, "field 'mTvEmptyView' and method 'onClick'");
    target.mTvEmptyView = Utils.castView(view, R.id.tvEmptyView, "field 'mTvEmptyView'", TextView.class);
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvEmptyView = Utils.findRequiredViewAsType(source, R.id.ivEmptyView, "field 'mIvEmptyView'", ImageView.class);
    // The back view also uses the shared onClick(View).
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    // The swipe_target id binds the list that SwipeToLoadLayout moves.
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", MyRecyclerView.class);
    target.mRlNonetView = Utils.findRequiredViewAsType(source, R.id.nonet_view, "field 'mRlNonetView'", RelativeLayout.class);
    target.mRlNodataView = Utils.findRequiredViewAsType(source, R.id.empty_view3, "field 'mRlNodataView'", RelativeLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    // Only a listener is attached here, and no activity field is set.
    view = Utils.findRequiredView(source, R.id.mIvSearch, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick overload, unlike the three handlers above.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RecommondBookActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommondbookIv = null;
    target.mTvStartView = null;
    target.mTvEmptyView = null;
    target.mIvEmptyView = null;
    target.mIvBack = null;
    target.mTextView = null;
    target.mSwipeTarget = null;
    target.mRlNonetView = null;
    target.mRlNodataView = null;
    target.mSwipeToLoadLayout = null;

    // Removing the listeners stops these views from still calling back into the activity after
    // unbind.
    startView.setOnClickListener(null);
    startView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
