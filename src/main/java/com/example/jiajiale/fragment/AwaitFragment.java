/*
 * Shows one of four paged lists in a single RecyclerView, chosen by the tabType string, plus an
 * optional button that calls the phone number it was given. Pull-down runs onRefresh, which resets
 * paging and calls the tab's loader; pull-up runs onLoadmore, which calls the same loader for the
 * next page. Every loader shares pageNumber, isFirstPage and isRefreshing. Each one clears its
 * list only when a refresh result arrives, appends the page, advances pageNumber, and builds its
 * adapter once. bindViews must run before initContent, and initContent must create the tab's list
 * before any loader appends to it.
 */
package com.example.jiajiale.fragment;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.util.AppUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.BigImageActivity;
import com.example.jiajiale.activity.LeaseDetailActivity;
import com.example.jiajiale.activity.OrderDetailActivity;
import com.example.jiajiale.activity.RecomendDetailActivity;
import com.example.jiajiale.adapter.AllClientAdapter;
import com.example.jiajiale.adapter.LandLeaseAdapter;
import com.example.jiajiale.adapter.LookLogAdapter;
import com.example.jiajiale.adapter.MoneyListAdapter;
import com.example.jiajiale.adapter.MyRecommendAdapter;
import com.example.jiajiale.base.BaseFragment;
import com.example.jiajiale.bean.ClientBean;
import com.example.jiajiale.bean.LandLeaseBean;
import com.example.jiajiale.bean.LookLogBean;
import com.example.jiajiale.bean.RecommendBean;
import com.example.jiajiale.bean.WalletLogView_;
import com.example.jiajiale.utils.DisplayrecoderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.common.core.dialog.ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The refresh layout reports both gestures back to this fragment through
 * OnRefreshLoadmoreListener, so onRefresh and onLoadmore are the only entry points that start
 * loading after the first autoRefresh.
 */
