/*
 * Shows a recharge screen: the top area shows the user's two account balances, a grid lists
 * purchasable amounts and a list shows payment types, and the pay button hands the chosen amount
 * and type to RechargeDialogActivity. Data arrives through RechargePresenter, which calls back
 * showUserInfo and showMoneyInfo. showMoneyInfo stores the NormalPayPage that both selection
 * listeners later walk by position. The selections live in the public fields payType and
 * readPayMoneys, which the pay button reads. The screen closes with RESULT_OK when the user backs
 * out, when login does not succeed, or when an EventBus message reports a successful recharge.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.views.MyGridView;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.NormalPayPage;
import com.zaldavia.reader.bean.ReadPayMoneys;
import com.zaldavia.reader.bean.ReadPayTypes;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.RechargePayTypeAdapter;
import com.zaldavia.reader.ui.contract.RechargeContract;
import com.zaldavia.reader.ui.presenter.RechargePresenter;
import com.zaldavia.reader.view.TranslucentScrollView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeContract.View {
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @BindView(R.id.top_shadow)
    View shadowView;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.swipe_target)
    TranslucentScrollView translucentScrollView;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.activity_recharge_swipe_target)
    RecyclerView recyclerView;

    @BindView(R.id.payment_activity_account_coin)
    TextView coinText;
    @BindView(R.id.payment_activity_account_read)
    TextView readText;
    @BindView(R.id.activity_recharge_pay_btn)
    TextView payBtn;

    @BindView(R.id.activity_recharge_tips)
    TextView tipTextView;

    /**
     * Payment type picked in the list; it is set only by the pay-type click listener and read by
     * the pay button to choose between getMid and getM_mid.
     */
    public ReadPayTypes payType = null;
    /**
     * Amount currently selected; showMoneyInfo sets it to the item the server marked checked, and
     * a grid tap replaces it.
     */
    public ReadPayMoneys readPayMoneys = null;

    private RechargePayTypeAdapter rechargePayTypeAdapter;
    private PaymentAmountAdapter paymentAmountAdapter;

    /**
     * Last response passed to showMoneyInfo; both click listeners index into its lists by adapter
     * position, so it must be set before any item is tapped.
     */
    private NormalPayPage normalPayPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //如果是登录界面的逻辑
        if (requestCode == Constant.REQUEST_LOGIN) {
            // A successful login continues into the normal data load; any other result, including
            // a cancelled login, closes this screen while still reporting RESULT_OK to the caller.
            if (resultCode == RESULT_OK) {
                //登录成功返回，获取数据
                getData();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void configViews() {
        // The presenter must exist before initData, because initData may call getData, which uses
        // mPresenter.
        initPresenter(new RechargePresenter(this));

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        rechargePayTypeAdapter = new RechargePayTypeAdapter(this, this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(rechargePayTypeAdapter);

        rechargePayTypeAdapter.setOnItemClickListener((position) -> {
            //当item选择 是设置是否选中，且赋值选择的支付类型
            for (int i = 0; i < normalPayPage.getPayTypes().size(); i++) {
                final ReadPayTypes response = normalPayPage.getPayTypes().get(i);
                if (i == position) {
                    response.setChecked(true);
                    payType = response;
                } else {
                    response.setChecked(false);
                }
            }
            rechargePayTypeAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initData() {
        //如果已经登录，那么获取信息，否则需要先登录
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            getData();
        } else {
            //直接去 登录界面
            startActivityForResult(new Intent(this, LoginActivity.class), Constant.REQUEST_LOGIN);
        }
    }

    @Override
    public void bindEvent() {
        // This registration pairs with the unregister call in onDestroy and lets
        // onMessageEventPostThread receive the recharge result.
        EventBus.getDefault().register(this);

        translucentScrollView.setTransView(toolBarLl, R.color.color_bg);
        // The title style switches with a gap between thresholds. At scrollY 100 or more the
        // shadow shows and the title and back icon turn dark. At 0 or less they revert to white.
        // Values from 1 to 99 keep whichever style was applied last, so scrolling back from 150 to
        // 50 stays dark until the top is reached.
        translucentScrollView.setTranslucentChangedListener(scrollY -> {
            if (scrollY >= 100) {
                shadowView.setVisibility(View.VISIBLE);
                titleLayout.getTitleTv().setTextColor(mContext.getResources().getColor(R.color.color_626264));
                titleLayout.getLeftImageIv().setImageResource(R.drawable.icon_back);
            } else if (scrollY <= 0) {
                shadowView.setVisibility(View.GONE);
                titleLayout.getTitleTv().setTextColor(mContext.getResources().getColor(R.color.white));
                titleLayout.getLeftImageIv().setImageResource(R.drawable.icon_back_white);
            }
        });
    }

    @OnClick({R.id.activity_recharge_pay_btn, R.id.left_image_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_image_iv:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.activity_recharge_pay_btn:
                Bundle bundle = new Bundle();
                // A null or empty action on the chosen amount selects the type's mid; any other
                // action selects its m_mid, and the same key "payType" carries either one.
                if (readPayMoneys.getAction() == null || readPayMoneys.getAction().equals("")) {
                    bundle.putInt("payType", payType.getMid());
                } else {
                    bundle.putInt("payType", payType.getM_mid());
                }
                // The amount's integer value and the page's auth_id travel with the type as extras
                // for RechargeDialogActivity.
                bundle.putInt("totalMoney", readPayMoneys.getValue());
                bundle.putInt("auth_id", normalPayPage.getAuth_id());
                Intent intent = new Intent();
                intent.setClass(this, RechargeDialogActivity.class);
                intent.putExtras(bundle);
                // If a RechargeDialogActivity is already in the task, it is brought to the front
                // instead of being started again.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    //更新界面相关数据
    private void getData() {
        //这里异步，并不能立即获取到数据
        updateUserInfo();

        // Both requests go out back to back, and their replies reach showUserInfo and
        // showMoneyInfo independently, so neither view update can assume the other has already
        // run.
        Map<String, String> maps = AbsHashParams.getMap();
        maps.put("type", "0");
        mPresenter.getMoneyInfo(maps);
    }

    /**
     * 展示顶部账户金额信息
     */
    public void updateView(final UserInfo userInfo) {
        // Both the wrapper and its data must be present; otherwise the balance texts keep their
        // previous values.
        if (userInfo != null) {
            if (userInfo.getData() != null) {
                // Balances arrive as decimal strings and are shown truncated toward zero, so
                // "12.9" is displayed as 12; a string that is not a number makes parseFloat throw.
                coinText.setText(String.valueOf((int) Float.parseFloat(userInfo.getData().getVipMoney())));
                readText.setText(String.valueOf((int) Float.parseFloat(userInfo.getData().getExtcredits2())));
            }
        }
    }

    /**
     * 获取最新用户信息
     */
    public void updateUserInfo() {
        mPresenter.getUserInfo(AbsHashParams.getMap());
    }

    /**
     * 显示VIP的充值金额信息
     */
    @Override
    public void showMoneyInfo(NormalPayPage data) {
        dismissDialog();

        normalPayPage = data;
        // A new amount adapter is built for every response and wired to the shared
        // onItemClickListener below.
        paymentAmountAdapter = new PaymentAmountAdapter(mContext, data.getPayModule().getMoneys());
        gridView.setAdapter(paymentAmountAdapter);

        paymentAmountAdapter.setOnItemClickListener(onItemClickListener);

        tipTextView.setText(data.getTip_bottom().getSubTxt());

        // Pay types are appended to the list adapter's existing contents instead of replacing
        // them.
        rechargePayTypeAdapter.addAll(data.getPayTypes());

        //获取默认价格
        for (int i = 0; i < data.getPayModule().getMoneys().size(); i++) {
            final ReadPayMoneys readPayMoneys = data.getPayModule().getMoneys().get(i);
            if (readPayMoneys.isChecked()) this.readPayMoneys = readPayMoneys;
        }
    }

    @Override
    public void showUserInfo(final UserInfo data) {
        updateView(data);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // Only the exact message "RechargeSuccess" closes the screen with RESULT_OK; POSTING mode
        // runs this on whichever thread posted the event.
        if (event.getMessage().equals("RechargeSuccess")) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles taps from the amount grid the same way the pay-type listener handles its list: only
     * the tapped amount is checked, it becomes readPayMoneys, and the grid is redrawn.
     */
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Taps are ignored until showMoneyInfo has created the amount adapter.
            if (paymentAmountAdapter != null) {

                for (int i = 0; i < normalPayPage.getPayModule().getMoneys().size(); i++) {
                    final ReadPayMoneys response = normalPayPage.getPayModule().getMoneys().get(i);

                    if (i == position) {
                        response.setChecked(true);
                        readPayMoneys = response;
                    } else {
                        response.setChecked(false);
                    }
                }
                paymentAmountAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Grid adapter for recharge amounts; it only renders items and forwards taps by position,
     * leaving the checked state to the listener in the activity.
     */
    public static class PaymentAmountAdapter extends BaseAdapter {
        private final Context adapterContext;
        private final ArrayList<ReadPayMoneys> amountList;
        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public PaymentAmountAdapter(Context context, ArrayList<ReadPayMoneys> list) {
            adapterContext = context;
            amountList = list;
        }

        @Override
        public int getCount() {
            return amountList.size();
        }

        @Override
        public Object getItem(int position) {
            return amountList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ReadPayMoneys amount = amountList.get(position);
            // A fresh row is inflated on every call instead of reusing convertView, so each row is
            // built entirely from the item's current state.
            convertView = LayoutInflater.from(adapterContext).inflate(R.layout.item_recharge_gift_view, parent, false);
            final TextView giftPercentView = convertView.findViewById(R.id.payment_amount_item_gift);
            final LinearLayout allLayout = convertView.findViewById(R.id.payment_amount_item_all);
            final TextView priceView = convertView.findViewById(R.id.payment_amount_item_price);
            final TextView coinView = convertView.findViewById(R.id.payment_amount_item_coin);
            final TextView readerCoinView = convertView.findViewById(R.id.payment_amount_item_reader_coin);

            // The gift label and the bonus-coin label are each hidden when their text is null or
            // empty, so rows without a bonus show only the price and coin text.
            if (amount.getGiveTxt2() != null && !amount.getGiveTxt2().equals("")) {
                giftPercentView.setVisibility(View.VISIBLE);
                giftPercentView.setText(amount.getGiveTxt2());
            } else {
                giftPercentView.setVisibility(View.GONE);
            }

            // The price is formatted as a whole number with a fixed locale, so its digits do not
            // follow the device language.
            priceView.setText(String.format(Locale.CHINESE, "%d", amount.getValue()));
            coinView.setText(amount.getCionsTxt());

            if (amount.getGiveTxt() != null && !amount.getGiveTxt().equals("")) {
                readerCoinView.setVisibility(View.VISIBLE);
                readerCoinView.setText(amount.getGiveTxt());
            } else {
                readerCoinView.setVisibility(View.GONE);
            }

            // The checked flag alone picks the selected or plain background, which is why the
            // listener calls notifyDataSetChanged after changing the flags.
            if (amount.isChecked()) {
                allLayout.setBackgroundResource(R.drawable.payment_drawable_item_pre_bg);
            } else {
                allLayout.setBackgroundResource(R.drawable.payment_drawable_item_bg);
            }

            // The whole row is the tap target and reports its adapter position; when no listener
            // is set, taps are ignored.
            allLayout.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });

            return convertView;
        }
    }
}
