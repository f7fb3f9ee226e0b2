/*
 * Shows a VIP membership purchase screen. If the "guide_activity" preference is false,
 * LoginActivity is started for a result first; otherwise RechargePresenter loads the user header
 * and the monthly plans into normalPayPage. Tapping a plan records the plan and its price, then
 * opens a pay dialog that is built once and lists normalPayPage's pay types. The dialog's pay
 * button starts RechargeDialogActivity with a bundle built from the chosen plan and pay type. A
 * second presenter fills a horizontal list of books that open their detail page. An EventBus
 * "RechargeSuccess" message closes the screen.
 */
package com.zaldavia.reader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookRankGroupData;
import com.zaldavia.reader.bean.NormalPayPage;
import com.zaldavia.reader.bean.RankListInfoEntity;
import com.zaldavia.reader.bean.ReadPayMonthlys;
import com.zaldavia.reader.bean.ReadPayTypes;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.RechargePayTypeAdapter;
import com.zaldavia.reader.ui.adapter.VipItemAdapter;
import com.zaldavia.reader.ui.adapter.VipItemMoreBookAdapter;
import com.zaldavia.reader.ui.contract.RanklistContract;
import com.zaldavia.reader.ui.contract.RechargeContract;
import com.zaldavia.reader.ui.presenter.RankListPresenter;
import com.zaldavia.reader.ui.presenter.RechargePresenter;
import com.zaldavia.reader.view.recyclerview.glide.GlideCircleTransform;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VIP 充值
 */

public class VIPRechargeActivity extends BaseActivity<RechargePresenter> implements RechargeContract.View {

    @BindView(R.id.vip_recharge_top_name)
    TextView userNameText;

    @BindView(R.id.vip_recharge_top_photo)
    ImageView userPhoto;

    @BindView(R.id.vip_recharge_top_vip_des)
    TextView vipDesText;

    @BindView(R.id.vip_recycler_view)
    RecyclerView vipRecyclerView;

    @BindView(R.id.more_tv)
    TextView moreText;

    @BindView(R.id.more_recycler_view)
    RecyclerView moreRecyclerView;

    @BindView(R.id.activity_vip_recharge_tips)
    TextView tipTextView;

    /**
     * Created on the first showPayDialog call and reused afterwards. priceText belongs to this
     * dialog's layout.
     */
    private DialogPlus dialogPlus;
    TextView priceText;
    private RechargePayTypeAdapter rechargePayTypeAdapter;
    private VipItemAdapter vipItemAdapter;
    VipItemMoreBookAdapter vipItemMoreBookAdapter;

    private RankListPresenter rankListPresenter;

