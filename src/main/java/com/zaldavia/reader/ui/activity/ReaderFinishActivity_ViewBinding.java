/*
 * Butter Knife binding for ReaderFinishActivity: it assigns the title bar found under the root
 * view and sets it back to null on unbind.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;

public class ReaderFinishActivity_ViewBinding implements Unbinder {
  private ReaderFinishActivity target;

  public ReaderFinishActivity_ViewBinding(ReaderFinishActivity target) {
    // The decor view is the root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ReaderFinishActivity_ViewBinding(ReaderFinishActivity target, View source) {
    this.target = target;

    // Throws if title_layout is missing or is not a TitleLayout.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
  }

  @Override
  public void unbind() {
    ReaderFinishActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
  }
}
