/*
 * Hosts a two-page ViewPager of fragments, with a back button and two labels that switch pages.
 * configViews builds the fragment list, and the page indices used in onClick and in the page
 * listener follow that list's order. bindEvent wires the clicks and the page listener and then
 * opens page 1. That call needs the adapter from configViews to be set already, or the ViewPager
 * ignores it.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.adapter.HomePageFragmentAdapter;
import com.zaldavia.reader.ui.fragment.LoginFragment;
import com.zaldavia.reader.ui.fragment.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Login host: page 0 registers, page 1 logs in. The fragments finish this activity with RESULT_OK
 * once a login has been saved.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The same instance placed at page 1 of the adapter. It is null until configViews runs.
     */
    public LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void configViews() {
        loginFragment = new LoginFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RegisterFragment());
        fragments.add(loginFragment);
        // The list order fixes the indices: RegisterFragment at 0, loginFragment at 1.
        viewPager.setAdapter(new HomePageFragmentAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        backIv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Exactly one label is selected for each page, and it follows swipes as well as
                // taps.
                registerTv.setSelected(position == 0);
                loginTv.setSelected(position == 1);
            }
        });
        // The listener is added first, so that moving from the initial page 0 to page 1 fires
        // onPageSelected and selects the login label.
        setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Closes without calling setResult, so the caller gets the default canceled
                // result.
                finish();
                break;
            case R.id.register_tv:
                setCurrentItem(0);
                break;
            case R.id.login_tv:
                setCurrentItem(1);
                break;
        }
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
    }
}
