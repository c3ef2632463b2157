/*
 * Shows the user's viewing reservations as a paged, pull-to-refresh list, where a row opens its
 * house's details or is swiped away to delete the reservation on the server. initData calls
 * autoRefresh, and onRefresh and onLoadmore both call loadLooks, which sends the current page and
 * merges the reply into items. page, isRefresh and isFirstPage are shared across those calls, so
 * onRefresh resets them before its request. The adapter is created on the first non-empty page and
 * only notified afterwards.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.MyLookAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.LookBean;
import com.example.jiajiale.view.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of LookBean rows with swipe-to-delete. onRefresh reloads from page 1, and onLoadmore appends
 * the next page.
 */
public class MyLookActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    public TextView titleView;
    public SlideRecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ImageView emptyView;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced after each non-empty reply.
     */
    public int page = 1;
    public int pageSize = 10;
    public List<LookBean> items;
    public MyLookAdapter adapter;
    /**
     * True until a refresh gets a non-empty page. It selects between the empty view and stopping
     * load-more when a reply is empty.
     */
    public boolean isFirstPage = true;
    /**
     * Chooses between replacing the rows (refresh) and appending to them (load-more) in the
     * success callback.
     */
    public boolean isRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_look;
    }

    @Override
    public void initViews() {
        LinearLayout backLayout = findViewById(R.id.back_layout);
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.look_rv);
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
        titleView.setText("我的约看");
        items = new ArrayList<>();
        // Triggers onRefresh, which performs the first load. items must exist beforehand because
        // the callback adds to it.
        refreshLayout.autoRefresh();
    }

    private void loadLooks(){
        ApiRequests.listMyReservations(this, new BaseObserver<List<LookBean>>() {
            @Override
            public void onSuccess(List<LookBean> lookListBeans) {
                // Both finish calls run on every reply, because either indicator may have started
                // the request.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                if (lookListBeans != null && lookListBeans.size()>0){
                    // Rows are cleared only when a non-empty refresh reply arrives, so the old
                    // rows stay shown while loading.
                    if (isRefresh){
                        items.clear();
                    }
                    isFirstPage = false;
                    items.addAll(lookListBeans);
                    // Example: a refresh requests page 1 and a non-empty reply sets page to 2 for
                    // the next load-more.
                    page++;
                    if (adapter == null){
                        adapter = new MyLookAdapter(MyLookActivity.this,items);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyLookActivity.this));
                        recyclerView.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    // An empty first page swaps the list for the empty image. An empty later page
                    // marks load-more finished until the next refresh.
                    if (isFirstPage){
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }

                // Registered again after every successful reply. The callbacks look up items at
                // click time.
                recyclerView.setOnItemClickListener(new SlideRecyclerView.SlideItemListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(MyLookActivity.this,HomeDetailActivity.class);
                        // Opens the detail screen of the reservation's house, so the house id is
                        // sent, not the reservation's own id.
                        intent.putExtra("homeid",items.get(position).getHouse().getId());
                        intent.putExtra("myorpub","普通");
                        startActivity(intent);
                    }

                    @Override
                    public void onDeleteClick(View view, final int position) {
                        // The delete request uses the reservation's own id. The row leaves the
                        // local list only after the server confirms.
                        ApiRequests.deleteReservation(MyLookActivity.this, new LoadingObserver<Object>(MyLookActivity.this) {
                            @Override
                            public void onSuccess(Object o) {
                                // Removes by the position captured at press time, and an emptied
                                // list swaps in the empty view.
                                items.remove(position);
                                adapter.notifyDataSetChanged();
                                showToast("删除成功");
                                if (items.size() == 0){
                                    refreshLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable, String message) {

                            }
                        },items.get(position).getId());
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                showToast(message);
            }
        },page,pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page and isFirstPage and re-enabling load-more lets a refresh page again from
        // 1 after the end was reached.
        page = 1;
        isFirstPage = true;
        isRefresh = true;
        this.refreshLayout.setLoadmoreFinished(false);
        loadLooks();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Keeps page unchanged so the next page is requested and appended.
        isRefresh = false;
        loadLooks();
    }
}
