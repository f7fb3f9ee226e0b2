/*
 * Base for home-page module views that share a header with a title, a more/change link, a VIP
 * image, a countdown and a gender free label. The constructor only stores the Context. A subclass
 * must call init with its layout, which looks up the header views, before setChoiceData configures
 * them from a ChoiceModulesInfo according to its extendType.
 */
package com.zaldavia.reader.ui.view.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.view.LimitedCountDownView;
import com.zaldavia.reader.ui.view.STFontTextView;

public class HomePageBaseView extends LinearLayout {
    protected Context mContext;
    protected View mView;
    private STFontTextView titleText;
    protected ChoiceModulesInfo choiceModulesInfo;
    protected ImageView vipImage;
    protected TextView moreText;
    private LimitedCountDownView limitedCountDownView;
    private TextView maleText;

    public HomePageBaseView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Inflates into this view itself; the layout must contain every looked-up id, or that field
     * stays null and setChoiceData fails on it.
     */
    public void init(int layoutId) {
        mView = LayoutInflater.from(mContext).inflate(layoutId, this);
        maleText = mView.findViewById(R.id.maleTitle);
        titleText = mView.findViewById(R.id.tv_title);
        vipImage = mView.findViewById(R.id.iv_vip);
        limitedCountDownView = mView.findViewById(R.id.limited_count_down);
        moreText = mView.findViewById(R.id.text_more);
    }

    /**
     * Expects a non-null module and a prior init call. The extendType separately decides whether
     * the more link shows and with which text and icon, whether the gender label shows, and
     * whether the countdown is set up.
     */
    public void setChoiceData(ChoiceModulesInfo choiceModulesInfo) {
        this.choiceModulesInfo = choiceModulesInfo;
        titleText.setText(choiceModulesInfo.getTitle());
        int extendType = choiceModulesInfo.getExtendType();
        // Types 2, 6, 7 and 8 hide the more link; any other type shows it, for example 5 as the
        // change button and 3 as the more button.
        if (2 == extendType || 6 == extendType
                || 7 == extendType || 8 == extendType) {
            moreText.setVisibility(GONE);
        } else {
            moreText.setVisibility(VISIBLE);
            if (5 == extendType) {
                moreText.setText(getResources().getString(R.string.text_btn_change));
            } else {
                moreText.setText(getResources().getString(R.string.text_btn_more));
            }
            // Type 5 pairs the change text with its own icon; every other visible type uses the
            // generic more icon.
            int drawableResId = 5 == extendType
                    ? R.mipmap.icon_jx_hyh : R.drawable.icon_more;
            moreText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(drawableResId), null);
        }

        // types 7 and 8 show the male / female free label
        maleText.setVisibility(7 == extendType || 8 == extendType ?
                VISIBLE : GONE);
        boolean isWoman = 8 == extendType;
        maleText.setTextColor(getResources()
                .getColor(isWoman ? R.color.color_f25449 : R.color.color_00A0E9));
        maleText.setText(getResources()
                .getString(isWoman ? R.string.text_free_woman : R.string.text_free_man));
        if (maleText.getVisibility() == VISIBLE) {
            Drawable drawable = getResources().getDrawable(isWoman ? R.mipmap.icon_xm_nvsfl
                    : R.mipmap.icon_xm_nansfl);
            // setCompoundDrawables draws with the drawable's own bounds, so without these bounds
            // the icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            maleText.setCompoundDrawables(drawable, null, null, null);
        }

        // Only types 2, 3, 4, 7 and 8 touch the countdown; for other types it keeps whatever state
        // the layout or an earlier call left.
        if (2 == extendType
                || 3 == extendType
                || 4 == extendType
                || 7 == extendType
                || 8 == extendType) {
            // A null or empty extendData hides the countdown and sets 0; otherwise it is parsed,
            // so "90" gives 90 and a non-numeric value throws NumberFormatException. start is
            // called in both cases.
            limitedCountDownView
                    .setVisibility(TextUtils.isEmpty(choiceModulesInfo.getExtendData()) ? GONE : VISIBLE);
            limitedCountDownView
                    .setCountDown(TextUtils.isEmpty(choiceModulesInfo.getExtendData()) ?
                            0 : Integer.parseInt(choiceModulesInfo.getExtendData()));
            limitedCountDownView.start();
        }
    }
}
