package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.Chapters;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.manager.ThemeManager;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.reader.ui.activity.ReadActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 订阅: the panel PageFactory draws over a VIP chapter's cut-off text until it is bought. It is
 * not attached to a window; the page widget hands it its touches, and a tap on the buy button or
 * the auto-subscribe box acts on the reader.
 */
public class SubscribeView extends FrameLayout {
    private final View llSubscribe;
    private final TextView tvPrice;
    private final TextView tvBalance;
    private final CheckBox cbAuto;
    private final TextView btnSubscribe;

    public SubscribeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_subscribe, this);
        llSubscribe = findViewById(R.id.llSubscribe);
        tvPrice = findViewById(R.id.tvSubscribePrice);
        tvBalance = findViewById(R.id.tvSubscribeBalance);
        cbAuto = findViewById(R.id.cbAutoSubscribe);
        btnSubscribe = findViewById(R.id.btnSubscribe);
        cbAuto.setOnClickListener(v -> ReadActivity.getInstance().setAuto(cbAuto.isChecked()));
        btnSubscribe.setOnClickListener(v -> {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                ReadActivity.getInstance().buyChapter(isSubscribe());
            } else {
                // The reader buys the chapter once the login returns (request code 19).
                EventBus.getDefault().post(new MessageEvent("ReaderViewLoginSubscribe"));
                ReadActivity.getInstance().baseStartActivityForResult(LoginActivity.class, Constant.REQUEST_LOGIN);
            }
        });
    }

    public void setSubscribeView(Chapters chapters, boolean isUpdate) {
        tvPrice.setText(getContext().getString(R.string.text_reader_subscribe_price, chapters.getChapterMoney()));
        if (isUpdate && ReadActivity.getInstance() != null) {
            cbAuto.setChecked(ReadActivity.getInstance().isAuto());
        }
        updateReadCoins();
    }

    public void updateReadCoins() {
        UserInfo userInfo = ReadActivity.getInstance() != null ? ReadActivity.getInstance().getUserInfo() : null;
        if (userInfo == null || userInfo.getData() == null) {
            tvBalance.setText(R.string.text_reader_subscribe_login);
        } else {
            tvBalance.setText(getContext().getString(R.string.text_reader_subscribe_balance,
                    userInfo.getData().getVipMoney(), userInfo.getData().getExtcredits2()));
        }
    }

    public void setTheme(int theme) {
        boolean night = theme < 0 || theme == ThemeManager.NIGHT;
        llSubscribe.setBackgroundColor(ContextCompat.getColor(getContext(), night ? R.color.read_subscribe_bg_night : R.color.read_subscribe_bg));
    }

    public boolean isSubscribe() {
        return cbAuto.isChecked();
    }

    /**
     * A touch on the buy button or the auto-subscribe box is the panel's: on release it clicks it
     * and the page is redrawn. Other touches go on to the page widget.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX(), y = (int) event.getY() - llSubscribe.getTop();
        for (View v : new View[]{btnSubscribe, cbAuto}) {
            if (x >= v.getLeft() && x < v.getRight() && y >= v.getTop() && y < v.getBottom()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                    ReadActivity.getInstance().refreshSubscribeView();
                }
                return true;
            }
        }
        return false;
    }
}
