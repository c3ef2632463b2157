/*
 * Binds the "opid" passed by the caller to a phone number checked by an SMS code. The user first
 * asks for a code through sendSmsCode, then submits the phone, the code and the opid through
 * bindWechatOrRegister. On success the returned UserBean becomes the logged-in user in prefs, in a
 * saved file and in MyApplition.currentUser, and the screen closes. The two agreement links open
 * AgreementActivity with "isreset" true or false.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;
import app.util.ObjectFileStorage;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.UserBean;

public class BingdingPhoneActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView codeButton;
    /**
     * Comes from the "opid" intent extra and is sent unchanged with the bind request.
     */
    public String opId;
    /**
     * A new timer is created each time a code is sent successfully, and it drives the resend label
     * on codeButton.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bingding_phone;
    }

    @Override
    public void initViews() {
        LinearLayout layout = findViewById(R.id.title_back);
        titleView = findViewById(R.id.tv_title);
        phoneEdit = findViewById(R.id.login_phone);
        codeEdit = findViewById(R.id.login_code);
        codeButton = findViewById(R.id.login_code_tv);
        TextView registerTV = findViewById(R.id.tv_reset_register);
        TextView privateTV = findViewById(R.id.tv_private_register);
        TextView bindTV = findViewById(R.id.bind_phone_tv);
        layout.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        registerTV.setOnClickListener(this);
        privateTV.setOnClickListener(this);
        bindTV.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Closes the login screen as soon as this one opens, so LoginActivity.instance must
        // already be set when this activity starts.
        LoginActivity.instance.finish();
        titleView.setText("绑定手机号");
        opId = getIntent().getStringExtra("opid");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.login_code_tv:
                String phoneNumber = phoneEdit.getText().toString();
                // An empty number gets its own prompt before the format check, so
                // AppUtils.isValidPhone only sees non-empty input.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (AppUtils.isValidPhone(phoneNumber)) {
                        ApiRequests.sendSmsCode(this, new BaseObserver<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // One-minute resend countdown, ticking every second
                                countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Integer division truncates, so 59,500 ms left shows
                                        // "重新发送(59s)".
                                        codeButton.setText("重新发送" + "(" + millisUntilFinished / 1000 + "s" + ")");
                                    }

                                    @Override
                                    public void onFinish() {
                                        codeButton.setText("重新发送");
                                        // This is the only place the button is made clickable
                                        // again after a successful send.
                                        codeButton.setClickable(true);
                                    }
                                };
                                countDownTimer.start();
                                // Only a successful send locks the button, so a failed request
                                // leaves it free to be tapped again.
                                codeButton.setClickable(false);
                            }

                            @Override
                            public void onFailure(Throwable e, String message) {
                                showToast(message);
                            }
                        }, phoneNumber);
                    } else {
                        showToast("请检查手机号是否正确");
                    }
                } else {
                    showToast("请先输入手机号");
                }
                break;
            case R.id.bind_phone_tv:
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                // Checks run in this order: phone present, phone valid, code present, and only
                // then is the request sent.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请先输入手机号码");
                } else if (!AppUtils.isValidPhone(phone)) {
                    showToast("请检查手机号");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else {
                    ApiRequests.bindWechatOrRegister(this, new LoadingObserver<UserBean>(this) {
                                @Override
                                public void onSuccess(UserBean userBean) {
                                    showToast("绑定成功");
                                    // The token and the logintype flag go into prefs first, then
                                    // the whole bean is saved under "usermessage" and set as
                                    // currentUser, so later screens can read the user from either
                                    // place.
                                    MyApplition.prefs.put("token",userBean.getToken());
                                    MyApplition.prefs.put("logintype",true);
                                    ObjectFileStorage.saveObject(BingdingPhoneActivity.this,userBean,"usermessage");
                                    MyApplition.currentUser=userBean;
                                    finish();
                                }

                                @Override
                                public void onFailure(Throwable e, String message) {
                                    showToast(message);
                                }
                            }, opId, phone, code);
                }
                break;
            case R.id.tv_reset_register:
                intent = new Intent(BingdingPhoneActivity.this, AgreementActivity.class);
                intent.putExtra("isreset", true);
                startActivity(intent);
                break;
            case R.id.tv_private_register:
                intent = new Intent(BingdingPhoneActivity.this, AgreementActivity.class);
                intent.putExtra("isreset", false);
                startActivity(intent);
                break;
        }
    }
}
