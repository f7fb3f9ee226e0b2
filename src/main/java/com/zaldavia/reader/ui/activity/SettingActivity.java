/*
 * Builds the reader settings screen, which shows the cache size and the installed and latest
 * versions, toggles login, and links to the agreement page. configViews sets labels from the
 * "guide_activity" flag, creates the VersionPresenter and starts a background cache-size read.
 * initData then asks the presenter for version info. The result comes back through onSuccess,
 * which stores it for the update button. Background cache work reports to the UI through the
 * handler with message codes 1 and 2.
 */
package com.zaldavia.reader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.activity.DialogManager;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.ApkManager;
import com.zaldavia.dev.libs.services.UpdateDataTask;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.AdvertEntity;
import com.zaldavia.reader.bean.VersionInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.manager.CacheManager;
import com.zaldavia.reader.manager.UserInfoManager;
import com.zaldavia.reader.ui.contract.UserInfoContract;
import com.zaldavia.reader.ui.contract.VersionContract;
import com.zaldavia.reader.ui.presenter.VersionPresenter;

import java.util.Map;

public class SettingActivity extends BaseActivity<VersionPresenter> implements VersionContract.View,
        View.OnClickListener, UserInfoContract.View {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.clear_cache_rl)
    RelativeLayout clearCacheRl;
    @BindView(R.id.last_version_tv)
    TextView lastVersionTv;
    @BindView(R.id.new_version_tv)
    TextView newVersionTv;
    @BindView(R.id.update_version_rl)
    RelativeLayout updateVersionRl;
    @BindView(R.id.switch_login_tv)
    TextView switchLoginTv;
    @BindView(R.id.old_version_tv)
    TextView oldVersionTv;
    @BindView(R.id.update_version_ll)
    LinearLayout updateVersionLl;
    @BindView(R.id.text_click)
    LinearLayout textClick;
    @BindView(R.id.agree_rl)
    RelativeLayout agreeRl;

    /**
     * The handler runs on the thread that created the activity, so background tasks post here
     * instead of touching views themselves. Code 1 means the cache was cleared, code 2 carries the
     * size string in obj, and other codes are ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(SettingActivity.this, R.string.text_clear_cache_success,
                            Toast.LENGTH_SHORT).show();
                    // After clearing, the label shows zero without measuring the cache again.
                    cacheSizeTv.setText(getString(R.string.text_cache_size) + " (0.00K)");
                    break;
                case 2:
                    String size = (String) msg.obj;
                    cacheSizeTv.setText(getString(R.string.text_cache_size) + " (" + size + ")");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stays null until the version check succeeds, and while it is null the update row does
     * nothing.
     */
    private VersionInfoEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because the required-view lookups fail if the layout is not
        // yet set.
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_reader_setup);

        // A true "guide_activity" flag is treated as logged in, so the button offers logout.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            switchLoginTv.setText(R.string.text_exit_login);
        } else {
            switchLoginTv.setText(R.string.text_login);
        }

        // initData calls mPresenter, so this must run before initData.
        initPresenter(new VersionPresenter(this));
        getCacheSize();
    }

    @Override
    public void initData() {
        oldVersionTv.setText(":" + ApkManager.getInstance().getVersionName(this));

        final Map<String, String> map = AbsHashParams.getMap();

        // The answer arrives in onSuccess(VersionInfoEntity), and showLoading and hideLoading wrap
        // the request with the base dialog.
        mPresenter.checkVersion(map);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        clearCacheRl.setOnClickListener(this);
        updateVersionRl.setOnClickListener(this);
        switchLoginTv.setOnClickListener(this);
        textClick.setOnClickListener(this);
        agreeRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.clear_cache_rl:
                DialogManager.getInstance().initDialog(this, getString(R.string.text_is_clear_cache),
                        new OnDialogButtonClickListener() {

                            @Override
                            public void onDialogConfirmClick() {
                                clearCache();
                            }

                            @Override
                            public void onDialogCancelClick() {
                            }
                        }).show();
                break;

            case R.id.switch_login_tv:
                // When logged in, this clears the user info, relabels the button, returns
                // RESULT_OK to the caller and closes the screen.
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    UserInfoManager.getInstance().clearUserInfo();
                    switchLoginTv.setText(R.string.text_login);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // Not logged in: opens login with REQUEST_LOGIN.
                    baseStartActivityForResult(LoginActivity.class, Constant.REQUEST_LOGIN);
                }
                break;

            case R.id.update_version_rl:
                // This repeats the check from onSuccess: a positive compareVersion means the
                // server version counts as newer. Otherwise the tap is ignored.
                if (entity != null && ApkManager.getInstance().compareVersion(entity.getVersion(),
                        ApkManager.getInstance().getVersionName(this)) > 0) {
                    if (entity.getData() != null) {
                        final String link = entity.getData().getDownloadLink();
                        if (!TextUtils.isEmpty(link)) {
                            // Takes the text after the last slash, so ".../app.apk" gives
                            // "app.apk". A link with no slash gives lastIndexOf -1, so the +1
                            // yields 0 and the whole link is used.
                            final String fileName = link.substring(link.lastIndexOf("/") + 1);
                            // The task is built before the dialog but runs only when the user
                            // confirms, and it receives the full link.
                            final UpdateDataTask updateDataTask = new UpdateDataTask(this, fileName);
                            DialogManager.getInstance().initDialog(this, "更新到" + entity.getVersion() + "版本",
                                    new OnDialogButtonClickListener() {

                                        @Override
                                        public void onDialogConfirmClick() {
                                            updateDataTask.execute(link);
                                        }

                                        @Override
                                        public void onDialogCancelClick() {
                                        }
                                    }).show();
                        }
                    }
                }
                break;

            case R.id.left_image_iv:
                finish();
                break;

            case R.id.cancel_monthly_rl:
                baseStartActivityForResult(CancelMonthlyActivity.class, Constant.REQUEST_CANCEL_MONTHLY);
                break;

            case R.id.agree_rl:
                // Opens the agreement page in WebH5Activity with a navigation bar and a localized
                // title.
                Intent webH5Intent = new Intent(mContext, WebH5Activity.class);
                webH5Intent.putExtra("showNavigationBar", true);
                webH5Intent.putExtra("navTitle", getResources().getString(R.string.text_zaldavia_agreement1));
                webH5Intent.putExtra("url", "https://www.novel-app.example/app/private/terms.html?v=2.1");
                startActivity(webH5Intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(VersionInfoEntity entity) {
        this.entity = entity;
        // A newer server version hides the up-to-date label and shows the update row with the
        // version text. Otherwise the reverse happens. INVISIBLE keeps each view's space in the
        // layout.
        if (ApkManager.getInstance().compareVersion(entity.getVersion(),
                ApkManager.getInstance().getVersionName(this)) > 0) {
            lastVersionTv.setVisibility(View.INVISIBLE);
            updateVersionLl.setVisibility(View.VISIBLE);
            newVersionTv.setText(getString(R.string.text_update_version) + entity.getVersion());
        } else {
            lastVersionTv.setVisibility(View.VISIBLE);
            updateVersionLl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAdvert(AdvertEntity entity) {

    }

    /**
     * Failures leave the version views as they were, and entity stays unchanged.
     */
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

    private void clearCache() {
        // Clearing runs on a pool thread, then code 1 tells the handler to update the label on the
        // UI thread.
        ThreadPoolUtils.getInstance().execute(() -> {
            CacheManager.getInstance().clearCache(false, true);
            handler.sendEmptyMessage(1);
        });
    }

    private void getCacheSize() {
        ThreadPoolUtils.getInstance().execute(() -> {
            // The size is measured off the UI thread and sent as the message object, which the
            // handler casts back to String.
            final String cacheSize = CacheManager.getInstance().getCacheSize();
            final Message message = new Message();
            message.what = 2;
            message.obj = cacheSize;
            handler.sendMessage(message);
        });
    }

    /**
     * This callback shows the cancel-success toast whatever data and code it receives.
     */
    @Override
    public <T> void onSuccess(T data, int code) {
        ToastUtils.showToast(R.string.text_cancel_success);
    }
}
