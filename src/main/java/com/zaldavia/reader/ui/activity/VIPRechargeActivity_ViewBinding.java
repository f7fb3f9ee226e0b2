/*
 * ButterKnife binding for VIPRechargeActivity. The constructor finds the user header views, both
 * recycler views, the "more" label and the tip text by id and writes them into the activity's
 * fields. unbind nulls those fields and forgets the activity, so a binding can be released only
 * once. The pay dialog's views are not covered here; the activity looks them up itself with
 * findViewById.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class VIPRechargeActivity_ViewBinding implements Unbinder {
  private VIPRechargeActivity target;

  @UiThread
  public VIPRechargeActivity_ViewBinding(VIPRechargeActivity target) {
    // With no root view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPRechargeActivity_ViewBinding(VIPRechargeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different class.
    // The quoted field name appears in that error.
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.vip_recharge_top_name, "field 'userNameText'", TextView.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.vip_recharge_top_photo, "field 'userPhoto'", ImageView.class);
    target.vipDesText = Utils.findRequiredViewAsType(source, R.id.vip_recharge_top_vip_des, "field 'vipDesText'", TextView.class);
    target.vipRecyclerView = Utils.findRequiredViewAsType(source, R.id.vip_recycler_view, "field 'vipRecyclerView'", RecyclerView.class);
    target.moreText = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreText'", TextView.class);
    target.moreRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_recycler_view, "field 'moreRecyclerView'", RecyclerView.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_tips, "field 'tipTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPRechargeActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Code that touches them
    // after unbind will hit null.
    target.userNameText = null;
    target.userPhoto = null;
    target.vipDesText = null;
    target.vipRecyclerView = null;
    target.moreText = null;
    target.moreRecyclerView = null;
    target.tipTextView = null;
  }
}
