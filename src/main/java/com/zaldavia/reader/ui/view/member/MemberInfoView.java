/*
 * Shows the member-page user card: avatar, nickname, a membership status line, a fixed horizontal
 * row of perk cards and a pay button. init builds all of it once, including the perk list, which
 * does not depend on server data. setChoiceData then refreshes only the user part from the given
 * UserInfo. The pay button reads a stored boolean preference and opens either the VIP recharge
 * screen or the login screen.
 */
package com.zaldavia.reader.ui.view.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.NormalCreateData;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.reader.ui.activity.VIPRechargeActivity;
import com.zaldavia.reader.ui.adapter.VipItemRightAdapter;
import com.zaldavia.reader.view.recyclerview.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public final class MemberInfoView extends LinearLayout {

    private Context mContext;
    /**
     * Filled by setChoiceData; each is looked up once in init.
     */
    private ImageView userImage;
    private TextView userNameText;
    private TextView statusText;

    public MemberInfoView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.member_item_info_layout, this);

        userImage = view.findViewById(R.id.iv_user);
        userNameText = view.findViewById(R.id.user_name_tv);
        statusText = view.findViewById(R.id.status_tv);
        TextView tvPay = view.findViewById(R.id.tv_pay);
        // init runs from the constructor after super(), when field initializers have already run,
        // so onClickListener is non-null here.
        tvPay.setOnClickListener(onClickListener);

        RecyclerView recyclerView = view.findViewById(R.id.right_recycler_view);
        // The perk cards scroll horizontally in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        VipItemRightAdapter adapter = new VipItemRightAdapter(mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // The perks are fixed locally, not taken from server data. The order of the add calls is
        // the display order.
        List<NormalCreateData> list = new ArrayList<>(4);
        NormalCreateData freeLibrary = new NormalCreateData();
        freeLibrary.setTitle("免费书库");
        freeLibrary.setDesc("看书最省");
        list.add(freeLibrary);

        NormalCreateData recommendTicket = new NormalCreateData();
        recommendTicket.setTitle("推荐票");
        recommendTicket.setDesc("每日1张");
        list.add(recommendTicket);

        NormalCreateData gradeTicket = new NormalCreateData();
        gradeTicket.setTitle("评分票");
        gradeTicket.setDesc("每日1张");
        list.add(gradeTicket);

        NormalCreateData discount = new NormalCreateData();
        discount.setTitle("专属折扣");
        discount.setDesc("订阅8折");
        list.add(discount);

        // Added only in init, so the four perks appear once for the life of the view and are never
        // cleared.
        adapter.addAll(list);
    }

    /**
     * data is only a null guard. A null userInfo means logged out and resets all three views to
     * the guest state.
     */
    public void setChoiceData(ChoiceModulesInfo data, UserInfo userInfo) {
        if (data == null) return;
        if (userInfo == null) {
            userImage.setImageResource(R.mipmap.yk_default_head_avatar);
            userNameText.setText("您还未登录");
            statusText.setText("开通会员，享受畅读特权");
        } else {
            // Loads through the application context. The default avatar shows while loading and on
            // error, and GlideCircleTransform crops the image round.
            Glide.with(AppUtils.getAppContext())
                    .load(userInfo.getAvatar())
                    .error(R.mipmap.yk_default_head_avatar)
                    .placeholder(R.mipmap.yk_default_head_avatar)
                    .transform(new GlideCircleTransform(mContext))
                    .into(userImage);
            userNameText.setText(userInfo.getNickName());
            UserInfo.OrderInfo orderInfo = userInfo.getOrderInfo();
            // When orderInfo is null, the status line keeps whatever a previous call or the layout
            // put there.
            if (orderInfo != null) {
                // Membership counts as active only when the order type is not "0" and the order
                // has not expired. Then the expiry time fills the %s slot; otherwise the same
                // upsell line as the guest state is shown.
                if (!"0".equals(orderInfo.getOrderType()) && !orderInfo.isHasExpired()) {
                    statusText.setText(String.format("您的会员将于%s 到期", orderInfo.getExpiredTime()));
                } else {
                    statusText.setText("开通会员，享受畅读特权");
                }

            }
        }

    }

    private final OnClickListener onClickListener = v -> {
        // The id check makes this listener act only for the pay button.
        if (v.getId() == R.id.tv_pay) {
            // The boolean stored under "guide_activity" decides the route: true opens recharge,
            // otherwise login.
            boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
            if (isLogin) {
                Intent intent = new Intent(mContext, VIPRechargeActivity.class);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        }
    };
}
