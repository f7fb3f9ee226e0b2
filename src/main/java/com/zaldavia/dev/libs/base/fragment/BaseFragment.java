/*
 * Base fragment that inflates a subclass layout, sizes an optional status bar placeholder, and
 * gives subclasses lifecycle hooks plus shortcuts into the host BaseActivity. onAttach stores the
 * host as both FragmentActivity and BaseActivity. onCreateView inflates the layout and adjusts the
 * status bar view. onViewCreated binds ButterKnife and runs configViews, initData and bindEvent in
 * that order. onDestroyView unbinds views and unsubscribes the presenter, so its subscriptions
 * last only as long as the view.
 */
package com.zaldavia.dev.libs.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.libcore.R;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.dev.libs.listener.HomePageOnScrollListener;
import com.zaldavia.dev.libs.utils.UIHelper;

/**
 * fragment基类
 */
public abstract class BaseFragment<T extends BaseContract.BasePresenter> extends Fragment {

    protected View parentView;

    protected LayoutInflater inflater;

    private Unbinder unbind;

    protected FragmentActivity activity;

    protected BaseActivity mContext;

    protected T mPresenter;

    /**
     * Set from outside through setScrollListener; the base class only stores it for subclasses to
     * use.
     */
    protected HomePageOnScrollListener onScrollListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(getLayoutResId(), container, false);
        // Runs right after inflation so parentView is already set; it reads mContext, which
        // onAttach has assigned because attachment precedes view creation.
        setStatusBarHeight();
        this.inflater = inflater;
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbind = ButterKnife.bind(this, view);
        configViews();
        initData();
        bindEvent();
    }

    /**
     * 绑定presenter
     *
     * @param presenter presenter
     */
    public void initPresenter(T presenter) {
        // A null argument is ignored, so an earlier presenter stays bound.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    public void setScrollListener(HomePageOnScrollListener scrollListener) {
        this.onScrollListener = scrollListener;
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutResId();


    /**
     * 初始化布局
     */
    public abstract void configViews();


    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * 注册事件
     */
    public abstract void bindEvent();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
        // The host must extend BaseActivity, otherwise this cast throws ClassCastException.
        mContext = (BaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, getApplicationContext falls back to getActivity().
        this.activity = null;
    }

    @Override
    public void onDestroyView() {
        if (unbind != null) {
            unbind.unbind();
        }
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroyView();
    }

    /**
     * 获取baseactivity
     */
    public BaseActivity getSupportActivity() {
        return (BaseActivity) getActivity();
    }

    public Context getApplicationContext() {
        Context appContext = null;
        // Prefers the stored activity, then getActivity(), and returns null when neither is
        // available, such as after detach.
        if (activity != null) {
            appContext = activity.getApplicationContext();
        } else {
            if (getActivity() == null) {
                return null;
            }
            appContext = getActivity().getApplicationContext();
        }
        return appContext;
    }

    protected View getParentView() {
        return this.parentView;
    }

    /**
     * 设置状态栏高度
     */
    protected void setStatusBarHeight() {
        if(parentView != null) {
            // The status_bar view is optional. Layouts without it are left unchanged, while a
            // layout that has it gets the system status bar height from UIHelper and is made
            // visible.
            View status_bar = parentView.findViewById(R.id.status_bar);
            if (status_bar != null) {
                ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
                layoutParams.height = UIHelper.getStatusHeight(mContext);
                status_bar.setLayoutParams(layoutParams);
                status_bar.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 显示进度条
     */
    public void showDialog() {
        // Progress dialogs are owned by the host activity, and these calls just forward to it.
        mContext.showDialog();
    }

    /**
     * 显示进度条
     *
     * @param canExit 能否退出
     */
    public void showDialog(boolean canExit) {
        mContext.showDialog(canExit);
    }

    /**
     * 关闭进度条
     */
    public void dismissDialog() {
        mContext.dismissDialog();
    }

    protected void gone(View... view) {
        // Accepts any number of views: a null or empty array does nothing and null entries are
        // skipped, so callers can pass views that may not be bound.
        if (view != null && view.length > 0) {
            for (View v : view) {
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void visible(View... view) {
        if (view != null && view.length > 0) {
            for (View v : view) {
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
