/*
 * Base for small account forms. A subclass passes its layout and title to the constructor and
 * implements confirm, which reads fields through text and starts one presenter request. The
 * presenter answers through the contract's View methods, which show or hide the dialog and end the
 * form on success.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.contract.UserInfoContract;
import com.zaldavia.reader.ui.presenter.UserInfoPresenter;

/**
 * An account form under a TitleLayout: back finishes, confirm_tv sends one UserInfoPresenter
 * request, and a success closes the form with RESULT_OK.
 */
public abstract class UserInfoFormActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    private final int layoutResId;
    private final int titleResId;

    /**
     * Package-private, so only subclasses in this package can pass their layout and title string
     * resources.
     */
    UserInfoFormActivity(int layoutResId, int titleResId) {
        this.layoutResId = layoutResId;
        this.titleResId = titleResId;
    }

    /** Sends the form's request. */
    abstract void confirm();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
    }

    @Override
    public void configViews() {
        // The layout given to the constructor must contain title_layout, or this lookup returns
        // null and the next line throws.
        TitleLayout titleLayout = findViewById(R.id.title_layout);
        titleLayout.getTitleTv().setText(titleResId);
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view match no case and do nothing.
        switch (v.getId()) {
            case R.id.left_image_iv:
                finish();
                break;
            case R.id.confirm_tv:
                confirm();
                break;
        }
    }

    /**
     * Reads the current text of the field with this id. That view must be an EditText, or the cast
     * throws.
     */
    String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    public <T> void onSuccess(T data, int type) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailStatus(int status, int type) {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
