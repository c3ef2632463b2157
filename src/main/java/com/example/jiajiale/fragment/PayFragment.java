/*
 * Loads a user's bills for a given status and shows them in a RecyclerView, or an empty image when
 * the list is empty. showPaid picks which of two requests is made, while the result path is the
 * same: clear bills, refill it, then refreshView. A new request is made when the view is created,
 * when the host MyBillActivity reports a new period, when reload is called, and on resume if the
 * "paysuccess" preference flag is true. The user id, status and showPaid go into the saved state
 * so a rebuilt fragment asks for the same data.
 */
package com.example.jiajiale.fragment;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.BillDetailActivity;
import com.example.jiajiale.activity.MyBillActivity;
import com.example.jiajiale.adapter.PayAdapter;
import com.example.jiajiale.base.BaseFragment;
import com.example.jiajiale.bean.BillBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The system recreates the fragment through the no-argument constructor; the other constructor's
 * arguments come back from the saved state.
 */
public class PayFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public ImageView emptyImage;
    public List<BillBean.ListBean> bills;
    public PayAdapter adapter;
    /**
     * Picks getLandlordBills over getMyBills, and is also passed to the adapter and to the detail
     * screen as "island".
     */
    public boolean showPaid;
    public long userId;
    /**
     * Either the label picked in MyBillActivity or "0" when "全部账单" is picked.
     */
    public String status;
    public PayFragment(long id, String state, boolean showPaid) {
        this.status = state;
        this.userId = id;
        this.showPaid = showPaid;
    }

    public PayFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("status", status);
        outState.putLong("userId", userId);
        outState.putBoolean("showPaid", showPaid);
    }

    @Override
    public void lazyLoad() {

    }
    private void loadBills() {
        // Both branches handle the response in the same way; only the request differs.
        if (showPaid) {
            ApiRequests.getLandlordBills(getContext(), new LoadingObserver<BillBean>(getContext()) {
                @Override
                public void onSuccess(BillBean billBean) {
                    // Clearing before adding makes each response replace the list, so a new status
                    // or period never mixes with old rows.
                    bills.clear();
                    List<BillBean.ListBean> billList = billBean.getList();
                    bills.addAll(billList);
                    refreshView();
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {

                }
            }, userId, 1, status);
        }else {
            ApiRequests.getMyBills(getContext(), new LoadingObserver<BillBean>(getContext()) {
                @Override
                public void onSuccess(BillBean billBean) {
                    bills.clear();
                    List<BillBean.ListBean> billList = billBean.getList();
                    bills.addAll(billList);
                    refreshView();
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {

                }
            }, userId, 1, status);
        }
    }
    private void refreshView() {
        // The adapter keeps a reference to bills, so once it exists a notify is enough to show a
        // new response.
        if (bills.size() > 0) {
            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new PayAdapter(getContext(),bills, showPaid);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
            // The listener reads bills at click time, so a click after a reload opens the bill now
            // at that position.
            adapter.setListener(new PayAdapter.OnPayClickListener() {
                @Override
                public void onPayClick(int position) {
                    Intent intent = new Intent(getContext(), BillDetailActivity.class);
                    intent.putExtra("billid",bills.get(position).getId());
                    intent.putExtra("island",showPaid);
                    startActivity(intent);
                }
            });
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.payfargment_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment that Android brings back gets its constructor arguments from its saved state.
        if (savedInstanceState != null) {
            status = savedInstanceState.getString("status");
            userId = savedInstanceState.getLong("userId");
            showPaid = savedInstanceState.getBoolean("showPaid");
        }
        recyclerView = (RecyclerView) findView(R.id.billpay_rv);
        emptyImage = (ImageView) findView(R.id.empty_rv);
        // bills must exist before the first request, because onSuccess clears it. A view made
        // again gets a new adapter on this new list.
        bills = new ArrayList<>();        /*进行第一次请求*/
        adapter = null;
        loadBills();
        /*设置为Activity中账单账期选择的回调*/
        MyBillActivity activity = (MyBillActivity) getActivity();
        activity.setPeriodSelectListener(new MyBillActivity.PeriodSelectListener() {
            @Override
            public void onPeriodSelected(String status) {
                String state;
                // Example: picking "全部账单" sends status "0"; any other label is sent as it is.
                if (status.equals("全部账单")) {
                    state = "0";
                }else {
                    state = status;
                }
                PayFragment.this.status = state;
                loadBills();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before reloading, so the next resume does not reload again unless a
        // payment sets it once more.
        Boolean paySuccess = (Boolean) MyApplition.prefs.get("paysuccess", false);
        if (paySuccess) {
            MyApplition.prefs.put("paysuccess", false);
            loadBills();
        }
    }

    /**
     * Changes which user and status are shown and requests them at once; showPaid stays as it was.
     */
    public void reload(long id, String s) {
        userId = id;
        status = s;
        loadBills();
    }
}
