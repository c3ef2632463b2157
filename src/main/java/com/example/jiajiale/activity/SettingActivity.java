/*
 * Settings screen. initViews binds the views, and initData then fills in texts; for a logged-in
 * user it also shows the account rows and the WeChat bind state. One onClick switch routes every
 * click to another screen, to logout, to the password-gated app-info screen, or to WeChat binding.
 * Binding takes two steps: requestWechatLogin sends a WeChat auth request, and the code later
 * arrives through the callback registered with CallbackManager, which calls bindWechat. Unbinding
 * goes through a confirm dialog to unbindWechat. Both server calls update currentUser's
 * wxbind_status together with the button text and background, so the two stay in step.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.CallbackManager;
import app.util.ObjectFileStorage;
import app.util.ShareConfig;

import app.common.core.dialog.ConfirmDialog;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.dialog.PassDialogFragment;
import com.example.jiajiale.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are looked up in initViews and read again by initData, onClick and the server
     * callbacks, so they are null until initViews has run.
     */
    public TextView title, login_out, wx_bind_text, right_title;
    public RelativeLayout bound_layout, updapass_layout, wxchat_layout;

    @Override
    public void initViews() {
        LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
        login_out = (TextView) findViewById(R.id.login_out);
        title = (TextView) findViewById(R.id.tv_title);
        RelativeLayout message_setting = (RelativeLayout) findViewById(R.id.rl_message_setting);
        RelativeLayout policy_setting = (RelativeLayout) findViewById(R.id.rl_policy_setting);
        RelativeLayout privacy_setting = (RelativeLayout) findViewById(R.id.rl_privacy_setting);
        bound_layout = (RelativeLayout) findViewById(R.id.rl_bound_setting);
        updapass_layout = (RelativeLayout) findViewById(R.id.rl_bound_updapass);
        right_title = (TextView) findViewById(R.id.tv_righttitle);
        wxchat_layout = (RelativeLayout) findViewById(R.id.rl_wxchat_setting);
        wx_bind_text = (TextView) findViewById(R.id.setting_wx_tv);
        login_out.setOnClickListener(this);
        title_back.setOnClickListener(this);
        message_setting.setOnClickListener(this);
        policy_setting.setOnClickListener(this);
        privacy_setting.setOnClickListener(this);
        bound_layout.setOnClickListener(this);
        updapass_layout.setOnClickListener(this);
        right_title.setOnClickListener(this);
        wx_bind_text.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title.setText("设置");
        right_title.setText("查看APP信息");
        right_title.setTextColor(Color.parseColor("#FFFFFF"));
        // With no logged-in user, the account rows, logout button and WeChat row keep whatever
        // visibility the layout gives them, and no auth callback is registered.
        if (MyApplition.currentUser != null) {
            login_out.setVisibility(View.VISIBLE);
            bound_layout.setVisibility(View.VISIBLE);
            updapass_layout.setVisibility(View.VISIBLE);
            wxchat_layout.setVisibility(View.VISIBLE);
            // A wxbind_status of 0 means unbound and any other value is shown as bound, which
            // matches onClick, where 0 is also the only value tested.
            if (MyApplition.currentUser.getWxbind_status() == 0) {
                wx_bind_text.setText("去绑定");
                wx_bind_text.setBackgroundResource(R.drawable.login_code_bg);
            } else {
                wx_bind_text.setText("已绑定");
                wx_bind_text.setBackgroundResource(R.drawable.login_codes_bg);
            }
            new CallbackManager(this);
            // the openid WeChat's authorisation gives is used to bind the account
            CallbackManager.getInstance(this).setCallback(new WXEntryActivity.AuthCallback() {
                @Override
                public void onAuthCode(String wxcodes) {
                   // The auth code reaches the private bindWechat through the static bridge, and
                   // bindWechat sends it to the server.
                   startWechatBind(SettingActivity.this,wxcodes);
                }
            });
        }
    }

    /**
     * Static entry point used by the unbind confirm dialog in onClick; it does nothing but forward
     * to the private unbindWechat.
     */
    public static void confirmUnbind(SettingActivity settingActivity) {
          settingActivity.unbindWechat();
    }

    /**
     * Asks the server to unbind. The cached status and the button change only in onSuccess, so a
     * failure leaves both as they were and shows the server's error message.
     */
    private void unbindWechat() {
        ApiRequests.unbindWechat(this, new LoadingObserver<Object>(SettingActivity.this) {
            @Override
            public void onSuccess(Object result) {
                showToast("解除成功");
                // Resetting the status to 0 makes the next click on the WeChat button start a new
                // WeChat login instead of offering to unbind.
                MyApplition.currentUser.setWxbind_status(0);
                getWxBindText(SettingActivity.this).setText("去绑定");
                getWxBindText(SettingActivity.this).setBackgroundResource(R.drawable.login_code_bg);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    public static TextView getWxBindText(SettingActivity settingActivity) {
        return settingActivity.wx_bind_text;
    }

    /**
     * Sends a WeChat SDK authorisation request through the shared ShareConfig.wxApi. Nothing is
     * returned here; the code comes back later through the AuthCallback registered in initData.
     */
    public void requestWechatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        ShareConfig.wxApi.sendReq(req);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.login_out:
                // log out and remove the cached user and its session token
                MyApplition.prefs.put("logintype", false);
                MyApplition.prefs.remove("token");
                MyApplition.currentUser = null;
                ObjectFileStorage.deleteFile(this, "usermessage");
                finish();
                break;
            // The app-info screen is opened by AppMessageOpener.onConfirm once the password dialog
            // confirms, not directly by this click.
            case R.id.tv_righttitle:
                PassDialogFragment passDialog = new PassDialogFragment();
                passDialog.setOnPasswordConfirmListener(new AppMessageOpener(this));
                passDialog.show(getSupportFragmentManager(), "pass");
                break;
            case R.id.rl_message_setting:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.rl_policy_setting:
                // The policy and privacy rows open the same AgreementActivity; the isreset flag
                // (true here, false below) is the only difference between the two intents.
                Intent policy = new Intent(SettingActivity.this, AgreementActivity.class);
                policy.putExtra("isreset", true);
                startActivity(policy);
                break;
            case R.id.rl_privacy_setting:
                Intent privacy = new Intent(SettingActivity.this, AgreementActivity.class);
                privacy.putExtra("isreset", false);
                startActivity(privacy);
                break;
            case R.id.rl_bound_setting:
                startActivity(new Intent(SettingActivity.this, BoundActivity.class));
                break;
            case R.id.rl_bound_updapass:
                Intent intent = new Intent(SettingActivity.this, RegisterActivity.class);
                intent.putExtra("typepage", false);
                startActivity(intent);
                break;
            case R.id.setting_wx_tv:
                // Branches on the cached status: when unbound, it starts the WeChat auth request;
                // when bound, it asks for confirmation before unbinding.
                if (MyApplition.currentUser.getWxbind_status() == 0) {
                    requestWechatLogin();
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setContent("解除绑定", "您确定解除微信绑定账号吗？");
                    confirmDialog.setButtonTexts("取消", "确定");
                    confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            confirmUnbind(SettingActivity.this);
                        }

                        // Cancel leaves the binding and the button untouched.
                        @Override
                        public void onCancel() {

                        }
                    });
                    confirmDialog.show();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Static bridge from the auth callback into the private bindWechat; the code is passed on
     * unchanged.
     */
    public static void startWechatBind(SettingActivity settingActivity, String code) {
        settingActivity.bindWechat(code);
    }

    /**
     * Sends the WeChat auth code to the server. On success the button switches to the bound look
     * and the cached status becomes 1, which onClick then reads to offer unbinding.
     */
    private void bindWechat(String code) {
        ApiRequests.bindWechat(this, new LoadingObserver<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                showToast("绑定成功");
                getWxBindText(SettingActivity.this).setText("已绑定");
                getWxBindText(SettingActivity.this).setBackgroundResource(R.drawable.login_codes_bg);
                MyApplition.currentUser.setWxbind_status(1);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        }, code);
    }

}
