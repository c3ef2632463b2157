package com.example.jiajiale.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.util.CallbackManager;
import app.util.ShareConfig;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat returns after a login or share request. An authorisation code from a granted login
 * goes to the callback CallbackManager holds; the screen then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (ShareConfig.wxApi == null || !ShareConfig.wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            AuthCallback callback = CallbackManager.getInstance(this).getCallback();
            if (callback != null) {
                callback.onAuthCode(((SendAuth.Resp) resp).code);
            }
        }
        finish();
    }
}
