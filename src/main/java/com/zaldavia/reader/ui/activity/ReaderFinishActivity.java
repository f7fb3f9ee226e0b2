/*
 * End-of-book screen: configViews sets the title, and bindEvent makes the title bar's back button
 * finish the activity.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;

/**
 * Shown when the reader turns past the last page of the book.
 */
public class ReaderFinishActivity extends BaseActivity {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_finish);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_reader_finish);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
        // The title bar's left button is its only control.
        titleLayout.getLeftLayoutBtn().setOnClickListener(v -> finish());
    }
}
