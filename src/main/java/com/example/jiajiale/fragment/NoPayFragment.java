/*
 * Shows a list of bills with checkboxes, gets the total for the checked bills from the server, and
 * pays them by bank card, a WeChat mini program or Alipay. Bills arrive through the constructor or
 * saved state, through refreshData from the host, or through loadBills after a period change or a
 * return from Alipay. Each checkbox change rebuilds a comma-joined id string and calls
 * showPayDialog(false) to refresh the totals only. The pay button calls showPayDialog(true), which
 * recomputes the total and opens the payment-type dialog whose choice picks one of the three pay
 * methods. The shared bills list, selectedIdsText, totalMoney and payTypeDialog carry state
 * between these steps.
 */
package com.example.jiajiale.fragment;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;
import app.util.ServerConfig;
import app.util.ShareConfig;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.BankHtmlActivity;
import com.example.jiajiale.activity.BillDetailActivity;
import com.example.jiajiale.activity.MyBillActivity;
import com.example.jiajiale.adapter.NoPayAdapter;
import com.example.jiajiale.base.BaseFragment;
import com.example.jiajiale.bean.BillBean;
import com.example.jiajiale.bean.PayMoneyBean;
import com.example.jiajiale.dialog.PayTypeDialogFragment;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the select-all row and the pay button itself; list row clicks go through
 * the adapter listener instead.
 */
public class NoPayFragment extends BaseFragment implements View.OnClickListener {
    public CheckBox allCheckBox;
    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so every reload empties and refills it in place
     * rather than replacing it, and notifyDataSetChanged then shows the new rows.
     */
    public List<BillBean.ListBean>  bills;
    public TextView allMoneyText;
    public LinearLayout nopayLayout;
    public ImageView emptyImage;
    public TextView payButton;
    public NoPayAdapter adapter;
    /**
     * Rebuilt from scratch on every updateSelectedTotal call; it is created in initAdapter, so it
     * exists even when the first list is empty.
     */
    public List<String> selectedIds;
    /**
     * Checked bill ids joined by commas, for example ids 5 and 9 give "5,9"; sent as the bill
     * argument to calculateAmount and to all three pay requests.
     */
    public String selectedIdsText;
    public PayTypeDialogFragment payTypeDialog;
    public long billListId;
    public TextView chargeMoneyText;
    public RelativeLayout chargeLayout;
    public View nopayView;
    public RelativeLayout payLayout;
    /**
     * Total returned by the server for the current selection; the pay button only proceeds while
     * this is above zero.
     */
    public double totalMoney;
    public Intent pendingIntent;

    /**
     * Period filter passed to loadBills; stays null until the host reports a period change, and
     * the all-bills label is mapped to "0".
     */
    public String filterType;

    /**
     * For a non-landlord list this decides whether the pay bar is shown, and it is forwarded to
     * the bill detail screen.
     */
    public boolean isPaid;
    /**
     * Selects the landlord bill endpoint instead of the personal one and always hides the pay bar.
     */
    public boolean isIsland;

    /**
     * Android re-creates fragments through the no-argument constructor, so these four values are
     * also written to the saved state.
     */
    public NoPayFragment(List<BillBean.ListBean>  bills, long billListId, boolean isPaid,boolean isIsland) {
        this.bills=bills;
        this.billListId = billListId;
        this.isPaid=isPaid;
        this.isIsland=isIsland;
    }