    /**
     * Stays null until showMoneyInfo runs. showPayDialog and pay both read it, so the pay dialog
     * relies on the plan data having arrived.
     */
    private NormalPayPage normalPayPage = null;
    /**
     * The plan tapped in vipRecyclerView, read by pay.
     */
    private ReadPayMonthlys readPayMonthly = null;
    /**
     * The chosen payment type. It is taken from the first type the server marked checked, or from
     * the type the user taps in the dialog.
     */
    public ReadPayTypes payType = null;
    /**
     * Price of the tapped plan, shown in whole units in the dialog.
     */
    private int payMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_recharge);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_LOGIN matches the request code used in initData. OK loads the data, and any
        // other result closes the screen.
        if (requestCode == Constant.REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                getData();
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void configViews() {

        // This method creates vipItemAdapter, and bindEvent dereferences it. It also creates
        // rankListPresenter, which initData uses. So configViews must run before both of them.
        initPresenter(new RechargePresenter(this));

        // rankListView is a field initializer, so it is already set here even though it is declared
        // at the bottom.
        rankListPresenter = new RankListPresenter(rankListView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vipItemAdapter = new VipItemAdapter(this);
        vipRecyclerView.setLayoutManager(linearLayoutManager);
        vipRecyclerView.setAdapter(vipItemAdapter);

    }

    @Override
    public void initData() {

        // A true flag loads the data now. Otherwise the login result decides in onActivityResult
        // whether to load or to close.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {

            getData();

        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivityForResult(intent, Constant.REQUEST_LOGIN);
        }

        // The extra book list and its request are set up whatever the login state is. Results
        // arrive in rankListView.getTopList.
        vipItemMoreBookAdapter = new VipItemMoreBookAdapter(mContext);
        LinearLayoutManager moreBooksLayoutManager = new LinearLayoutManager(mContext);
        moreBooksLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        moreRecyclerView.setLayoutManager(moreBooksLayoutManager);
        moreRecyclerView.setAdapter(vipItemMoreBookAdapter);

        // Requests page 1 with a page size of 10, sending the listed type, oid and channelId
        // values.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", "10");
        params.put("pageIndex", "1");
        params.put("type", "81");
        params.put("oid", "0");
        params.put("channelId", "2");
        rankListPresenter.getTopList(params);
    }

    @Override
    public void bindEvent() {

        EventBus.getDefault().register(this);

        // The plan and its price are stored before the dialog opens, because showPayDialog prints
        // payMoney and pay reads readPayMonthly.
        vipItemAdapter.setOnItemClickListener(i -> {
            readPayMonthly = vipItemAdapter.getItem(i);
            payMoney = vipItemAdapter.getItem(i).getPrice();
            showPayDialog();
        });

        vipItemMoreBookAdapter.setOnItemClickListener(i -> {
            Bundle bundle = new Bundle();
            // The numeric book id is turned into a string by concatenating it with an empty
            // string.
            bundle.putString("BookId", "" + vipItemMoreBookAdapter.getItem(i).getId());
            baseStartActivity(BookDetailActivity.class, bundle, false);
        });

        moreText.setOnClickListener(v -> {
            //延时将主页切换到索引为 2 的页面
            new Handler().postDelayed(() -> MainActivity.getInstance().setCurrentItem(2), 300);
            // finish runs at once. The tab switch on MainActivity happens 300 ms later through a
            // Handler on the main thread, which calls MainActivity.getInstance().
            finish();
        });
    }

    private void showPayDialog() {

        // All the setup below runs only once. Later calls just refresh the price and show the same
        // dialog, so the pay types are added to the adapter a single time.
        if (dialogPlus == null) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_layout, null);

            priceText = view.findViewById(R.id.tv_price);
            RecyclerView recyclerView = view.findViewById(R.id.activity_vip_recharge);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            rechargePayTypeAdapter = new RechargePayTypeAdapter(this, this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(rechargePayTypeAdapter);

            rechargePayTypeAdapter.setOnItemClickListener(i -> {
                // Marks only the tapped type as checked and clears all the others. For example,
                // tapping index 1 of three types gives checked = [false, true, false] and payType
                // = type 1. The adapter is then redrawn.
                for (int x = 0; x < normalPayPage.getPayTypes().size(); x++) {
                    ReadPayTypes type = normalPayPage.getPayTypes().get(x);
                    if (x == i) {
                        type.setChecked(true);
                        payType = type;
                    } else {
                        type.setChecked(false);
                    }
                }
                rechargePayTypeAdapter.notifyDataSetChanged();
            });

            // Starts from the first type already flagged as checked. If none is flagged, payType
            // stays null and pay returns without doing anything until the user taps a type.
            for (int i = 0; i < normalPayPage.getPayTypes().size(); i++) {
                ReadPayTypes payTypes = normalPayPage.getPayTypes().get(i);
                if (payTypes.isChecked()) {
                    payType = payTypes;
                    break;
                }
            }

            rechargePayTypeAdapter.addAll(normalPayPage.getPayTypes());

            dialogPlus = DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(view))
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setOnClickListener((dialog, view1) -> {
                        switch (view1.getId()) {
                            case R.id.activity_payment_pay_btn:
                                dialog.dismiss();
                                // The dialog is dismissed first, and the payment screen opens 500
                                // ms later.
                                new Handler().postDelayed(() -> pay(), 500);
                                break;
                            case R.id.close_iv:
                                dialog.dismiss();
                                break;
                        }
                    })
                    .setGravity(Gravity.CENTER)
                    .create();
        }

        // The price is an integer formatted as whole units, so payMoney 30 is shown as "¥30".
        priceText.setText(String.format(Locale.CHINESE, "¥%d", payMoney));
        dialogPlus.show();
    }

    /**
     * 支付
     */
    private void pay() {
        // Both a plan and a pay type are required. Without either, nothing happens.
        if (readPayMonthly == null || payType == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // A plan with a null or empty action sends the type's getMid id. A plan with an action
        // sends getM_mid instead.
        if (readPayMonthly.getAction() == null || readPayMonthly.getAction().equals("")) {
            bundle.putInt("payType", payType.getMid());
        } else {
            bundle.putInt("payType", payType.getM_mid());
        }
        // The price, action and monthly flag come from the plan, and auth_id comes from the loaded
        // pay page.
        bundle.putInt("totalMoney", readPayMonthly.getPrice());
        bundle.putString("action", readPayMonthly.getAction());
        bundle.putBoolean("isMonthly", readPayMonthly.isMonthly());
        bundle.putInt("auth_id", normalPayPage.getAuth_id());
        Intent intent = new Intent();
        intent.setClass(this, RechargeDialogActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void getData() {
        // The loading dialog shown here is dismissed in showMoneyInfo.
        showDialog(false);
        updateUserInfo();

        // The plan request sends type "1". Its result comes back through showMoneyInfo.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("type", "1");
        mPresenter.getMoneyInfo(map);
    }

    public void updateView(UserInfo userInfo) {
        // If the user or its data is null, the method returns and the header keeps its current
        // content.
        if (userInfo == null || userInfo.getData() == null) {
            return;
        }

        userNameText.setText(userInfo.getNickName());
        // Glide is given the application context and a circular transform, with a default avatar
        // as the placeholder.
        Glide.with(AppUtils.getAppContext())
                .load(userInfo.getAvatar())
                .placeholder(R.mipmap.yk_default_head_avatar)
                .transform(new GlideCircleTransform(AppUtils.getAppContext()))
                .into(userPhoto);
        UserInfo.OrderInfo orderInfo = userInfo.getOrderInfo();
        if (orderInfo != null) {
            String orderType = orderInfo.getOrderType();

            Drawable drawable;
            // An orderType of "0" or an expired order counts as a non-member. Any other case shows
            // the expiry time.
            if ("0".equals(orderType) || orderInfo.isHasExpired()) {
                drawable = getResources().getDrawable(R.drawable.vip_no);
                vipDesText.setText("您还不是会员，快去开通吧！");
            } else {
                drawable = getResources().getDrawable(R.drawable.vip_yes);
                vipDesText.setText("VIP有效期：" + orderInfo.getExpiredTime());
            }
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            userNameText.setCompoundDrawables(null, null, drawable, null);
            // The order type is saved to preferences only when order info is present.
            SharedPreferencesUtil.getInstance().putString("orderType", orderType);
        }
    }

    public void updateUserInfo() {
        // The result is delivered to showUserInfo, which passes it to updateView.
        mPresenter.getUserInfo(AbsHashParams.getMap());
    }

    @Override
    public void showUserInfo(UserInfo info) {
        updateView(info);
    }

    @Override
    public void showMoneyInfo(NormalPayPage normal) {
        // Stored before anything else so that the pay dialog and pay can read the pay types and
        // auth_id.
        normalPayPage = normal;
        ArrayList<ReadPayMonthlys> readPayMonthlys = normal.getMonthlyModule().getItems();
        vipItemAdapter.addAll(readPayMonthlys);
        tipTextView.setText(normal.getTip_bottom().getSubTxt());
        dismissDialog();
    }

    /**
     * Left empty. Loading feedback uses showDialog and dismissDialog in getData and showMoneyInfo
     * instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in bindEvent, so the activity stops receiving events after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)//POSTING（默认） 表示事件处理函数的线程跟发布事件的线程在同一个线程。
    public void onMessageEventPostThread(MessageEvent event) {
        // Only the "RechargeSuccess" message closes the screen. Every other message is ignored.
        if (event.getMessage().equals("RechargeSuccess")) {
            finish();
        }
    }

    /**
     * Only getTopList does work here: it feeds the returned entries into the horizontal book
     * adapter. The other callbacks are empty.
     */
    private final RanklistContract.View rankListView = new RanklistContract.View() {
        @Override
        public void getTopList(RankListInfoEntity rankListInfoEntity) {
            List<RankListInfoEntity.DataBean> vipMoreList = rankListInfoEntity.getData();
            vipItemMoreBookAdapter.addAll(vipMoreList);
        }

        @Override
        public void getGroupRankList(BookRankGroupData entity) {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void onComplete() {

        }
    };

}
