package com.zaldavia.dev.libs.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.example.libcore.R;

/**
 * 标题栏: a back button (image and "返回") on the left, the title in the middle, and an optional
 * image or text button on the right. The left button and its image both carry the id
 * left_image_iv, and the right button the id right_layout_btn, so click handlers switch on those.
 */
public class TitleLayout extends FrameLayout {

    private final View titleLayout;
    private final LinearLayout leftLayoutBtn;
    private final ImageView leftImageIv;
    private final TextView leftTextTv;
    private final TextView titleTv;
    private final View rightLayoutBtn;
    private final ImageView rightImageIv;
    private final TextView rightTextTv;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.libs_title_layout, this);
        titleLayout = findViewById(R.id.title_bar_rl);
        leftLayoutBtn = findViewById(R.id.left_image_iv);
        leftImageIv = (ImageView) leftLayoutBtn.getChildAt(0);
        leftTextTv = findViewById(R.id.left_text_tv);
        titleTv = findViewById(R.id.title_tv);
        rightLayoutBtn = findViewById(R.id.right_layout_btn);
        rightImageIv = findViewById(R.id.right_image_iv);
        rightTextTv = findViewById(R.id.right_text_tv);
    }

    public View getTitleLayout() {
        return titleLayout;
    }

    public View getLeftLayoutBtn() {
        return leftLayoutBtn;
    }

    public ImageView getLeftImageIv() {
        return leftImageIv;
    }

    public TextView getLeftTextTv() {
        return leftTextTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public View getRightLayoutBtn() {
        return rightLayoutBtn;
    }

    public ImageView getRightImageIv() {
        return rightImageIv;
    }

    public TextView getRightTextTv() {
        return rightTextTv;
    }

    public void setLeftImageIv(@DrawableRes int resId) {
        leftImageIv.setImageResource(resId);
    }

    /**
     * Shows the first view and hides the second, e.g. the right text instead of the right image.
     */
    public void setViewVisible(View visibleView, View goneView) {
        visibleView.setVisibility(VISIBLE);
        goneView.setVisibility(GONE);
    }

    /**
     * 文字颜色 of the title and both text buttons, e.g. "#ffffff".
     */
    public void setTextViewColor(String color) {
        int textColor = Color.parseColor(color);
        titleTv.setTextColor(textColor);
        leftTextTv.setTextColor(textColor);
        rightTextTv.setTextColor(textColor);
    }
}
