/*
 * Shows a contract in a WebView. The content comes either from a preview the server builds out of
 * a SignBean or from a URL passed in the intent. initViews creates the WebView in code, adds it to
 * the frame and attaches a JavaScript bridge named Android, whose downs method hands a URL to an
 * external browser. initData picks the source and the title from the intent extras. The lifecycle
 * overrides pause, resume and tear down the WebView, so it must already exist when onPause or
 * onResume runs.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.ServerConfig;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.SignBean;

public class SignHtmlActivity extends BaseActivity {
    public TextView title;
    public WebView web_view;
    /**
     * Set only on the contract-preview path of initData; loadContractPreview reads every request
     * field from it.
     */
    public SignBean bean;


    @Override
    public void initViews() {
        LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
        title = (TextView) findViewById(R.id.tv_title);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_agreement);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The WebView is built with the application context and added to the frame by hand, which
        // is why onDestroy has to detach it from its parent before destroying it.
        web_view = new WebView(this.getApplicationContext());
        frameLayout.addView(web_view);
        web_view.setVerticalScrollBarEnabled(false);
        web_view.setHorizontalScrollBarEnabled(false);
        web_view.setLayoutParams(params);
        web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        // Page scripts call window.Android.downs(url). The bridge is an inner class so that it can
        // reach this activity.
        web_view.addJavascriptInterface(new JsBridge(), "Android");
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than continuing it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // non-http schemes are handed to other apps
                if (!url.startsWith("http")) {
                    // If starting the intent fails, for example because no app handles the scheme,
                    // the error is only logged; returning true still stops the WebView from
                    // loading the URL itself.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // http and https URLs stay inside this WebView.
                    return false;
                }
            }
        });

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The contract extra picks the source: true previews the serialized SignBean, while false
        // loads the lookurl extra directly.
        boolean isContract = getIntent().getBooleanExtra("contract", false);
        if (isContract) {
            title.setText("合同预览");
            bean = (SignBean) getIntent().getSerializableExtra("contractbean");
            loadContractPreview();
        } else {
            String lookurl = getIntent().getStringExtra("lookurl");
            // leasestatu defaults to -1 when absent. A value of 1 shows the signing title, 2 shows
            // the my-contract title, and anything else, including -1, shows the cancelled title.
            int statu = getIntent().getIntExtra("leasestatu", -1);
            web_view.loadUrl(lookurl);
            if (statu == 1) {
                title.setText("签署合同");
            } else if (statu == 2) {
                title.setText("我的合同");
            } else {
                title.setText("已取消");
            }
        }
    }

    /**
     * Offers an app chooser only when some activity can view the URL; otherwise a toast asks the
     * user to download a browser.
     */
    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends every SignBean field, plus the fixed values 1 and an empty string, to the server; the
     * returned string becomes the file parameter of the PDF preview page.
     */
    private void loadContractPreview() {
        ApiRequests.previewLease(this, new LoadingObserver<String>(this) {
            @Override
            public void onSuccess(String result) {
                // The regex strips one trailing slash from baseUrl, so the result always has a
                // single slash before common: a base of host/api/ becomes host/api, then
                // host/api/common/pdfPreview/preview?file=...
                getWebView(SignHtmlActivity.this).loadUrl(ServerConfig.baseUrl.replaceAll("/$", "") + "/common/pdfPreview/preview?file=" + result);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        }, bean.orderid, bean.homeid, 1, bean.name, bean.phone, bean.sex, bean.cardtype, bean.cardcode, bean.state, bean.address, bean.renimg, bean.huiimg, bean.chiimg, "", bean.zumoney, bean.yamoney, bean.yanumber, bean.zunumber, bean.begintime, bean.overtime, bean.list, bean.prostr, bean.paytype, bean.ahead, bean.moneyday, bean.photo, bean.yerphoto, bean.remark, bean.billbegin, bean.rent, bean.fuini);
    }

    @Override
    public void onDestroy() {
        // The WebView is cleared, detached, stopped, destroyed and then nulled; the null check
        // skips this teardown if it has already run.
        if (web_view != null) {
            web_view.clearHistory();
            ((ViewGroup) web_view.getParent()).removeView(web_view);
            web_view.stopLoading();
            web_view.destroy();
            web_view = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        web_view.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one; onResume restarts them.
        web_view.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        web_view.onResume();
        web_view.resumeTimers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_html;
    }

    public static WebView getWebView(SignHtmlActivity signHtmlActivity) {
        return signHtmlActivity.web_view;
    }

    public class JsBridge {
        @JavascriptInterface
        public void downs(String url) {
            openInBrowser(SignHtmlActivity.this, url);
        }
    }
}
