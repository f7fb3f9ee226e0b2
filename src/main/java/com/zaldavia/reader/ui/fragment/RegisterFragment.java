/*
 * Registration screen: phone number, SMS code and password registration, followed by an automatic
 * login, plus third-party login through ShareSDK. The text watcher and the click handler read the
 * inputs into shared fields, and the presenter sends the requests. userInfoView receives each
 * result tagged with a type code: 1 starts the resend countdown, 0 logs in with the new
 * credentials, and 5 and 2 save the user and close the host activity. Third-party login starts in
 * thirdStatus; the ShareSDK listener methods post messages to callback, which builds the login
 * parameters. onCreateView binds the views and onDestroyView stops the presenter and the timer
 * before unbinding them.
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
import android.text.InputType;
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
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.DialogManager;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.IdnoUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.manager.UserInfoManager;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.zaldavia.reader.ui.contract.UserInfoContract;
import com.zaldavia.reader.ui.presenter.UserInfoPresenter;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.HashMap;
import java.util.Map;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, PlatformActionListener {
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.eye_iv)
    ImageView eyeIv;
    @BindView(R.id.switch_eye_ll)
    LinearLayout switchEyeLl;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.qq_login_iv)
    ImageView qqLoginIv;
    @BindView(R.id.wx_login_iv)
    ImageView wxLoginIv;
    @BindView(R.id.sina_login_iv)
    ImageView sinaLoginIv;
    @BindView(R.id.bd_login_iv)
    ImageView bdLoginIv;
    @BindView(R.id.user_agreement_tv)
    TextView userAgree;
    @BindView(R.id.user_agreement_tv1)
    TextView userAgree1;

    /**
     * Last values read from the inputs. Asynchronous callbacks read these later, so they reflect
     * the most recent edit or click, not a copy taken when a request was sent.
     */
    private String phoneNum;
    private String veriftyCode;
    private String passWord;
    /**
     * False while the password is masked; the switch_eye_ll click flips it.
     */
    private boolean isEye = false;
    /**
     * Shared request parameters, taken from AbsHashParams.getMap() and filled again before each
     * request.
     */
    private Map<String, String> map;
    private UserInfoPresenter userInfoPresenter;
    private Unbinder unbind;
    /**
     * Set from the authorized platform's database in callback; only success type 5 writes it to
     * preferences.
     */
    private String platformName;
    /**
     * Updates the verify-code color and the register button state while typing.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Attached to all three inputs, so an edit in any of them re-reads every field.
            phoneNum = phoneEt.getText().toString();
            veriftyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
            // Register is enabled only when all three rules pass. For example, a valid phone, code
            // "1234" (4 chars) and password "abc123" (6 chars) enable it, while password "abc12"
            // disables it.
            if (IdnoUtil.isMobilePhone(phoneNum) && veriftyCode.length() >= 4 && passWord.length() >= 6) {
                registerTv.setEnabled(true);
            } else {
                registerTv.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private UserInfoContract.View userInfoView = new UserInfoContract.View() {
        @Override
        public <T> void onSuccess(T entity, int type) {
            // The type code tells which request finished; codes not listed here are ignored.
            switch (type) {
                case 0:
                    // registered: log in with the new account
                    ToastUtils.showToast(R.string.text_register_success);
                    // Stops the resend countdown; cancel skips onFinish, so it is run here to
                    // restore the verify-code button.
                    if (null != timer) {
                        timer.cancel();
                        timer.onFinish();
                    }
                    // Logs in with the phone and password held in the shared fields, which are the
                    // values just registered unless they were edited in between.
                    map = AbsHashParams.getMap();
                    map.put("account", phoneNum);
                    map.put("pwd", passWord);
                    userInfoPresenter.login(map);
                    break;

                case 1:
                    // verify code sent
                    ToastUtils.showToast(R.string.text_verify_success);
                    // Stays unclickable while the countdown runs; the timer's onFinish makes it
                    // clickable again.
                    getVerifyCodeTv.setClickable(false);
                    timer.start();
                    break;

                case 5:
                    // The cast assumes this result type always carries a UserInfoEntity.
                    UserInfoEntity userInfoEntity = (UserInfoEntity) entity;
                    if (userInfoEntity.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(userInfoEntity);
                        // Unlike type 2, this branch also stores the platform name for later
                        // reads.
                        SharedPreferencesUtil.getInstance().putString("platformName", platformName);
                        userInsertInterface();
                    }
                    // The activity is closed even when the entity has no data, in which case
                    // nothing is saved.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    ToastUtils.showToast(R.string.text_login_success);
                    // The flag defaults to true, so the first-login request is sent until the flag
                    // is stored as false; type 14 stores it.
                    if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                        userInfoPresenter.firstLogin(AbsHashParams.getMap());
                    }
                    break;

                case 2:
                    UserInfoEntity userInfoEntity2 = (UserInfoEntity) entity;
                    if (userInfoEntity2.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(userInfoEntity2);
                        userInsertInterface();
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                        userInfoPresenter.firstLogin(AbsHashParams.getMap());
                    }
                    break;

                case 14:
                    String loginTips = (String) entity;
                    // An empty string or "0" means there are no tips to show.
                    if (!TextUtils.isEmpty(loginTips) && !"0".equals(loginTips)) {

                        final DialogPlus dialogPlus = DialogManager.getInstance().creatPlus(mContext, loginTips);

                        // The dialog is created now but shown 1000 ms later.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                dialogPlus.show();

                            }
                        }, 1000);
                    }
                    // Cleared whether or not tips were shown, so the first-login request is not
                    // sent again.
                    SharedPreferencesUtil.getInstance().putBoolean("isFirstLogin", false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailStatus(int errorCode, int type) {
            switch (type) {
                case 1:
                    // on error 2035 while requesting a code, switch to the login page
                    if (2035 == errorCode) {
                        ((LoginActivity) getActivity()).setCurrentItem(1);
                        ((LoginActivity) getActivity()).loginFragment.setPhoneNum(phoneNum);
                    }
                    break;
            }
        }

        @Override
        public void showLoading() {
            showDialog();
        }

        @Override
        public void hideLoading() {
            dismissDialog();
        }
    };


    /**
     * 60 second countdown before a new verify code can be requested.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        // Each tick greys the button and shows the whole seconds left. For example, 59999 ms
        // becomes 59 by integer division, shown as "59s".
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            // Re-reads the phone because it may have been edited during the countdown, then
            // applies the same colour rule as the text watcher.
            phoneNum = phoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // Every request below goes through this presenter, and its results come back to
        // userInfoView.
        userInfoPresenter = new UserInfoPresenter(userInfoView);
        // underline the agreement links
        userAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgree.getPaint().setAntiAlias(true);

        userAgree1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgree1.getPaint().setAntiAlias(true);
    }

    @Override
    public void bindEvent() {
        // All of these share this fragment's onClick, which dispatches on the view id.
        registerTv.setOnClickListener(this);
        switchEyeLl.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        qqLoginIv.setOnClickListener(this);
        wxLoginIv.setOnClickListener(this);
        sinaLoginIv.setOnClickListener(this);
        bdLoginIv.setOnClickListener(this);

        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);

        userAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement in WebH5Activity; the extras carry the navigation bar flag,
                // the title and the page address.
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("showNavigationBar", true);
                intent.putExtra("navTitle", getResources().getString(R.string.text_zaldavia_agreement));
                intent.putExtra("url", "https://clients.novelapp.example/h5/UserAgreement.html");
                startActivity(intent);
            }
        });
        
        userAgree1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("showNavigationBar", true);
                intent.putExtra("navTitle", getResources().getString(R.string.text_zaldavia_agreement1));
                intent.putExtra("url", "https://www.novelapp.example/app/private/policy.html?v=2");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_agreement_ll:
                Intent intent = new Intent(getActivity(), WebH5Activity.class);
                intent.putExtra("showNavigationBar", true);
                intent.putExtra("navTitle", getResources().getString(R.string.text_zaldavia_agreement));
                intent.putExtra("url", "https://clients.novelapp.example/h5/UserAgreement.html");
                startActivity(intent);
                break;
            case R.id.register_tv:
                // Reads the inputs again at click time and sends them under the keys mob, mobKey
                // and pwd.
                phoneNum = phoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();

                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("mobKey", veriftyCode);
                map.put("pwd", passWord);
                userInfoPresenter.register(map);
                break;

            case R.id.switch_eye_ll:
                // Switches to the other mode: visible text goes back to masked, and masked becomes
                // visible.
                if (isEye) {
                    eyeIv.setBackgroundResource(R.mipmap.by_icon);
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isEye = false;
                } else {
                    eyeIv.setBackgroundResource(R.mipmap.zy_icon);
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isEye = true;
                }
                passWord = passwordEt.getText().toString();
                // keep the cursor at the end after changing the input type
                if (passWord.length() != 0) {
                    passwordEt.setSelection(passWord.length());
                }
                break;

            case R.id.get_verify_code_tv:
                phoneNum = phoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("pType", "1");
                // An invalid phone only shows a toast and sends no request, so the countdown never
                // starts.
                if (IdnoUtil.isMobilePhone(phoneNum)) {
                    userInfoPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showToast(R.string.text_input_true_phone);
                }
                break;

            case R.id.qq_login_iv:
            case R.id.wx_login_iv:
            case R.id.sina_login_iv:
                // All three icons share thirdStatus, which picks the platform from the view id.
                thirdStatus(view.getId());
            default:
                break;
        }
    }

    /**
     * Reports the logged-in user using uid, nickname, avatar (empty by default) and phone read
     * from SharedPreferences. It is called right after saveUserInfo in both login success
     * branches.
     */
    private void userInsertInterface(){
        Map<String, String> paramsMap = AbsHashParams.getMap();
        paramsMap.put("site_id", "3");
        paramsMap.put("uid",SharedPreferencesUtil.getInstance().getString("uid"));
        paramsMap.put("name",SharedPreferencesUtil.getInstance().getString("nickName"));
        paramsMap.put("avatar",SharedPreferencesUtil.getInstance().getString("avatar",""));
        paramsMap.put("mob", SharedPreferencesUtil.getInstance().getString("phone"));

        userInfoPresenter.userInsertInterface(paramsMap);
    }

    /**
     * Starts third-party authorization for the clicked login icon.
     *
     * @param loginId view id of the clicked login icon
     */
    private void thirdStatus(int loginId) {
        Platform platform = null;
        switch (loginId) {
            case R.id.qq_login_iv:
                platform = ShareSDK.getPlatform(QQ.NAME);
                // Registers this fragment so onComplete, onError or onCancel receives the
                // authorization result.
                platform.setPlatformActionListener(this);

                // drop an existing authorization so the user can pick an account
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                // Starts authorization and a request for the user's profile; the outcome arrives
                // through the listener methods.
                platform.showUser(null);
                break;

            case R.id.wx_login_iv:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(this);
                // requires the WeChat client to be installed
                if (platform.isClientValid()) {

                    if (platform.isAuthValid()) {
                        platform.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }

                    platform.showUser(null);
                } else {
                    ToastUtils.showToast(R.string.text_weixin_tips);
                }
                break;

            case R.id.sina_login_iv:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(this);

                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }

                platform.showUser(null);
                break;

            default:
                break;
        }
    }

    /**
     * Authorization callbacks; results are posted to the UI thread via {@link #callback}.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Message message = new Message();
        // The MSG_LOGIN_* codes must match the cases in callback. Error and cancel also carry the
        // action in arg1, which callback does not read.
        message.what = Constant.MSG_LOGIN_COMPLETE;
        // callback reads the user's id, token and profile from this platform's database.
        message.obj = platform;
        UIHandler.sendMessage(message, callback);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Like onCancel, this forwards the platform and action to callback under its own message
        // code.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = Constant.MSG_LOGIN_ERROR;
        msg.arg1 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = Constant.MSG_LOGIN_CANCLE;
        msg.arg1 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.MSG_LOGIN_COMPLETE:
                    Platform platform = (Platform) msg.obj;
                    // The platform's user id is sent as open_id and its token as access_token.
                    String id = platform.getDb().getUserId();
                    String token = platform.getDb().getToken();

                    String icon = platform.getDb().getUserIcon();
                    String nickName = platform.getDb().getUserName();
                    String userSex = platform.getDb().getUserGender();

                    platformName = platform.getDb().getPlatformNname();
                    map = AbsHashParams.getMap();
                    String oType = null;
                    // oType stays null for any other platform name, and is then sent as null.
                    if (QQ.NAME.equals(platformName)) {
                        oType = "1";

                    } else if (SinaWeibo.NAME.equals(platformName)) {
                        oType = "2";
                    } else if (Wechat.NAME.equals(platformName)) {
                        // The union id is read from the WeChat platform database; it stays "" if
                        // no platform is returned.
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        String unionId = "";
                        if (wechat != null) {
                            PlatformDb platformDb = wechat.getDb();
                            unionId = platformDb.get("unionid");
                        }
                        map.put("union_id", unionId);
                        oType = "4";
                    }

                    // Gender is mapped to "0" only for "m"; any other value, null included,
                    // becomes "1". So "f" gives "1".
                    if ("m".equals(userSex)) {
                        userSex = "0";
                    } else {
                        userSex = "1";
                    }


                    map.put("oType", oType);
                    map.put("open_id", id);
                    map.put("access_token", token);
                    map.put("Avatar", icon);
                    map.put("nickname", nickName);
                    map.put("Gender", userSex);
                    // The one request shared by the three platforms, sent with oType and the
                    // profile fields set above.
                    userInfoPresenter.thirdLogin(map);
                    break;

                case Constant.MSG_LOGIN_CANCLE:
                    // Cancel and error only show a toast; no request is sent.
                    ToastUtils.showToast(R.string.text_cancle);
                    break;

                case Constant.MSG_LOGIN_ERROR:
                    ToastUtils.showToast(R.string.text_error);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != userInfoPresenter) {
            // Stops presenter results from reaching callbacks once the views are gone.
            userInfoPresenter.unSubscribe();
        }
        if (timer != null) {
            // Stops pending ticks, which would otherwise update a view that is about to be
            // unbound.
            timer.cancel();
        }
        // Released last, after the presenter and timer can no longer touch the views; this needs
        // the binding made in onCreateView.
        unbind.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the inflated view and keeps the Unbinder for
        // onDestroyView.
        unbind = ButterKnife.bind(this, view);
        return view;
    }

}
