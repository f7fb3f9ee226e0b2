/*
 * Runs a login screen with two modes, password and phone-plus-SMS-code, plus third-party
 * authorization for QQ, WeChat and Sina Weibo through ShareSDK. All four input fields feed one
 * TextWatcher that enables or disables the login button for the current mode. Clicks go through
 * onClick, which builds a parameter map from AbsHashParams.getMap() and calls a UserInfoPresenter
 * method. Results come back through userInfoView, keyed by an int type. Platform authorization
 * results arrive on onComplete, onError and onCancel, are relayed to callback through UIHandler,
 * and become a thirdLogin request. ButterKnife binds views in onCreateView, and onDestroyView
 * unsubscribes the presenter, cancels the countdown and unbinds.
 */
package com.zaldavia.reader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.DialogManager;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.utils.IdnoUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.manager.UserInfoManager;
import com.zaldavia.reader.ui.activity.ForgetPassWordActivity;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.zaldavia.reader.ui.contract.UserInfoContract;
import com.zaldavia.reader.ui.presenter.UserInfoPresenter;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance is both the click listener for the login, switch, forget-password, verify-code and
 * platform buttons and the ShareSDK listener for every platform it authorizes, so all those events
 * converge on onClick and the three Platform callbacks below.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, PlatformActionListener {
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    @BindView(R.id.check_iv)
    ImageView checkImage;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.switch_login_tv)
    TextView switchLoginTv;
    @BindView(R.id.user_agreement_tv)
    TextView userAgree;
    @BindView(R.id.user_agreement_tv1)
    TextView userAgree1;
    @BindView(R.id.qq_login_iv)
    ImageView qqLoginIv;
    @BindView(R.id.wx_login_iv)
    ImageView wxLoginIv;
    @BindView(R.id.sina_login_iv)
    ImageView sinaLoginIv;
    @BindView(R.id.bd_login_iv)
    ImageView bdLoginIv;
    /**
     * The verify fields live inside verifyLoginLl and the phone and password fields inside
     * passwordLoginLl; configViews and the switch button keep exactly one of the two containers
     * visible.
     */
    @BindView(R.id.verify_phone_et)
    EditText verifyPhoneEt;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.verify_login_ll)
    LinearLayout verifyLoginLl;
    @BindView(R.id.password_login_ll)
    LinearLayout passwordLoginLl;

    // PASSWORD_LOGIN or VERIFY_LOGIN
    private int loginWay = Constant.PASSWORD_LOGIN;
    /**
     * Cached by the TextWatcher, but onClick rereads both fields before sending, so a stale cache
     * never reaches the presenter.
     */
    private String phoneNum, passWord;
    private String verifyPhoneNum;
    private String veriftyCode;
    private UserInfoPresenter userInfoPresenter;
    private Unbinder unbind;
    /**
     * Agreement checkbox state; it starts false, so checkLogin blocks every login until the user
     * taps checkImage once.
     */
    private boolean mSel;
    /**
     * Filled in callback from the authorized platform's db and persisted only by the type 5 branch
     * of userInfoView.onSuccess.
     */
    private String platformName;
    /**
     * Shared by the click handlers and callback; it is reassigned from AbsHashParams.getMap()
     * before each request is built.
     */
    private Map<String, String> map;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // userInfoView is a field initializer, so it has already run during construction and is
        // non-null when handed to the presenter here.
        userInfoPresenter = new UserInfoPresenter(userInfoView);
        // setFlags replaces the whole flag set with just the underline flag, which drops
        // anti-aliasing, so the next line turns it back on; the same pair is repeated for
        // userAgree1.
        userAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgree.getPaint().setAntiAlias(true);
        userAgree1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgree1.getPaint().setAntiAlias(true);
        // loginWay starts as PASSWORD_LOGIN, so the else branch is the default; in either branch
        // switchLoginTv is labeled with the mode the user can switch to, not the current one.
        if (loginWay == Constant.VERIFY_LOGIN) {
            passwordLoginLl.setVisibility(View.GONE);
            verifyLoginLl.setVisibility(View.VISIBLE);
            switchLoginTv.setText(R.string.text_password_login);
        } else {
            passwordLoginLl.setVisibility(View.VISIBLE);
            verifyLoginLl.setVisibility(View.GONE);
            switchLoginTv.setText(R.string.text_pbone_login);
        }
    }

    @Override
    public void bindEvent() {
        // All four fields share one watcher that decides by loginWay, so an edit in a hidden field
        // still re-evaluates the visible mode's fields.
        phoneEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
        verifyPhoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        switchLoginTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        forgetPasswordTv.setOnClickListener(this);
        qqLoginIv.setOnClickListener(this);
        wxLoginIv.setOnClickListener(this);
        sinaLoginIv.setOnClickListener(this);
        bdLoginIv.setOnClickListener(this);
        // Both agreement links open WebH5Activity with the same three extras (showNavigationBar,
        // navTitle, url) and differ only in title and address.
        userAgree.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebH5Activity.class);
            intent.putExtra("showNavigationBar", true);
            intent.putExtra("navTitle", getResources().getString(R.string.text_zaldavia_agreement));
            intent.putExtra("url", "https://clients.novel-app.example/h5/UserAgreement.html");
            startActivity(intent);
        });
        userAgree1.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebH5Activity.class);
            intent.putExtra("showNavigationBar", true);
            intent.putExtra("navTitle", getResources().getString(R.string.text_zaldavia_agreement1));
            intent.putExtra("url", "https://www.novel-app.example/app/private/privacy.html?v=2");
            startActivity(intent);
        });
        // Flips mSel and swaps the icon so the image always matches the flag that checkLogin
        // reads.
        checkImage.setOnClickListener(view -> {
            mSel = !mSel;
            checkImage.setImageResource(mSel ? R.mipmap.login_gou : R.mipmap.login_quan);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is only created in configViews, hence the null check.
        if (userInfoPresenter != null) {
            userInfoPresenter.unSubscribe();
        }
        // Cancelling first stops onTick and onFinish from writing to getVerifyCodeTv after the
        // views are unbound on the next step.
        if (timer != null) {
            timer.cancel();
        }
        unbind.unbind();
    }

    /**
     * Gate for the login button and the QQ, WeChat and Weibo buttons: with the agreement unticked
     * it shows a long toast and returns false, and nothing is sent.
     */
    private boolean checkLogin() {
        if (!mSel) {
            ToastUtils.showLongToast(getString(R.string.text_confirm_law_info));
            return false;
        }
        return true;
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Password mode needs at least 3 phone characters and at least 5 password characters;
            // for example "138" with "abcde" enables login, while "13" with "abcdef" keeps it
            // disabled.
            if (loginWay == Constant.PASSWORD_LOGIN) {
                phoneNum = phoneEt.getText().toString();
                passWord = passwordEt.getText().toString();
                if (phoneNum.length() >= 3 && passWord.length() >= 5) {
                    loginTv.setEnabled(true);
                } else {
                    loginTv.setEnabled(false);
                }
            } else if (loginWay == Constant.VERIFY_LOGIN) {
                verifyPhoneNum = verifyPhoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                // Colors the get-code text by whether IdnoUtil.isMobilePhone accepts the number;
                // the timer's onFinish repeats this check so the color is right again after a
                // countdown.
                if (IdnoUtil.isMobilePhone(verifyPhoneNum)) {
                    getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
                } else {
                    getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
                }
                // Verify mode needs a phone number IdnoUtil accepts and a code of at least 4
                // characters, so a valid number with a 3-digit code stays disabled.
                if (IdnoUtil.isMobilePhone(verifyPhoneNum) && veriftyCode.length() >= 4) {
                    loginTv.setEnabled(true);
                } else {
                    loginTv.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv:
                // The fields are reread here because the watcher caches only the mode that was
                // active during the last edit; password mode sends account and pwd to login,
                // verify mode sends mob and mobKey to verigyLogin.
                if (checkLogin()) {
                    if (loginWay == Constant.PASSWORD_LOGIN) {
                        phoneNum = phoneEt.getText().toString();
                        passWord = passwordEt.getText().toString();
                        map = AbsHashParams.getMap();
                        map.put("account", phoneNum);
                        map.put("pwd", passWord);
                        userInfoPresenter.login(map);
                    } else if (loginWay == Constant.VERIFY_LOGIN) {
                        verifyPhoneNum = verifyPhoneEt.getText().toString();
                        veriftyCode = verifyCodeEt.getText().toString();
                        map = AbsHashParams.getMap();
                        map.put("mob", verifyPhoneNum);
                        map.put("mobKey", veriftyCode);
                        userInfoPresenter.verigyLogin(map);
                    }
                }
                break;
            case R.id.switch_login_tv:
                // Swaps visible containers, loginWay and the switch label together so configViews'
                // invariant still holds after a tap.
                if (loginWay == Constant.VERIFY_LOGIN) {
                    passwordLoginLl.setVisibility(View.VISIBLE);
                    verifyLoginLl.setVisibility(View.GONE);
                    loginWay = Constant.PASSWORD_LOGIN;
                    switchLoginTv.setText(R.string.text_pbone_login);
                } else {
                    passwordLoginLl.setVisibility(View.GONE);
                    verifyLoginLl.setVisibility(View.VISIBLE);
                    loginWay = Constant.VERIFY_LOGIN;
                    switchLoginTv.setText(R.string.text_password_login);
                }
                // Calling the watcher directly re-evaluates the button for the newly shown mode;
                // its arguments are ignored, so null is harmless. For example, switching to verify
                // mode with empty fields disables a button that filled password fields had
                // enabled.
                textWatcher.onTextChanged(null, 0, 0, 0);
                break;
            case R.id.forget_password_tv:
                // Opens ForgetPassWordActivity with REQUEST_FORGET_PASSWORD.
                startActivityForResult(new Intent(getActivity(), ForgetPassWordActivity.class), Constant.REQUEST_FORGET_PASSWORD);
                break;
            case R.id.qq_login_iv:
                if (checkLogin()) {
                    // If a stored authorization is still valid it is removed along with authorize
                    // cookies before showUser, so the user authorizes again; the outcome arrives
                    // on onComplete, onError or onCancel.
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(this);
                    if (qq.isAuthValid()) {
                        qq.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    qq.showUser(null);
                }
                break;
            case R.id.wx_login_iv:
                if (checkLogin()) {
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(this);
                    // WeChat also requires isClientValid; when that fails only a tip toast is
                    // shown and no authorization starts.
                    if (wechat.isClientValid()) {
                        if (wechat.isAuthValid()) {
                            wechat.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }
                        wechat.showUser(null);
                    } else {
                        ToastUtils.showToast(R.string.text_weixin_tips);
                    }
                }
                break;
            case R.id.sina_login_iv:
                if (checkLogin()) {
                    Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                    sina.setPlatformActionListener(this);
                    if (sina.isAuthValid()) {
                        sina.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    sina.showUser(null);
                }
                break;
            // Requesting a code is not gated by checkLogin; the map is built first but only sent
            // when the number passes IdnoUtil.isMobilePhone, otherwise a toast asks for a valid
            // number.
            case R.id.get_verify_code_tv:
                verifyPhoneNum = verifyPhoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", verifyPhoneNum);
                map.put("pType", "4");
                if (IdnoUtil.isMobilePhone(verifyPhoneNum)) {
                    userInfoPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showToast(R.string.text_input_true_phone);
                }
                break;
            case R.id.user_agreement_ll:
                Intent intent = new Intent(getActivity(), WebH5Activity.class);
                intent.putExtra("showNavigationBar", true);
                intent.putExtra("navTitle", getResources().getString(R.string.text_zaldavia_agreement));
                intent.putExtra("url", "https://clients.novel-app.example/h5/UserAgreement.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Receives every presenter result; the type argument selects which branch interprets the
     * payload, and unknown types fall through without effect.
     */
    private final UserInfoContract.View userInfoView = new UserInfoContract.View() {
        @Override
        public <T> void onSuccess(T date, int type) {
            switch (type) {
                // Saves the user, stores platformName and reports the user back only when
                // getData() is non-null, yet the activity finishes with RESULT_OK either way;
                // firstLogin is then requested while isFirstLogin is unset or true.
                case 5:
                    UserInfoEntity userInfo = (UserInfoEntity) date;
                    if (userInfo.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(userInfo);
                        SharedPreferencesUtil.getInstance().putString("platformName", platformName);
                        userInsertInterface();
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    ToastUtils.showToast(R.string.text_login_success);
                    if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                        userInfoPresenter.firstLogin(AbsHashParams.getMap());
                    }
                    break;
                // The code was sent: the button stops accepting clicks and the 60-second countdown
                // starts, and onFinish makes it clickable again.
                case 1:
                    ToastUtils.showToast(R.string.text_verify_success);
                    getVerifyCodeTv.setClickable(false);
                    timer.start();
                    break;
                // Cancels any running countdown before finishing, otherwise the same steps as type
                // 2 and without storing platformName.
                case 4:
                    if (timer != null) {
                        timer.cancel();
                    }
                    UserInfoEntity entity = (UserInfoEntity) date;
                    if (entity.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(entity);
                        userInsertInterface();
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    ToastUtils.showToast(R.string.text_login_success);
                    if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                        userInfoPresenter.firstLogin(AbsHashParams.getMap());
                    }
                    break;
                case 2:
                    UserInfoEntity userLogin = (UserInfoEntity) date;
                    if (userLogin.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(userLogin);
                        userInsertInterface();
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    ToastUtils.showToast(R.string.text_login_success);
                    if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                        userInfoPresenter.firstLogin(AbsHashParams.getMap());
                    }
                    break;
                // The payload is a String; a dialog built from it is shown after a 1000 ms delay
                // unless it is empty or "0". isFirstLogin is cleared in every case, so the login
                // branches stop requesting firstLogin after this reply.
                case 14:
                    String intentStr = (String) date;
                    if (!TextUtils.isEmpty(intentStr) && !"0".equals(intentStr)) {
                        final DialogPlus dialogPlus = DialogManager.getInstance().creatPlus(mContext, intentStr);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialogPlus.show();
                            }
                        }, 1000);
                    }
                    SharedPreferencesUtil.getInstance().putBoolean("isFirstLogin", false);
                    break;
            }
        }

        @Override
        public void onFailStatus(int status, int type) {
            // Only failures of type 2 are handled; for status 2004, confirming the dialog moves
            // the host's pager to item 0, which needs the host activity to be a LoginActivity.
            if (type == 2) {
                // 2004: the account does not exist
                if (2004 == status) {
                    DialogManager.getInstance().initDialog(getActivity(), getString(R.string.text_none_account), new OnDialogButtonClickListener() {
                        @Override
                        public void onDialogConfirmClick() {
                            ((LoginActivity) getActivity()).setCurrentItem(0);
                        }

                        @Override
                        public void onDialogCancelClick() {

                        }
                    }).show();
                }
            }
        }

        // Loading state maps straight onto the base fragment's dialog helpers.
        @Override
        public void hideLoading() {
            dismissDialog();
        }

        @Override
        public void showLoading() {
            showDialog();
        }
    };

    /**
     * 60000 ms total at 1000 ms ticks; integer division truncates, so 41999 ms remaining shows
     * "41s".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores clickability and the default label, then recolors from whatever number is
            // in the field now.
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            verifyPhoneNum = verifyPhoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(verifyPhoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };

    /**
     * 登录后将用户信息传回服务器
     */
    private void userInsertInterface() {
        // Reads uid, nickName, avatar (defaulting to "") and phone from SharedPreferencesUtil with
        // a fixed site_id of "3"; each caller runs it right after saveUserInfo.
        Map<String, String> map;
        map = AbsHashParams.getMap();
        map.put("site_id", "3");
        map.put("uid", SharedPreferencesUtil.getInstance().getString("uid"));
        map.put("name", SharedPreferencesUtil.getInstance().getString("nickName"));
        map.put("avatar", SharedPreferencesUtil.getInstance().getString("avatar", ""));
        map.put("mob", SharedPreferencesUtil.getInstance().getString("phone"));
        userInfoPresenter.userInsertInterface(map);
    }

    /**
     * Fills both phone fields, which triggers the watcher, and puts the cursor at the end of
     * phoneEt; a null phoneNum throws a NullPointerException at length().
     */
    public void setPhoneNum(String phoneNum) {
        phoneEt.setText(phoneNum);
        verifyPhoneEt.setText(phoneNum);
        phoneEt.setSelection(phoneNum.length());
    }

    /**
     * These message codes let callback tell the three authorization outcomes apart.
     */
    private static final int MSG_USERID_FOUND = 23;
    private static final int MSG_AUTH_CANCEL = 21;
    private static final int MSG_AUTH_ERROR = 22;

    /**
     * The HashMap of user data is not read; the platform itself is passed along and callback pulls
     * the profile from its db.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = MSG_USERID_FOUND;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The action code goes into arg1 and the platform into obj, in the same shape onCancel
        // uses.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_AUTH_ERROR;
        msg.arg1 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = MSG_AUTH_CANCEL;
        msg.arg1 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    /**
     * Handles the messages relayed through UIHandler; only MSG_USERID_FOUND sends a request, the
     * other two just show a toast.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_USERID_FOUND: {
                    String openId, token, iconUrl, userName, userSex;
                    Platform platform = (Platform) msg.obj;
                    // All profile values come from the platform's db as filled by the
                    // authorization that just completed.
                    openId = platform.getDb().getUserId();
                    token = platform.getDb().getToken();
                    iconUrl = platform.getDb().getUserIcon();
                    userName = platform.getDb().getUserName();
                    userSex = platform.getDb().getUserGender();
                    platformName = platform.getDb().getPlatformNname();
                    map = AbsHashParams.getMap();
                    String oType = null;
                    String unionId = "";
                    // Maps the platform name to oType: QQ to "1", SinaWeibo to "2", Wechat to "4";
                    // any other name leaves oType null. Only Wechat also adds union_id, taken from
                    // the db's "unionid" entry, or "" when the platform lookup returns null.
                    if ("QQ".equals(platformName)) {
                        oType = "1";
                    } else if ("SinaWeibo".equals(platformName)) {
                        oType = "2";
                    } else if ("Wechat".equals(platformName)) {
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        if (wechat != null) {
                            unionId = wechat.getDb().get("unionid");
                        }
                        map.put("union_id", unionId);
                        oType = "4";
                    }
                    // Only the exact value "m" becomes "0"; every other gender value, including
                    // null, becomes "1".
                    if ("m".equals(userSex)) {
                        userSex = "0";
                    } else {
                        userSex = "1";
                    }
                    map.put("oType", oType);
                    map.put("open_id", openId);
                    map.put("access_token", token);
                    map.put("Avatar", iconUrl);
                    map.put("nickname", userName);
                    map.put("Gender", userSex);
                    userInfoPresenter.thirdLogin(map);
                    break;
                }
                case MSG_AUTH_CANCEL: {
                    ToastUtils.showToast(R.string.text_cancle);
                    break;
                }
                case MSG_AUTH_ERROR: {
                    ToastUtils.showToast(R.string.text_error);
                    break;
                }
            }
            return false;
        }
    };


}
