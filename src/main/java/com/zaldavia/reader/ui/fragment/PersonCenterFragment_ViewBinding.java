/*
 * Wires the person-center fragment to its layout. The constructor looks up each required view in
 * the given root and stores nine of them in the fragment's fields. It also attaches a debouncing
 * click listener to seventeen views, and every one of those listeners forwards to the fragment's
 * single onViewClicked handler. The seventeen clickable views are kept in this object's own fields
 * so that unbind can detach their listeners later. unbind clears the fragment's view fields and
 * all listeners; calling it a second time throws IllegalStateException.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class PersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and a null value here is how a repeated
   * unbind is detected.
   */
  private PersonCenterFragment target;

  /**
   * Same view as target.payVipText, held here as a plain View so unbind can still remove its
   * listener after the fragment's field has been cleared.
   */
  private View payVipView;

  /**
   * This and the following fields point at views the fragment has no field for; they are kept only
   * so unbind can clear the listeners the constructor sets.
   */
  private View helpCenterRl;

  private View messageIv;

  private View userLl;

  private View tvTicket;

  private View ticketLl;

  private View btnRecharge;

  private View signTv;

  private View findFrTv;

  private View tvYhTicket;

  private View moneyLl;

  private View integrationLl;

  private View accountMoneyRl;

  private View bindAccountRl;

  private View myReadList;

  private View accountReadSetting;

  private View feedbackRl;

  /**
   * source is the root searched for every id. The findRequiredView calls throw if an id is
   * missing, and the AsType and castView forms also throw if the view is of another class; the
   * quoted text names the field or method in that error message.
   */
  public PersonCenterFragment_ViewBinding(PersonCenterFragment target, View source) {
    this.target = target;

    // Scratch variable reused by every clickable lookup. Each result is copied into its own field
    // before the next lookup overwrites it.
    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userVipTv = Utils.findRequiredViewAsType(source, R.id.user_vip_tv, "field 'userVipTv'", TextView.class);
    target.vipLevel = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'vipLevel'", ImageView.class);
    target.integrationTv = Utils.findRequiredViewAsType(source, R.id.Integration_tv, "field 'integrationTv'", TextView.class);
    target.zaldaviaMoneyTv = Utils.findRequiredViewAsType(source, R.id.zaldavia_money_tv, "field 'zaldaviaMoneyTv'", TextView.class);
    target.readMoneyTv = Utils.findRequiredViewAsType(source, R.id.read_money_tv, "field 'readMoneyTv'", TextView.class);
    // pay_vip_tv is the only view that is both a fragment field and clickable. It is found untyped
    // first, cast for the field, and the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.pay_vip_tv, "field 'payVipText' and method 'onViewClicked'");
    target.payVipText = Utils.castView(view, R.id.pay_vip_tv, "field 'payVipText'", TextView.class);
    payVipView = view;
    // DebouncingOnClickListener ignores further clicks on any debouncing listener until its posted
    // re-enable step runs, so a rapid double tap reaches onViewClicked once. Because all seventeen
    // listeners call the same method, the handler must tell views apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bindActivityTv = Utils.findRequiredViewAsType(source, R.id.bind_activity_tv, "field 'bindActivityTv'", TextView.class);
    // From here on, each block only attaches a listener and records the view in this object;
    // nothing is stored in the fragment.
    view = Utils.findRequiredView(source, R.id.help_center_rl, "method 'onViewClicked'");
    helpCenterRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_iv, "method 'onViewClicked'");
    messageIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_ll, "method 'onViewClicked'");
    userLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ticket, "method 'onViewClicked'");
    tvTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_ll, "method 'onViewClicked'");
    ticketLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecharge, "method 'onViewClicked'");
    btnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_tv, "method 'onViewClicked'");
    signTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_fr_tv, "method 'onViewClicked'");
    findFrTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yh_ticket, "method 'onViewClicked'");
    tvYhTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_ll, "method 'onViewClicked'");
    moneyLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Integration_ll, "method 'onViewClicked'");
    integrationLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_money_rl, "method 'onViewClicked'");
    accountMoneyRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_rl, "method 'onViewClicked'");
    bindAccountRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_read_list, "method 'onViewClicked'");
    myReadList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_read_setting, "method 'onViewClicked'");
    accountReadSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_rl, "method 'onViewClicked'");
    feedbackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before any cleanup, so the binding
    // counts as cleared even if a later step throws.
    PersonCenterFragment target = this.target;
    // A second unbind fails here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's references are dropped; the views themselves stay in the hierarchy.
    target.avatarIv = null;
    target.userNameTv = null;
    target.userVipTv = null;
    target.vipLevel = null;
    target.integrationTv = null;
    target.zaldaviaMoneyTv = null;
    target.readMoneyTv = null;
    target.payVipText = null;
    target.bindActivityTv = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // captures target and would otherwise keep the fragment reachable from the view.
    payVipView.setOnClickListener(null);
    payVipView = null;
    helpCenterRl.setOnClickListener(null);
    helpCenterRl = null;
    messageIv.setOnClickListener(null);
    messageIv = null;
    userLl.setOnClickListener(null);
    userLl = null;
    tvTicket.setOnClickListener(null);
    tvTicket = null;
    ticketLl.setOnClickListener(null);
    ticketLl = null;
    btnRecharge.setOnClickListener(null);
    btnRecharge = null;
    signTv.setOnClickListener(null);
    signTv = null;
    findFrTv.setOnClickListener(null);
    findFrTv = null;
    tvYhTicket.setOnClickListener(null);
    tvYhTicket = null;
    moneyLl.setOnClickListener(null);
    moneyLl = null;
    integrationLl.setOnClickListener(null);
    integrationLl = null;
    accountMoneyRl.setOnClickListener(null);
    accountMoneyRl = null;
    bindAccountRl.setOnClickListener(null);
    bindAccountRl = null;
    myReadList.setOnClickListener(null);
    myReadList = null;
    accountReadSetting.setOnClickListener(null);
    accountReadSetting = null;
    feedbackRl.setOnClickListener(null);
    feedbackRl = null;
  }
}
