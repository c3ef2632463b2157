/*
 * Pages the landlord's light-trust contracts into a pull-to-refresh list. onActivityCreated finds
 * the views, registers this class as the refresh and load-more listener and calls autoRefresh,
 * which leads to onRefresh; both onRefresh and onLoadmore call loadTrusts with the current page.
 * The fields page, refreshing and trusts carry state between requests: a refresh resets page to 1
 * and sets refreshing, so the next success replaces the list, while a load-more appends to it. The
 * adapter is created on the first non-empty page and is only notified after that.
 */
package com.example.jiajiale.fragment;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import com.example.jiajiale.activity.LandLeaseDetailActivity;
import com.example.jiajiale.adapter.EntrLeaseAdapter;
import com.example.jiajiale.base.BaseFragment;
import com.example.jiajiale.bean.LandHouseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托合约: the landlord's paged light trusts; a row opens its contract detail.
 */
public class EntrLeaseFragment extends BaseFragment implements OnRefreshLoadmoreListener {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ImageView emptyImage;
    public EntrLeaseAdapter adapter;
    public List<LandHouseBean> trusts = new ArrayList<>();
    /**
     * The next page to request; it advances only after a non-empty reply.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * True from onRefresh until the next non-empty reply; it decides whether that reply replaces
     * trusts or extends it.
     */
    public boolean refreshing = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_entr_lease;
    }

    /**
     * Loading starts from onActivityCreated, not from here.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout = findView(R.id.entrlease_refresh);
        recyclerView = findView(R.id.entrlease_rv);
        emptyImage = findView(R.id.entrlease_empty);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        // Triggers onRefresh, so the first page loads through the same path as a pull.
        refreshLayout.autoRefresh();
    }

    private void loadTrusts() {
        ApiRequests.listLightTrustTrusts(getContext(), new BaseObserver<List<LandHouseBean>>() {
            @Override
            public void onSuccess(List<LandHouseBean> data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data != null && data.size() > 0) {
                    emptyImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The list is cleared only once a non-empty reply arrives, so a refresh that
                    // fails leaves the old rows on screen.
                    if (refreshing) trusts.clear();
                    refreshing = false;
                    trusts.addAll(data);
                    // Example: after the first page succeeds, page becomes 2, so the next
                    // load-more asks for page 2 with 10 rows.
                    page++;
                    if (adapter == null) {
                        adapter = new EntrLeaseAdapter(getContext(), trusts);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(adapter);
                        adapter.setListener(new EntrLeaseAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(getContext(), LandLeaseDetailActivity.class);
                                intent.putExtra("leaseid", trusts.get(position).id);
                                startActivity(intent);
                            }
                        });
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (refreshing) {
                    recyclerView.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                showToast(errorMsg);
            }
        }, page, pageSize);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        loadTrusts();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        page = 1;
        // Load-more is enabled again because an earlier empty page may have switched it off.
        this.refreshLayout.setLoadmoreFinished(false);
        loadTrusts();
    }
}
