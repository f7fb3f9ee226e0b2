/*
 * A recharge panel shown while reading, meant to sit inside a DialogPlus given through setDialog.
 * updateViewData fills it from a NormalPayPage, picks the checked amount and a coupon that amount
 * qualifies for. Taps on the amount grid change that choice and recompute the coupon.
 * onClickListener routes the panel's buttons to closing, the recharge screen, the coupon list, or
 * a pay-type dialog whose choice ends in pay(). The view registers on the default EventBus when
 * built and unregisters on detach, reacting to recharge success and coupon selection. When the
 * "guide_activity" preference is false, the pay and coupon actions open login instead.
 */
package com.zaldavia.reader.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.DialogManager;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.MyGridView;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.CouponsInfo;
import com.zaldavia.reader.bean.NormalPayPage;
import com.zaldavia.reader.bean.ReadPayMoneys;
import com.zaldavia.reader.bean.ReadPayTypes;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.reader.ui.activity.MyCouponsActivity;
import com.zaldavia.reader.ui.activity.ReadActivity;
import com.zaldavia.reader.ui.activity.RechargeActivity;
import com.zaldavia.reader.ui.activity.RechargeDialogActivity;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadRechargeView extends BaseFrameLayout {
    private TextView readTextView;
    private TextView coinTextView;
    private TextView tipTextView;
    private MyGridView payAmountView;
    private TextView payValue;
    private TextView toPayBtn;
    private TextView payBtn;
    private RelativeLayout couponLayout;
    private TextView couponText;
    /**
     * This is the coupon applied to the selected amount, or null. Its amount is subtracted in the
     * shown price and in the total that pay() sends.
     */
    private CouponsInfo couponsInfo;

    /**
     * This is the selected amount. It stays null until updateViewData finds a checked amount or
     * the user taps one, and pay() refuses to continue while it is null.
     */
    private ReadPayMoneys payMoneys = null;
    /**
     * In this class it is dismissed only after a recharge success event.
     */
    private DialogPlus dialog = null;
    private Context context;
    /**
     * This holds the data from the last updateViewData call. The grid listener and
     * updateCouponView read it without a null check; they only run after updateViewData has built
     * the adapter.
     */
    private NormalPayPage normalPayPage = null;
    private RechargeActivity.PaymentAmountAdapter paymentAmountAdapter;

    public ReadRechargeView(Context context) {
        super(context);
        initView(context);
    }

    public ReadRechargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReadRechargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Registration happens on every constructor path and is paired with the unregister in
        // onDetachedFromWindow.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.view_recharge_read_pop, this);
        readTextView = findViewById(R.id.view_recharge_read_pop_read_text);
        coinTextView = findViewById(R.id.view_recharge_read_pop_cion_text);
        tipTextView = findViewById(R.id.view_recharge_read_pop_tips_text);
        payValue = findViewById(R.id.pay_value);
        toPayBtn = findViewById(R.id.view_recharge_read_pop_pay_btn);
        payBtn = findViewById(R.id.view_recharge_read_pop_pay);
        couponLayout = findViewById(R.id.view_recharge_read_pop_coupon_layout);
        couponText = findViewById(R.id.view_recharge_read_pop_coupon_text);
        payAmountView = findViewById(R.id.activity_recharge_gridView);
        // A transparent selector hides the grid's default press highlight.
        payAmountView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public DialogPlus getDialog() {
        return dialog;
    }

    /**
     * Does nothing until updateViewData has created the adapter. It marks the tapped position as
     * the only checked amount, stores it as payMoneys, redraws the grid, then recomputes the
     * coupon for the new amount. For example, tapping position 2 of four amounts leaves only index
     * 2 checked.
     */
    OnItemClickListener onItemClickListener = position -> {
        if (paymentAmountAdapter != null) {
            for (int i = 0; i < normalPayPage.getPayModule().getMoneys().size(); i++) {
                ReadPayMoneys moneys = normalPayPage.getPayModule().getMoneys().get(i);
                if (i == position) {
                    moneys.setChecked(true);
                    payMoneys = moneys;
                } else {
                    moneys.setChecked(false);
                }
            }
            paymentAmountAdapter.notifyDataSetChanged();
            updateCouponView();
        }
    };

    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            // Inside this method, the dialog name refers to the parameter that delivered the
            // click, not to the field.
            switch (view.getId()) {
                case R.id.view_recharge_read_pop_close_icon:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.view_recharge_read_pop_pay_btn:
                    // If not logged in, open login through the reader screen when an instance
                    // exists, close the panel and stop. The pay and coupon cases below repeat this
                    // check.
                    if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                        if (ReadActivity.getInstance() != null) {
                            ReadActivity.getInstance().baseStartActivityForResult(LoginActivity.class, Constant.REQUEST_LOGIN);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    // Opens the full recharge screen from the reader screen instance, with the
                    // result expected under REQUEST_RECHARGE.
                    Intent intent = new Intent(context, RechargeActivity.class);
                    ReadActivity.getInstance().startActivityForResult(intent, Constant.REQUEST_RECHARGE);
                    break;
                case R.id.view_recharge_read_pop_pay:
                    if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                        if (ReadActivity.getInstance() != null) {
                            ReadActivity.getInstance().baseStartActivityForResult(LoginActivity.class, Constant.REQUEST_LOGIN);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    showRechargeDialog();
                    break;
                case R.id.view_recharge_read_pop_coupon_text:
                case R.id.view_recharge_read_pop_coupon_layout:
                    if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                        if (ReadActivity.getInstance() != null) {
                            ReadActivity.getInstance().baseStartActivityForResult(LoginActivity.class, Constant.REQUEST_LOGIN);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    // The coupon screen receives the current amount and a flag marking that it was
                    // opened from reading, so payMoneys must already be set here.
                    Intent couponIntent = new Intent(context, MyCouponsActivity.class);
                    couponIntent.putExtra("fromRead", true);
                    couponIntent.putExtra("payAmount", payMoneys.getValue());
                    context.startActivity(couponIntent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示充值弹窗
     */
    public void showRechargeDialog() {
        // Nothing is shown without page data or when the pay-type list is empty.
        if (normalPayPage == null || normalPayPage.getPayTypes().size() <= 0) {
            return;
        }
        View rechargeView = LayoutInflater.from(context).inflate(R.layout.dialog_recharge_view, null);
        TextView alipayView = rechargeView.findViewById(R.id.tvAlipay);
        TextView payView = rechargeView.findViewById(R.id.tvWeiXinPay);
        // With one pay type, the first button gets its text and the second is hidden. Otherwise
        // the first two types fill the two buttons, and any further types get no button.
        if (normalPayPage.getPayTypes().size() == 1) {
            alipayView.setText((normalPayPage.getPayTypes().get(0).getTxt()));
            payView.setVisibility(GONE);
        } else {
            alipayView.setText((normalPayPage.getPayTypes().get(0).getTxt()));
            payView.setText((normalPayPage.getPayTypes().get(1).getTxt()));
        }

        // This is a separate Dialog from DialogManager, local to this call, not the DialogPlus
        // field.
        final Dialog dialog = DialogManager.getInstance().initDialog(context, rechargeView, null);
        dialog.show();
        rechargeView.findViewById(R.id.tvAlipay).setOnClickListener(view1 -> {
            dialog.dismiss();
            // Monthly amounts are charged with the pay type's m_mid and others with its mid. The
            // second button applies the same rule to index 1.
            if (payMoneys.getAction() != null && payMoneys.getAction().equals("monthly")) {
                pay(normalPayPage.getPayTypes().get(0).getM_mid());
            } else {
                pay(normalPayPage.getPayTypes().get(0).getMid());
            }
        });
        rechargeView.findViewById(R.id.tvWeiXinPay).setOnClickListener(view12 -> {
            dialog.dismiss();
            if (payMoneys.getAction() != null && payMoneys.getAction().equals("monthly")) {
                pay(normalPayPage.getPayTypes().get(1).getM_mid());
            } else {
                pay(normalPayPage.getPayTypes().get(1).getMid());
            }
        });
    }

    /**
     * 充值
     */
    public void pay(int payType) {
        // Without a selected amount, a toast asks the user to pick one and no activity starts.
        if (payMoneys != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("payType", payType);
            bundle.putInt("totalMoney", payMoneys.getValue());
            bundle.putString("action", payMoneys.getAction());
            bundle.putBoolean("monthly", payMoneys.isMonthly());
            bundle.putInt("auth_id", normalPayPage.getAuth_id());
            bundle.putBoolean("fromRead", true);
            // With a coupon, its id is added and totalMoney is overwritten with the discounted
            // price. For example, value 30 with a coupon amount of 5 sends 25.
            if (couponsInfo != null) {
                bundle.putInt("dcid", couponsInfo.getDcid());
                bundle.putInt("totalMoney", payMoneys.getValue() - couponsInfo.getAmount());
            }
            Intent intent = new Intent();
            intent.setClass(context, RechargeDialogActivity.class);
            intent.putExtras(bundle);
            // REORDER_TO_FRONT brings an already running instance of the pay activity forward
            // instead of starting a new one. Its result goes to the reader screen under request
            // code 57.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            ReadActivity.getInstance().startActivityForResult(intent, 57);
        } else {
            ToastUtils.showToast(R.string.text_recharge_money_select);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING mode runs this on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {

        if (event.getMessage().equals("RechargeSuccess")) {
            // Dismissal is queued on the view with a 10 ms delay. The follow-up event is posted
            // only when a dialog was set through setDialog.
            postDelayed(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                    EventBus.getDefault().post(new MessageEvent("RechargeSuccessAndSubscribe"));
                }

            }, 10);
        } else if (event.getMessage().equals("selectCoupon")) {
            // The coupon from the event replaces the current one. The pay button then shows the
            // amount minus the coupon, which needs payMoneys to be set.
            couponsInfo = (CouponsInfo) event.getObject();
            couponText.setText("(" + couponsInfo.getAmount() + "元充值抵用券)" + " -￥" + couponsInfo.getAmount());
            payBtn.setText("券后" + (payMoneys.getValue() - couponsInfo.getAmount()) + "元，立即支付");
        }
    }


    public void setDialog(DialogPlus dialog) {
        this.dialog = dialog;
    }

    /**
     * Keeps the last coupon, in list order, whose minimum is at most the selected amount. For
     * example, amount 30 with coupons of minimum 20 (5 off) and minimum 50 (10 off) picks the
     * first and shows 25.
     */
    private void updateCouponView() {
        couponsInfo = null;
        if (normalPayPage.getDiscountCoupons() != null) {
            for (CouponsInfo couponsInfo : normalPayPage.getDiscountCoupons()) {
                if (couponsInfo.getMin_use_amount() <= payMoneys.getValue()) {
                    // Inside the loop the bare name is the loop variable, so the field is written
                    // through this.
                    this.couponsInfo = couponsInfo;
                }
            }
        }
        if (couponsInfo != null) {
            couponText.setTextColor(Color.parseColor("#E05F51"));
            couponText.setText("(" + couponsInfo.getAmount() + "元充值抵用券)" + " -￥" + couponsInfo.getAmount());
            payValue.setText("劵后" + (payMoneys.getValue() - couponsInfo.getAmount()) + "元");
        } else {
            couponText.setText("暂无优惠券可用");
            couponText.setTextColor(Color.parseColor("#999999"));
            payValue.setText((payMoneys.getValue()) + "元");
        }
        // Resetting the button text here drops any discounted price that an earlier coupon event
        // wrote.
        payBtn.setText("立即支付");
    }

    public void updateViewData(String readTitle, String balance, NormalPayPage normalPayPage) {
        this.normalPayPage = normalPayPage;
        // A null or empty more-text makes the button INVISIBLE rather than GONE, so its space
        // stays in the layout.
        if ((normalPayPage.getMoreTxt() != null) && (!normalPayPage.getMoreTxt().equals(""))) {
            toPayBtn.setVisibility(View.VISIBLE);
        } else {
            toPayBtn.setVisibility(View.INVISIBLE);
        }

        readTextView.setText(balance);
        coinTextView.setText(readTitle);
        tipTextView.setText(normalPayPage.getTip_bottom().getTitle());

        // The logged-in flag decides whether amounts and coupons are set up at all. Otherwise only
        // the pay button text changes, to a login prompt.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            // The adapter is built once, from the money list of the first logged-in call, and
            // later calls reuse it along with its click listener.
            if (paymentAmountAdapter == null) {
                paymentAmountAdapter = new RechargeActivity.PaymentAmountAdapter(context, normalPayPage.getPayModule().getMoneys());
                paymentAmountAdapter.setOnItemClickListener(onItemClickListener);
            }
            //初始化充值模块
            for (int i = 0; i < normalPayPage.getPayModule().getMoneys().size(); i++) {
                // The first checked amount becomes payMoneys; if none is checked, an earlier
                // selection is kept, and the price texts below are skipped while none exists.
                ReadPayMoneys moneys = normalPayPage.getPayModule().getMoneys().get(i);
                if (moneys.isChecked()) {
                    payMoneys = moneys;
                    break;
                }
            }
            payAmountView.setAdapter(paymentAmountAdapter);
            //初始化充值券列表
            if (normalPayPage.getDiscountCoupons() != null && normalPayPage.getDiscountCoupons().size() > 0) {
                couponLayout.setVisibility(View.VISIBLE);
                // The list is sorted in place using CouponsInfo's own ordering. Because the loop
                // keeps the last coupon the amount reaches, that ordering decides which coupon is
                // chosen. updateCouponView later walks this same sorted list.
                Collections.sort(normalPayPage.getDiscountCoupons());
                this.couponsInfo = null;
                for (CouponsInfo couponsInfo : normalPayPage.getDiscountCoupons()) {
                    // Without a selected amount, no coupon is chosen.
                    if (payMoneys != null && couponsInfo.getMin_use_amount() <= payMoneys.getValue()) {
                        this.couponsInfo = couponsInfo;
                    }
                }
                // The field is cleared before this loop, so no coupon stays when nothing matches.
                if (couponsInfo != null) {
                    couponText.setText("(" + couponsInfo.getAmount() + "元充值抵用券)" + " -￥" + couponsInfo.getAmount());
                    payValue.setText("劵后" + (payMoneys.getValue() - couponsInfo.getAmount()) + "元");
                } else {
                    couponText.setText("暂无优惠券可用");
                    couponText.setTextColor(Color.parseColor("#999999"));
                    if (payMoneys != null) payValue.setText((payMoneys.getValue()) + "元");
                }
            } else {
                // With no coupons, the coupon row is removed from the layout and the price shows
                // the plain amount.
                couponLayout.setVisibility(View.GONE);
                if (payMoneys != null) payValue.setText((payMoneys.getValue()) + "元");
            }
            payBtn.setText("立即支付");
        } else {
            payBtn.setText("您尚未登录，请先登录");
        }
    }
}