    /**
     * Used when the system re-creates the fragment; the fields are then filled from the bundle in
     * onActivityCreated.
     */
    public NoPayFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast throws ClassCastException at runtime if the list passed to the constructor does
        // not implement Serializable.
        outState.putSerializable("bills", (Serializable) bills);
        outState.putLong("billListId", billListId);
        outState.putBoolean("isPaid", isPaid);
        outState.putBoolean("isIsland", isIsland);
    }

    /**
     * Nothing is fetched lazily; data comes from the constructor, refreshData, or loadBills.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.nopayfargment_layout;
    }


    /**
     * Order matters: state is restored first, views are looked up before anything touches them,
     * then the period listener and pay bar are set, and initAdapter runs last because it needs
     * both the views and the bills.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment that Android brings back gets its constructor arguments from its saved state.
        if (savedInstanceState != null) {
            bills = (List<BillBean.ListBean>) savedInstanceState.getSerializable("bills");
            billListId = savedInstanceState.getLong("billListId");
            isPaid = savedInstanceState.getBoolean("isPaid");
            isIsland = savedInstanceState.getBoolean("isIsland");
        }
         findViews();

        ((MyBillActivity)getActivity()).setPeriodChangeListener(new MyBillActivity.PeriodChangeListener() {
            @Override
            public void onPeriodChanged(String period) {
                allMoneyText.setText("0.00");
                allCheckBox.setChecked(false);
                totalMoney=0;
                selectedIds.clear();
                filterType=period;
                if(period.equals("全部账单")){
                    filterType="0";
                }
                loadBills(filterType);
            }
        });

        // The pay bar appears only for a non-landlord list that has isPaid set; for example
        // isIsland false with isPaid true shows it, and every other combination hides it.
        if(isIsland){
            payLayout.setVisibility(View.GONE);
        }else {
            if(isPaid){
                payLayout.setVisibility(View.VISIBLE);
            }else {
                payLayout.setVisibility(View.GONE);
            }
        }

        initAdapter();
    }

    /**
     * Binds the adapter only when there are bills; with a null or empty list it shows the empty
     * image and leaves adapter null, so a later load builds it here.
     */
    private void initAdapter() {
        selectedIds=new ArrayList<>();
        if(null!=bills&&bills.size()>0){
            nopayLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            adapter = new NoPayAdapter(getContext(), bills,isIsland);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            adapter.setListener(new NoPayAdapter.OnItemActionListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent=new Intent(getContext(), BillDetailActivity.class);
                    intent.putExtra("billid",bills.get(position).getId());
                    intent.putExtra("ispays",isPaid);
                    intent.putExtra("island",isIsland);
                    startActivity(intent);
                }

                @Override
                public void onCheckClick(int position) {
                    // Toggles the row's check flag, redraws just that row, then recomputes the
                    // selection and asks the server for the new total.
                    if(bills.get(position).isIscheck()){
                        bills.get(position).setIscheck(false);
                    }else {
                        bills.get(position).setIscheck(true);
                    }
                    adapter.notifyItemChanged(position);
                    updateSelectedTotal();
                }
            });
        }else {
            nopayLayout.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    private void findViews() {
        LinearLayout allCheckLayout=(LinearLayout)findView(R.id.allcheck_layout);
        allCheckBox = (CheckBox)findView(R.id.all_check);
        recyclerView=(RecyclerView)findView(R.id.nopay_rv);
        allMoneyText=(TextView)findView(R.id.mybill_allmoney_tv);
        nopayLayout = (LinearLayout)findView(R.id.nopay_layout);
        emptyImage=(ImageView)findView(R.id.empty_image);
        payButton=(TextView)findView(R.id.paybotton_tv);
        chargeMoneyText = (TextView)findView(R.id.mybill_chargemoney_tv);
        chargeLayout = (RelativeLayout) findView(R.id.mybill_chargelayout);
        nopayView=findView(R.id.nopay_view);
        payLayout=(RelativeLayout)findView(R.id.nopay_paylayout);

        // The click is taken on the row around the checkbox, and onClick flips the box by hand.
        allCheckLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    private void loadBills(String type) {
        // The landlord and personal branches differ only in the endpoint; both pass billListId, 0
        // and the period filter.
        if(isIsland){
            ApiRequests.getLandlordBills(getContext(), new BaseObserver<BillBean>() {
                @Override
                public void onSuccess(BillBean billBean) {
                    bills.clear();
                    bills.addAll(billBean.getList());
                    // An empty result shows the empty image and leaves the adapter as it was.
                    if(bills.size()>0){
                        nopayLayout.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.GONE);
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }else {
                            // When the list was empty at start no adapter exists yet, so
                            // initAdapter creates it, which also creates a new selectedIds list.
                            initAdapter();
                        }
                    }else {
                        nopayLayout.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    showToast(errorMsg);
                }
            },billListId,0,type);
        }else {
            ApiRequests.getMyBills(getContext(), new BaseObserver<BillBean>() {
                @Override
                public void onSuccess(BillBean billBean) {
                    bills.clear();
                    bills.addAll(billBean.getList());
                    if(bills.size()>0){
                        nopayLayout.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.GONE);
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }else {
                            initAdapter();
                        }
                    }else {
                        nopayLayout.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    showToast(errorMsg);
                }
            },billListId,0,type);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.paybotton_tv:
                // A positive total that is blocked by AppUtils.isClickAllowed does nothing, and
                // only an exact zero shows the hint to select bills.
                if(totalMoney>0&& AppUtils.isClickAllowed()) {
                    showPayDialog(true);
                }else if(totalMoney==0){
                    showToast("请选择支付账单");
                }
                break;
            case R.id.allcheck_layout:
                // Flips the select-all box and sets every row's flag to match, then recomputes the
                // total the same way a single row click does.
                if(allCheckBox.isChecked()){
                    allCheckBox.setChecked(false);
                    for(int i=0;i<bills.size();i++){
                        bills.get(i).setIscheck(false);
                    }
                    adapter.notifyDataSetChanged();
                    updateSelectedTotal();
                }else {
                    allCheckBox.setChecked(true);
                    for(int i=0;i<bills.size();i++){
                        bills.get(i).setIscheck(true);
                    }
                    adapter.notifyDataSetChanged();
                    updateSelectedTotal();
                }
                break;
        }
    }

    /**
     * Walks the list, collects the ids of checked rows and counts them; for three bills with ids
     * 5, 8 and 9 where 5 and 9 are checked, selectedIds becomes ["5","9"] and currentCheck 2.
     */
    private void updateSelectedTotal() {
        // Zeroed first, so until the server answers the pay button treats the selection as empty.
        totalMoney=0;
        selectedIds.clear();
        int currentCheck=0;
        for(int i=0;i<bills.size();i++){
            if(bills.get(i).isIscheck()){
                currentCheck++;
                selectedIds.add(bills.get(i).getId()+"");
            }
        }

        if(selectedIds.size()>0){
            selectedIdsText="";
            for(int i=0;i<selectedIds.size();i++){
                selectedIdsText=selectedIdsText+selectedIds.get(i)+",";
                // On the last id the trailing comma is cut, turning "5,9," into "5,9", and only
                // then is the server asked for the total.
                if(i==selectedIds.size()-1){
                    selectedIdsText=selectedIdsText.substring(0,selectedIdsText.length()-1);
                    //请求后台计算总价
                    showPayDialog(false);
                }
            }
        }else {
            allMoneyText.setText("0.00");
            chargeLayout.setVisibility(View.GONE);
            nopayView.setVisibility(View.GONE);
            totalMoney=0;
        }

        // The select-all box follows the rows: checked only when every bill is checked, so
        // unchecking one row clears it.
        if(currentCheck==bills.size()){
            allCheckBox.setChecked(true);
        }else {
            allCheckBox.setChecked(false);
        }
    }

    /**
     * With isShow false the server total only refreshes the amount and fee labels; with true it
     * also opens the payment-type dialog for the same selection.
     */
    private void showPayDialog(boolean isShow) {
        ApiRequests.calculateAmount(getContext(), new LoadingObserver<PayMoneyBean>(getContext()) {
            @Override
            public void onSuccess(PayMoneyBean entity) {
                // The server's total string is parsed to a double, so it must hold a plain number
                // or Double.valueOf throws NumberFormatException.
                totalMoney=Double.valueOf(entity.getTotal_str());
                allMoneyText.setText(entity.getTotal_str());
                // The fee row and its divider are shown only when the server returns a fee string.
                if(entity.getFee_str()!=null){
                    chargeLayout.setVisibility(View.VISIBLE);
                    nopayView.setVisibility(View.VISIBLE);
                    chargeMoneyText.setText(entity.getFee_str());
                }else {
                    chargeLayout.setVisibility(View.GONE);
                    nopayView.setVisibility(View.GONE);
                }

                if(isShow){
                    payTypeDialog=new PayTypeDialogFragment(entity.getTotal_str(),entity.getCompany(),entity.getFee_str());
                    //显示底部弹出支付方式
                    payTypeDialog.show(getActivity().getSupportFragmentManager(),"payFragment");
                    payTypeDialog.setListener(new PayTypeDialogFragment.OnPayTypeSelectedListener() {
                        @Override
                        public void onPayTypeSelected(String type) {
                            // Dispatches on the label the dialog reports; any other label is
                            // ignored and the dialog stays open.
                            if(type.equals("银行卡")){
                                payByBank();
                            }else if (type.equals("微信")){
                                payByWeChat();
                            }else if (type.equals("支付宝")){
                                payByAlipay();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable e, String message) {
                showToast(message);
            }
        },selectedIdsText);
    }

    private void payByWeChat() {
        // The server returns an id for the selected bills, and on success the dialog is closed and
        // the id is passed as writeOff_id in the mini program path.
        ApiRequests.payByWechat(getContext(), new LoadingObserver<String>(getContext()) {
            @Override
            public void onSuccess(String s) {
                if(payTypeDialog!=null){
                    payTypeDialog.dismiss();
                }
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                req.path = "/pages/empty/empty?writeOff_id="+s;
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                ShareConfig.wxApi.sendReq(req);
            }

            @Override
            public void onFailure(Throwable e, String message) {
                showToast(message);
            }
        },selectedIdsText);
    }

    private void payByAlipay() {
        ApiRequests.payByAlipay(getContext(), new LoadingObserver<String>(getContext()) {
            @Override
            public void onSuccess(String s) {
                if(payTypeDialog!=null){
                    payTypeDialog.dismiss();
                }

                // Set before leaving the app, so onResume reloads the bill list when the user
                // comes back from Alipay.
                MyApplition.prefs.put("paysuccess",true);

                // The build type picks which redirect target is placed in the Alipay URL; the
                // server-returned id is appended at the end in both cases.
                if(ServerConfig.buildType.equals("release")){
                    //支付宝支付
                    pendingIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" +
                            "https%3A%2F%2Fopenauth.alipay.com%2Foauth2%2FpublicAppAuthorize.htm%3Fapp_id%3DYOUR_ALIPAY_APP_ID%26scope%3Dauth_base%26redirect_uri%3Dhttp%3A%2F%2Fm.billing.example%2Fm%2FPayForHandle%2FtoPayByZFB%3FwriteOff.id%3D"+s));
                }else {
                    pendingIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" +
                            "https%3A%2F%2Fopenauth.alipay.com%2Foauth2%2FpublicAppAuthorize.htm%3Fapp_id%3DYOUR_ALIPAY_APP_ID%26scope%3Dauth_base%26redirect_uri%3Dhttp%3A%2F%2Fm-test.billing.example%2Fm%2FPayForHandle%2FtoPayByZFB%3FwriteOff.id%3D"+s));
                }
                startActivity(pendingIntent);
            }

            @Override
            public void onFailure(Throwable e, String message) {
                showToast(message);
            }
        },selectedIdsText);
    }

    private void payByBank() {
        // Bank payment needs a bank status of 2; otherwise only a toast is shown and the payment
        // dialog stays open.
        if(MyApplition.currentUser.getBank_status()==2){
            payTypeDialog.dismiss();
            ApiRequests.payByBank(getContext(), new LoadingObserver<String>(getContext()) {
                @Override
                public void onSuccess(String s) {
                    // The server reply is a page URL that BankHtmlActivity loads, with the given
                    // title.
                    Intent intent=new Intent(getContext(), BankHtmlActivity.class);
                    intent.putExtra("bankurl",s);
                    intent.putExtra("istitle","银行卡支付");
                    startActivity(intent);
                }

                @Override
                public void onFailure(Throwable e, String message) {
                    showToast(message);
                }
            },selectedIdsText);
        }else {
            Toast.makeText(getContext(), "您还没有绑定银行卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the host to replace the shown bills; the isPaid argument here only sets pay bar
     * visibility, while the isPaid field used for the detail screen keeps its earlier value.
     */
    public void refreshData(List<BillBean.ListBean> bills, long billListId, boolean isPaid) {
        if(isIsland){
            payLayout.setVisibility(View.GONE);
        }else {
            if(isPaid){
                payLayout.setVisibility(View.VISIBLE);
            }else {
                payLayout.setVisibility(View.GONE);
            }
        }
        allMoneyText.setText("0.00");
        allCheckBox.setChecked(false);
        // The new bills are copied into the existing list, so the caller's list object is not kept
        // and the adapter reference stays valid.
        this.bills.clear();
        this.bills.addAll(bills);
        this.billListId=billListId;
        if(this.bills.size()>0){
            nopayLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }else {
                // Same adapter setup as initAdapter, but rows are read through
                // NoPayFragment.this.bills because the parameter named bills shadows the field.
                adapter = new NoPayAdapter(getContext(), this.bills,isIsland);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);
                adapter.setListener(new NoPayAdapter.OnItemActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent=new Intent(getContext(), BillDetailActivity.class);
                        intent.putExtra("billid",NoPayFragment.this.bills.get(position).getId());
                        intent.putExtra("ispays",isPaid);
                        intent.putExtra("island",isIsland);
                        startActivity(intent);
                    }

                    @Override
                    public void onCheckClick(int position) {
                        if(NoPayFragment.this.bills.get(position).isIscheck()){
                            NoPayFragment.this.bills.get(position).setIscheck(false);
                        }else {
                            NoPayFragment.this.bills.get(position).setIscheck(true);
                        }
                        adapter.notifyItemChanged(position);
                        updateSelectedTotal();
                    }
                });
            }
        }else {
            nopayLayout.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if((Boolean)MyApplition.prefs.get("paysuccess",false)){
            loadBills(filterType);
            allCheckBox.setChecked(false);
            allMoneyText.setText("0.00");
            chargeLayout.setVisibility(View.GONE);
            nopayView.setVisibility(View.GONE);
            totalMoney=0;
        }
    }
}
