/*
 * Drives a bookcase header with a rotating banner of recommended books and a sign-in row showing a
 * day count and an action label. init must be called with the inflated layout before the other
 * methods, because it binds every view field and creates signedData. getSignData either asks a
 * SignInfoPresenter for sign data, whose success callback feeds setSignView, or writes placeholder
 * texts directly, depending on a stored "guide_activity" flag. The same flag decides whether
 * tapping the sign row opens a web page or the login screen. setRecommendBook fills the banner,
 * and tapping a banner item opens the reader on that book.
 */
package com.zaldavia.reader.view.bookcase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.SignInfo;
import com.zaldavia.reader.bean.SignInfoEntity;
import com.zaldavia.reader.bean.SignPartialData;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.reader.ui.activity.ReadActivity;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.zaldavia.reader.ui.adapter.BookShelfSignItemAdapter;
import com.zaldavia.reader.ui.contract.SignContract;
import com.zaldavia.reader.ui.presenter.SignInfoPresenter;

import java.util.List;
import java.util.Locale;

public class BookCaseTopView extends LinearLayout implements View.OnClickListener {

    /**
     * The view fields below are null until init binds them from the passed layout, not from this
     * LinearLayout itself.
     */
    RollPagerView rollPagerView;
    TextView signText;
    ImageView coinImage;
    LinearLayout signLl;
    TextView skipText;
    private final Context mContext;
    private SignPartialData signedData;

    /**
     * Callback handed to each new presenter; the loading hooks do nothing, and a success whose
     * data is null leaves the row unchanged, so setSignView's null branch is never reached from
     * here.
     */
    private final SignContract.View signView = new SignContract.View() {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void onSuccess(SignInfoEntity signInfoEntity) {
            SignInfo info = signInfoEntity.getData();
            if (info != null) {
                setSignView(info);
            }
        }

    };

    public BookCaseTopView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The banner gets a 3000 animation duration, a 10000 play delay and a two-colour point
     * indicator; the sign row is the only view given this class as click listener.
     */
    public void init(View view) {
        rollPagerView = view.findViewById(R.id.image_cycle_view);
        rollPagerView.setAnimationDurtion(3000);
        rollPagerView.setPlayDelay(10000);
        rollPagerView.setHintView(new ColorPointHintView(getContext(), Color.parseColor("#FFB4BB"),
                Color.parseColor("#FFDFE2")));
        // Holds the last computed label and day count; setSignView writes it and then copies it
        // into the two TextViews.
        signedData = new SignPartialData();
        signText = view.findViewById(R.id.sign_text);
        signLl = view.findViewById(R.id.sign_ll);
        coinImage = view.findViewById(R.id.iv_coins);
        skipText = view.findViewById(R.id.text_skip);
        signLl.setOnClickListener(this);
    }


    /**
     * When the flag is set, a fresh presenter is built on every call and the result arrives
     * asynchronously through signView; otherwise no request is made and the row shows the 签到 label
     * with a count of 0 days.
     */
    public void getSignData() {
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            SignInfoPresenter signInfoPresenter = new SignInfoPresenter(signView);
            signInfoPresenter.getSignList(AbsHashParams.getMap());
        } else {
            skipText.setText("签到");
            signText.setText("0 天");
        }
    }

    @Override
    public void onClick(View v) {
        // Only sign_ll is registered in init, so other ids never reach this switch.
        switch (v.getId()) {
            case R.id.sign_ll:
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("showNavigationBar", false);
                    intent.putExtra("url", "https://operate.novelapp.example/signin/");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * The day text is the count formatted as "%s 天", e.g. a day_count of 5 gives "5 天"; a null
     * signInfo shows 领书券 with 0 days and returns before the list scan.
     */
    public void setSignView(SignInfo signInfo) {
        if (signInfo == null) {
            signedData.setSkipText("领书券");
            signedData.setSignText("0");
            skipText.setText(signedData.getSkipText());
            signText.setText(String.format(Locale.CHINESE, "%s 天", signedData.getSignText()));
            return;
        }

        // Default label, kept when the list is null or empty or has no entry marked today.
        signedData.setSignText(signInfo.getDay_count() + "");
        signedData.setSkipText("领书券");

        // The loop scans until the entry marked today and counts unsigned earlier days in
        // missedDays. For example, statuses [1, 0, 1(today)] give missedDays = 1 and the label 补签.
        // If today is unsigned the label is 领书券, if today is signed with no gaps it is 已领取, and
        // with no today entry it stays 领书券.
        if (signInfo != null && signInfo.getPunch_card_list() != null) {
            // number of missed (unsigned) days before today
            int missedDays = 0;
            for (int j = 0; j < signInfo.getPunch_card_list().size(); j++) {
                SignInfo.SignItemInfo info = signInfo.getPunch_card_list().get(j);
                if (info.getIs_today() == 1) {
                    if (info.getStatus() == 0) {
                        signedData.setSkipText("领书券");
                        break;
                    } else {
                        if (missedDays != 0) {
                            signedData.setSkipText("补签");
                        } else {
                            signedData.setSkipText("已领取");
                        }
                        break;
                    }
                } else {
                    if (info.getStatus() == 0) {
                        missedDays++;
                    }
                }
            }
        }

        // Both TextViews are refreshed only here at the end, so they show whatever the scan left
        // in signedData.
        skipText.setText(signedData.getSkipText());
        signText.setText(String.format(Locale.CHINESE, "%s 天", signedData.getSignText()));
    }

    /**
     * A null or empty list leaves any adapter already set in place rather than clearing the
     * banner.
     */
    public void setRecommendBook(List<RecommendBook> bookList) {
        if (bookList != null && bookList.size() != 0) {
            rollPagerView.setAdapter(new BookShelfSignItemAdapter(mContext, bookList, (item, postion) -> {
                // The tapped item travels as the "RecommendBooksBean" extra;
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing ReadActivity in the task
                // forward instead of stacking a new one.
                Intent main = new Intent(mContext, ReadActivity.class);
                main.putExtra("RecommendBooksBean", item);
                main.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(main);
            }));
        }
    }
}
