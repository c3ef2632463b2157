/*
 * Shows a wallet screen in one of two modes chosen by the "island" intent extra. One mode loads a
 * wallet summary with its log list. The other loads a balance and then a page of bills. Both modes
 * store the shown total in allMoney, which the withdraw button passes on. Both are reloaded
 * through reloadCurrentMode after a confirmed withdrawal, or on resume when the "paysuccess"
 * preference is set. The withdraw button checks the current user's bank and real-name status and
 * opens the withdrawal, bank-card or real-name screen.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.common.core.dialog.ConfirmDialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.adapter.MoneyListThreeAdapter;
import com.example.jiajiale.adapter.MoneyListTwoAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.LandMoneyBean;
import com.example.jiajiale.bean.LandWallBean;
import com.example.jiajiale.bean.MoneyBean;

import java.util.ArrayList;
import java.util.List;

public class MoneyActivity extends BaseActivity implements View.OnClickListener{
    public TextView title;
    public RecyclerView recyclerView;
    public ImageView getOutImage;
    public TextView amountAllView;
    public TextView countView;
    public TextView allMoneyView;
    public TextView nullDataView;
    public RelativeLayout overlayLayout;
    /**
     * Filled in place by clearing and refilling, so the same list object stays bound to the
     * adapter and notifyDataSetChanged can show the new rows.
     */
    public List<MoneyBean.WalletLogView_> walletLogs;
    public MoneyListTwoAdapter adapter;
    /**
     * Set once in initData. It picks which requests every load makes and is forwarded to the
     * withdraw and bill-detail screens.
     */
    public boolean island;
    /**
     * Stays null until a load succeeds, so a withdraw tap before any data arrives sends a null
     * "allmoney" extra.
     */
    public String allMoney = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money;
    }

    @Override
    public void initViews() {
        LinearLayout back = findViewById(R.id.back);
        title = findViewById(R.id.title_name);
        recyclerView = findViewById(R.id.money_overrv);
        ImageView moreimg = findViewById(R.id.moneylist_moreimg);
        TextView moretx = findViewById(R.id.moneylist_moretx);
        getOutImage = findViewById(R.id.money_getout);
        amountAllView = findViewById(R.id.money_amount_all);
        countView = findViewById(R.id.money_count);
        allMoneyView = findViewById(R.id.money_allmoney);
        nullDataView = findViewById(R.id.nulldata);
        overlayLayout = findViewById(R.id.money_overlayout);

        back.setOnClickListener(this);
        moreimg.setOnClickListener(this);
        moretx.setOnClickListener(this);
        getOutImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title.setText("我的钱包");

        walletLogs = new ArrayList<>();
        // Defaults to false, so an intent without the extra opens the summary mode.
        island = getIntent().getBooleanExtra("island",false);
        if (island){
            loadLandMoney();
        }else {
            // The overlay is made visible only in summary mode; nothing in this class hides it
            // again.
            overlayLayout.setVisibility(View.VISIBLE);
            loadMoney();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code used for the withdraw screen. A confirmed withdrawal
        // refreshes the data of the current mode.
        if (requestCode == 1000 && resultCode == RESULT_OK){
            reloadCurrentMode();
        }
    }

    @Override
    public void onClick(View v) {
        //钱包
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.money_getout://提现
                // Only a bank status of 2 opens withdrawal; any other value shows the binding
                // dialog instead.
                if (  MyApplition.currentUser.getBank_status() ==2){
                    Intent i = new Intent(this,WithdrawMoneyActivity.class);
                    i.putExtra("allmoney",allMoney);
                    i.putExtra("island",island);
                    // The request code 1000 here is what onActivityResult checks before reloading.
                    startActivityForResult(i,1000);
                }else {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setContent("未绑定银行卡","现在是否去绑定银行卡");
                    dialog.setButtonTexts("取消","确定");
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // A person status of 2 goes straight to bank-card binding; otherwise a
                            // toast is shown and real-name verification opens first.
                            if (MyApplition.currentUser.getPerson_status()==2){
                                Intent i = new Intent(MoneyActivity.this,BankCardActivity.class);
                                startActivity(i);
                            }else {
                                showToast("请先认证实名信息");
                                Intent i = new Intent(MoneyActivity.this,RealNameActivity.class);
                                startActivity(i);
                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }

                break;
            // The image and the text share this case, so both open the same bill-detail screen
            // with the current mode.
            case R.id.moneylist_moreimg://更多
            case R.id.moneylist_moretx:
                Intent d = new Intent(this, MoneyMoreActivity.class);
                d.putExtra("island",island);
                startActivity(d);
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The flag is reset before reloading, so each set of "paysuccess" causes only one
        // refresh of the current mode.
        if ((boolean) MyApplition.prefs.get("paysuccess", false)){
            MyApplition.prefs.put("paysuccess", false);
            reloadCurrentMode();
        }
    }

    /**
     * Shared by the result and resume paths, so a refresh always uses the same mode that initData
     * chose.
     */
    private void reloadCurrentMode() {
        if (island){
            loadLandMoney();
        }else {
            loadMoney();
        }
    }

    private void loadMoney() {
        ApiRequests.getWalletIndex(this, new LoadingObserver<MoneyBean>(this) {
            @Override
            public void onSuccess(MoneyBean data) {
                amountAllView.setText(data.getAmount_all());
                countView.setText("已完成订单      " + data.getRecomm_count());
                allMoneyView.setText("已获得佣金      ￥" + data.getCommission_all());
                allMoney = data.getAmount_all();
                // With null or empty logs only the empty-data view is shown, and the list and
                // adapter keep whatever they held before.
                if (data.getLogs() != null &&data.getLogs().size() > 0){
                    nullDataView.setVisibility(View.GONE);
                    walletLogs.clear();
                    List<MoneyBean.WalletLogView_> datas =  data.getLogs();
                    walletLogs.addAll(datas);
                    // The adapter and layout manager are created on the first non-empty result;
                    // later loads reuse them.
                    if (adapter == null){
                        adapter = new MoneyListTwoAdapter(MoneyActivity.this,walletLogs);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MoneyActivity.this));
                        recyclerView.setAdapter(adapter);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                }else {
                  nullDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }
    /**
     * Bills are requested only after the balance succeeds, so the two requests run one after the
     * other, never in parallel.
     */
    private void loadLandMoney() {
        ApiRequests.getWalletBalance(this, new LoadingObserver<LandMoneyBean>(this) {
            @Override
            public void onSuccess(LandMoneyBean data) {
                amountAllView.setText(data.getBalance());
                allMoney = data.getBalance();
                loadLandWallets();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
                // A balance failure closes the screen after the toast, so the landlord view is
                // never shown without a balance.
                finish();
            }
        });
    }
    private void loadLandWallets() {
        ApiRequests.listWalletBills(this, new BaseObserver<List<LandWallBean>>() {
            @Override
            public void onSuccess(List<LandWallBean> data) {
                // Each successful call builds a new adapter and layout manager rather than reusing
                // the one from the last load.
                if (data != null && data.size()>0){
                    MoneyListThreeAdapter adapter = new MoneyListThreeAdapter(MoneyActivity.this,data);
                    recyclerView.setLayoutManager(new LinearLayoutManager(MoneyActivity.this));
                    recyclerView.setAdapter(adapter);
                    adapter.setListener(new MoneyListThreeAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // pos indexes the data list captured by this callback, which is the
                            // same list the adapter shows.
                            showToast(data.get(pos).getFlow_project_str());
                        }
                    });
                }else {
                    nullDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        },0,1,10);
    }
}
