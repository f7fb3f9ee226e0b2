/*
 * Looks up the eight views that PersonAccountActivity uses by id and assigns them to its fields,
 * each cast to the field's type. unbind nulls them all once. ButterKnife's required lookup throws
 * when an id is absent or the found view cannot be cast. That makes the activity's field types,
 * such as LinearLayout for the subscription row, a contract with the layout file.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class PersonAccountActivity_ViewBinding implements Unbinder {
  private PersonAccountActivity target;

  public PersonAccountActivity_ViewBinding(PersonAccountActivity target) {
    // Binding from the decor view requires setContentView to have been called first. Otherwise
    // none of these ids can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PersonAccountActivity_ViewBinding(PersonAccountActivity target, View source) {
    this.target = target;

    target.zaldaviaMoneyTv = Utils.findRequiredViewAsType(source, R.id.zaldavia_money_tv, "field 'zaldaviaMoneyTv'", TextView.class);
    target.readMoneyTv = Utils.findRequiredViewAsType(source, R.id.read_money_tv, "field 'readMoneyTv'", TextView.class);
    target.payRecordRl = Utils.findRequiredViewAsType(source, R.id.pay_record_rl, "field 'payRecordRl'", RelativeLayout.class);
    // This row is the only one bound as a LinearLayout, so the layout must supply a view of that
    // type here or the cast check throws.
    target.subRecordRl = Utils.findRequiredViewAsType(source, R.id.sub_record_rl, "field 'subRecordRl'", LinearLayout.class);
    target.autoSubRl = Utils.findRequiredViewAsType(source, R.id.auto_sub_rl, "field 'autoSubRl'", RelativeLayout.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'payTv'", TextView.class);
    target.integralMoneyTv = Utils.findRequiredViewAsType(source, R.id.integral_money_tv, "field 'integralMoneyTv'", TextView.class);
    target.specialSubRl = Utils.findRequiredViewAsType(source, R.id.special_sub_rl, "field 'specialSubRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PersonAccountActivity target = this.target;
    // A repeated unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zaldaviaMoneyTv = null;
    target.readMoneyTv = null;
    target.payRecordRl = null;
    target.subRecordRl = null;
    target.autoSubRl = null;
    target.payTv = null;
    target.integralMoneyTv = null;
    target.specialSubRl = null;
  }
}
