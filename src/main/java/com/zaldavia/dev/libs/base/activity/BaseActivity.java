/*
 * Base screen for the app. onCreate adds the activity to the shared ActivityManager stack and
 * onDestroy takes it off again, so the two must stay paired. A presenter set through initPresenter
 * is released on destroy, together with the loading dialog and the view binding. It also offers
 * intent helpers, a loading dialog that is built once and reused, and keyboard toggles that act on
 * whichever view has focus.
 */
package com.zaldavia.dev.libs.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.libcore.R;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.utils.UIHelper;

/**
 * activity基类: setContentView binds the views, then runs configViews, initData and bindEvent in
 * that order. The presenter's requests are cancelled on destroy.
 */
public abstract class BaseActivity<T extends BaseContract.BasePresenter> extends AppCompatActivity {

    /**
     * Set to this in onCreate, so it is null in any code that runs before onCreate.
     */
    protected BaseActivity mContext;

    /**
     * Null until initPresenter receives a non-null presenter; onDestroy skips unSubscribe while it
     * is null.
     */
    protected T mPresenter;

    /**
     * Set only by the int setContentView overload, so an activity that never calls it leaves this
     * null, which onDestroy checks for.
     */
    private Unbinder unbind;

    /**
     * Built on the first showDialog call and reused after that.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Without the matching removeActivity in onDestroy, the manager would keep a destroyed
        // activity and report it as the current one.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must come after super.setContentView because the views exist only once the
        // layout is inflated; the hooks run after binding so they can use the bound fields.
        unbind = ButterKnife.bind(this);
        configViews();
        initData();
        bindEvent();
    }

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

    /**
     * 绑定presenter
     */
    public void initPresenter(T presenter) {
        // A null argument keeps any earlier presenter rather than clearing it.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    /**
     * 设置状态栏高度 of the layout's status_bar view, if it has one.
     */
    protected void setStatusBarHeight() {
        View statusBar = findViewById(R.id.status_bar);
        if (statusBar != null) {
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            // The placeholder's height is replaced with the value from UIHelper.getStatusHeight,
            // and only then is it made visible.
            layoutParams.height = UIHelper.getStatusHeight(this);
            statusBar.setLayoutParams(layoutParams);
            statusBar.setVisibility(View.VISIBLE);
        }
    }

    public void baseStartActivity(Class<?> cls) {
        baseStartActivity(cls, null, false);
    }

    public void baseStartActivity(Class<?> cls, boolean withAnim) {
        baseStartActivity(cls, null, withAnim);
    }

    public void baseStartActivity(Class<?> cls, Bundle bundle) {
        baseStartActivity(cls, bundle, false);
    }

    /**
     * Starts cls with the bundle as extras; withAnim fades the screens over.
     */
    public void baseStartActivity(Class<?> cls, Bundle bundle, boolean withAnim) {
        // newIntent leaves out a null bundle, so the started screen then gets no extras.
        startActivity(newIntent(cls, bundle));
        if (withAnim) {
            // overridePendingTransition has to be called right after startActivity so that it
            // applies to this transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public void baseStartActivityForResult(Class<?> cls, int requestCode) {
        baseStartActivityForResult(cls, null, requestCode);
    }

    public void baseStartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(newIntent(cls, bundle), requestCode);
    }

    private Intent newIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * 显示进度条 that the back key can close.
     */
    public void showDialog() {
        showDialog(true);
    }

    public void showDialog(boolean canExit) {
        // The dialog's window setup is done once, the first time it is needed.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Set on every call, so a reused dialog follows the latest canExit; false blocks both the
        // back key and outside taps.
        loadingDialog.setCancelable(canExit);
        // The isFinishing check avoids showing on a window that is closing, and the isShowing
        // check stops repeated calls from calling show again.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showSoftKeyboard() {
        // Without a focused view there is nothing to receive input, so the call does nothing.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its activity's window.
        dismissDialog();
        if (unbind != null) {
            unbind.unbind();
        }
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
