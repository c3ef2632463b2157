/*
 * Shows the payment password menu, which has a forgot entry and a change entry. Each entry asks
 * the server for a page address, appends an Address query parameter built from
 * ServerConfig.baseUrl and "/page/interaction.html", and opens the result in BankHtmlActivity with
 * a title that matches the entry.
 */
package com.example.jiajiale.activity;

import app.net.callback.LoadingObserver;
import app.api.ApiRequests;
import app.util.ServerConfig;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;

public class PayPasswordActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    private RelativeLayout passForget;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_password;
    }

    @Override
    public void initViews() {
        passForget = findViewById(R.id.pass_forget);
        LinearLayout backLayout = findViewById(R.id.btn_back);
        titleView = findViewById(R.id.title_text);
        RelativeLayout updataLayout = findViewById(R.id.updata_pass);
        backLayout.setOnClickListener(this);
        passForget.setOnClickListener(this);
        updataLayout.setOnClickListener(this);

    }

    @Override
    public void initData() {
        titleView.setText("支付密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:finish();break;
            case R.id.pass_forget:
                // The forgot option uses resetWalletPassword and the change option uses
                // updateWalletPassword. LoadingObserver is given the activity so it can show loading
                // and report through the two callbacks.
                ApiRequests.resetWalletPassword(PayPasswordActivity.this, new LoadingObserver<String>(PayPasswordActivity.this) {
                    @Override
                    public void onSuccess(String s) {
                        // The string returned by the server is used as the page URL. "?Address="
                        // is appended directly, so the base URL and the path are passed as the
                        // query value.
                        Intent intent = new Intent(PayPasswordActivity.this, BankHtmlActivity.class);
                        intent.putExtra("bankurl", s + "?Address=" + ServerConfig.baseUrl + "/page/interaction.html");
                        intent.putExtra("istitle","找回密码");
                        startActivity(intent);
                    }
                    @Override
                    public void onFailure(Throwable e, String errorMessage) {
                        showToast(errorMessage);
                    }
                });
                break;
            case R.id.updata_pass:
                // Same flow as the forgot entry; only the endpoint and the title given to the page
                // differ.
                ApiRequests.updateWalletPassword(PayPasswordActivity.this, new LoadingObserver<String>( PayPasswordActivity.this) {
                    @Override
                    public void onSuccess(String s) {
                        Intent intent = new Intent(PayPasswordActivity.this, BankHtmlActivity.class);
                        intent.putExtra("bankurl", s + "?Address=" + ServerConfig.baseUrl + "/page/interaction.html");
                        intent.putExtra("istitle","修改密码");
                        startActivity(intent);
                    }
                    @Override
                    public void onFailure(Throwable e, String errorMessage) {
                        showToast(errorMessage);
                    }
                });
                break;
        }
    }
}