public class AwaitFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * The next page to request, counted from 1. It only grows after a non-empty page arrives, so a
     * failed request asks for the same page again on retry.
     */
    public int pageNumber = 1;
    public int pageSize = 20;
    public String tabType;
    public ImageView emptyImage;
    public MyRecommendAdapter recommendAdapter;
    public List<RecommendBean> recommendList;
    /**
     * True until some page has returned rows. While true, an empty result shows emptyImage; after
     * that, an empty result ends load-more instead.
     */
    public boolean isFirstPage = true;
    /**
     * Set only by onRefresh and cleared by the next successful non-empty page, which then empties
     * the old rows before adding new ones.
     */
    public boolean isRefreshing = false;
    public List<WalletLogView_> walletLogList;
    public MoneyListAdapter moneyListAdapter;
    /**
     * Sent to listMaintenanceLogs. It stays 0 when the fragment is built with the two-argument
     * constructor.
     */
    public long userId;
    public List<ClientBean> clientList;
    public AllClientAdapter clientAdapter;
    public long timestamp;
    public List<LandLeaseBean> leaseList;
    public LandLeaseAdapter leaseAdapter;
    public List<LookLogBean> lookLogList;
    public LookLogAdapter lookLogAdapter;
    /**
     * Non-empty makes managerPhoneView visible and is the number dialled on confirm.
     */
    public String phone;
    public ImageView managerPhoneView;
    /**
     * Selects the endpoint in loadClients: listOwnerClients when true, listPlateOwnerClients when
     * false.
     */
    public boolean isAgent;

    /**
     * Leaves isAgent false, so a client tab built this way loads through listPlateOwnerClients.
     */
    public AwaitFragment(String tabType, long userId, String phone) {
        this.tabType = tabType;
        this.userId = userId;
        this.phone = phone;
    }

    /**
     * Leaves phone null and userId 0, so the phone button is hidden and any record request sends a
     * userId of 0.
     */
    public AwaitFragment(String tabType, boolean isAgent) {
        this.tabType = tabType;
        this.isAgent = isAgent;
    }

    /**
     * Android recreates fragments through the no-argument constructor; the fields then come from
     * the Bundle read in onActivityCreated.
     */
    public AwaitFragment() {
    }

    /**
     * Stores the four constructor values under the same keys onActivityCreated reads back;
     * renaming a key on one side only loses that value after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tabType", tabType);
        outState.putLong("userId", userId);
        outState.putString("phone", phone);
        outState.putBoolean("isAgent", isAgent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.await_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment that Android brings back gets its constructor arguments from its saved state.
        if (savedInstanceState != null) {
            tabType = savedInstanceState.getString("tabType");
            userId = savedInstanceState.getLong("userId");
            phone = savedInstanceState.getString("phone");
            isAgent = savedInstanceState.getBoolean("isAgent");
        }
        // Views are bound first because initContent calls refreshLayout.autoRefresh() and
        // configures managerPhoneView.
        bindViews();
        initContent();
    }

    /**
     * Loading is started from initContent through autoRefresh, so this hook has nothing to do.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * tabType must be non-null here, because equals is called on it. A value matching none of the
     * four strings creates no list and starts no refresh.
     */
    private void initContent() {
        if (tabType.equals("我的客户")) {
            clientList = new ArrayList<>();
            // autoRefresh makes the layout invoke onRefresh, which resets paging and calls the
            // loader. The list is created just before, so the loader's addAll has a target.
            refreshLayout.autoRefresh();
        } else if (tabType.equals("我的推荐")) {
            recommendList = new ArrayList<>();
            refreshLayout.autoRefresh();
        } else if (tabType.equals("房东租约")) {
            leaseList = new ArrayList<>();
            refreshLayout.autoRefresh();
        } else if (tabType.equals("记录")) {
            lookLogList = new ArrayList<>();
            refreshLayout.autoRefresh();
        }
        if (!TextUtils.isEmpty(phone)) {
            managerPhoneView.setVisibility(View.VISIBLE);
        } else {
            managerPhoneView.setVisibility(View.GONE);
        }
        // The listener is always attached, but the button is only visible when phone is non-empty.
        managerPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If checkCallPermission returns false, the click does nothing. If isClickAllowed
                // returns false or phone is empty, the toast in the else branch is shown.
                if (AppUtils.checkCallPermission(getContext())) {
                    if (AppUtils.isClickAllowed() && !TextUtils.isEmpty(phone)) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                        confirmDialog.setContent("是否拨打管家电话咨询", phone);
                        confirmDialog.setButtonTexts("取消", "拨打");
                        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // The call only starts from the dialog's confirm button; cancel
                                // does nothing.
                                callPhone(phone);
                            }
                        });
                        confirmDialog.show();
                    } else {
                        showToast("未找到其联系方式");
                    }
                }
            }
        });
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findView(R.id.await_recyclerView);
        refreshLayout = (SmartRefreshLayout) findView(R.id.await_refresh_layout);
        emptyImage = (ImageView) findView(R.id.await_order_empty_icon);
        managerPhoneView = (ImageView) findView(R.id.manager_phone);

        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialler, so it relies on the
     * call permission checked before the dialog. For example, phone "123" becomes the URI
     * "tel:123".
     */
    public void callPhone(String phone) {
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Pull-up continues from the current pageNumber without resetting any state. The tab order
     * here differs from onRefresh(), but each tab still maps to the same loader.
     */
    @Override
    public void onLoadmore(RefreshLayout layout) {//上拉加载
        if (tabType.equals("我的推荐")) {
            loadRecommends();
        } else if (tabType.equals("我的客户")) {
            loadClients();
        } else if (tabType.equals("房东租约")) {
            loadLeases();
        } else if (tabType.equals("记录")) {
            loadLookLogs();
        }
    }

    /**
     * Resets the shared paging state before loading, so the next success replaces the rows with
     * page 1.
     */
    @Override
    public void onRefresh(RefreshLayout layout) {//下拉刷新
        isRefreshing = true;
        isFirstPage = true;
        pageNumber = 1;
        // Reopens load-more after an earlier empty page closed it. For example, if page 4 came
        // back empty and closed load-more, a refresh sets pageNumber to 1 and allows pulling up
        // again.
        refreshLayout.setLoadmoreFinished(false);
        if (tabType.equals("我的客户")) {
            loadClients();
        } else if (tabType.equals("我的推荐")) {
            loadRecommends();
        } else if (tabType.equals("房东租约")) {
            loadLeases();
        } else if (tabType.equals("记录")) {
            loadLookLogs();
        }
    }

    /**
     * Both branches handle the response the same way and differ only in the endpoint, chosen by
     * isAgent. The request carries pageNumber and pageSize between a fixed 3 and three empty
     * strings.
     */
    private void loadClients() {
        if (isAgent) {
            ApiRequests.listOwnerClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    // Both finish calls run whichever gesture started the request, so the spinner
                    // stops in either case.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (clientBeans != null && clientBeans.size() > 0) {
                        emptyImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        isFirstPage = false;
                        // Old rows are dropped only once the new page has arrived, so they stay on
                        // screen during the request. For example, with 45 rows shown, a refresh
                        // that returns 20 leaves 20 rows and pageNumber 2.
                        if (isRefreshing) {
                            clientList.clear();
                        }
                        isRefreshing = false;
                        clientList.addAll(clientBeans);
                        pageNumber++;
                        // The adapter is built over clientList on the first non-empty page; later
                        // pages only call notifyDataSetChanged.
                        if (clientAdapter == null) {
                            clientAdapter = new AllClientAdapter(getContext(), clientList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        } else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        // Re-set on every successful page. It reads clientList at click time, so
                        // the position maps to the rows currently shown.
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                // Passes the row's id under the keys "orderid" and "order", which
                                // OrderDetailActivity is opened with.
                                intent.putExtra("orderid", clientList.get(position).id);
                                intent.putExtra("order", "myorder");
                                startActivity(intent);
                            }
                        });
                    } else {
                        // Only when nothing has loaded yet is the list swapped for the empty icon.
                        // Once isFirstPage is false, an empty result keeps the shown rows and
                        // calls refreshLayout.setLoadmoreFinished(true) instead.
                        if (isFirstPage) {
                            recyclerView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e, String err) {
                    showToast(err);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }, 3, pageNumber, pageSize, "", "", "");
        } else {
            // Same handling as the isAgent branch, through listPlateOwnerClients with the same
            // arguments.
            ApiRequests.listPlateOwnerClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (clientBeans != null && clientBeans.size() > 0) {
                        emptyImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        isFirstPage = false;
                        if (isRefreshing) {
                            clientList.clear();
                        }
                        isRefreshing = false;
                        clientList.addAll(clientBeans);
                        pageNumber++;
                        if (clientAdapter == null) {
                            clientAdapter = new AllClientAdapter(getContext(), clientList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        } else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("orderid", clientList.get(position).id);
                                intent.putExtra("order", "myorder");
                                startActivity(intent);
                            }
                        });
                    } else {
                        if (isFirstPage) {
                            recyclerView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.VISIBLE);
                        } else {
                            // Reached only after some page has returned rows, so the rows already
                            // shown stay and further pulls are closed.
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e, String err) {
                    showToast(err);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }, 3, pageNumber, pageSize, "", "", "");
        }
    }

    /**
     * Follows the same paging rules as loadClients, but passes pageNumber and pageSize first and
     * the fixed 3 last.
     */
    private void loadLeases() {
        ApiRequests.listLightTrustLeases(getContext(), new BaseObserver<List<LandLeaseBean>>() {
            @Override
            public void onSuccess(List<LandLeaseBean> landLeaseBeans) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (landLeaseBeans != null && landLeaseBeans.size() > 0) {
                    emptyImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    isFirstPage = false;
                    if (isRefreshing) {
                        leaseList.clear();
                    }
                    isRefreshing = false;
                    leaseList.addAll(landLeaseBeans);
                    pageNumber++;
                    if (leaseAdapter == null) {
                        leaseAdapter = new LandLeaseAdapter(getContext(), leaseList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(leaseAdapter);
                    } else {
                        leaseAdapter.notifyDataSetChanged();
                    }
                    leaseAdapter.setLeaseClickListener(new LandLeaseAdapter.LeaseClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getContext(), LeaseDetailActivity.class);
                            // Opens the lease detail with the row's getId() and the flag "island"
                            // set to true.
                            intent.putExtra("leaseid", leaseList.get(position).getId());
                            intent.putExtra("island", true);
                            startActivity(intent);
                        }
                    });
                } else {
                    if (isFirstPage) {
                        recyclerView.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
                    } else {
                        // An empty page after earlier rows closes load-more, which stays closed
                        // until onRefresh reopens it.
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String err) {
                showToast(err);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        }, pageNumber, pageSize, 3);
    }


    /**
     * Pages the records for userId, using the same clear, append and advance steps as the other
     * loaders.
     */
    private void loadLookLogs() {
        ApiRequests.listMaintenanceLogs(getContext(), new BaseObserver<List<LookLogBean>>() {
            @Override
            public void onSuccess(List<LookLogBean> lookLogBeans) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (lookLogBeans != null && lookLogBeans.size() > 0) {
                    emptyImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    isFirstPage = false;
                    if (isRefreshing) {
                        lookLogList.clear();
                    }
                    isRefreshing = false;
                    lookLogList.addAll(lookLogBeans);
                    pageNumber++;
                    if (lookLogAdapter == null) {
                        lookLogAdapter = new LookLogAdapter(getContext(), lookLogList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        // The spacing decoration is added only when the adapter is first created.
                        // RecyclerView keeps every decoration added, so adding it on each page
                        // would stack the spacing.
                        recyclerView.addItemDecoration(new DisplayrecoderUtils.SpacesItemDecoration());
                        recyclerView.setAdapter(lookLogAdapter);
                    } else {
                        lookLogAdapter.notifyDataSetChanged();
                    }
                    lookLogAdapter.setOnClick(new LookLogAdapter.ItemClickListener() {
                        @Override
                        public void onManagerClick(int position) {

                        }

                        @Override
                        public void onImageClick(int position) {
                            // Opens BigImageActivity on the tapped row's file list, starting at
                            // index 0, with the title "记录问题".
                            List<LookLogBean.MetaImgBean> files_list = lookLogList.get(position).getFiles_list();
                            Intent intent = new Intent(getContext(), BigImageActivity.class);
                            intent.putExtra("leasename", "记录问题");
                            // The cast selects the Serializable overload of putExtra, and it
                            // succeeds only if the list returned by getFiles_list is serializable.
                            intent.putExtra("images", (Serializable) files_list);
                            intent.putExtra("position", 0);
                            startActivity(intent);
                            // Passing 0 for both animations makes the image viewer open without a
                            // transition.
                            getActivity().overridePendingTransition(0, 0);
                        }
                    });
                } else {
                    if (isFirstPage) {
                        recyclerView.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
                    } else {
                        // The empty-page rule matches the other loaders: the empty icon shows only
                        // before any rows have loaded.
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String err) {
                showToast(err);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        }, userId, pageNumber, pageSize);
    }

    /**
     * Same paging cycle as the other loaders, sent as 3, pageNumber, pageSize. It finishes
     * load-more before refresh, which stops both spinners just the same.
     */
    private void loadRecommends() {
        ApiRequests.listRecommOrders(getContext(), new BaseObserver<List<RecommendBean>>() {
            @Override
            public void onSuccess(List<RecommendBean> recommendBeans) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                if (recommendBeans != null && recommendBeans.size() > 0) {
                    emptyImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    isFirstPage = false;
                    if (isRefreshing) {
                        recommendList.clear();
                    }
                    isRefreshing = false;
                    recommendList.addAll(recommendBeans);
                    pageNumber++;
                    if (recommendAdapter == null) {
                        recommendAdapter = new MyRecommendAdapter(getContext(), recommendList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(recommendAdapter);
                    } else {
                        recommendAdapter.notifyDataSetChanged();
                    }
                    recommendAdapter.setListener(new MyRecommendAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getContext(), RecomendDetailActivity.class);
                            // Opens RecomendDetailActivity with the row's getId() under "recomid",
                            // read from recommendList when the row is tapped.
                            intent.putExtra("recomid", recommendList.get(position).getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    if (isFirstPage) {
                        recyclerView.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String err) {
                showToast(err);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        }, 3, pageNumber, pageSize);
    }
}
