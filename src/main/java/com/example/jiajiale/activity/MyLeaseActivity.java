/*
 * Shows the user's leases as a paged, pull-to-refresh list. Tapping a row opens its details, and
 * the cleaning or repair buttons open the service request screen. initData calls autoRefresh, the
 * refresh layout calls onRefresh or onLoadmore, and both call loadLeases, which requests the
 * current page and merges the reply into items. page, isRefresh and isFirstPage are shared between
 * those calls, so onRefresh resets them first. startMainSweep packs one lease's house and customer
 * details into the intent for the service screen.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.LeaseAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.LeaseBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged lease list. onRefresh reloads from page 1 and replaces the rows, and onLoadmore appends the next
 * page.
 */
public class MyLeaseActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    public TextView titleView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ImageView emptyView;
    public List<LeaseBean> items;
    public LeaseAdapter adapter;
    /**
     * Next page to request. It is reset to 1 by onRefresh and incremented only after a non-empty
     * reply.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * True until a refresh gets a non-empty page. An empty reply while it is true shows the empty
     * view instead of ending load-more.
     */
    public boolean isFirstPage = true;
    /**
     * Tells the success callback whether to replace the rows (refresh) or append to them
     * (load-more).
     */
    public boolean isRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_lease;
    }

    @Override
    public void initViews() {
        LinearLayout backLayout = findViewById(R.id.back_layout);
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.mylease_rv);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.empty_view);

        // The activity itself is passed because it implements OnRefreshLoadmoreListener through onRefresh and onLoadmore below.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        titleView.setText("我的租约");
        items = new ArrayList<>();
        // Starts the first load by triggering onRefresh. items is created first because the
        // callback adds to it.
        refreshLayout.autoRefresh();
    }

    private void loadLeases(){
        // The leading -2 argument is the same on every call. Only page changes between requests.
        ApiRequests.listLeases(this, new BaseObserver<List<LeaseBean>>() {
            @Override
            public void onSuccess(List<LeaseBean> leaseBeans) {
                // Both indicators are finished on every reply because the same method serves
                // pull-to-refresh and load-more.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                if (leaseBeans != null && leaseBeans.size() > 0){
                    isFirstPage = false;
                    if (isRefresh){
                        // Old rows are cleared only once a non-empty refresh reply arrives, so
                        // they stay visible while the request runs.
                        items.clear();
                    }
                    items.addAll(leaseBeans);
                    // Example: a refresh sends page 1 and a non-empty reply makes it 2, so the
                    // next load-more requests page 2.
                    page++;

                    // The adapter wraps items itself, so after the first page a change
                    // notification is enough.
                    if (adapter == null){
                        adapter = new LeaseAdapter(MyLeaseActivity.this,items);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyLeaseActivity.this));
                        recyclerView.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }

                    // The action listener is set again after each non-empty page. Its methods
                    // index items at click time, so they act on the row now at that position.
                    adapter.setListener(new LeaseAdapter.ItemActionListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(MyLeaseActivity.this,LeaseDetailActivity.class);
                            intent.putExtra("leaseid",items.get(position).getId());
                            startActivity(intent);
                        }

                        @Override
                        public void onSweepClick(int position) {
                            // Cleaning opens only when the lease's business function flag
                            // isWb_clean is true. Otherwise a toast is shown and nothing is
                            // started.
                            if (items.get(position).getBusiness().getFunction().isWb_clean()){
                                // false marks a cleaning request. The repair branch below passes
                                // true to the same screen.
                                startMainSweep(items.get(position).getHouse().getId(),items.get(position).getHouse().getHouse_info_all(),false,items.get(position).getCustoms_name(),items.get(position).getCustoms_phone());
                            }else{
                                showToast("该房源暂未开通保洁服务");
                            }
                        }

                        @Override
                        public void onMaintainClick(int position) {
                            // Repair is gated the same way, by the isWb_repair flag.
                            if (items.get(position).getBusiness().getFunction().isWb_repair()){
                                startMainSweep(items.get(position).getHouse().getId(),items.get(position).getHouse().getHouse_info_all(),true,items.get(position).getCustoms_name(),items.get(position).getCustoms_phone());
                            }else{
                                showToast("该房源暂未开通维修服务");
                            }
                        }
                    });
                }else{
                    // An empty first page means the user has no leases, so the empty image
                    // replaces the list. An empty later page only stops further load-more until
                    // the next refresh.
                    if (isFirstPage){
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // Failure also runs finishLoadmore() and finishRefresh(), as success does, and shows the server message.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                showToast(message);
            }
        },-2,page,pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging state and re-enables load-more before the request, so a refresh after
        // reaching the last page can page again.
        page = 1;
        isFirstPage = true;
        isRefresh = true;
        this.refreshLayout.setLoadmoreFinished(false);
        loadLeases();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // page is not changed here, so the value advanced by the last success selects the next
        // page.
        isRefresh = false;
        loadLeases();
    }

    /**
     * Packs the values into extras for MainSweepActivity. The value stored under "leaseid" is the
     * house id that both callers pass.
     */
    private void startMainSweep(long id ,String leasetitle,boolean service,String username,String userphone){
        Intent intent = new Intent(MyLeaseActivity.this,MainSweepActivity.class);
        intent.putExtra("leaseid",id);
        intent.putExtra("leasetitle",leasetitle);
        intent.putExtra("leaseservice",service);
        intent.putExtra("username",username);
        intent.putExtra("userphone",userphone);
        startActivity(intent);
    }
}
