/*
 * Binds ChoiceFragment's view fields to views found by id under a given root view, and clears them
 * again on unbind. The constructor looks up each required view through ButterKnife's Utils, which
 * throws if a view is missing or of the wrong type. unbind nulls every bound field and the stored
 * target.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.view.TranslucentScrollView;
import com.zaldavia.reader.view.imagecycle.ImageCycleView;

public class ChoiceFragment_ViewBinding implements Unbinder {
  private ChoiceFragment target;

  /**
   * Each lookup carries the field name so that an error for a missing view names it; the fragment
   * fields are package-visible so they can be assigned directly.
   */
  public ChoiceFragment_ViewBinding(ChoiceFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.choiceScroll = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'choiceScroll'", TranslucentScrollView.class);
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.categoryLayout = Utils.findRequiredView(source, R.id.category_layout, "field 'categoryLayout'");
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.mChoiceListLayout = Utils.findRequiredViewAsType(source, R.id.choice_list_layout, "field 'mChoiceListLayout'", LinearLayout.class);
    target.mImageCycleView = Utils.findRequiredViewAsType(source, R.id.image_cycle_view, "field 'mImageCycleView'", ImageCycleView.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because the first one clears target; the fragment's view
    // references are dropped so its views can be released.
    ChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.choiceScroll = null;
    target.toolBarLl = null;
    target.topLine = null;
    target.categoryLayout = null;
    target.btnSearch = null;
    target.mChoiceListLayout = null;
    target.mImageCycleView = null;
    target.errorView = null;
    target.imageView = null;
  }
}
