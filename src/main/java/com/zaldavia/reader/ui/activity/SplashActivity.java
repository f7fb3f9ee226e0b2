/*
 * Launch screen that waits one second, then either asks a first-time user to accept the privacy
 * terms or shows a cached advert image with a skip countdown before opening MainActivity.
 * Preference flags choose the branch: "isFirst" leads to the consent dialog, while "ADVERT_URL"
 * and "fromPush" decide whether the advert loads. The nested UIHandler carries the delayed steps:
 * message 0 starts the countdown once the image is ready, message 1 is each one-second tick, and
 * posted runnables provide the initial wait and a two-second fallback. goMainActivity is the usual
 * exit; it clears all pending handler work before it starts MainActivity and finishes.
 */
package com.zaldavia.reader.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.api.BookApi;
import com.mob.MobSDK;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.commonsdk.UMConfigure;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the one-second initial wait in initData and as the request code for the
     * advert's detail screen, so changing it changes both.
     */
    private static final int SKIP_PAGE = 1000;
    /**
     * 超过2秒跳转到首页
     */
    private static final int MAX_DELAY_TIME = 2000;
    @BindView(R.id.advert_iv)
    ImageView advertIv;
    @BindView(R.id.pass_tv)
    TextView passTv;

    /**
     * Created in configViews; initData, loadSplashView and jumpTips all post to it, so it must
     * exist before they run.
     */
    UIHandler uiHandler;

    String advertUrl;
    /**
     * Seconds left on the skip countdown; it counts down to -1, and jumpTips then leaves the
     * screen.
     */
    int advertTime;
    /**
     * Set once Glide delivers the advert; the two-second fallback in loadSplashView checks it so
     * it does not leave while the advert is showing.
     */
    private boolean hasShowSplashImage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the advert's book detail screen, whatever its result code, continues to
        // the main screen.
        switch (requestCode) {
            case SKIP_PAGE:
                //启动页点击跳转的页面：
                goMainActivity();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.hideBottomUIMenu(mContext);
        // When this is not the first activity in its task, the splash closes without setting a
        // layout instead of running again over existing screens.
        if (!isTaskRoot()) {
            finish();
        } else {
            setContentView(R.layout.activity_splash2);
        }
    }

    @Override
    public void configViews() {
        //隐藏状态栏
        AppUtils.hideStatusBar(this);

        uiHandler = new UIHandler(SplashActivity.this);
    }

    @Override
    public void initData() {
        // After SKIP_PAGE ms (1000), a launch where "isFirst" is missing or true shows the consent
        // dialog; later launches take the advert path.
        uiHandler.postDelayed(() -> {
            if (SharedPreferencesUtil.getInstance().getBoolean("isFirst", true)) {
                showPrivateLawDialog();
            } else {
                loadSplashView();
            }
        }, SKIP_PAGE);
    }


    @Override
    public void bindEvent() {
        advertIv.setOnClickListener(this);
        passTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advert_iv:
                if (uiHandler != null) {
                    // Cancels the countdown and the fallback so the main screen does not open
                    // underneath the detail screen; onActivityResult moves on to MainActivity on
                    // return.
                    uiHandler.removeCallbacksAndMessages(null);
                }
                String advertData = SharedPreferencesUtil.getInstance().getString("ADVERT_DATA");
                Intent intent = new Intent(mContext, BookDetailActivity.class);
                intent.putExtra("BookId", advertData);
                startActivityForResult(intent, SKIP_PAGE);
                break;
            case R.id.pass_tv:
                goMainActivity();
                break;
        }
    }

    /**
     * Shows the dialog 1 s after this call, on top of initData's 1 s wait. "isFirst" is cleared
     * only when the user agrees, so a launch after declining or leaving shows the dialog again.
     */
    private void showPrivateLawDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.view_private_dialog, null);
        String tips = "感谢您信任并使用示例书城App!\n我们非常重视您的隐私和个人信息的保护。在您使用示例书城App提供的服务前，请务必认真阅读:\n\n";
        tips += "1、为给您提供浏览、阅读、更新个人信息的服务，我们可能会申请手机存储权限，摄像头权限\n";
        tips += "2、为了基于您所在位置向您推荐内容，我们可能会申请您的位置权限\n";
        tips += "3、为了信息推送和账号安全，我们会申请系统设备权限收集设备信息、日志信息\n";
        tips += "4、我们会努力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息\n";
        tips += "5、您还可以访问、更正、删除您的个人信息，我们也将提供注销、投诉方式\n";
        TextView tvPrivateInfo = dialogView.findViewById(R.id.tv_privateInfo);
        // A transparent highlight colour keeps taps on the text from being tinted.
        tvPrivateInfo.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        tvPrivateInfo.setText(tips);
        tvPrivateInfo.setMovementMethod(LinkMovementMethod.getInstance());

        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(() -> {
            // Not cancelable, so neither back nor an outside tap dismisses it; only the confirm
            // and close buttons do.
            DialogPlus dialog = DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(dialogView))
                    .setCancelable(false)
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setOnClickListener(((dialog1, view) -> {
                        switch (view.getId()) {
                            case R.id.tv_confirm:
                                dialog1.dismiss();
                                //把是第一次打开修改
                                SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
                                //获取权限
                                getPermission();
                                break;
                            case R.id.tv_close:
                                dialog1.dismiss();
                                // Declining releases the shared API instance and closes every
                                // activity tracked by ActivityManager, as well as this one.
                                BookApi.clearInstance();
                                ActivityManager.getInstance().finishAllActivity();
                                finish();
                                break;
                            case R.id.tv_law:
                                // The agreement and privacy links open in WebH5Activity on top of
                                // the dialog, which stays open for when the user comes back.
                                Intent intent3 = new Intent(mContext, WebH5Activity.class);
                                intent3.putExtra("showNavigationBar", true);
                                intent3.putExtra("navTitle", "示例书城用户协议");
                                intent3.putExtra("url", "https://clients.reader.example/h5/UserAgreement.html");
                                startActivity(intent3);
                                break;
                            case R.id.tv_private:
                                Intent intent1 = new Intent(mContext, WebH5Activity.class);
                                intent1.putExtra("showNavigationBar", true);
                                intent1.putExtra("navTitle", "示例书城隐私协议");
                                intent1.putExtra("url", "https://www.reader.example/app/private/privacy.html?v=2.1");
                                startActivity(intent1);
                                break;
                        }
                    }))
                    .create();
            dialog.show();
        }, 1000);
    }

    //权限申请
    private void getPermission() {
        // Request code 100 ties this request to the @PermissionYes(100) and @PermissionNo(100)
        // handlers below; the rationale callback shows the library's explanation dialog when one
        // is needed.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale((requestCode, rationale) -> AndPermission.rationaleDialog(mContext, rationale).show())
                .send();
    }

    /**
     * Forwards the system result to AndPermission, which dispatches to the annotated methods by
     * request code; without this, neither handler runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 此处将接收到回调。
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs the consent-dependent setup and then leaves for MainActivity; any exception from either
     * step is caught and dropped.
     */
    @PermissionYes(100)
    private void getSucceed(List<String> grantedPermissions) {
        try {
            initAssembly();
            goMainActivity();
        } catch (Exception exception) {
        }
    }

    /**
     * Denial takes the same path as approval, so the app continues with whatever permissions were
     * granted.
     */
    @PermissionNo(100)
    private void getDefeated(List<String> deniedPermissions) {
        getSucceed(deniedPermissions);
    }

    /**
     * 初始化一些组件
     */
    private void initAssembly() {
        // Reached only after the user agrees in the dialog; it records the agreement and reports
        // the consent to UMConfigure and MobSDK.
        SharedPreferencesUtil.getInstance().putBoolean("isAgree", true);
        //友盟统计
        UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
        MobSDK.submitPolicyGrantResult(true, null);
    }

    /**
     * 加载app启动页广告
     */
    private void loadSplashView() {
        AppUtils.hideBottomUIMenu(mContext);
        advertUrl = SharedPreferencesUtil.getInstance().getString("ADVERT_URL", "");
        boolean fromPush = SharedPreferencesUtil.getInstance().getBoolean("fromPush", false);
        // The advert shows only when a URL is cached and the launch did not come from a push; an
        // empty URL or a true fromPush goes straight to MainActivity.
        if (advertUrl != null && advertUrl.length() > 0) {
            if (!fromPush) {
                //加载启动页广告
                Glide.with((Context) mContext).load(advertUrl).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Marks the advert as shown, displays it and sends message 0, which starts
                        // the countdown through loadAdvert.
                        hasShowSplashImage = true;
                        advertIv.setImageDrawable(resource);
                        uiHandler.sendEmptyMessage(0);
                    }
                });
                // If Glide has not delivered the image within MAX_DELAY_TIME (2000 ms), the splash
                // moves on instead of waiting.
                uiHandler.postDelayed(() -> {
                    if (!hasShowSplashImage) {
                        goMainActivity();
                    }
                }, MAX_DELAY_TIME);
            } else {
                goMainActivity();
            }
        } else {
            goMainActivity();
        }
    }

    private void goMainActivity() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        // Resets fromPush so the next ordinary launch can show the advert again.
        SharedPreferencesUtil.getInstance().putBoolean("fromPush", false);
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    private void loadAdvert() {
        // Defaults to 3 seconds when no ADVERT_TIME is stored.
        advertTime = SharedPreferencesUtil.getInstance().getInt("ADVERT_TIME", 3);
        passTv.setVisibility(View.VISIBLE);
        jumpTips();
    }

    private void jumpTips() {
        // Example with advertTime 3: the label reads 3s, 2s, 1s, 0s one second apart, the value
        // then reaches -1, and the next tick, about four seconds after the first label, opens
        // MainActivity.
        if (advertTime < 0) {
            goMainActivity();
        } else {
            passTv.setVisibility(View.VISIBLE);
            if (passTv != null) {
                passTv.setText(String.format(Locale.CHINA, "%ds跳过", advertTime));
            }
            advertTime = advertTime - 1;
            // Message 1 comes back to jumpTips through UIHandler, making a one-second loop until
            // advertTime drops below zero or the handler is cleared.
            uiHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping pending delays stops a queued tick or fallback from starting MainActivity after
        // this activity is gone.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a destroyed splash
     * alive; messages that arrive after it has been collected are ignored.
     */
    static class UIHandler extends Handler {
        private final WeakReference<SplashActivity> ref;

        public UIHandler(SplashActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    //加载广告
                    activity.loadAdvert();
                    break;
                case 1:
                    activity.jumpTips();
                    break;
            }
        }

    }


}
