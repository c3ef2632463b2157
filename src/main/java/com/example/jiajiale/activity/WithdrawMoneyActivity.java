/*
 * Withdrawal screen. It reads the available balance and a landlord flag from the launching Intent,
 * keeps the typed amount from going above that balance, and on submit checks the input before
 * sending one of two wallet withdrawal requests. onResume reloads the bank-card state from
 * MyApplition.currentUser each time the activity resumes and sets ishave, which onClick checks
 * before any request is sent. On the landlord path the server reply becomes a URL opened in
 * BankHtmlActivity. On the other path the activity returns RESULT_OK to its caller.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;
import app.util.ServerConfig;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.view.AmountsEditText;

/**
 * Handles clicks for the back button, bank-card row, withdraw-all and submit in one switch on the
 * view id.
 */
public class WithdrawMoneyActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleTv;
    public TextView bankcardname;
    public AmountsEditText editTextDecimal;
    /**
     * True only when the current user's bank_status is 2. onResume sets it, and it gates both the
     * submit path and the bank-card row.
     */
    public boolean ishave=false;
    /**
     * Balance string from the "allmoney" extra, shown as given. The exact text "0.00" is how the
     * code detects an empty balance, so "0" or "0.0" would not count as empty.
     */
    public String allmoney;
    /**
     * Amount sent to the API. It is only reassigned when the field is non-empty; the empty case
     * returns before any request.
     */
    public float moneys_f;
    public TextView drawout;
    public TextView drawmoney;
    /**
     * Read from the "island" extra and defaults to false. It chooses the landlord endpoint over
     * the regular wallet endpoint.
     */
    public boolean islanded;
    /**
     * Looks up the views and routes clicks on the back, bank-card, withdraw-all and submit views
     * to onClick.
     */
    @Override
    public void initViews() {
        LinearLayout back = findViewById(R.id.layout_back);
        titleTv = (TextView) findViewById(R.id.text_title);
        bankcardname=findViewById(R.id.bank_name);
        RelativeLayout drawbank=findViewById(R.id.withdraw_tobank);
        TextView drawall=findViewById(R.id.withdraw_all);
        editTextDecimal = findViewById(R.id.drawmoney_edit);
        drawout=findViewById(R.id.withdraw_out);
        drawmoney=findViewById(R.id.withdraw_allmoney);
        back.setOnClickListener(this);
        drawbank.setOnClickListener(this);
        drawall.setOnClickListener(this);
        drawout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleTv.setText("提现");
        allmoney= getIntent().getStringExtra("allmoney");
        islanded= getIntent().getBooleanExtra("island",false);
       drawmoney.setText("当前可用余额"+allmoney+"元");
        // Keeps the input at or below the balance. If the new text parses to more than allmoney,
        // it is replaced with allmoney and the cursor moves to the end; for example, a balance of
        // 120.50 with 130 typed becomes 120.50. The check is skipped when the balance is "0.00".
        editTextDecimal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!allmoney.equals("0.00")){
                    double maxPrice =Double.parseDouble(allmoney) ;//最大金额
                    String price=s.toString();
                    if (!TextUtils.isEmpty(price)) {
                        double nowPrice = Double.parseDouble(price);//输入的金额
                        if (nowPrice > maxPrice) {
                            editTextDecimal.setText(allmoney);
                            // 光标移到末尾
                            editTextDecimal.setSelection(editTextDecimal.getText().toString().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_back:
                finish();
                break;
            // Fills the field with the whole balance, or shows a toast when the balance is "0.00".
            case R.id.withdraw_all:
                if (allmoney.equals("0.00")){
                    showToast("您当前没有可提现金额");
                }else {
                    editTextDecimal.setText(allmoney);
                }


                break;
            case R.id.withdraw_out:
                // Parses the amount before the checks so moneys_f holds the value that the request
                // will send.
                String moneyout=editTextDecimal.getText().toString();
                if (!TextUtils.isEmpty(moneyout)){
                    moneys_f=Float.parseFloat(moneyout);
                }



                // Checks run in this order: zero balance, bank card present, empty input, then the
                // format rule in AppUtils.isValidAmount. The first one that fails shows its toast
                // and stops.
                if (allmoney!=null&&allmoney.equals("0.00")){
                    showToast("您当前没有可提现金额");
                }else {
                    if (!ishave){
                        showToast("请先完善银行卡信息");
                    }else {
                        if (TextUtils.isEmpty(moneyout)) {
                            showToast("请输入提现金额");
                            return;
                        }else {
                            if(!AppUtils.isValidAmount(moneyout)){
                                showToast("输入金额不符合规则");
                                return;
                            }else {

                                    // Disables the submit view so a second tap cannot send a
                                    // duplicate request. Only the failure callbacks turn it back
                                    // on, because success finishes the activity.
                                    view.setEnabled(false);
                                    if (islanded){
                                        // Landlord withdrawal: the server returns a string that
                                        // becomes the base of the page to open.
                                        ApiRequests.withdrawLandlordWallet(this,new LoadingObserver<String>(this){


                                            @Override
                                            public void onSuccess(String data) {
                                                Intent intent=new Intent(WithdrawMoneyActivity.this,BankHtmlActivity.class);
                                                // The URL is the returned data followed by
                                                // "?Address=" and the server base URL plus
                                                // "/page/interaction.html". If data is D and baseUrl
                                                // is B, the result is
                                                // D?Address=B/page/interaction.html.
                                                String url=data+"?Address="+ ServerConfig.baseUrl+"/page/interaction.html";
                                                intent.putExtra("bankurl", url);
                                                intent.putExtra("istitle", "提现");
                                                startActivity(intent);
                                                // Closes this screen after starting the bank page,
                                                // so going back skips the withdrawal form.
                                                finish();
                                            }

                                            @Override
                                            public void onFailure(Throwable t, String message) {
                                                drawout.setEnabled(true);
                                                showToast(message);
                                            }
                                        },moneys_f);
                                    }else {
                                        // Regular withdrawal: on success it shows a confirmation
                                        // toast, sets RESULT_OK with an empty Intent so the caller
                                        // can react, and finishes.
                                        ApiRequests.withdrawWallet(this, new LoadingObserver<Object>(this) {

                                            @Override
                                            public void onSuccess(Object data) {
                                                showToast("提现请求已发送,请稍后");
                                                Intent intent=new Intent();
                                                setResult(RESULT_OK,intent);
                                                finish();
                                            }

                                            @Override
                                            public void onFailure(Throwable t, String message) {
                                                drawout.setEnabled(true);
                                                showToast (message);
                                            }
                                        }, moneys_f);
                                    }

                            }
                        }
                    }

                }

                break;
            // Opens BankCardActivity only when no card is on file; tapping this row does nothing
            // when ishave is true.
            case R.id.withdraw_tobank:
                if (!ishave){
                    Intent bank=new Intent(this, BankCardActivity.class);
                    startActivity(bank);
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Status 2 shows the masked card as its last four characters of bank_account. For example,
        // an account ending in 1234 displays as 尾号:（1234）. Any other status shows grey prompt
        // text.
        if (MyApplition.currentUser.getBank_status()==2){
            bankcardname.setText("尾号:（" + MyApplition.currentUser.getBank_account().substring(MyApplition.currentUser.getBank_account().length() - 4, MyApplition.currentUser.getBank_account().length()) + "）");
            ishave=true;
        }else {
            bankcardname.setTextColor(Color.parseColor("#999999"));
            bankcardname.setText("还没有添加银行卡? 去 完善");
            ishave=false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_money;
    }
}
