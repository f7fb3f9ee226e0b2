/*
 * Collects feedback text and an optional contact, shows a live count of characters remaining out
 * of 250, and validates input on submit. configViews compiles the two contact patterns and sets
 * the title, initData shows the full 250 allowance, and bindEvent attaches the click handler and
 * the text watcher. On submit the text must be nonempty and at least 10 characters, and a nonempty
 * contact must match one of the two patterns. Input that passes shows a success toast and finishes
 * the activity.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;

import java.util.regex.Pattern;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.count)
    TextView tvCount;
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Matches 11-digit strings that start with one of the listed three-digit prefixes; both
     * patterns are compiled in configViews, which onClick relies on.
     */
    private Pattern mobilePattern;
    /**
     * Five to sixteen digits with no leading zero.
     */
    private Pattern qqPattern;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The label is only updated while the remainder is non-negative: 240 characters shows
            // 10, and past 250 it keeps whatever it showed last.
            int numMax = 250;
            int length = s.length();
            int remain = numMax - length;
            if (remain >= 0)
                tvCount.setText(String.format(mContext.getResources().getString(R.string.leave_count), String.valueOf(remain)));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    public void configViews() {
        mobilePattern= Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$",Pattern.CASE_INSENSITIVE);
        qqPattern = Pattern.compile("^[1-9][0-9]{4,15}$", Pattern.CASE_INSENSITIVE);
        titleLayout.getTitleTv().setText(R.string.text_feedback);
    }

    @Override
    public void initData() {
        // Starts at the full allowance because the watcher only runs on later edits.
        tvCount.setText(String.format(mContext.getResources().getString(R.string.leave_count), "250"));
    }

    @Override
    public void bindEvent() {
        submit.setOnClickListener(this);

        editText.addTextChangedListener(textWatcher);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                String content = editText.getText().toString().trim();
                // Trimmed first, so whitespace-only text counts as empty.
                if (content.length() == 0){
                    ToastUtils.showLongToast("请输入反馈内容!");
                    return;
                }
                if (content.length() < 10){
                    ToastUtils.showLongToast("输入内容必须大于10个字!");
                    return;
                }
                String contact = editMobile.getText().toString().trim();
                // An empty contact is allowed; a nonempty one is rejected only when it matches
                // neither pattern.
                if (contact.length() > 0 && !mobilePattern.matcher(contact).matches()){
                    if (!qqPattern.matcher(contact).matches()){
                        ToastUtils.showLongToast("输入内容必须是手机号或者QQ号!");
                        return;
                    }
                }
                ToastUtils.showLongToast("提交反馈成功");
                finish();
                break;
        }
    }
}
