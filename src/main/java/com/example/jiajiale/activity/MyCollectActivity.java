/*
 * Shows the user's favorited houses as a paged, pull-to-refresh list in which a row can be opened
 * or swiped away to delete it on the server. initData calls autoRefresh, the refresh layout then
 * calls onRefresh or onLoadmore, and both call loadCollectList, which requests the current page
 * and pageSize and merges the reply into items. The fields page, isRefresh and isFirstPage carry
 * state between those calls, so onRefresh resets them before its request. The adapter is built
 * once, on the first non-empty page, and later pages only notify it.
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.CollectAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.HomeListBean;
import com.example.jiajiale.view.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of HomeListBean rows with swipe-to-delete. onRefresh reloads from page 1 and replaces
 * the rows, and onLoadmore appends the next page.
 */
public class MyCollectActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    public TextView titleView;
    public SlideRecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ImageView emptyView;
    public List<HomeListBean> items;
    public CollectAdapter adapter;
    /**
     * Next page number to request. It starts at 1, onRefresh resets it to 1, and it advances only
     * after a non-empty page arrives.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Stays true until a non-empty page arrives after the latest refresh. While it is set, an
     * empty reply means there are no rows at all, so the empty view is shown instead of load-more
     * being stopped.
     */
    public boolean isFirstPage = true;
    /**
     * Set by onRefresh and cleared by onLoadmore. It tells the success callback to drop the old
     * rows before adding the new page.
     */
    public boolean isRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initViews() {
        LinearLayout backLayout = findViewById(R.id.back_layout);
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.mycollect_rv);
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
        titleView.setText("我的收藏");
        items = new ArrayList<>();
        // autoRefresh fires onRefresh through the listener, and that performs the first load.
        // items must exist before this call because the callback adds to it.
        refreshLayout.autoRefresh();
    }

    private void loadCollectList() {
        ApiRequests.listFavoriteHouses(this, new BaseObserver<List<HomeListBean>>() {
            @Override
            public void onSuccess(List<HomeListBean> homeListBeans) {
                // Both finish calls run on every reply, so whichever indicator started the
                // request, pull or load-more, stops spinning.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                if (homeListBeans != null && homeListBeans.size() > 0){
                    isFirstPage = false;
                    if (isRefresh){
                        // Clearing here, when the reply arrives rather than in onRefresh, keeps
                        // the current rows on screen while the refresh request is in flight.
                        items.clear();
                    }
                    items.addAll(homeListBeans);
                    // Example: after a refresh page is 1, and a 10-row reply makes it 2, so the
                    // next load-more asks for page 2.
                    page++;

                    // The adapter wraps this same items list, so later pages only need
                    // notifyDataSetChanged rather than a new adapter.
                    if (adapter == null){
                        adapter = new CollectAdapter(MyCollectActivity.this,items);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyCollectActivity.this));
                        recyclerView.addItemDecoration(new DividerItemDecoration(MyCollectActivity.this,DividerItemDecoration.VERTICAL));
                        recyclerView.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    // An empty first page hides the list and shows the empty image. An empty later
                    // page tells the layout that no more pages exist, and onRefresh undoes that.
                    if (isFirstPage){
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }

                // The item listener is registered again on every successful reply, empty ones
                // included. Its callbacks read items at click time, so they see the current rows.
                recyclerView.setOnItemClickListener(new SlideRecyclerView.SlideItemListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        Intent intent = new Intent(MyCollectActivity.this,HomeDetailActivity.class);
                        intent.putExtra("homeid",items.get(position).getId());
                        intent.putExtra("myorpub","普通");
                        startActivity(intent);
                    }

                    @Override
                    public void onDeleteClick(View view, final int position) {
                        // The delete request carries the swiped row's id. The local row is removed
                        // only after the server reports success.
                        ApiRequests.deleteFavoriteHouse(MyCollectActivity.this, new LoadingObserver<Object>(MyCollectActivity.this) {
                            @Override
                            public void onSuccess(Object o) {
                                // Removes by the position captured when the button was pressed.
                                // The remaining count then decides whether the empty view replaces
                                // the list.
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
                                showToast(message);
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
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Leaves page where the last success advanced it, so this request fetches the following
        // page and its rows are appended.
        isRefresh = false;
        loadCollectList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page and isFirstPage and re-enabling load-more before the request makes a
        // refresh start from page 1, even after an earlier load-more reached the end.
        page = 1;
        isRefresh = true;
        isFirstPage = true;
        this.refreshLayout.setLoadmoreFinished(false);
        loadCollectList();
    }
}
