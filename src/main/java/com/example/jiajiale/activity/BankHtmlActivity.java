/*
 * Shows the page given in the "bankurl" extra under the "istitle" title, inside a WebView built in
 * code and attached to the fl_agreement frame. Page script calls back through the "androidYZH"
 * bridge to report a payment result or close the screen. The lifecycle methods pause, resume and
 * tear down the WebView.
 */
package com.example.jiajiale.activity;

import com.google.gson.Gson;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.PayMessBean;
import com.example.jiajiale.bean.SignBean;

public class BankHtmlActivity extends BaseActivity {
    public WebView mWv;
    public TextView title;
    public SignBean mBankBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_html;
    }

    @Override
    public void initViews() {
        LinearLayout backbt = findViewById(R.id.homeback);
        title = findViewById(R.id.title);
        FrameLayout backView = findViewById(R.id.fl_agreement);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Created from the application context and added by hand, so onDestroy has to remove it
        // from its parent itself.
        mWv = new WebView(getApplicationContext());
        backView.addView(mWv);
        mWv.setVerticalScrollBarEnabled(false);
        mWv.setHorizontalScrollBarEnabled(false);
        mWv.setLayoutParams(params);
        mWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应分辩率
        mWv.getSettings().setLoadWithOverviewMode(true);
        //支持js
        mWv.getSettings().setJavaScriptEnabled(true);
        mWv.getSettings().setDomStorageEnabled(true);
        mWv.getSettings().setUseWideViewPort(true);
        mWv.getSettings().setDefaultTextEncodingName("utf-8");
        mWv.addJavascriptInterface(new JsInterface(), "androidYZH");
        // http and https links load in this view. Any other scheme goes out as a browsable
        // ACTION_VIEW intent with component and selector cleared, so the system picks the handler.
        // If startActivity throws, for example when no app handles the scheme, returning false
        // lets the WebView load the URL itself.
        mWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;

                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        backbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String bankurl = getIntent().getStringExtra("bankurl");
        String istitle = getIntent().getStringExtra("istitle");
        title.setText(istitle);
        mWv.loadUrl(bankurl);
    }

    @Override
    public void onDestroy() {
        if (null != mWv) {
            // Detached from the frame before destroy, then set to null so the guard skips a second
            // teardown.
            mWv.clearHistory();
            ((ViewGroup) mWv.getParent()).removeView(mWv);
            mWv.stopLoading();
            mWv.destroy();
            mWv = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWv.onPause();
        // pauseTimers affects all WebViews in the process, which is why it is paired with
        // resumeTimers in onResume.
        mWv.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWv.onResume();
        mWv.resumeTimers();
    }

    public class JsInterface {  //js方法

        @JavascriptInterface
        public void takeResult(String message) {  //支付结果处理
            Gson gson = new Gson();
            PayMessBean getMessage = gson.fromJson(message, PayMessBean.class);
            if (getMessage.isSuccess()) {
                Intent mIntent = new Intent(BankHtmlActivity.this, PayResultActivity.class);
                startActivity(mIntent);
                finish();
            }
        }

        @JavascriptInterface
        public void bfCloseH5() {  //关闭当前页
            finish();
        }

    }
}
