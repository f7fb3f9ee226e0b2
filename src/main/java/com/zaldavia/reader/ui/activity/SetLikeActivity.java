/*
 * Lets the user pick one of two reading preferences, "female" or "male", and saves it. initData
 * reads the "preference" intent extra to set the starting check marks. The two row listeners move
 * the check mark and set the shared preference field. The done button checks that field, saves it
 * under "preference", closes the screen and posts a "refresh_main_data" event.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;

import org.greenrobot.eventbus.EventBus;

public class SetLikeActivity extends BaseActivity {

    @BindView(R.id.iv_girl_sel)
    ImageView ivFemaleSel;  //女生
    @BindView(R.id.iv_boy_sel)
    ImageView ivMaleSel;  //男生
    @BindView(R.id.rl_girl_sel)
    RelativeLayout rlFemaleRelative;  //女生
    @BindView(R.id.rl_boy_sel)
    RelativeLayout rlMaleRelative;  //男生
    @BindView(R.id.tv_direct)
    TextView tvOk;           //完成
    /**
     * The initial value lasts only until initData, which replaces it with the intent extra, and
     * that extra may be null.
     */
    private String preference = "female"; //基值为female

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_like);
    }

    @Override
    public void initData() {
        // A missing extra leaves preference null, so the done button refuses to save until the
        // user taps one of the rows.
        preference = getIntent().getStringExtra("preference");
        if (preference != null) {
            // A blank or whitespace-only extra hides both check marks, so nothing is preselected
            // and the value still counts as empty at the done button.
            if (preference.trim().length() == 0) {
                //默认隐藏勾选
                ivMaleSel.setVisibility(View.GONE);
                ivFemaleSel.setVisibility(View.GONE);
            } else {
                if (preference.equals("male")) {
                    ivMaleSel.setVisibility(View.VISIBLE);
                    ivFemaleSel.setVisibility(View.GONE);
                } else {
                    // Any other non-blank value, such as "Female" or "x", is stored as "female",
                    // while the check marks keep their layout visibility.
                    preference = "female";
                }
            }
        }
    }

    @Override
    public void bindEvent() {
        rlFemaleRelative.setOnClickListener(v -> {
            //女
            ivMaleSel.setVisibility(View.GONE);
            ivFemaleSel.setVisibility(View.VISIBLE);
            preference = "female";
        });

        rlMaleRelative.setOnClickListener(v -> {
            //男
            ivMaleSel.setVisibility(View.VISIBLE);
            ivFemaleSel.setVisibility(View.GONE);
            preference = "male";
        });

        //完成
        tvOk.setOnClickListener(v -> {
            // Null covers a missing extra and blank covers an empty one; in both cases a row must
            // be tapped before saving.
            if (preference == null || preference.trim().length() == 0) {
                //如果不选择任何性别，提示不能为空
                ToastUtils.showLongToast("请选择阅读偏好!");
            } else {
                // The value is stored before the refresh event is posted, so a receiver that reads
                // "preference" while handling the event sees the new choice.
                SharedPreferencesUtil.getInstance().putString("preference", preference);
                finish();
                //刷新首页数据
                EventBus.getDefault().post(new MessageEvent("refresh_main_data"));
            }
        });
    }

    @Override
    public void configViews() {

    }
}
