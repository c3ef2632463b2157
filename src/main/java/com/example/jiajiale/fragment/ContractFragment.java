/*
 * Shows a paged, pull-to-refresh list of clients, fetching each page from one of two API calls
 * chosen by isMyContract. The constructor arguments are written to the instance-state bundle and
 * read back in onActivityCreated, before the views are bound and data is loaded. onRefresh resets
 * the paging state, and both refresh and load-more call loadClients. Its success callback appends
 * the page, advances pageNum, then creates or notifies the adapter. Tapping a row opens
 * OrderDetailActivity, and only the "我的客户" client type ever loads anything.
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

public class ContractFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    /**
     * Next page to request: starts at 1, is reset to 1 by onRefresh and is incremented only after
     * a non-empty page arrives.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    /**
     * Stays true until a non-empty page arrives; it decides whether an empty response shows the
     * empty image or marks load-more as finished.
     */
    public boolean firstPage = true;
    /**
     * Set by onRefresh so that the next non-empty response first clears the old rows instead of
     * appending to them.
     */
    public boolean refreshing = false;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ImageView emptyView;
    public List<WalletLogView_> walletLogList;
    public MoneyListAdapter moneyAdapter;

    public List<RecommendBean> recommendList;
    public MyRecommendAdapter recommendAdapter;

    /**
     * 我的客户
     * */
    public List<ClientBean> clientList;
    /**
     * Created on the first non-empty page around clientList itself, so later pages only need
     * notifyDataSetChanged.
     */
    public AllClientAdapter clientAdapter;

    public long lastTime;

    public String clientType;
    public boolean isMyContract;
    
    /**
     * Stores the client type and which of the two client lists to request; both values are also
     * saved in onSaveInstanceState.
     */
    public ContractFragment(String clientType,boolean isMyContract) {
        this.clientType = clientType;
        this.isMyContract = isMyContract;
    }

    /**
     * Used when Android recreates the fragment; in that case the two fields are filled from the
     * saved bundle in onActivityCreated.
     */
    public ContractFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("clientType", clientType);
        outState.putBoolean("isMyContract", isMyContract);
    }

    @Override
    public int getLayoutId() {
        return R.layout.contract_layout;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * For "我的客户" only, creates the list and starts an automatic refresh, which leads to onRefresh
     * and the first loadClients; for other types clientList stays null and nothing is requested.
     */
    private void initData() {
        if (clientType.equals("我的客户")){
            clientList = new ArrayList<>();
            refreshLayout.autoRefresh();
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        emptyView = (ImageView) findView(R.id.empty_img);

        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment that Android brings back gets its constructor arguments from its saved state.
        if (savedInstanceState != null) {
            clientType = savedInstanceState.getString("clientType");
            isMyContract = savedInstanceState.getBoolean("isMyContract");
        }
        // initViews must run first, because initData calls autoRefresh on the refreshLayout it
        // looks up and registers.
        initViews();
        initData();
    }

    /**
     * Both branches send the same arguments (4, pageNum, pageSize and three empty strings) and
     * handle the response identically; only the API call differs.
     */
    private void loadClients() {
        if (isMyContract){
            ApiRequests.listOwnerClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> body) {
                    // Both indicators are stopped because either a refresh or a load-more may have
                    // started this request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (body != null && body.size() >0){
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        firstPage = false;
                        // Example: after pages 1 and 2 are loaded (40 rows, pageNum 3), a
                        // pull-to-refresh sets pageNum to 1; the returned page 1 replaces the 40
                        // rows and pageNum becomes 2.
                        if (refreshing){
                            clientList.clear();
                        }
                        refreshing = false;
                        clientList.addAll(body);
                        pageNum ++;
                        if (clientAdapter == null){
                            clientAdapter = new AllClientAdapter(getContext(),clientList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        }else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        // The click listener is set again after every page; it reads clientList at
                        // the tapped position, so the id comes from the current contents of the
                        // list.
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int post) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("orderid",clientList.get(post).id);
                                intent.putExtra("order","myorder");
                                startActivity(intent);
                            }
                        });

                    }else {
                        // An empty first page shows the empty image; an empty later page marks
                        // load-more as finished, and onRefresh turns it back on.
                        if (firstPage){
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }

                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    // Only the indicators are stopped, and pageNum and the flags stay as they
                    // were, so the next attempt requests the same page again.
                    showToast(errorMsg);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            },4,pageNum,pageSize,"","","");
        }else{
            // Same page handling as the branch above, but it requests the other client list.
            ApiRequests.listPlateOwnerClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> body) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (body != null && body.size() >0){
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        firstPage = false;
                        if (refreshing){
                            clientList.clear();
                        }
                        refreshing = false;
                        clientList.addAll(body);
                        pageNum ++;
                        if (clientAdapter == null){
                            clientAdapter = new AllClientAdapter(getContext(),clientList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        }else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int post) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("orderid",clientList.get(post).id);
                                intent.putExtra("order","myorder");
                                startActivity(intent);
                            }
                        });
                    }else {
                        if (firstPage){
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    showToast(errorMsg);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            },4,pageNum,pageSize,"","","");
        }
    }

    //加载更多
    @Override
    public void onLoadmore(RefreshLayout layout) {
        // Requests the page in pageNum, which already points past the last page loaded.
        if (clientType.equals("我的客户")){
            loadClients();
        }
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout layout) {
        // Resetting these before the request makes the response replace the list from page 1, and
        // makes an empty result show the empty image.
        refreshing = true;
        firstPage = true;
        pageNum = 1;
        // Lets load-more work again after an earlier empty page marked it finished.
        refreshLayout.setLoadmoreFinished(false);
        if (clientType.equals("我的客户")){
            loadClients();
        }
    }
}
