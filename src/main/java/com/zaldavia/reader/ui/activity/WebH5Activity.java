/*
 * Shows web pages in a WebView and ties them to the app's account, payment, ad and sharing
 * features. configViews sets up the WebView, its two clients and a JavaScript bridge registered as
 * "android", and initData reads the intent field that configViews assigns, so configViews must run
 * first. initData builds the page address from the intent's action and extras, adds account and
 * device query parameters, writes the same data as cookies through setHeadParams and loads the
 * page. Navigations pass through shouldOverrideUrlLoading, which hands payment schemes to outside
 * apps and opens recharge pages in a new instance. Login results, EventBus login events and
 * finished offer purchases refresh the cookies and call the page's loginCallBack. Bridge calls run
 * off the UI thread, so ad and share results go back to the main thread through dealHandler or
 * runOnUiThread before touching the page.
 */
package com.zaldavia.reader.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.activity.DialogManager;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.manager.ApkManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.DeviceUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.ImageFactory;
import com.zaldavia.dev.libs.utils.MD5Utils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.utils.UrlUtil;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.advert.AdRewardUtils;
import com.zaldavia.reader.advert.PlayRewardAdListener;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.db.ReadRecordDBManager;
import com.zaldavia.reader.manager.ChannelConfigManager;
import com.zaldavia.reader.ui.contract.SubscribeBookDialogContract;
import com.zaldavia.reader.ui.listener.RedPlatformActionListener;
import com.zaldavia.reader.ui.presenter.SubscribeBookDialogPresenter;
import com.zaldavia.reader.utils.ShareUtils;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per page: every new page opened from the bridge or from a recharge link starts
 * another WebH5Activity rather than reusing this one.
 */
public class WebH5Activity extends BaseActivity {

