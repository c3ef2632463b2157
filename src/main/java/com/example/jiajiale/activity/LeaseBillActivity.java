/*
 * Shows one lease either as a contract PDF inside a WebView or as a list of bills, chosen by the
 * boolean "billtype" intent extra; both modes send the "leaseid" extra to the server. initViews
 * binds the header and list views, then initData picks the mode. Contract mode builds the WebView
 * at runtime, fetches a file value and loads the server's PDF preview page for it. Bill mode
 * fetches a bill list and hands it to BillLookAdapter. The pause, resume and destroy overrides act
 * on the WebView only when contract mode created it.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.ServerConfig;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.BillLookAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.BilllookBean;

import java.util.List;

public class LeaseBillActivity extends BaseActivity{

    public RecyclerView billRecyclerView;
    public TextView titleView;
    public WebView webView;
    /**
     * Falls back to -1 when the "leaseid" extra is missing, and that value is still sent to
     * whichever request runs.
     */
    public long leaseId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lease_bill;
    }

    @Override
    public void initViews() {
        LinearLayout backBtn = findViewById(R.id.llayout_back);
        titleView = findViewById(R.id.tv_entrustorder);
        billRecyclerView = findViewById(R.id.billlook_rv);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra reads as false, so bill-list mode is the default.
        boolean isContract = getIntent().getBooleanExtra("billtype", false);   //是否是合同预览
        leaseId = getIntent().getLongExtra("leaseid", -1);
        if (isContract) {
            //合同预览
            titleView.setText("合同预览");
            FrameLayout webviewLayout = findViewById(R.id.fl_agreement);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The WebView is created with the application context and added to the fl_agreement
            // container, so only contract mode ever has one.
            webView = new WebView(getApplicationContext());
            webviewLayout.addView(webView);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            // Fills the container in both directions; the layout params are applied after the view
            // has been added.
            webView.setLayoutParams(params);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            // JavaScript must be on for the page to call the bridge registered below under the
            // name "Android".
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            //设置下载
            webView.addJavascriptInterface(new DownloadBridge(), "Android");
            loadContractPreview();
        }else{
            titleView.setText("账单预览");
            billRecyclerView.setVisibility(View.VISIBLE);
            loadBillList();
        }
    }

    private void loadContractPreview(){
        ApiRequests.getLeasePreview((BaseActivity) this, new LoadingObserver<String>((BaseActivity) this) {
            @Override
            public void onSuccess(String s) {
                // replaceAll strips one trailing slash from the base URL, so a base ending in "/"
                // joins the path with a single slash; s is appended as the file query value
                // exactly as received.
                webView.loadUrl(ServerConfig.baseUrl.replaceAll("/$", "") + "/common/pdfPreview/preview?file=" + s);
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {

            }
        }, leaseId);
    }

    private void loadBillList(){
        // The layout manager and adapter are only attached once the list arrives, so a failed
        // request leaves the list empty and shows the server message.
        ApiRequests.previewBillsByLease(this, new LoadingObserver<List<BilllookBean>>(this) {
            @Override
            public void onSuccess(List<BilllookBean> list) {
                BillLookAdapter adapter = new BillLookAdapter(LeaseBillActivity.this, list);
                billRecyclerView.setLayoutManager(new LinearLayoutManager(LeaseBillActivity.this));
                billRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LeaseBillActivity.this.showToast(msg);
            }
        }, leaseId);
    }

    public class DownloadBridge {
        @JavascriptInterface
        public void downs(String url) {
            if (url == null) {
                return;
            }
            // A string without a scheme parses to a null scheme, which matches neither check and
            // is ignored, as are all other schemes.
            String scheme = Uri.parse(url).getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                openInBrowser(LeaseBillActivity.this, url);
            }
        }
    }

    //销毁web
    @Override
    public void onDestroy() {
        // webView stays null in bill mode, so this block only runs for contract mode.
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.destroy();
            // Nulling the field stops the pause and resume overrides from touching a destroyed
            // view.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
            // one.
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();// 恢复WebView的所有Timer
        }
    }

    /**
     * resolveActivity returns null when no installed app handles ACTION_VIEW for the URI; then
     * only a toast asking the user to install a browser is shown, otherwise a chooser titled
     * "请选择浏览器" opens.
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

}
