/*
 * Shows a paged list of clients in a RecyclerView with pull-to-refresh and load-more, but only
 * when category is "我的客户"; any other category loads nothing. onActivityCreated restores category,
 * finds the views and starts an automatic refresh. onRefresh and onLoadmore both lead into
 * loadClients, which requests the current page and, on a non-empty result, appends it and advances
 * page. The fields page, refreshing and firstLoad carry state from one request to the next, so a
 * refresh must reset them before its request goes out.
 */
package com.example.jiajiale.fragment;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.OrderDetailActivity;
import com.example.jiajiale.adapter.AllClientAdapter;
import com.example.jiajiale.adapter.MoneyListAdapter;
import com.example.jiajiale.adapter.MyRecommendAdapter;
import com.example.jiajiale.base.BaseFragment;
import com.example.jiajiale.bean.ClientBean;
import com.example.jiajiale.bean.RecommendBean;
import com.example.jiajiale.bean.WalletLogView_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OverHomeFragment extends BaseFragment implements OnRefreshLoadmoreListener {
    public SmartRefreshLayout refreshLayout;
    /**
     * Number of the next page to request, starting at 1; it advances only after a non-empty page
     * arrives, so an empty or failed response asks for the same page again next time.
     */
    public int page = 1;
    public int pageSize = 10;
    public String category;
    public RecyclerView recyclerView;
    public ImageView emptyImage;
    public AllClientAdapter clientAdapter;
    public List<ClientBean> clients;
    public MyRecommendAdapter recommendAdapter;//我的客户推荐列表适配器
    public MoneyListAdapter moneyAdapter;//我的钱包列表适配器
    public List<RecommendBean> recommendList;//我的客户推荐的列表
    public List<WalletLogView_> walletLogs;//我的钱包记录的列表
    public long userId;
    /**
     * Stays true until a non-empty page arrives. It decides whether an empty response shows the
     * empty image or calls refreshLayout.setLoadmoreFinished(true).
     */
    public boolean firstLoad = true;
    /**
     * Set by onRefresh so that the next non-empty page replaces the list instead of being appended
     * to it; only a non-empty page clears it again.
     */
    public boolean refreshing = false;

    /**
     * category must be set before the views are created. The no-argument constructor leaves it
     * null, so the equals calls in initClientList, onRefresh and onLoadmore would throw.
     */
    public OverHomeFragment(String category) {
        this.category = category;
    }

    public OverHomeFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onActivityCreated recover category when the fragment is rebuilt through the
        // no-argument constructor.
        outState.putString("category", category);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.contract_layout;
    }
    private void initClientList() {
        // Only this category creates the clients list and starts loading; for any other, clients
        // stays null and no request is made.
        if (this.category.equals("我的客户")) {
            clients = new ArrayList<>();
            // The refresh started here reaches onRefresh through the listener set in initViews, so
            // the first page is loaded by the same path as a pull-to-refresh.
            refreshLayout.autoRefresh();
        }
    }
    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.contract_rv);
        refreshLayout = (SmartRefreshLayout) findView(R.id.all_refreshLayout);
        emptyImage = (ImageView) findView(R.id.empty_rv);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);       /*初始化控件*/
        if (category == null && savedInstanceState != null) {
            category = savedInstanceState.getString("category");
        }
        // Must run before initClientList, which calls refreshLayout.autoRefresh() on the view found here.
        initViews();        /*初始化列表数据*/
        initClientList();
    }
    private void loadClients() {
        // The request carries page and pageSize as they are at call time, so page must already be
        // reset or advanced before this runs.
        ApiRequests.listPlateOwnerClients(getContext(), new BaseObserver<List<ClientBean>>() {
            @Override
            public void onSuccess(List<ClientBean> clientBeans) {
                // One callback serves both refresh and load-more, so both spinners are stopped
                // whichever one started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (clientBeans != null && clientBeans.size() > 0) {
                    emptyImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstLoad = false;
                    // Example: after a refresh, page is 1 and refreshing is true, so the old rows
                    // are dropped and page 1 takes their place; a later load-more appends page 2
                    // to it.
                    if (refreshing) {
                        clients.clear();
                    }
                    refreshing = false;
                    clients.addAll(clientBeans);
                    page++;
                    // The adapter is built once on the clients list itself, so later pages only
                    // need a notify because the adapter already sees the added rows.
                    if (clientAdapter == null) {
                        clientAdapter = new AllClientAdapter(getContext(), clients);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(clientAdapter);
                    }else {
                        clientAdapter.notifyDataSetChanged();
                    }
                    // The listener is set again on every non-empty page and reads clients at click
                    // time, so the position always maps into the current list.
                    clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                            intent.putExtra("orderid",clients.get(position).id);
                            intent.putExtra("order", "myorder");
                            startActivity(intent);
                        }
                    });
                }else {
                    // An empty first page, including the first page after a refresh, shows the
                    // empty image; an empty later page means there is nothing more to load.
                    if (firstLoad) {
                        recyclerView.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
                    }else {
                        // Blocks further load-more until onRefresh turns it back on.
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // The response can arrive after the fragment is detached, when there is no context
                // to show a toast in.
                if (getContext() != null) {
                    showToast(errorMsg);
                }
            }

        },5 ,page, pageSize, "", "", "");
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (this.category.equals("我的客户")) {
            loadClients();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        /*设置相关状态量 并清楚当前列表数据*/
        refreshing = true;
        firstLoad = true;
        page = 1;
        // Undoes setLoadmoreFinished(true) from an earlier empty page, so that load-more works
        // again after the refresh.
        this.refreshLayout.setLoadmoreFinished(false);
        if (this.category.equals("我的客户")) {
            loadClients();
        }
    }
}
