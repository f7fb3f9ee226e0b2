/*
 * Read history screen: configViews sets the title, makes the back button finish the activity, and
 * puts a new ReadRcordFragment into the container. initData and bindEvent do nothing.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.fragment.ReadRcordFragment;

/**
 * 阅读记录: the read history (ReadRcordFragment) under a title bar whose back button closes it.
 */
public class ReadRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_record);
    }

    @Override
    public void configViews() {
        TitleLayout titleLayout = findViewById(R.id.title_layout);
        titleLayout.getTitleTv().setText(R.string.text_reading_record);
        titleLayout.getLeftLayoutBtn().setOnClickListener(v -> finish());
        // Using replace rather than add means a repeated call still leaves only one fragment in
        // the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, ReadRcordFragment.newInstance()).commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
    }
}
