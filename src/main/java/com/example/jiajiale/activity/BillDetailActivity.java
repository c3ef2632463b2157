/*
 * Shows one bill's details and lets the user pay it in full or in part through a chosen channel.
 * initData reads the bill id and two flags from the launching Intent, sets whether the
 * split-payment area shows, and calls loadBill. loadBill picks the landlord or tenant detail
 * request by isCollect and hands the result to fillBill, which fills and shows the views. A pay
 * tap first asks the server for the amount, then opens PayTypeDialogFragment, whose selected label
 * routes to the bank card, WeChat mini program or Alipay handler; each handler sends billId as a
 * string. The Alipay handlers set the "paysuccess" preference that onResume checks to reload the
 * bill after the user returns.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;
import app.util.ServerConfig;
import app.util.ShareConfig;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.adapter.BillPhotoAdapter;
import com.example.jiajiale.adapter.RecordAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.BillDetailBean;
import com.example.jiajiale.bean.PayMoneyBean;
import com.example.jiajiale.dialog.PayTypeDialogFragment;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.io.Serializable;
import java.util.List;

/**
 * 账单详情
 */

public class BillDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Detail text views written by fillBill; remarkTv, payTimeQuantumTv and discountRemarkTv are
     * only made visible when their data is non-empty.
     */
    private TextView titleTv,typeTv,priceTv,payTypeTv,payTimeTv
            ,remarkTv ,createTimeTv,fromNameTv,
            moneyTv,discountTv,discountRemarkTv,payTimeQuantumTv;
    private RelativeLayout discountLayout,recordLayout,splitLayout,splitNoLayout;
    private TextView allMoneyTv,notPayTv,portionTv;
    private LinearLayout photoLayout,splitYesLayout;
    private RecyclerView photoRecyclerView,payRecordRecyclerView;

    /**
     * Read from the "billid" extra, -1 when absent; the detail requests get it as a long, the pay
     * requests as text, e.g. 42 becomes "42".
     */
    private long billId;
    /**
     * From the "ispays" extra; read only in initData to decide whether the split-payment layout
     * starts visible.
     */
    private boolean isPays;
    /**
     * From the "island" extra; true selects the landlord detail request, the "已收款" label and a
     * hidden split layout.
     */
    private boolean isCollect;
    private TextView splitYesMoneyTv,splitAllMoneyTv;

    /**
     * The dialog from the most recent amount response; each startPay or startSplitPay success
     * replaces it, and the pay handlers dismiss it.
     */
    private PayTypeDialogFragment payTypeDialog;
    /**
     * Rebuilt on every Alipay success and read only by the startActivity call right after it.
     */
    private Intent alipayIntent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    /**
     * Binds every view once; initData and fillBill write these fields, so binding must happen
     * before either runs.
     */
    @Override
    public void initViews() {
        LinearLayout backLayout = findViewById(R.id.iv_bill_back);
        titleTv = findViewById(R.id.left_title_tv1);

        typeTv =findViewById(R.id.billdetail_type_tv);
        priceTv = findViewById(R.id.billdetail_price_tv);

        payTypeTv = findViewById(R.id.billdetail_paytype_tv);
        payTimeTv = findViewById(R.id.billdetail_time_tv);
        remarkTv = findViewById(R.id.billdetail_remark_tv);
        createTimeTv = findViewById(R.id.billdetail_creattime_tv);
        fromNameTv = findViewById(R.id.billdetail_fromname_tv);

        moneyTv = findViewById(R.id.billdetail_money_tv);
        discountLayout = findViewById(R.id.billdetail_yhmoney_layout);
        discountTv = findViewById(R.id.billdetail_yhmoney_tv);
        discountRemarkTv = findViewById(R.id.billdetail_yhreamrk_tv);

        splitYesLayout = findViewById(R.id.billdetail_split_yes);
        splitNoLayout = findViewById(R.id.billdetail_split_no);
        splitYesMoneyTv = findViewById(R.id.split_yes_money);
        splitAllMoneyTv = findViewById(R.id.splie_allmoney_tv);
        portionTv = findViewById(R.id.billdetail_portion_layout);
        allMoneyTv = findViewById(R.id.mybill_allmoney_tv);

        photoLayout = findViewById(R.id.billdetail_photo_layout);
        photoRecyclerView = findViewById(R.id.bill_photo_rv);

        payRecordRecyclerView = findViewById(R.id.pay_record_rv);

        recordLayout = findViewById(R.id.recordrv_layout);
        splitLayout = findViewById(R.id.billdetail_split_layout);
        payTimeQuantumTv = findViewById(R.id.pay_timequantum);

        notPayTv = findViewById(R.id.bill_nof_pay);
        LinearLayout allPayLayout = findViewById(R.id.all_pay_layout);

        // All four click targets go to onClick; the back and full-pay layouts are locals because
        // only their clicks are needed.
        backLayout.setOnClickListener(this);
        notPayTv.setOnClickListener(this);
        splitYesMoneyTv.setOnClickListener(this);
        allPayLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleTv.setText("账单详情");
        // Missing extras fall back to -1 and false, so a bare Intent loads bill -1 through the
        // tenant request with the split area hidden.
        billId = getIntent().getLongExtra("billid",-1);
        isPays = getIntent().getBooleanExtra("ispays",false);
        isCollect = getIntent().getBooleanExtra("island",false);
        // The split area shows only for isPays true and isCollect false; island=true hides it
        // whatever ispays holds. fillBill may hide it again by status.
        if (isCollect||!isPays){
            splitLayout.setVisibility(View.GONE);
        }else {
            splitLayout.setVisibility(View.VISIBLE);
        }
        loadBill();
    }

    @Override
    public void onClick(View v) {
        // Both all_pay_layout and bill_nof_pay start a full payment, and split_yes_money starts a
        // partial one; each waits for AppUtils.isClickAllowed to return true, otherwise the tap is
        // dropped.
        switch (v.getId()){
            case R.id.all_pay_layout:
                if (AppUtils.isClickAllowed()){
                    startPay();
                }
                break;
            case R.id.iv_bill_back:
                finish();
                break;
            case R.id.bill_nof_pay:
                if (AppUtils.isClickAllowed()){
                    startPay();
                }
                break;
            case R.id.split_yes_money:
                if (AppUtils.isClickAllowed()){
                    startSplitPay();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag defaults to false and is set only by the Alipay handlers in this class; it is
        // not reset here, so once true every later resume reloads the bill.
        boolean payStatus = (boolean) MyApplition.prefs.get("paysuccess",false);
        if (payStatus){
            loadBill();
        }
    }

    /**
     * Both branches share the same callbacks and differ only in the endpoint; on failure the
     * message is toasted and the views keep what they showed.
     */
    private void loadBill(){
        if (isCollect){
            ApiRequests.getLandlordBillDetail(this, new LoadingObserver<BillDetailBean>(this) {
                @Override
                public void onSuccess(BillDetailBean billDetailBean) {
                    fillBill(billDetailBean);
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    showToast(msg);
                }
            }, billId);
        }else {
            ApiRequests.getBillDetail(this, new LoadingObserver<BillDetailBean>(this) {
                @Override
                public void onSuccess(BillDetailBean billDetailBean) {
                    fillBill(billDetailBean);
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    showToast(msg);
                }
            }, billId);
        }
    }

    private void fillBill(BillDetailBean data){
        typeTv.setText(data.bills_type_name);
        // String concatenation turns the numeric amount into text; moneyTv below shows the same
        // value.
        priceTv.setText(data.amount+"");
        // Only shows the remark; an empty remark leaves the view in whatever visibility it already
        // had.
        if (!TextUtils.isEmpty(data.remark)){
            remarkTv.setVisibility(View.VISIBLE);
            remarkTv.setText("备注:"+data.remark);
        }
        // Only bills_start is checked, and bills_end is inserted as it stands, giving
        // "(start至end)".
        if (data.bills_start!=null&&!TextUtils.isEmpty(data.bills_start)){
            payTimeQuantumTv.setVisibility(View.VISIBLE);
            payTimeQuantumTv.setText("("+data.bills_start+"至"+data.bills_end+")");
        }
        // Shows the due date first; status 1 below replaces this text with the collection time or
        // hides it, so this must run before the status block.
        if (!TextUtils.isEmpty(data.defray_time)){
            payTimeTv.setText("请于"+data.defray_time+"日前完成支付");
        }else {
            payTimeTv.setVisibility(View.GONE);
        }
        // Status 0 unpaid, 1 paid or collected, 2 in arrears, 3 void; any other value leaves
        // payTypeTv untouched. Statuses 1 and 3 also hide the split layout, overriding initData.
        if (data.status==0){
            payTypeTv.setText("未付款");
        }else if (data.status==1){
            if (!TextUtils.isEmpty(data.collect_time)){
                payTimeTv.setVisibility(View.VISIBLE);
                payTimeTv.setText("付款时间为:"+data.collect_time);
            }else {
                payTimeTv.setVisibility(View.GONE);
            }

            if (isCollect){
                payTypeTv.setText("已收款");;
            }else {
                payTypeTv.setText("已付款");
            }
            splitLayout.setVisibility(View.GONE);
        }else if (data.status==2){
            payTypeTv.setText("已欠款");
        }else if (data.status==3){
            payTypeTv.setText("已作废");
            splitLayout.setVisibility(View.GONE);
        }
        createTimeTv.setText(data.create_time);
        fromNameTv.setText(data.payee);

        moneyTv.setText(data.amount+"");
        // The discount row appears only for a positive amount; zero or negative leaves it hidden.
        if (data.discount_amount>0){
            discountLayout.setVisibility(View.VISIBLE);
            discountTv.setText(data.discount_amount+"");
            if (!TextUtils.isEmpty(data.discount_remark)){
                discountRemarkTv.setVisibility(View.VISIBLE);
                discountRemarkTv.setText("备注:"+data.discount_remark);
            }
        }

        // Write-off records; a non-empty list reveals the portion label and the record list.
        List<BillDetailBean.PaysLog> recordList = data.write_off_list;
        if (recordList!=null&&recordList.size()>0){
            portionTv.setVisibility(View.VISIBLE);
            recordLayout.setVisibility(View.VISIBLE);
            final RecordAdapter recordAdapter = new RecordAdapter(this,recordList);
            // Turning off vertical scrolling makes the list lay out all rows instead of scrolling
            // on its own.
            payRecordRecyclerView.setLayoutManager(new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            payRecordRecyclerView.setAdapter(recordAdapter);
        }
        // A positive split_amount shows the partial-payment button, e.g. 300 gives "支付300元";
        // otherwise the plain total layout shows actual_amount.
        if (data.split_amount>0){
            splitYesLayout.setVisibility(View.VISIBLE);
            splitYesMoneyTv.setText("支付"+data.split_amount+"元");
            splitAllMoneyTv.setText(data.actual_amount+"元");
        }else {
            splitNoLayout.setVisibility(View.VISIBLE);
            allMoneyTv.setText(data.actual_amount);
        }
        // Kept final so the click listener can pass the same list; the Serializable cast succeeds
        // only if the concrete list implements Serializable.
        final List vouchers = data.vouchers_list;
        if (vouchers!=null&&vouchers.size()>0){
            photoLayout.setVisibility(View.VISIBLE);
            BillPhotoAdapter photoAdapter = new BillPhotoAdapter(this,vouchers);
            // Three-column grid that does not scroll by itself, like the record list.
            photoRecyclerView.setLayoutManager(new GridLayoutManager(this,3){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            photoRecyclerView.setAdapter(photoAdapter);

            // Opens BigImageActivity at the tapped index with the whole voucher list;
            // overridePendingTransition(0,0) removes the transition animation.
            photoAdapter.setItemClickListener(new BillPhotoAdapter.PhotoItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(BillDetailActivity.this,BigImageActivity.class);
                    intent.putExtra("leasename","账单凭证");
                    intent.putExtra("images", (Serializable) vouchers);
                    intent.putExtra("position",position);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }
            });

        }
    }

    /**分笔支付*/
    private void startSplitPay() {
        // Asks for the partial amount; the dialog shows the total, company and fee strings from
        // the response.
        ApiRequests.calculatePartialAmount(this, new LoadingObserver<PayMoneyBean>(this) {
            @Override
            public void onSuccess(PayMoneyBean payMoneyBean) {
                payTypeDialog = new PayTypeDialogFragment(payMoneyBean.getTotal_str(),
                        payMoneyBean.getCompany(),payMoneyBean.getFee_str());
                payTypeDialog.show(getSupportFragmentManager(),"payFragment");
                payTypeDialog.setListener(new PayTypeDialogFragment.OnPayTypeSelectedListener() {
                    @Override
                    public void onPayTypeSelected(String type) {
                        // Labels must match exactly; any other label does nothing and leaves the
                        // dialog open.
                        if (type.equals("银行卡")){
                            payByBankCardSplit();
                        }else if (type.equals("微信")){
                            openWxMiniProgramSplit();
                        }else if (type.equals("支付宝")){
                            openAlipaySplit();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e, String msg) {

            }
        },billId+"");
    }

    /**账单付款*/
    private void startPay() {
        // Same flow as startSplitPay but with the full amount and the full-payment handlers;
        // failures are toasted.
        ApiRequests.calculateAmount(this, new LoadingObserver<PayMoneyBean>(this) {
            @Override
            public void onSuccess(PayMoneyBean payMoneyBean) {
                payTypeDialog = new PayTypeDialogFragment(payMoneyBean.getTotal_str(),
                        payMoneyBean.getCompany(),payMoneyBean.getFee_str());
                payTypeDialog.show(getSupportFragmentManager(),"payFragment");
                payTypeDialog.setListener(new PayTypeDialogFragment.OnPayTypeSelectedListener() {
                    @Override
                    public void onPayTypeSelected(String type) {
                        if (type.equals("银行卡")){
                            payByBankCard();
                        }else if (type.equals("微信")){
                            openWxMiniProgramPay();
                        }else if (type.equals("支付宝")){
                            openAlipayPay();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                showToast(msg);
            }
        },billId+"");
    }

    /**微信小程序分笔支付*/
    private void openWxMiniProgramSplit() {
        // The response string becomes the writeOff_id query of the mini program path, e.g. "123"
        // gives "?writeOff_id=123". The dialog closes only on success.
        ApiRequests.payPartialByWechat(BillDetailActivity.this, new LoadingObserver<String>(BillDetailActivity.this) {
            @Override
            public void onSuccess(String data) {
                if (payTypeDialog!=null){
                    payTypeDialog.dismiss();
                }
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.path = "/pages/empty/empty?writeOff_id="+data;////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                // No "paysuccess" flag is set on this path, so returning from WeChat does not make
                // onResume reload.
                ShareConfig.wxApi.sendReq(req);
            }

            @Override
            public void onFailure(Throwable e, String msg) {

            }
        },billId+"");
    }

    /**微信小程序整笔支付*/
    private void openWxMiniProgramPay() {
        // Full-payment version of the WeChat flow; the response id is passed the same way as
        // writeOff_id.
        ApiRequests.payByWechat(BillDetailActivity.this, new LoadingObserver<String>(BillDetailActivity.this) {
            @Override
            public void onSuccess(String data) {
                if (payTypeDialog!=null){
                    payTypeDialog.dismiss();
                }
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.path = "/pages/empty/empty?writeOff_id="+data;////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                ShareConfig.wxApi.sendReq(req);
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                showToast(msg);
            }
        },billId+"");
    }

    /**支付宝分笔支付*/
    private void openAlipaySplit() {
        // Sets "paysuccess" before leaving the app so that onResume reloads the bill when the user
        // comes back.
        ApiRequests.payPartialByAlipay(BillDetailActivity.this, new LoadingObserver<String>(BillDetailActivity.this) {
            @Override
            public void onSuccess(String data) {
                if (payTypeDialog!=null){
                    payTypeDialog.dismiss();
                }
                MyApplition.prefs.put("paysuccess",true);
                // Only the exact buildType "release" selects the first redirect host; any other
                // value uses the test host. The response string is appended as the final encoded
                // writeOff.id value.
                if (ServerConfig.buildType.equals("release")){
                    alipayIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" +
                                    "https%3A%2F%2Fopenauth.alipay.com%2Foauth2%2FpublicAppAuthorize" +
                                    ".htm%3Fapp_id%3DYOUR_ALIPAY_APP_ID%26scope%3Dauth_base%26" +
                                    "redirect_uri%3Dhttp%3A%2F%2Fm.rentapp.example%2Fm%2FPayForHandle" +
                                    "%2FtoPayByZFB%3FwriteOff.id%3D"+data));
                }else {
                    alipayIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" +
                                    "https%3A%2F%2Fopenauth.alipay.com%2Foauth2%2FpublicAppAuthorize" +
                                    ".htm%3Fapp_id%3DYOUR_ALIPAY_APP_ID%26scope%3Dauth_base%26" +
                                    "redirect_uri%3Dhttp%3A%2F%2Fm-test" +
                                    ".rentapp.example%2Fm%2FPayForHandle%2FtoPayByZFB%3FwriteOff.id%3D"+data));
                }

                // An ACTION_VIEW Intent for the alipays scheme; when no installed app handles it,
                // Android's startActivity throws ActivityNotFoundException.
                startActivity(alipayIntent);
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                showToast(msg);
            }
        },billId+"");
    }

    /**支付宝整笔支付*/
    private void openAlipayPay() {
        // Full-payment version of the Alipay flow, with the same flag, host choice and id
        // appending as openAlipaySplit.
        ApiRequests.payByAlipay(BillDetailActivity.this, new LoadingObserver<String>(BillDetailActivity.this) {
            @Override
            public void onSuccess(String data) {
                if (payTypeDialog!=null){
                    payTypeDialog.dismiss();
                }
                MyApplition.prefs.put("paysuccess",true);
                if (ServerConfig.buildType.equals("release")){
                    alipayIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" +
                                    "https%3A%2F%2Fopenauth.alipay.com%2Foauth2%2FpublicAppAuthorize" +
                                    ".htm%3Fapp_id%3DYOUR_ALIPAY_APP_ID%26scope%3Dauth_base%26" +
                                    "redirect_uri%3Dhttp%3A%2F%2Fm.rentapp.example%2Fm%2FPayForHandle" +
                                    "%2FtoPayByZFB%3FwriteOff.id%3D"+data));
                }else {
                    alipayIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" +
                                    "https%3A%2F%2Fopenauth.alipay.com%2Foauth2%2FpublicAppAuthorize" +
                                    ".htm%3Fapp_id%3DYOUR_ALIPAY_APP_ID%26scope%3Dauth_base%26" +
                                    "redirect_uri%3Dhttp%3A%2F%2Fm-test" +
                                    ".rentapp.example%2Fm%2FPayForHandle%2FtoPayByZFB%3FwriteOff.id%3D"+data));
                }

                startActivity(alipayIntent);
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                showToast(msg);
            }
        },billId+"");
    }

    /**银行卡整笔支付*/
    private void payByBankCard() {
        // Goes on only when bank_status equals 2; any other value toasts that no card is bound and
        // leaves the dialog open. The dialog is reached only from startPay's listener, so
        // payTypeDialog is already set.
        if (MyApplition.currentUser.getBank_status()==2){
            payTypeDialog.dismiss();
            ApiRequests.payByBank(this, new LoadingObserver<String>(this) {
                @Override
                public void onSuccess(String data) {
                    // The response string is used as the page address that BankHtmlActivity loads,
                    // with "银行卡支付" as its title.
                    Intent payIntent = new Intent(BillDetailActivity.this,BankHtmlActivity.class);
                    payIntent.putExtra("bankurl",data);
                    payIntent.putExtra("istitle","银行卡支付");
                    startActivity(payIntent);
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    showToast(msg);
                }
            },billId+"");
        }else {
            Toast.makeText(this, "您还没有绑定银行卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**银行卡分笔支付*/
    private void payByBankCardSplit() {
        // Partial-payment twin of payByBankCard: same bank_status check and dialog dismissal
        // before the request, then the returned address opens in BankHtmlActivity.
        if (MyApplition.currentUser.getBank_status()==2){
            payTypeDialog.dismiss();
            ApiRequests.payPartialByBank(this, new LoadingObserver<String>(this) {
                @Override
                public void onSuccess(String data) {
                    Intent payIntent = new Intent(BillDetailActivity.this,BankHtmlActivity.class);
                    payIntent.putExtra("bankurl",data);
                    payIntent.putExtra("istitle","银行卡支付");
                    startActivity(payIntent);
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    showToast(msg);
                }
            },billId+"");
        }else {
            Toast.makeText(this, "您还没有绑定银行卡", Toast.LENGTH_SHORT).show();
        }
    }
}
