/*
 * One screen serves two flows, chosen by the "typepage" boolean extra: account registration and
 * password change. Both share the phone, SMS code and password fields. Registration adds a
 * nickname and an agreement checkbox, while the change flow hides the nickname and prefills the
 * phone from MyApplition.currentUser. The code button requests an SMS through
 * ApiRequests.sendSmsCode and, on success, locks itself for a 60-second countdown. Submit
 * validates locally in a fixed order, calls registerUser or resetPassword, and closes the screen
 * on success.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.UserBean;

/**
 * @decription：注册或者修改密码界面
 * 
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created only after sendSmsCode succeeds, so it is null until the first code is sent. Each
     * later success creates a new timer.
     */
    public CountDownTimer countDownTimer;
    public LinearLayout formLayout;
    public View nameLayout;
    public EditText nameEdit,phoneEdit,codeEdit,passwordEdit,passwordConfirmEdit;
    public TextView titleText,codeButton,submitButton;
    public ImageView passwordLookIcon;
    public CheckBox agreeCheck;

    /**
     * 是否是注册页面进入
     */
    public boolean isRegister;
    /**
     * 是否在显示密码
     */
    public boolean passwordVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        // Read with a default of false, so opening the screen without the extra gives the
        // password-change flow.
        isRegister = getIntent().getBooleanExtra("typepage",false);
        LinearLayout backLayout = findViewById(R.id.main_layout_back);
        titleText = findViewById(R.id.main_tv_title);
        codeButton = findViewById(R.id.register_code_tv);
        phoneEdit = findViewById(R.id.register_phone);
        submitButton = findViewById(R.id.register_success);
        agreeCheck = findViewById(R.id.register_check);
        codeEdit = findViewById(R.id.register_code);
        passwordEdit = findViewById(R.id.register_password);
        passwordConfirmEdit = findViewById(R.id.register_password_algin);
        nameEdit = findViewById(R.id.register_name);
        formLayout = findViewById(R.id.register_layout);
        passwordLookIcon = findViewById(R.id.login_passlook);
        TextView chieReset = findViewById(R.id.tv_reset_register);
        TextView privateReset = findViewById(R.id.tv_private_register);
        nameLayout = findViewById(R.id.register_nameview);
        backLayout.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        passwordLookIcon.setOnClickListener(this);
        chieReset.setOnClickListener(this);
        privateReset.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Registration shows the whole form layout. The change flow hides both the nickname field
        // and its container view, and leaves the phone empty when currentUser is null.
        if (isRegister) {
            titleText.setText("注册账号");
            formLayout.setVisibility(View.VISIBLE);
        } else {
            titleText.setText("修改密码");
            nameEdit.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);
            UserBean userBean = MyApplition.currentUser;
            if (userBean != null) {
                phoneEdit.setText(userBean.getPhone());
            }
        }

        // The show/hide icon appears only while the first password field has text: it shows after
        // the first typed character and disappears when the field is cleared. The confirm field
        // does not affect it.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() > 0) {
                    passwordLookIcon.setVisibility(View.VISIBLE);
                } else {
                    passwordLookIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_layout_back:
                finish();
                break;
            case R.id.register_code_tv:
                String phoneStr = phoneEdit.getText().toString();
                // Empty numbers and badly formatted numbers are rejected with separate toasts
                // before any request is made.
                if (!TextUtils.isEmpty(phoneStr)) {
                    if (AppUtils.isValidPhone(phoneStr)) {
                        ApiRequests.sendSmsCode(this, new BaseObserver<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                // Counts down 60 s in 1 s ticks, and the label shows whole seconds
                                // by integer division, so 59400 ms left reads 59s. The button
                                // stays unclickable until onFinish restores it, which blocks
                                // resending during the countdown. On failure nothing is locked, so
                                // the user can retry at once.
                                countDownTimer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        codeButton.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
                                    }

                                    @Override
                                    public void onFinish() {
                                        codeButton.setText("重新发送");
                                        codeButton.setClickable(true);
                                    }
                                };
                                countDownTimer.start();
                                codeButton.setClickable(false);
                            }

                            @Override
                            public void onFailure(Throwable e, String errorMsg) {
                                RegisterActivity.this.showToast(errorMsg);
                            }
                        }, phoneStr);
                    } else {
                        showToast("请检查手机号是否正确");
                    }
                } else {
                    showToast("请先输入手机号");
                }
                break;
            case R.id.register_success:
                String nameStr = nameEdit.getText().toString();
                String phoneStr1 = phoneEdit.getText().toString();
                String codeStr = codeEdit.getText().toString();
                String passwordStr = passwordEdit.getText().toString();
                String passConfirmStr = passwordConfirmEdit.getText().toString();

                // Checks run in order and stop at the first failure, so the user sees one message
                // at a time: all fields filled, nickname length, password length, matching
                // confirmation, then the agreement box.
                if (isRegister) {
                    if (TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(phoneStr1) || TextUtils.isEmpty(codeStr)
                            || TextUtils.isEmpty(passwordStr) || TextUtils.isEmpty(passConfirmStr)) {
                        showToast("请输入完整信息");
                        return;
                    }
                    // Length is measured on the EditText's text, so 2 to 10 characters pass; a
                    // 1-character or an 11-character nickname is rejected.
                    if (nameEdit.length() < 2 || nameEdit.length() > 10) {
                        showToast("昵称必须大2位小于10位");
                        return;
                    }
                    // Only a minimum of 8 characters is enforced, and only the first field is
                    // measured. Equality with the confirm field is checked next.
                    if (passwordEdit.length() < 8) {
                        showToast("密码不可少于8位");
                        return;
                    }
                    if (!passwordStr.equals(passConfirmStr)) {
                        showToast("两次密码不一致");
                        return;
                    }
                    if (!agreeCheck.isChecked()) {
                        showToast("请先同意用户服务协议");
                        return;
                    }
                    // Sends the nickname, phone, password and SMS code. On success the screen
                    // closes; on failure the message from onFailure is toasted and the form keeps
                    // its input.
                    ApiRequests.registerUser(this, new LoadingObserver<Object>(this) {
                        @Override
                        public void onSuccess(Object data) {
                            RegisterActivity.this.showToast("注册成功");
                            RegisterActivity.this.finish();
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            RegisterActivity.this.showToast(errorMsg);
                        }
                    }, nameStr, phoneStr1, passwordStr, codeStr);
                } else {
                    // Change flow: the same checks minus the nickname and the agreement box, then
                    // resetPassword with the phone, new password and code.
                    if (TextUtils.isEmpty(phoneStr1) || TextUtils.isEmpty(codeStr)
                            || TextUtils.isEmpty(passwordStr) || TextUtils.isEmpty(passConfirmStr)) {
                        showToast("请输入完整信息");
                        return;
                    }
                    if (passwordEdit.length() < 8) {
                        showToast("密码不可少于8位");
                        return;
                    }
                    if (!passwordStr.equals(passConfirmStr)) {
                        showToast("两次密码不一致");
                        return;
                    }
                    ApiRequests.resetPassword(this, new LoadingObserver<Object>(this) {
                        @Override
                        public void onSuccess(Object data) {
                            RegisterActivity.this.showToast("密码修改成功");
                            RegisterActivity.this.finish();
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            RegisterActivity.this.showToast(errorMsg);
                        }
                    }, phoneStr1, passwordStr, codeStr);
                }
                break;
            case R.id.login_passlook:
                // Toggles both password fields together, so they always share one visibility
                // state. HideReturnsTransformationMethod shows the plain text,
                // PasswordTransformationMethod masks it, and the icon is swapped to match.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordConfirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordLookIcon.setImageResource(R.drawable.password_pre);
                    // After the swap, each field's selection is moved to the end of its own text,
                    // so typing continues at the end.
                    int index = passwordEdit.getText().length();
                    passwordEdit.setSelection(index);
                    passwordConfirmEdit.setSelection(passwordConfirmEdit.getText().length());
                } else {
                    passwordVisible = true;
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordConfirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordLookIcon.setImageResource(R.drawable.password_nor);
                    int index = passwordEdit.getText().length();
                    passwordEdit.setSelection(index);
                    passwordConfirmEdit.setSelection(passwordConfirmEdit.getText().length());
                }
                break;
            // Both links open AgreementActivity and differ only in the "isreset" flag: true for
            // this link, false for the privacy link below.
            case R.id.tv_reset_register:
                Intent resetIntent = new Intent(this, AgreementActivity.class);
                resetIntent.putExtra("isreset",true);
                startActivity(resetIntent);
                break;
            case R.id.tv_private_register:
                Intent privateIntent = new Intent(this, AgreementActivity.class);
                privateIntent.putExtra("isreset",false);
                startActivity(privateIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
