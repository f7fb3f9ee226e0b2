/*
 * Binds ChoiceWebViewFragment's eight view fields by id from the given root view when constructed,
 * and unbind nulls them all again. Each lookup is required, so a missing id or a wrong view type
 * throws. topLine and btnSearch are kept as plain View, while the other fields are cast to their
 * declared types.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.view.TranslucentScrollView;
import com.zaldavia.reader.view.swipetoloadlayout.header.TwitterRefreshHeaderView;

public class ChoiceWebViewFragment_ViewBinding implements Unbinder {
  private ChoiceWebViewFragment target;

  public ChoiceWebViewFragment_ViewBinding(ChoiceWebViewFragment target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", TwitterRefreshHeaderView.class);
    // bookDetailScroll is bound to the swipe_target id, which, like swipe_refresh_header, is an id
    // SwipeToLoadLayout uses for its child views.
    target.bookDetailScroll = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'bookDetailScroll'", TranslucentScrollView.class);
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ChoiceWebViewFragment target = this.target;
    // Only the first unbind works, because target is cleared; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeToLoadLayout = null;
    target.swipeRefreshHeader = null;
    target.bookDetailScroll = null;
    target.toolBarLl = null;
    target.topLine = null;
    target.tvSearch = null;
    target.btnSearch = null;
    target.mWebView = null;
  }
}
