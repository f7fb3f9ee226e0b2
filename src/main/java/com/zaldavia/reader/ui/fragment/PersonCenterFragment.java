/*
 * Shows the signed-in user's avatar, name, VIP state and balances, or a logged-out placeholder,
 * and routes taps to the account screens. Each time the tab becomes visible, showUser checks the
 * Constant.IS_LOGIN preference. It either asks the presenter for the user info, whose answer
 * arrives in onSuccess, or it resets the views. onViewClicked lets the settings, feedback and
 * recharge entries through at once. It sends every other tap to the login screen unless the same
 * flag is set.
 */
package com.zaldavia.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.BindPhoneActivity;
import com.zaldavia.reader.ui.activity.FeedBackActivity;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.reader.ui.activity.MyCouponsActivity;
import com.zaldavia.reader.ui.activity.PersonAccountActivity;
import com.zaldavia.reader.ui.activity.PersonInfoActivity;
import com.zaldavia.reader.ui.activity.ReadRecordActivity;
import com.zaldavia.reader.ui.activity.RechargeActivity;
import com.zaldavia.reader.ui.activity.SettingActivity;
import com.zaldavia.reader.ui.activity.VIPRechargeActivity;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.zaldavia.reader.ui.contract.UserInfoContract;
import com.zaldavia.reader.ui.presenter.UserInfoPresenter;
import com.zaldavia.reader.view.recyclerview.glide.GlideCircleTransform;

/**
 * The My tab: the user summary, reloaded each time the tab shows, and the entries to the account
 * screens. Entries other than settings, feedback and recharge need the login flag.
 */
public class PersonCenterFragment extends BaseFragment<UserInfoPresenter> implements UserInfoContract.View {

    /**
     * ButterKnife fields, filled from these layout ids when the fragment is bound.
     */
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.user_vip_tv)
    TextView userVipTv;
    @BindView(R.id.vip_level)
    ImageView vipLevel;
    @BindView(R.id.Integration_tv)
    TextView integrationTv;
    @BindView(R.id.zaldavia_money_tv)
    TextView zaldaviaMoneyTv;
    @BindView(R.id.read_money_tv)
    TextView readMoneyTv;
    @BindView(R.id.pay_vip_tv)
    TextView payVipText;
    @BindView(R.id.bind_activity_tv)
    TextView bindActivityTv;

    public static PersonCenterFragment newInstance() {
        return new PersonCenterFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_person_center;
    }

    @Override
    public void configViews() {
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the account screens show when the user
        // returns.
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        // Without the login flag no request is made, and the fixed values below replace anything
        // left from a previous user.
        if (SharedPreferencesUtil.getInstance().getBoolean(Constant.IS_LOGIN)) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        } else {
            avatarIv.setImageResource(R.mipmap.yk_default_head_avatar);
            userNameTv.setText(R.string.text_click_login);
            userVipTv.setText(R.string.text_open_vip);
            vipLevel.setVisibility(View.GONE);
            integrationTv.setText("0");
            zaldaviaMoneyTv.setText("0");
            readMoneyTv.setText("0");
        }
    }

    @Override
    public <T> void onSuccess(T bean, int type) {
        UserInfo userInfo = ((UserInfoEntity) bean).getData();
        if (userInfo == null) {
            return;
        }
        // Loaded with the application context; the default head shows while loading and on error,
        // and the image is cropped round.
        Glide.with(AppUtils.getAppContext()).load(userInfo.getAvatar()).error(R.mipmap.yk_default_head_avatar)
                .placeholder(R.mipmap.yk_default_head_avatar).transform(new GlideCircleTransform(mContext))
                .into(avatarIv);
        userNameTv.setText(userInfo.getNickName());
        UserInfo.OrderInfo orderInfo = userInfo.getOrderInfo();
        // VIP needs an order whose type is not "0" and that has not expired. Example: type "1",
        // not expired, shows the expiry time in the text_vip_expired_time format and the badge;
        // type "0" shows the open-VIP text and hides the badge.
        boolean isVip = orderInfo != null && !"0".equals(orderInfo.getOrderType()) && !orderInfo.isHasExpired();
        userVipTv.setText(isVip ? String.format(getString(R.string.text_vip_expired_time), orderInfo.getExpiredTime())
                : getString(R.string.text_open_vip));
        vipLevel.setVisibility(isVip ? View.VISIBLE : View.GONE);
        integrationTv.setText(userInfo.getIntegration());
        // The nested data holds the two balances; when it is null, those two views keep their
        // earlier text.
        if (userInfo.getData() != null) {
            zaldaviaMoneyTv.setText(userInfo.getData().getVipMoney());
            readMoneyTv.setText(userInfo.getData().getExtcredits2());
        }
    }

    @Override
    public void onFailStatus(int status, int type) {

    }

    public void onViewClicked(View view) {
        // These three open without a login check, and the return skips everything below.
        switch (view.getId()) {
            case R.id.account_read_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                return;
            case R.id.feedback_rl:
                startActivity(new Intent(mContext, FeedBackActivity.class));
                return;
            case R.id.btnRecharge:
                startActivity(new Intent(mContext, RechargeActivity.class));
                return;
        }
        // Any other id, even one that no case below matches, opens the login screen when the flag
        // is off.
        if (!SharedPreferencesUtil.getInstance().getBoolean(Constant.IS_LOGIN)) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.user_ll:
                Intent intent = new Intent(mContext, PersonInfoActivity.class);
                // The profile screen gets its values from the stored preferences, not from the
                // last onSuccess result.
                intent.putExtra("user_avatar", SharedPreferencesUtil.getInstance().getString("avatar"));
                intent.putExtra("user_sex", SharedPreferencesUtil.getInstance().getBoolean("Gender"));
                intent.putExtra("user_name", SharedPreferencesUtil.getInstance().getString("nickName"));
                intent.putExtra("user_id", SharedPreferencesUtil.getInstance().getString("uid"));
                startActivity(intent);
                break;
            case R.id.pay_vip_tv:
                startActivity(new Intent(mContext, VIPRechargeActivity.class));
                break;
            // Five entries share the account screen.
            case R.id.money_ll:
            case R.id.Integration_ll:
            case R.id.account_money_rl:
            case R.id.tv_ticket:
            case R.id.ticket_ll:
                startActivity(new Intent(mContext, PersonAccountActivity.class));
                break;
            case R.id.tv_yh_ticket:
                startActivity(new Intent(mContext, MyCouponsActivity.class));
                break;
            case R.id.bind_account_rl:
                startActivity(new Intent(mContext, BindPhoneActivity.class));
                break;
            case R.id.my_read_list:
                startActivity(new Intent(mContext, ReadRecordActivity.class));
                break;
            case R.id.sign_tv:
                Intent signIntent = new Intent(mContext, WebH5Activity.class);
                // The sign-in page is a web page opened in WebH5Activity at Constant.API_SIGN_H5.
                signIntent.putExtra("url", Constant.API_SIGN_H5);
                startActivity(signIntent);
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
}
