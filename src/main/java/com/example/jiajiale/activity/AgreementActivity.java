/*
 * Shows either the user registration agreement or the privacy agreement in a WebView, chosen by
 * the boolean isreset extra. The WebView is built in code and added to a frame, then paused and
 * resumed with the activity and detached and destroyed in onDestroy.
 */
package com.example.jiajiale.activity;

import app.util.ServerConfig;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

    private TextView titleView;
    private WebView webView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initViews() {
        LinearLayout backIcon = findViewById(R.id.title_leftIco);
        titleView = findViewById(R.id.title_tv);
        FrameLayout frameLayout = findViewById(R.id.fl_agreement);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Built with the application context and added to the frame in code, so onDestroy can
        // remove it from that parent before destroying it.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);
        frameLayout.addView(webView);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode (true);//设置load允许概述模式，适配手机屏幕
        // JavaScript is enabled for the loaded agreement pages.
        webView.getSettings().setJavaScriptEnabled(true);//设置可以支持运行js脚本
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra counts as false, which shows the privacy page.
        boolean isreset = getIntent().getBooleanExtra("isreset", false);
        if (isreset) {
            titleView.setText("用户注册协议");
            // The page path is appended to ServerConfig.baseUrl as an already encoded path, so its
            // slashes are kept.
            webView.loadUrl(Uri.withAppendedPath(Uri.parse(ServerConfig.baseUrl), "public/brace/html/registration.html").toString());
        }else {
            titleView.setText("用户隐私协议");
            webView.loadUrl(Uri.withAppendedPath(Uri.parse(ServerConfig.baseUrl), "public/brace/html/privacy.html").toString());
        }
    }

    /**
     * 销毁webView
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses timers for every WebView in the process, and onResume turns them back
        // on with resumeTimers.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

}
