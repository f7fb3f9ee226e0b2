/*
 * Fills SetLikeActivity's five view fields from a view tree and clears them again on unbind. Each
 * lookup is by id and checked against the field's type. The binding keeps a reference to the
 * activity until unbind, and unbind can run only once.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class SetLikeActivity_ViewBinding implements Unbinder {
  private SetLikeActivity target;

  public SetLikeActivity_ViewBinding(SetLikeActivity target) {
    // With no root given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public SetLikeActivity_ViewBinding(SetLikeActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has a different type, this throws, and the message names
    // the field.
    target.rlFemaleRelative = Utils.findRequiredViewAsType(source, R.id.rl_girl_sel, "field 'rlFemaleRelative'", RelativeLayout.class);
    target.rlMaleRelative = Utils.findRequiredViewAsType(source, R.id.rl_boy_sel, "field 'rlMaleRelative'", RelativeLayout.class);
    target.ivFemaleSel = Utils.findRequiredViewAsType(source, R.id.iv_girl_sel, "field 'ivFemaleSel'", ImageView.class);
    target.ivMaleSel = Utils.findRequiredViewAsType(source, R.id.iv_boy_sel, "field 'ivMaleSel'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_direct, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    SetLikeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFemaleRelative = null;
    target.rlMaleRelative = null;
    target.ivFemaleSel = null;
    target.ivMaleSel = null;
    target.tvOk = null;
  }
}
