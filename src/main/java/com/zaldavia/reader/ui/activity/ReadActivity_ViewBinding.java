/*
 * Butter Knife binding for ReadActivity: it assigns the root frame, the reading frame, the toolbar
 * and the error stub to the activity's fields and sets them back to null on unbind.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.view.ReaderToolBar;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  public ReadActivity_ViewBinding(ReadActivity target) {
    // The decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    target.mRlBookReadRoot = Utils.findRequiredViewAsType(source, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'", FrameLayout.class);
    target.flReadWidget = Utils.findRequiredViewAsType(source, R.id.flReadWidget, "field 'flReadWidget'", FrameLayout.class);
    target.readerToolBar = Utils.findRequiredViewAsType(source, R.id.readerToolBar, "field 'readerToolBar'", ReaderToolBar.class);
    // The error view is bound as a ViewStub. Once that stub is inflated it leaves the hierarchy,
    // so this lookup only succeeds before inflation.
    target.errorViewSub = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorViewSub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Repeated unbinding throws.
    this.target = null;

    target.mRlBookReadRoot = null;
    target.flReadWidget = null;
    target.readerToolBar = null;
    target.errorViewSub = null;
  }
}