    /**
     * The only WebView; the bridge, both clients and every javascript: callback act on it, and
     * onDestroy detaches and destroys it.
     */
    @BindView(R.id.webview)
    WebView mWebView;
    //----标签导航
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.status_bar)
    View statusBarView;
    //跳转传参
    private String action;
    /**
     * Copy of getIntent() taken in configViews; initData, setTitleLayout and onReceivedTitle read
     * their extras from it, so it must be set before any of them run.
     */
    private Intent intent;
    //网页地址
    private String url;
    //广告播放是否完整
    private boolean isPlayEnd = false;
    @BindView(R.id.web_view_layout)
    LinearLayout webLayout;
    //奖励视频广告位置
    private int adPosition = 0;

    //处理handler
    private final Handler dealHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // Only coarse location is checked, but the request below asks for coarse and
                    // fine together; once coarse is granted the ad plays at once.
                    if (AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        playRewardAd();
                    } else {
                        applyLocationPermission();
                    }
                }
                break;
            }

        }
    };

    /**
     * 播放奖励视频
     */
    private void playRewardAd() {
        //播放没有播放完整
        isPlayEnd = false;
        // adPosition is read here when the helper is created, so a later bridge call that changes
        // it does not affect an ad that is already showing.
        AdRewardUtils adRewardUtils = new AdRewardUtils(mContext, new PlayRewardAdListener() {
            @Override
            public void playEnd() {
                isPlayEnd = true;
            }

            @Override
            public void close() {
                //关闭广告后根据 isPlayEnd 的值决定是否给与用户奖励
                if (isPlayEnd) {
                    // Reward goes to the page only when playEnd fired before the ad closed;
                    // closing early calls videoNoEnd instead.
                    endVideoJS();
                } else {
                    videoNoEndJS();
                }
                // Reset so the next ad starts unfinished even if playRewardAd is not called again.
                isPlayEnd = false;
            }

            @Override
            public void error() {
                // Load errors go straight to the page's videoFail handler; close is not expected
                // to follow.
                videoFailJS();
            }
        }, adPosition);
        adRewardUtils.show();
    }

    public void endVideoJS() {
        // A javascript: URL runs the script inside the current page without navigating; the page
        // must define a global page object with startReward.
        mWebView.loadUrl("javascript:page.startReward()");
    }

    public void videoFailJS() {
        mWebView.loadUrl("javascript:page.videoFail()");
    }

    public void videoNoEndJS() {
        mWebView.loadUrl("javascript:page.videoNoEnd()");
    }

    private void applyLocationPermission() {
        // Request code 100 is what routes the answer to the @PermissionYes(100) and
        // @PermissionNo(100) methods below.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale((requestCode, rationale) -> AndPermission.rationaleDialog(mContext, rationale).show())
                .send();
    }

    // 申请结果回调给AndPermission。
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The system result has to reach AndPermission, or neither annotated callback below ever
        // runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把结果回调给AndPermission。
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // 成功回调的方法
    @PermissionYes(100)
    private void getSucceed(List<String> grantedPermissions) {
        // Permission granted: the ad plays with whatever adPosition the last bridge call set.
        playRewardAd();
    }

    // 失败回调的方法，用注解即可，里面的数字是请求时的requestCode。
    @PermissionNo(100)
    private void getDefeated(List<String> deniedPermissions) {
        // Denial asks again, so the dialog keeps coming back until the user grants location.
        applyLocationPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_LOGIN comes from initData when the user is logged out and from the offer
        // dialog's login button.
        if (requestCode == Constant.REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                //用户登录成功
                initData();
                setResult(RESULT_OK);
            } else {
                // Login cancelled or failed: the caller still gets RESULT_OK and this page closes,
                // since the page needs a logged-in user.
                setResult(RESULT_OK);
                WebH5Activity.this.finish();
            }
        } else if (requestCode == Constant.REQUEST_LOGIN_2) {
            if (resultCode == RESULT_OK) {
                initData();
            }
        }
        // Any other code, such as REQUEST_RECHARGE from the offer dialog, only reaches the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void configViews() {
        // EventBus throws if the same subscriber registers twice, so the check lets configViews
        // run again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Title bar and status bar stay hidden until setTitleLayout or a page title decides
        // whether to show them.
        titleLayout.setVisibility(View.GONE);
        statusBarView.setVisibility(View.GONE);
        intent = getIntent();
        action = intent.getAction();
        // Plain file access is on, but scripts in file: pages may not read other files or other
        // origins.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        // Lets an https page load http resources without blocking them.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Page start, finish and request interception below only call the default behavior; all
        // custom routing happens in shouldOverrideUrlLoading.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches the Alipay scheme anywhere in the address, not just at its start.
                if (isAlipayScheme(url)) {//判断是否包含alipays://platformapi字段(支付宝)
                    // True when the title bar shows the VIP title; page titles from
                    // onReceivedTitle can replace that text, and then this check fails.
                    boolean isVip = mContext.getResources().getString(R.string.text_my_vip).equals(titleLayout.getTitleTv().getText().toString().trim());
                    if (checkAliPayInstalled(mContext) || isVip) {
                        //针对支付宝专用处理方式
                        try {
                            // URI_INTENT_SCHEME turns an intent-style address into an Intent with
                            // its own action, data and extras.
                            Intent intent = Intent.parseUri(url,
                                    Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            // Clears any component named in the URI, so the system resolves an
                            // activity that matches the data and the browsable category.
                            intent.setComponent(null);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parsing fails on a malformed URI and startActivity fails when
                            // nothing handles it; both show the Alipay tip.
                            ToastUtils.showToast(R.string.text_alipay_tips);
                        }
                    } else {
                        // Without the Alipay app, the route token is cut out of the decoded
                        // address and the payment continues in a web page.
                        String result = UrlUtil.getURLDecoderString(url);
                        if (result.contains("h5_route_token=\"")) {
                            int indexFirst = result.indexOf("h5_route_token=\"");
                            int indexLast = result.indexOf("\"&is_h5_route=\"");
                            // The marker h5_route_token=" has 16 characters, so for
                            // ...h5_route_token="ab12"&is_h5_route="true"... indexFirst + 16 is
                            // the first token character and indexLast the closing quote, giving
                            // ab12.
                            String substring = result.substring(indexFirst + 16, indexLast);
                            String payUrl = "https://mclient.alipay.com/h5Continue.htm?h5_route_token=" + substring + "&is_h5_route=true";
                            Bundle bundle = new Bundle();
                            bundle.putString("title", titleLayout.getTitleTv().getText().toString());
                            bundle.putString("url", payUrl);
                            // The new screen keeps the current title; if the token is missing
                            // nothing opens and, as true is returned, nothing loads here either.
                            baseStartActivity(AlipaysWebActivity.class, bundle);
                        }
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    //针对微信专用处理方式
                    try {
                        // The WeChat pay address goes to any app that handles its scheme through
                        // ACTION_VIEW; if none does, startActivity throws and the WeChat tip
                        // shows.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(R.string.text_weixin_tips);
                    }
                } else if (url.contains("index/payIndex")) {
                    //页面跳转支付充值页面
                    String version = ApkManager.getInstance().getVersionName(AppUtils.getAppContext());
                    // Version "4.1.0" becomes "4_1_0", matching the client_ver format the server
                    // gets from initData.
                    version = version.replace(".", "_");
                    //判断网页地址是否有参数
                    if (!url.contains("?")) {
                        // url here is the callback parameter, which hides the activity field, so
                        // the field keeps the current page's address.
                        url = url + "?";
                    }
                    String deviceId = DeviceUtils.getDeviceId();
                    // An address that had no query becomes "...payIndex?&uid=...". Unlike
                    // initData, this also sends the avatar.
                    url = url + "&uid=" + SharedPreferencesUtil.getInstance().getString("uid") + "&username=" + SharedPreferencesUtil.getInstance().getString("account")
                            + "&avatar=" + SharedPreferencesUtil.getInstance().getString("avatar") + "&client_ver=ANDROID_" + version + "&device_id=" + deviceId
                            + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()
                            + "&app_scheme=" + "reader" + "&token=" + SharedPreferencesUtil.getInstance().getString("token", "");
                    // The recharge page opens in a new instance with the title bar shown; the
                    // current page does not navigate.
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("showNavigationBar", true);
                    startActivity(intent);
                } else if (url.contains("clawloginout")) {
                    //点击退出登录项
                    finish();
                } else {
                    // Any other link is loaded by hand so that its cookies are written before the
                    // request goes out.
                    setHeadParams(url);
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view,
                                                                             WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //设置标题名
                if (!TextUtils.isEmpty(title) && intent.getBooleanExtra("showNavigationBar", true)) {
                    titleLayout.setVisibility(View.VISIBLE);
                    statusBarView.setVisibility(View.VISIBLE);
                    titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                    titleLayout.getTitleTv().setText(title);
                }
            }
        });
        // Page scripts reach the @JavascriptInterface methods of JavaScriptInterface as
        // window.android.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");

    }

    //检测支付宝支付是否存在
    public static boolean checkAliPayInstalled(Context context) {
        // resolveActivity returns null when no installed app handles the Alipay scheme, which this
        // check treats as not installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public boolean isAlipayScheme(String url) {
        return url.contains("alipays://platformapi");
    }

    @Override
    public void initData() {
        // An action, "monthly" or "pay", means a payment page that needs a logged-in user; without
        // one, the url extra is loaded as given.
        if (!TextUtils.isEmpty(action)) {
            titleLayout.setVisibility(View.VISIBLE);
            statusBarView.setVisibility(View.VISIBLE);
            // The "guide_activity" preference is this code's logged-in flag. When it is false,
            // login starts and nothing loads until onActivityResult calls initData again.
            if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                //此时没有登录，需要提示登录获取token
                startActivityForResult(new Intent(this, LoginActivity.class), Constant.REQUEST_LOGIN);
                return;
            }
            if ("monthly".equals(action)) {
                //月卡
                titleLayout.getTitleTv().setText(R.string.text_my_vip);
                // Both fixed payment addresses end in "?", so the query below starts directly with
                // "uid=".
                url = "https://zhifu.reader.example/pay/app/monthly_4_1_0.aspx?";
            } else if ("pay".equals(action)) {
                //在线充值
                titleLayout.getTitleTv().setText(R.string.text_pay);
                url = "https://zhifu.reader.example/pay/app/default.aspx?";
                titleLayout.getTitleTv().setVisibility(View.VISIBLE);
            }
            // A non-empty url extra wins over the fixed payment address for either action.
            if (intent.hasExtra("url") && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
                url = intent.getStringExtra("url");
            }
            String version = ApkManager.getInstance().getVersionName(AppUtils.getAppContext());
            //链接参数
            version = version.replace(".", "_");
            //判断网页地址是否有参数
            if (!url.contains("?")) {
                // Example: version "4.1.0", uid 42 and the monthly address give
                // "...aspx?uid=42&username=...&client_ver=ANDROID_4_1_0&device_id=...".
                url = url + "?";
            }
            String deviceId = DeviceUtils.getDeviceId();
            url = url + "uid=" + SharedPreferencesUtil.getInstance().getString("uid") + "&username=" + SharedPreferencesUtil.getInstance().getString("account") + "&client_ver=ANDROID_" + version + "&device_id=" + deviceId
                    + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()
                    + "&app_scheme=" + "reader" + "&token=" + SharedPreferencesUtil.getInstance().getString("token", "");
        } else {
            // Without an action the url extra must be present, because the contains call below
            // would throw on null.
            url = intent.getStringExtra("url");
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                String uid = SharedPreferencesUtil.getInstance().getString("uid");
                String account = SharedPreferencesUtil.getInstance().getString("account");
                //判断网页地址是否有参数
                if (!url.contains("?")) {
                    url = url + "?";
                }
                String deviceId = DeviceUtils.getDeviceId();
                // Here client_ver is fixed to ANDROID_4_0 instead of the installed version;
                // logged-out users get the address unchanged.
                url = url + "uid=" + uid + "&username=" + account + "&client_ver=ANDROID_" + "4" + "_" + "0" + "&device_id=" + deviceId
                        + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()
                        + "&app_scheme=" + "reader" + "&token=" + SharedPreferencesUtil.getInstance().getString("token", "");
            }
        }
        // Cookies must be written before loadUrl so that the first request carries them.
        setHeadParams(url);
        mWebView.loadUrl(url);
        setTitleLayout();
    }

    /**
     * 设置头部
     */
    public void setTitleLayout() {
        // The bar is shown by default; only an explicit showNavigationBar of false hides it.
        if (intent.getBooleanExtra("showNavigationBar", true)) {
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
                titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                statusBarView.setVisibility(View.VISIBLE);
                if (intent.hasExtra("navbarBackgroundColor")) {
                    if (!TextUtils.isEmpty(intent.getStringExtra("navbarBackgroundColor"))) {
                        // Color.parseColor needs a color string such as "#dd3729" and throws on
                        // anything else.
                        titleLayout.getTitleLayout().setBackgroundColor(Color.parseColor(intent.getStringExtra("navbarBackgroundColor")));
                    }
                    // The back icon is set whenever the background extra exists, even when it is
                    // empty.
                    titleLayout.setLeftImageIv(R.mipmap.back_icon);
                }
                if (intent.hasExtra("navbarTintColor")) {
                    if (!TextUtils.isEmpty(intent.getStringExtra("navbarTintColor"))) {
                        titleLayout.setTextViewColor(intent.getStringExtra("navbarTintColor"));
                    }
                }
                if (intent.hasExtra("navTitle")) {
                    titleLayout.getTitleTv().setText(intent.getStringExtra("navTitle"));
                    // A title equal to the rule-button text, which is what the rule page opened
                    // below receives, also gives the page the red background.
                    if (getResources().getString(R.string.text_red_right_btn).equals(titleLayout.getTitleTv().getText().toString())) {
                        webLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_dd3729));
                    }
                    // rule_url is only checked when navTitle is present. It shows a right button
                    // that opens the rules in a new page with a red bar, white text and the rule
                    // title.
                    if (intent.hasExtra("rule_url")) {
                        webLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_dd3729));
                        titleLayout.getRightTextTv().setVisibility(View.VISIBLE);
                        titleLayout.getRightTextTv().setText(getResources().getString(R.string.text_red_right_btn));
                        titleLayout.getRightTextTv().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intentTmp = new Intent(mContext, WebH5Activity.class);
                                intentTmp.putExtra("url", intent.getStringExtra("rule_url"));
                                intentTmp.putExtra("navTitle", getResources().getString(R.string.text_red_right_btn));
                                intentTmp.putExtra("showNavigationBar", true);
                                intentTmp.putExtra("navbarBackgroundColor", "#dd3729");
                                intentTmp.putExtra("navbarTintColor", "#ffffff");
                                startActivity(intentTmp);
                            }
                        });
                    }
                }
            }
        } else {
            // No null check on titleLayout in this branch, unlike the branch above.
            titleLayout.setVisibility(View.GONE);
            statusBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindEvent() {
        // Back first steps through the WebView history and closes with RESULT_OK only on the first
        // page, just like the system back key.
        titleLayout.getLeftLayoutBtn().setOnClickListener(v -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                setResult(RESULT_OK);
                WebH5Activity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    /**
     * Holds the current offer dialog's presenter so showBuySpecialOfferBook can unsubscribe it;
     * each new dialog replaces it.
     */
    private SubscribeBookDialogPresenter presenter = null;

    /**
     * 限时特价购书弹窗
     *
     * @param bid   书籍id
     * @param price 书籍的限时特价
     */
    public void subscribedTips(int bid, int price) {
        // The dialog's main button label also works as its state: it starts as buy, and
        // showUserInfo may change it to recharge or login. The click handler chooses its action by
        // comparing that label.
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_subscirbe_dialog_view, null);
        TextView priceTextView = view.findViewById(R.id.text_price);
        priceTextView.setText(String.valueOf(price));
        TextView moneyText = view.findViewById(R.id.text_money);
        TextView subscribeText = view.findViewById(R.id.text_btn);
        subscribeText.setText(getResources().getString(R.string.text_book_subscribe_btn));
        SubscribeBookDialogContract.View bookContractView = new SubscribeBookDialogContract.View() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showUserInfo(UserInfo userInfo) {
                // Posting to the dialog view moves the update to the UI thread, whatever thread
                // the presenter calls back on.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (userInfo != null && userInfo.getData() != null) {
                            moneyText.setText(userInfo.getData().getVipMoney());
                            // Example: balance "30" and price 50 give 30 < 50, so the button
                            // offers recharge; with price 20 it keeps the buy label.
                            Float aFloat = Float.parseFloat(userInfo.getData().getVipMoney());
                            if (aFloat < price) {
                                //用户没有订阅该书，判断用户账户余额与书籍限时秒杀价格
                                subscribeText.setText(getResources().getString(R.string.text_subscribe_book_recharge));
                            }
                        } else {
                            // No user data returned means a login is needed, so the button
                            // switches to the login label.
                            subscribeText.setText(getResources().getString(R.string.text_subscribe_login));
                        }
                    }
                });

            }

            @Override
            public void showBuySpecialOfferBook() {
                // What 2 is the only message mCallback handles; sending it through UIHandler runs
                // the page refresh from that handler.
                Message msg = new Message();
                msg.what = 2;
                UIHandler.sendMessage(msg, mCallback);
                if (presenter != null) {
                    // The purchase is done, so the presenter's subscriptions are released.
                    presenter.unSubscribe();
                }
            }
        };
        //初始化
        presenter = new SubscribeBookDialogPresenter(bookContractView);
        // Only logged-in users trigger the user info request; otherwise the button label is left
        // as set above.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            //已登录时获取用户信息
            presenter.getUserInfo(AbsHashParams.getMap());
        }
        Dialog dialog = DialogManager.getInstance().initDialog(mContext, view, null);
        dialog.show();
        // The dialog closes before any action, so a failed purchase leaves no dialog open.
        subscribeText.setOnClickListener(v -> {
            dialog.dismiss();
            String subscribeBtnText = subscribeText.getText().toString().trim();
            if (subscribeBtnText.equals(getResources().getString(R.string.text_subscribe_login))) {
                Intent intent = new Intent();
                intent.setClass(MobSDK.getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Uses REQUEST_LOGIN, so onActivityResult closes this page if the login is
                // cancelled.
                startActivityForResult(intent, Constant.REQUEST_LOGIN);
            } else if (subscribeBtnText.equals(getResources().getString(R.string.text_subscribe_book_recharge))) {
                //充值
                Intent intent = new Intent(mContext, RechargeActivity.class);
                // REQUEST_RECHARGE is not handled in onActivityResult, so the dialog is not
                // reopened after recharging.
                startActivityForResult(intent, Constant.REQUEST_RECHARGE);
            } else {
                //购买书籍
                if (presenter != null) {
                    Map<String, String> params = AbsHashParams.getMap();
                    params.put("bid", String.valueOf(bid));
                    // The bid from the bridge call is added to the shared base parameters; success
                    // comes back through showBuySpecialOfferBook.
                    presenter.buySpecialOfferBook(params);
                }
            }
        });
    }

    private final Handler.Callback mCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Cookies are written again for the current page and then the page's
                    // loginCallBack runs if the page defines it.
                    setHeadParams(url);
                    mWebView.loadUrl("javascript:if(window.loginCallBack) window.loginCallBack();");
                    // This activity is subscribed too, so its own EventBus handler also receives
                    // BookDetail and repeats the cookie and callback step.
                    EventBus.getDefault().post(new MessageEvent("BookDetail"));
                    break;
            }
            // Returns false for every message, so UIHandler does not treat it as consumed.
            return false;
        }
    };

    /**
     * POSTING runs this handler on the thread that posted the event, for example the bridge thread
     * when success() posts BookDetail.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        //登录状态变化时通知网页
        if (event.getMessage().equals("RefreshLoginOut") || event.getMessage().equals("RefreshLoginIn")
                || event.getMessage().equals("BookDetail")) {
            // Nothing is refreshed before initData has set an address.
            if (!TextUtils.isEmpty(url)) {
                setHeadParams(url);
                mWebView.loadUrl("javascript:if(window.loginCallBack) window.loginCallBack();");
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            setResult(RESULT_OK);
            this.finish();
            // After finish(), the superclass back handling runs as well.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is taken out of its parent before it is cleared and destroyed.
            webLayout.removeView(mWebView);
            mWebView.removeAllViews();
            // removeAllCookies clears every WebView cookie in the app, not only those for this
            // page's address.
            clearCookie(mContext);
            mWebView.clearFormData();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.destroy();
        }
        // Pairs with the registration in configViews, so a closed page no longer gets login
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 为网页地址同步公共cookie
     */
    public void setHeadParams(String targetUrl) {
        // setCookie takes one name=value pair per call, so each value gets its own call for the
        // same address.
        synCookies(this, targetUrl, "from=" + ApkManager.getInstance().getPackageName(AppUtils.getAppContext()));
        synCookies(this, targetUrl, "channel_id=" + ChannelConfigManager.getInstance().getChannelId());
        synCookies(this, targetUrl, "app_version=" + ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        // The timestamp is the time of this sync, so every reload and refresh writes a new value.
        synCookies(this, targetUrl, "timestamp=" + System.currentTimeMillis());
        synCookies(this, targetUrl, "platform=" + "Android");
        synCookies(this, targetUrl, "mac=" + DeviceUtils.getMacAddress());
        synCookies(this, targetUrl, "device_id=" + DeviceUtils.getDeviceId());
        String imei = SharedPreferencesUtil.getInstance().getString("imei");
        String imei2 = SharedPreferencesUtil.getInstance().getString("imei2");
        synCookies(this, targetUrl, "imei=" + imei);
        synCookies(this, targetUrl, "imei2=" + imei2);
        // Logged out, token is set to empty and uid to 0, which replaces any values left from an
        // earlier login.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            synCookies(mContext, targetUrl, "token=" + SharedPreferencesUtil.getInstance().getString("token", ""));
            synCookies(mContext, targetUrl, "uid=" + SharedPreferencesUtil.getInstance().getString("uid", "0"));
        } else {
            synCookies(mContext, targetUrl, "token=");
            synCookies(mContext, targetUrl, "uid=" + 0);
        }
    }

    /**
     * 为webView 的 URL 添加 cookie
     *
     * @param context 上下文
     * @param url     网页地址
     * @param value   cookie值
     */
    public void synCookies(Context context, String url, String value) {
        try {
            // createInstance has to run before CookieSyncManager.getInstance, which the sync below
            // relies on.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Any exception is printed and skipped, so a cookie that fails to write never stops
            // the page from loading.
            cookieManager.setCookie(url, value);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有cookie
     */
    public void clearCookie(Context context) {
        try {
            CookieSyncManager.createInstance(context);
            // A null callback means the caller is not told when removal finishes; flush then
            // writes the cleared store to disk.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * js跳转原生调用
     */
    public class JavaScriptInterface {

        /**
         * The WebView calls these methods on its own JavaScript thread, not the UI thread; open
         * dispatches on the "path" field of a JSON string.
         */
        @JavascriptInterface
        //params 为json，其中 path 为h5需要跳转的页面
        public void open(String params) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String urlString;
                int bid;
                String bookId;
                String cid;
                String title;
                String navTitle;
                String tintColor;
                String backgroundColor;
                boolean showNavigationBar;
                int specialPrice;
                int mids;
                // A missing path gives "" and falls to the default case; bad JSON ends in the
                // JSONException handler and nothing opens.
                String path = jsonObject.optString("path");
                switch (path) {
                    case "/index/more":
                        //查看更多推荐
                        mids = jsonObject.optInt("mids");
                        title = jsonObject.optString("title");
                        Bundle bundle = new Bundle();
                        bundle.putString(RecommondBookActivity.INTENT_BEAN, title);
                        bundle.putInt(RecommondBookActivity.INTENT_BEAN_ID, mids);
                        baseStartActivity(RecommondBookActivity.class, bundle);
                        break;
                    case "/book/rank":
                        startActivity(new Intent(WebH5Activity.this, RankListActivity.class));
                        break;
                    case "/book/detail":
                        //进入书籍的详情页
                        bookId = jsonObject.optString("bookId");
                        Bundle detailBundle = new Bundle();
                        detailBundle.putString("BookId", bookId);
                        baseStartActivity(BookDetailActivity.class, detailBundle, false);
                        // The detail page replaces this one: it opens, the caller gets RESULT_OK
                        // and this page closes.
                        setResult(RESULT_OK);
                        WebH5Activity.this.finish();
                        break;
                    case "/book/search":
                        //搜索页面
                        baseStartActivity(SelectSearchActivity.class);
                        break;
                    case "/read/book":
                        //阅读书籍
                        bookId = jsonObject.optString("bid");
                        cid = jsonObject.optString("cid");
                        Bundle readBundle = new Bundle();
                        readBundle.putString("BookId", bookId);
                        readBundle.putString("BookCid", cid);
                        baseStartActivity(ReadActivity.class, readBundle);
                        break;
                    case "/pay/vip":
                        //跳转VIP页面
                        Intent intent = new Intent(WebH5Activity.this, WebH5Activity.class);
                        // The "monthly" action makes the new instance load the VIP page, asking
                        // for login first if needed.
                        intent.setAction("monthly");
                        startActivity(intent);
                        break;
                    case "/specialOffer/buy":
                        //购买书籍参数 bid：需要购买书籍的bid; specialPrice:书籍的限时秒杀价格
                        bid = jsonObject.optInt("bid");
                        specialPrice = jsonObject.optInt("specialPrice");
                        // Missing fields give bid and price 0.
                        subscribedTips(bid, specialPrice);
                        break;
                    case "/pay/wxMonthly":
                        //微信支付
                        String payUrl = jsonObject.optString("url");
                        if (!TextUtils.isEmpty(payUrl)) {
                            IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");// 注册一个第三方应用id与微信通信
                            OpenWebview.Req req = new OpenWebview.Req();
                            // The pay address opens inside WeChat through an OpenWebview request,
                            // and only when the page supplied one.
                            req.url = payUrl;
                            wxApi.sendReq(req);
                        }
                        break;
                    case "/webviewSearch":
                        urlString = jsonObject.optString("URLString");
                        navTitle = jsonObject.optString("navTitle");
                        // optBoolean gives false when the field is missing, so the new page hides
                        // its bar unless the page asks for it.
                        showNavigationBar = jsonObject.optBoolean("showNavigationBar");
                        //页面跳转
                        if (!TextUtils.isEmpty(urlString)) {
                            Intent webIntent = new Intent(mContext, WebH5Activity.class);
                            webIntent.putExtra("url", urlString);
                            webIntent.putExtra("navTitle", navTitle);
                            webIntent.putExtra("showNavigationBar", showNavigationBar);
                            webIntent.putExtra("webViewSearch", true);
                            startActivity(webIntent);
                        }
                        break;
                    case "/webview":
                        urlString = jsonObject.optString("URLString");
                        navTitle = jsonObject.optString("navTitle");
                        tintColor = jsonObject.optString("navbarTintColor");
                        backgroundColor = jsonObject.optString("navbarBackgroundColor");
                        showNavigationBar = jsonObject.optBoolean("showNavigationBar");
                        //页面跳转
                        if (!TextUtils.isEmpty(urlString)) {
                            Intent webIntent = new Intent(mContext, WebH5Activity.class);
                            webIntent.putExtra("url", urlString);
                            // optString already gives "" for a missing title, so the check only
                            // ensures the extra is never null.
                            webIntent.putExtra("navTitle", TextUtils.isEmpty(navTitle) ? "" : navTitle);
                            webIntent.putExtra("showNavigationBar", showNavigationBar);
                            // Empty colors pass through; setTitleLayout ignores them, apart from
                            // still setting the back icon.
                            webIntent.putExtra("navbarBackgroundColor", backgroundColor);
                            webIntent.putExtra("navbarTintColor", tintColor);
                            startActivity(webIntent);
                        }
                        break;
                    case "/user/login":
                        //登录
                        intent = new Intent();
                        intent.setClass(MobSDK.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // REQUEST_LOGIN_2 makes onActivityResult reload only after a successful
                        // login and otherwise keep the page open.
                        startActivityForResult(intent, Constant.REQUEST_LOGIN_2);
                        break;
                    case "/pay/charge":
                        //跳转充币页面
                        intent = new Intent(mContext, RechargeActivity.class);
                        startActivity(intent);
                        break;
                    case "/share":
                        String callbackFunctionName = jsonObject.optString("callbackFunctionName");
                        String image = jsonObject.optString("image");
                        String shareUrl = jsonObject.optString("url");
                        String shareText = jsonObject.optString("text");
                        String shareTitle = jsonObject.optString("title");
                        ShareUtils.showShare(WebH5Activity.this, shareUrl, shareTitle, shareText, image, new RedPlatformActionListener() {
                            @Override
                            public void onComplete() {
                                // The share result goes to the page function named
                                // callbackFunctionName, with code 0 for success, -1 for error and
                                // -2 for cancel.
                                String shareSuccessUrl = "javascript:" + callbackFunctionName + "('{\"success\":true, \"data\":, \"code\":0}')";
                                uiThread(shareSuccessUrl, "分享成功");
                            }

                            @Override
                            public void onError() {
                                String shareFailUrl = "javascript:" + callbackFunctionName + "('{\"success\":false, \"data\":, \"code\":-1}')";
                                uiThread(shareFailUrl, "分享失败");
                            }

                            @Override
                            public void onCancel() {
                                String shareCancelUrl = "javascript:" + callbackFunctionName + "('{\"success\":false, \"data\":, \"code\":-2}')";
                                uiThread(shareCancelUrl, "分享取消");
                            }
                        });
                        break;
                    case "/share/image":
                        // callbackFunctionName 回调， values需要回调的字段, image分享的图片(base64)
                        String imageCallbackName = jsonObject.optString("callbackFunctionName");
                        String values = jsonObject.optString("values");
                        image = jsonObject.optString("image");
                        // The base64 image is decoded and written to a new file, and its absolute
                        // path is what gets shared.
                        File file = FileUtils.createRedFile();
                        Bitmap bitmap = ImageFactory.base64ToBitmap(image);
                        ImageFactory.writeToSdcard(bitmap, file);
                        String fileAbsolutePath = file.getAbsolutePath();
                        ShareUtils.showShare(WebH5Activity.this, fileAbsolutePath, new RedPlatformActionListener() {
                            @Override
                            public void onComplete() {
                                // values is placed unchanged as the data field, so the page gets
                                // back exactly what it sent.
                                String shareSuccessUrl = "javascript:" + imageCallbackName + "('{\"success\":true, \"data\":" + values + ", \"code\":0}')";
                                uiThread(shareSuccessUrl, "分享成功");
                            }

                            @Override
                            public void onError() {
                                String shareFailUrl = "javascript:" + imageCallbackName + "('{\"success\":false, \"data\":" + values + ", \"code\":-1}')";
                                uiThread(shareFailUrl, "分享失败");
                            }

                            @Override
                            public void onCancel() {
                                String shareCancelUrl = "javascript:" + imageCallbackName + "('{\"success\":false, \"data\":" + values + ", \"code\":-2}')";
                                uiThread(shareCancelUrl, "分享取消");
                            }
                        });
                        break;
                    case "startVideo": {
                        //跳转播放视频
                        if (dealHandler != null) {
                            // The ad slot is set before the delayed message, so dealHandler sees
                            // it when playing; the 100 ms delay moves the work onto the main
                            // thread.
                            adPosition = 1;
                            dealHandler.sendEmptyMessageDelayed(0, 100);
                        }
                    }
                    break;
                    case "signStartVideo": {
                        //签到播放视频
                        if (dealHandler != null) {
                            adPosition = 0;
                            dealHandler.sendEmptyMessageDelayed(0, 100);
                        }
                    }
                    break;
                    case "bigTurntable": {
                        //大转盘
                        intent = new Intent(mContext, WebH5Activity.class);
                        intent.putExtra("url", "https://operate.reader.example/reader/lottery/");
                        // The wheel page opens at a fixed address with no title bar; a later page
                        // title cannot show it either, as onReceivedTitle also reads
                        // showNavigationBar.
                        intent.putExtra("showNavigationBar", false);
                        startActivity(intent);
                    }
                    break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void uiThread(String shareUrl, String showInfo) {
            // loadUrl must run on the UI thread, but share callbacks can come from elsewhere, so
            // both the script and the toast are posted there.
            runOnUiThread(() -> {
                mWebView.loadUrl(shareUrl);
                ToastUtils.showToast(showInfo);
            });
        }

        @JavascriptInterface
        public String signParam(String params) {
            // Example: "a=1&b=2" becomes "a=1&b=2&key=...", is URL-decoded as a whole, hashed with
            // MD5, and that hex hash is hashed again for the result.
            String text = params + "&key=" + "YOUR_SIGN_KEY";
            //url解码
            text = UrlUtil.getURLDecoderString(text);
            String md5Key = MD5Utils.getMD5String(text);
            return MD5Utils.getMD5String(md5Key);
        }

        @JavascriptInterface
        public void success(String params) {
            //支付成功的回调，刷新订阅与余额
            EventBus.getDefault().post(new MessageEvent("RefreshSubscribe"));
            EventBus.getDefault().post(new MessageEvent("BookDetail"));
            setResult(RESULT_OK);
            WebH5Activity.this.finish();
        }

        @JavascriptInterface
        public void back(String params) {
            //关闭页面
            setResult(RESULT_OK);
            WebH5Activity.this.finish();
        }

        /**
         * A no-argument overload lets page scripts call back() with or without a parameter, with
         * the same result.
         */
        @JavascriptInterface
        public void back() {
            //关闭页面
            setResult(RESULT_OK);
            WebH5Activity.this.finish();
        }

        @JavascriptInterface
        public int headHeight() {
            // Returns the status bar height from UIHelper so the page can offset its own header.
            return UIHelper.getStatusHeight(WebH5Activity.this);
        }

        @JavascriptInterface
        public String appToken() {
            // Logged-out users get "", which is the same as having no token.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                return SharedPreferencesUtil.getInstance().getString("token", "");
            }
            return "";
        }

        @JavascriptInterface
        public String historyInfo() {
            // Only the first record returned by queryAllDataByTime is sent; with no records, or a
            // null first record, the page gets "".
            List<RecommendBook> recommendBooks = ReadRecordDBManager.getInstance().queryAllDataByTime();
            if (recommendBooks != null && recommendBooks.size() > 0) {
                RecommendBook recommendBook = recommendBooks.get(0);
                if (recommendBook != null) {
                    // The JSON is built by string joining: bid as a number, and title and cover as
                    // strings, with the cover path put after a fixed resource host.
                    return "{\"bid\":" + recommendBook.getId() + ",\"title\":\"" + recommendBook.getBooktitle() + "\",\"cover\":\"https://res.reader.example/" + recommendBook.getCover() + "\"}";
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }

    }

}
