/*
 * Binds BookCaseFragment's five view fields by id from the given root view when constructed, and
 * unbind nulls them all again. Each lookup is required, so a missing id or a wrong view type
 * throws at bind time.
 */
package com.zaldavia.reader.ui.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class BookCaseFragment_ViewBinding implements Unbinder {
  private BookCaseFragment target;

  public BookCaseFragment_ViewBinding(BookCaseFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.actionModelIv = Utils.findRequiredViewAsType(source, R.id.action_model_iv, "field 'actionModelIv'", ImageView.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookCaseFragment target = this.target;
    // Only the first unbind works, because target is cleared; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.actionModelIv = null;
    target.searchIv = null;
  }
}
