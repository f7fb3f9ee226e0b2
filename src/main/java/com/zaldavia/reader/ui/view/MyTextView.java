package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that can show a text with every occurrence of a word in another colour.
 */
public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text with each occurrence of specifiedTexts in color; an empty word colours nothing.
     */
    public void setSpecifiedTextsColor(String text, String specifiedTexts, int color) {
        SpannableString styled = new SpannableString(text);
        if (!TextUtils.isEmpty(specifiedTexts)) {
            for (int i = text.indexOf(specifiedTexts); i >= 0; i = text.indexOf(specifiedTexts, i + specifiedTexts.length())) {
                styled.setSpan(new ForegroundColorSpan(color), i, i + specifiedTexts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(styled);
    }
}
