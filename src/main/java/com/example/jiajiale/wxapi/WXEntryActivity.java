/*
 * Turns WeChat's answer to a login request into either a login or an openid for a waiting screen.
 * onCreate and onNewIntent both pass the intent to handle, which lets ShareConfig.wxApi dispatch
 * it back to onReq or onResp. A granted response then runs fetchOpenid, then useOpenid, then
 * either the CallbackManager callback or loginWechat. Every branch ends in finish(), so the screen
 * never stays open after the answer is settled. Login state is written to MyApplition's prefs,
 * currentUser and the "usermessage" file.
 */
package com.example.jiajiale.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.util.CallbackManager;
import app.util.ObjectFileStorage;
import app.util.ServerConfig;
import app.util.ShareConfig;

import com.example.jiajiale.MainActivity;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.activity.BingdingPhoneActivity;
import com.example.jiajiale.bean.UserBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat returns after a login request. The authorisation code of a granted login is traded
 * for the user's openid through WeChat's API. A screen waiting through CallbackManager (Settings,
 * binding WeChat to the account) gets the openid; otherwise the openid logs in, and an openid bound
 * to no phone yet goes on to BingdingPhoneActivity. The screen closes once that is done.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The app id MyApplition registers with WeChat. */
    public static final String APP_ID = "WECHAT_APP_ID";

    /**
     * useOpenid calls onAuthCode with the openid that fetchOpenid obtained, not with WeChat's
     * authorisation code.
     */
    public interface AuthCallback {
        void onAuthCode(String code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means a later getIntent() sees this answer rather than the
        // one that first started the screen.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // handleIntent returns false for an intent that is not a WeChat message. With no
        // registered wxApi nothing can dispatch it. Either way the screen closes instead of
        // staying blank.
        if (ShareConfig.wxApi == null || !ShareConfig.wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not served; only responses to the app's own requests matter
        // here.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a granted SendAuth answer goes on. Denied or cancelled logins and other response
        // types close quietly, with no toast.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            fetchOpenid(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    /**
     * WeChat's API answers the code with an access token and no msg, which BaseObserver hands to
     * onFailure as the openid; an error answer has neither, so the openid is empty.
     */
    private void fetchOpenid(String code) {
        ApiRequests.getWechatAccessToken(this, new BaseObserver<String>() {
            @Override
            public void onSuccess(String result) {
                // An answer routed here carries nothing this screen uses, so it only closes.
                finish();
            }

            @Override
            public void onFailure(Throwable e, String openid) {
                // A network error (e set) and an answer without an openid are both treated as a
                // failed authorisation.
                if (e == null && !TextUtils.isEmpty(openid)) {
                    useOpenid(openid);
                } else {
                    Toast.makeText(WXEntryActivity.this, "微信授权失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, APP_ID, ServerConfig.wxSecret, code, "authorization_code");
    }

    private void useOpenid(String openid) {
        // The manager is a shared instance, so it holds the callback and context that the waiting
        // screen left when it sent the WeChat request.
        CallbackManager manager = CallbackManager.getInstance(this);
        AuthCallback callback = manager.getCallback();
        // A callback left by a screen that has closed since (Settings after logging out) is passed by.
        if (callback != null && manager.context instanceof Activity
                && !((Activity) manager.context).isFinishing() && !((Activity) manager.context).isDestroyed()) {
            // The waiting screen does the binding itself with the openid; no login is attempted
            // and this screen just closes.
            callback.onAuthCode(openid);
            finish();
        } else {
            // No screen is alive to take the openid, so it is used to log in.
            loginWechat(openid);
        }
    }

    private void loginWechat(final String openid) {
        ApiRequests.loginWithWechat(this, new BaseObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                // The same login state as LoginActivity's password and code logins.
                Toast.makeText(WXEntryActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                // Later requests are sent with this token; logintype true marks the saved login as
                // active.
                MyApplition.prefs.put("token", userBean.getToken());
                MyApplition.prefs.put("logintype", true);
                // The whole user is saved under "usermessage" so it can be read back at the next
                // start.
                ObjectFileStorage.saveObject(WXEntryActivity.this, userBean, "usermessage");
                MyApplition.currentUser = userBean;
                startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // A null throwable means the server answered with a non-success code rather than
                // the request failing on the way.
                if (e == null) {
                    // The server answered: this WeChat has no phone bound yet.
                    Intent intent = new Intent(WXEntryActivity.this, BingdingPhoneActivity.class);
                    // The openid travels under the "opid" key, so the binding screen can tie the
                    // phone it verifies to this WeChat user.
                    intent.putExtra("opid", openid);
                    startActivity(intent);
                } else {
                    // On a network error the user sees the message and no binding screen is
                    // opened.
                    Toast.makeText(WXEntryActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
                // Closing in both branches keeps this screen from lingering under the binding
                // screen or the login screen.
                finish();
            }
        }, openid);
    }
}
