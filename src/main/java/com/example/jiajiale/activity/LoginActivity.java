/*
 * Login screen with two modes, password and SMS code, switched by the isCodeLogin flag; one
 * onClick dispatches every button by view id. Each login path checks the phone first, for
 * emptiness and then with AppUtils.isValidPhone, then checks its second field before calling
 * ApiRequests. On success both paths store the token and a true "logintype" flag in prefs, save
 * the UserBean to the "usermessage" file, set MyApplition.currentUser and start MainActivity. The
 * send-code button starts a 60-second countdown only after the server accepts the request.
 * Register and forgot-password both open RegisterActivity, told apart by the "typepage" extra.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;
import app.util.ObjectFileStorage;
import app.util.ShareConfig;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jiajiale.MainActivity;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.UserBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public TextView headerTitle;
    public TextView forgetButton;
    public EditText phoneEdit;
    public EditText passwordEdit;
    public TextView loginModeButton;
    public RelativeLayout codeLayout;
    public EditText codeEdit;
    public TextView sendCodeButton;
    public RelativeLayout passwordLayout;
    public ImageView passwordToggle;
    public TextView registerButton;

    /**
     * false means password mode, which is the starting mode; the codelogin button flips it.
     */
    public boolean isCodeLogin = false;
    public long lastClickTime = 0L;
    /**
     * A new timer is created each time a code is sent successfully.
     */
    public CountDownTimer countDownTimer;
    public boolean passwordVisible = false;
    /**
     * Set to the current screen in initViews.
     */
    public static LoginActivity instance = null;

    @Override
    public void initViews() {
        instance = this;
        LinearLayout backBtn = findViewById(R.id.llayout_back);
        phoneEdit = findViewById(R.id.login_phone);
        passwordEdit = findViewById(R.id.login_password);
        TextView nextStepBtn = findViewById(R.id.login_bottom);
        loginModeButton = findViewById(R.id.codelogin);
        codeLayout = findViewById(R.id.login_codelayout);
        codeEdit = findViewById(R.id.login_code);
        sendCodeButton = findViewById(R.id.login_code_tv);
        forgetButton = findViewById(R.id.login_forget);
        passwordToggle = findViewById(R.id.login_passlook);
        passwordLayout = findViewById(R.id.login_passwordlayout);
        registerButton = findViewById(R.id.tv_righttitle);
        ImageView wechatButton = findViewById(R.id.wechat_login);

        nextStepBtn.setOnClickListener(this);
        loginModeButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case matches one of the eight views that initViews registers with this listener.
        switch (view.getId()) {
            case R.id.tv_righttitle:
                Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                // typepage true opens RegisterActivity for sign-up; the forgot-password button
                // sends false.
                registerIntent.putExtra("typepage", true);
                startActivity(registerIntent);
                break;
            case R.id.llayout_back:
                finish();
                break;
            case R.id.codelogin:
                // The button label always names the mode it will switch to, not the current one.
                if (isCodeLogin) {
                    loginModeButton.setText("验证码登录");
                    codeLayout.setVisibility(View.GONE);
                    passwordLayout.setVisibility(View.VISIBLE);
                    isCodeLogin = false;
                } else {
                    loginModeButton.setText("密码登录");
                    codeLayout.setVisibility(View.VISIBLE);
                    passwordLayout.setVisibility(View.GONE);
                    isCodeLogin = true;
                }
                break;
            case R.id.login_bottom:
                String phone = phoneEdit.getText().toString();
                // The code field is read in both modes but only used in code mode.
                String vercode = codeEdit.getText().toString();
                if (isCodeLogin) {
                    // Checks run in a fixed order (empty phone, invalid phone, empty code), and
                    // each failure shows its own toast without making a request.
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请先输入手机号码");
                    } else if (AppUtils.isValidPhone(phone)) {
                        if (TextUtils.isEmpty(vercode)) {
                            showToast("请输入验证码");
                        } else {
                            //登录逻辑--手机号登录
                            ApiRequests.loginWithSmsCode(LoginActivity.this, new LoadingObserver<UserBean>((BaseActivity) LoginActivity.this) {
                                @Override
                                public void onSuccess(UserBean userBean) {
                                    LoginActivity.this.showToast("登录成功");
                                    // The token and logintype flag written here are what the
                                    // splash screen reads to skip straight to MainActivity.
                                    MyApplition.prefs.put("token", userBean.getToken());
                                    MyApplition.prefs.put("logintype", true);
                                    // The user object is also saved to the "usermessage" file and
                                    // kept in MyApplition.currentUser.
                                    ObjectFileStorage.saveObject(LoginActivity.this, userBean, "usermessage");
                                    MyApplition.currentUser = userBean;
                                    Intent loginIntent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(loginIntent);
                                }

                                @Override
                                public void onFailure(Throwable throwable, String msg) {
                                    LoginActivity.this.showToast(msg);
                                }
                            }, phone, vercode);

                        }
                    } else {
                        showToast("请检查手机号");
                    }
                } else {
                    //密码登陆逻辑
                    String password = passwordEdit.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请先输入手机号码");
                    } else if (AppUtils.isValidPhone(phone)) {
                        if (TextUtils.isEmpty(password)) {
                            showToast("请输入登录密码");
                        } else if(password.length()<8) {
                            showToast("密码不正确");
                        }else {
                            // Same success handling as code login, but the request sends the phone
                            // and password instead of the phone and code.
                            ApiRequests.loginWithPassword(LoginActivity.this, new LoadingObserver<UserBean>((BaseActivity) LoginActivity.this) {
                                @Override
                                public void onSuccess(UserBean userBean) {
                                    LoginActivity.this.showToast("登录成功");
                                    MyApplition.prefs.put("token", userBean.getToken());
                                    MyApplition.prefs.put("logintype", true);
                                    ObjectFileStorage.saveObject(LoginActivity.this, userBean, "usermessage");
                                    MyApplition.currentUser = userBean;
                                    Intent loginIntent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(loginIntent);
                                }

                                @Override
                                public void onFailure(Throwable throwable, String msg) {
                                    LoginActivity.this.showToast(msg);
                                }
                            }, phone, password);
                        }
                    } else {
                        showToast("请检查手机号");
                    }
                }
                break;
            case R.id.login_code_tv:
                String code_phone = phoneEdit.getText().toString();
                if (!TextUtils.isEmpty(code_phone)) {
                    if (AppUtils.isValidPhone(code_phone)) {
                        //请求验证码接口
                        ApiRequests.sendSmsCode(LoginActivity.this, new BaseObserver<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                // Runs 60000 ms with a tick every 1000 ms; integer division floors
                                // the label, so 59999 ms left shows "重新发送(59s)".
                                countDownTimer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        sendCodeButton.setText("重新发送(" + (millisUntilFinished / 1000) + "s)");
                                    }

                                    @Override
                                    public void onFinish() {
                                        sendCodeButton.setText("重新发送");
                                        sendCodeButton.setClickable(true);
                                    }
                                };
                                countDownTimer.start();
                                // The button stays unclickable until onFinish makes it clickable
                                // again, which blocks repeat sends during the 60 seconds.
                                sendCodeButton.setClickable(false);
                            }

                            @Override
                            public void onFailure(Throwable throwable, String msg) {
                                LoginActivity.this.showToast(msg);
                            }
                        }, code_phone);
                    } else {
                        showToast("请检查手机号是否正确");
                    }
                } else {
                    showToast("请先输入手机号");
                }
                break;
            case R.id.login_forget:
                Intent forgetIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                forgetIntent.putExtra("typepage", false);
                startActivity(forgetIntent);
                break;
            case R.id.login_passlook:
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it again; the icon swaps to match.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.password_pre);
                    int postion = (passwordEdit.getText()).length();
                    // Moves the cursor back to the end of the text after the transformation
                    // changes.
                    passwordEdit.setSelection(postion);
                } else {
                    passwordVisible = true;
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.password_nor);
                    int postion = (passwordEdit.getText()).length();
                    passwordEdit.setSelection(postion);
                }
                break;
            case R.id.wechat_login:
                sendWechatAuth();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    //wx登录
    public void sendWechatAuth() {
        final SendAuth.Req req = new SendAuth.Req();
        // Asks for the snsapi_userinfo scope and sends a fixed state string with the request
        // through the shared ShareConfig.wxApi.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        ShareConfig.wxApi.sendReq(req);
    }

    @Override
    public void initData() {
        //头部配置
        registerButton.setText("注册");
        // The header's right-side title works as the register button, so it gets its label and
        // style here.
        registerButton.setTypeface(Typeface.DEFAULT_BOLD);
        registerButton.setTextColor(Color.parseColor("#333333"));
        //检测密码是否为空
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the visibility toggle only while the password field has text and hides it
                // when the field is emptied.
                if (s.toString().length() > 0) {
                    passwordToggle.setVisibility(View.VISIBLE);
                } else {
                    passwordToggle.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
