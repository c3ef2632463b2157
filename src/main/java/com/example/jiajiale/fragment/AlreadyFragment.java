/*
 * Shows one paged, pull-to-refresh list whose kind is picked by the tabType string: clients,
 * recommendations, bills, leases, landlord bills or look records. onActivityCreated restores the
 * arguments, binds the views through initViews() and, for a known tab, creates that tab's list and
 * starts an automatic refresh. The "小组客户池" tab instead waits for PublicClientsActivity to report a
 * group. onRefresh and onLoadmore pick one load method by tabType; it sends page and pageSize
 * through ApiRequests and, on success, merges the rows into the tab's list, advances page and
 * creates or notifies the adapter. The shared fields page, flag and isRefreshCreate carry the
 * paging state between these calls, and a phone button, shown when a number was given, confirms
 * and then places a call.
 */
package com.example.jiajiale.fragment;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.util.AppUtils;
import app.common.core.dialog.ConfirmDialog;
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
import com.example.jiajiale.activity.LeaseDetailActivity;
import com.example.jiajiale.activity.OrderDetailActivity;
import com.example.jiajiale.activity.OrderPTDetailActivity;
import com.example.jiajiale.activity.PublicClientsActivity;
import com.example.jiajiale.activity.RecomendDetailActivity;
import com.example.jiajiale.adapter.AllClientAdapter;
import com.example.jiajiale.adapter.LandLeaseAdapter;
import com.example.jiajiale.adapter.LookLogAdapter;
import com.example.jiajiale.adapter.MoneyListAdapter;
import com.example.jiajiale.adapter.MoneyListThreeAdapter;
import com.example.jiajiale.adapter.MyRecommendAdapter;
import com.example.jiajiale.base.BaseFragment;
import com.example.jiajiale.bean.ClientBean;
import com.example.jiajiale.bean.LandLeaseBean;
import com.example.jiajiale.bean.LandWallBean;
import com.example.jiajiale.bean.LookLogBean;
import com.example.jiajiale.bean.RecommendBean;
import com.example.jiajiale.bean.WalletLogView_;
import com.example.jiajiale.utils.DisplayrecoderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves one tab. Only the list field created for that tab and the adapter its
 * loader builds are ever filled, and the other list and adapter fields stay null.
 */
public class AlreadyFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    /**
     * Bound by initViews() from R.layout.already_layout. The loaders switch recyclerView and
     * emptyView as an opposite pair, one visible and the other gone.
     */
    public RecyclerView recyclerView;
    public ImageView emptyView;
    /**
     * refreshLayout starts requests, because this fragment is its listener, and must be told when
     * each one ends through finishRefresh() and finishLoadmore().
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * Each adapter is built by the first non-empty response of its loader and is afterwards only
     * notified. clientAdapter is used by all four client loaders, which is workable because one
     * instance serves a single tab.
     */
    public AllClientAdapter clientAdapter;
    public MyRecommendAdapter recommendAdapter;
    public MoneyListAdapter moneyAdapter;
    public MoneyListThreeAdapter moneyThreeAdapter;
    public LandLeaseAdapter leaseAdapter;
    public LookLogAdapter lookLogAdapter;

    /**
     * clients backs the four client tabs. Each list is created in onActivityCreated only when
     * tabType names its tab.
     */
    public List<ClientBean> clients;
    public List<WalletLogView_> walletLogs;
    public List<RecommendBean> recommends;
    public List<LandLeaseBean> leases;
    public List<LandWallBean> landWalls;
    public List<LookLogBean> lookLogs;

    /**
     * phone is set only by the three-argument constructor or from saved state. It decides whether
     * phoneButton is shown and is the number passed to callPhone.
     */
    public String phone;
    /**
     * tabType is compared with the same fixed strings in onActivityCreated, onRefresh and
     * onLoadmore. A tab needs a branch in all three to both create its list and load it.
     */
    public String tabType;
    /**
     * page is the next page to request: 1 after a refresh, and raised by one after each non-empty
     * page. For example, with pageSize 20, a refresh returning 20 rows leaves page at 2, so the
     * next load more asks for page 2.
     */
    public int page = 1, pageSize = 20;
    /**
     * flag stays true from a refresh until the first non-empty page, telling an empty result that
     * means nothing at all (show emptyView) from one that means no more pages. isRefreshCreate is
     * true over the same span and makes that first page replace the held rows. isManager picks the
     * manager endpoints and detail screens in the client loaders.
     */
    public boolean flag = true, isRefreshCreate = false , isManager;
    /**
     * userId is sent only by loadLookLogs to listBillsLogs.
     */
    public long userId;

    /**
     * Used for tabs that need the manager flag; userId stays 0 and phone stays null.
     */
    public AlreadyFragment(String str, boolean manager) {
        tabType = str;
        isManager = manager;
    }

    /**
     * Used for tabs that need a user id and a phone number for phoneButton; isManager stays false.
     */
    public AlreadyFragment(String str, long id , String phone) {
        tabType = str;
        userId = id;
        this.phone = phone;
    }

    /**
     * Android recreates fragments through the no-argument constructor. Every argument then keeps
     * its default until onActivityCreated reads it back from the saved Bundle.
     */
    public AlreadyFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The four keys written here are exactly the ones onActivityCreated reads back. publicId
        // and the paging fields are not saved, so a recreated "小组客户池" tab waits again for a group
        // selection.
        super.onSaveInstanceState(outState);
        outState.putString("tabType", tabType);
        outState.putBoolean("isManager", isManager);
        outState.putLong("userId", userId);
        outState.putString("phone", phone);
    }

    @Override
    public int getLayoutId() {
        return R.layout.already_layout;
    }
    /**
     * publicId is the group reported by PublicClientsActivity for the "小组客户池" tab and is sent by
     * loadPublicClientsById. It stays 0 until onGroupSelected sets it.
     */
    public long publicId;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment that Android brings back gets its constructor arguments from its saved state.
        if (savedInstanceState != null) {
            tabType = savedInstanceState.getString("tabType");
            isManager = savedInstanceState.getBoolean("isManager");
            userId = savedInstanceState.getLong("userId");
            phone = savedInstanceState.getString("phone");
        }
        // initViews() must run before the tab branches, because autoRefresh() needs refreshLayout
        // with its listener set, and the code below needs phoneButton.
        initViews();
        // A tabType that matches none of these branches creates no list, and onRefresh() and onLoadmore() then
        // request nothing for it.
        if (tabType.equals("我的客户")) {
            clients = new ArrayList<>();
            // autoRefresh() makes refreshLayout call onRefresh(), which resets paging and loads
            // page 1 of this tab.
            refreshLayout.autoRefresh();
        } else if (tabType.equals("我的推荐")) {
            recommends = new ArrayList<>();
            refreshLayout.autoRefresh();
        } else if (tabType.equals("账单明细")) {
            walletLogs = new ArrayList<>();
            refreshLayout.autoRefresh();
        } else if (tabType.equals("公共客户池")) {
            clients = new ArrayList<>();
            refreshLayout.autoRefresh();
        }else if (tabType.equals("小组客户池")) {
            // This tab loads nothing yet; its first request waits for a group. The cast requires
            // this tab to be hosted by PublicClientsActivity.
            clients = new ArrayList<>();
            ((PublicClientsActivity)getActivity()).setAlreadyListener(new PublicClientsActivity.AlreadyGroupListener() {
                @Override
                public void onGroupSelected(long id) {
                    // publicId is stored before refreshLayout.autoRefresh() so that loadPublicClientsById
                    // reads the chosen group. A value of 0 stands for no group yet.
                    publicId = id;
                    refreshLayout.autoRefresh();
                }
            });
        } else if (tabType.equals("房东租约")) {
            leases = new ArrayList<>();
            refreshLayout.autoRefresh();
        } else if (tabType.equals("房东账单明细")) {
            landWalls = new ArrayList<>();
            refreshLayout.autoRefresh();
        }else if (tabType.equals("记录")) {
            lookLogs = new ArrayList<>();
            refreshLayout.autoRefresh();
        }

        // Visibility is decided once, from the phone value known at this point.
        if (!TextUtils.isEmpty(phone)) {
            phoneButton.setVisibility(View.VISIBLE);
        } else {
            phoneButton.setVisibility(View.GONE);
        }
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless AppUtils.checkCallPermission returns true for this
                // context.
                if (AppUtils.checkCallPermission(getContext())) {
                    // The not-found toast in the else branch runs whenever this whole condition is
                    // false, that is, when AppUtils.isClickAllowed() returns false or phone is
                    // empty.
                    if (AppUtils.isClickAllowed() && !TextUtils.isEmpty(phone)) {
                        ConfirmDialog dialog = new ConfirmDialog(getContext());
                        dialog.setContent("是否拨打管家电话咨询", phone);
                        dialog.setButtonTexts("取消", "拨打");
                        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The call is placed only after the user confirms in the dialog;
                                // onCancel does nothing.
                                callPhone(phone);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    } else {
                        showToast("未找到其联系方式");
                    }
                }
            }

        });
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Looks up the four views and makes this fragment the refresh and load-more listener, with
     * both gestures enabled. It is called once from onActivityCreated, before any request is sent.
     */
    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        emptyView = (ImageView) findView(R.id.empty_view);
        phoneButton = (ImageView) findView(R.id.manager_phone);
        // SmartRefreshLayout hands itself back to onRefresh and onLoadmore, and the handlers then
        // reach the field directly.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
    }
    public ImageView phoneButton;

    // Pull to refresh: restart paging and reload the current tab
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The RefreshLayout parameter shadows the field, so the field is reached through this.refreshLayout.
        // page, flag and isRefreshCreate are reset before dispatching, so the next non-empty
        // response replaces the held rows instead of being appended.
        flag = true;
        isRefreshCreate = true;
        page = 1;
        // Clears a load-more end set by an earlier empty page, so paging can continue after this
        // refresh.
        this.refreshLayout.setLoadmoreFinished(false);
        if (tabType.equals("我的客户")) {
            loadMyClients();
        } else if (tabType.equals("我的推荐")) {
            loadRecommends();
        } else if (tabType.equals("账单明细")) {
            loadWalletLogs();
        } else if (tabType.equals("公共客户池")) {
            loadPublicClients();
        }else if (tabType.equals("小组客户池")) {
            if (publicId != 0) {
                loadPublicClientsById();
            } else {
                // With no group chosen yet, the pull ends at once and emptyView is shown in place
                // of the list.
                this.refreshLayout.finishRefresh();
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (tabType.equals("房东租约")) {
            loadLeases();
        } else if (tabType.equals("房东账单明细")) {
            loadLandWalls();
        }else if (tabType.equals("记录")) {
            loadLookLogs();
        }
    }

    // Load the next page of the current tab
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Unlike in onRefresh(), page, flag and isRefreshCreate are left as they are, so the response is
        // appended after the rows already held.
        if (tabType.equals("我的推荐")) {
            loadRecommends();
        } else if (tabType.equals("账单明细")) {
            loadWalletLogs();
        } else if (tabType.equals("我的客户")) {
            loadMyClients();
        } else if (tabType.equals("公共客户池")) {
            loadPublicClients();
        }else if (tabType.equals("小组客户池")) {
            // While publicId is still 0, nothing is requested; only the pull is ended.
            if (publicId != 0) {
                loadPublicClientsById();
            } else {
                refreshLayout.finishLoadmore();
            }
        } else if (tabType.equals("房东租约")) {
            loadLeases();
        } else if (tabType.equals("房东账单明细")) {
            loadLandWalls();
        }else if (tabType.equals("记录")) {
            loadLookLogs();
        }
    }

    /**
     * Requests page `page` of the public client pool. Managers use listMerchPublicClients and open
     * OrderDetailActivity; others use listPublicRecommOrders and OrderPTDetailActivity. Both tag the
     * order as "puborder".
     */
    private void loadPublicClients() {
        if (isManager) {
            ApiRequests.listMerchPublicClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    // Every loader calls finishRefresh() and finishLoadmore() on each finished request, success or failure,
                    // before anything else.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // A null response is treated exactly like an empty list.
                    if (clientBeans != null && clientBeans.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        flag = false;
                        // Clearing only when the response arrives keeps the old rows on screen
                        // while the refresh runs, and leaves them in place if it fails.
                        if (isRefreshCreate) {
                            clients.clear();
                        }
                        isRefreshCreate = false;
                        clients.addAll(clientBeans);
                        // page advances only after a non-empty page, so an empty or failed request
                        // asks for the same page next time. Trace: a refresh returns 20 rows,
                        // giving page 2; a load more returns 7, giving 27 rows and page 3; the
                        // next empty page sets load more finished.
                        page = page + 1;

                        // The layout manager and adapter are set up once, and later pages only
                        // call notifyDataSetChanged().
                        if (clientAdapter == null) {
                            clientAdapter = new AllClientAdapter(getContext(), clients);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        } else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        // The click listener is set again after every non-empty page. It reads
                        // clients at click time, so a position maps onto the rows currently held.
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("orderid", clients.get(position).id);
                                intent.putExtra("order", "puborder");
                                startActivity(intent);
                            }
                        });
                    } else {
                        // An empty page after at least one non-empty page since the reset keeps
                        // the list on screen and calls refreshLayout.setLoadmoreFinished(true) instead.
                        if (flag) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }

                }

                @Override
                public void onFailure(Throwable throwable, String errorMsg) {
                    // onFailure leaves page, flag and isRefreshCreate as they were. After a failed
                    // refresh, isRefreshCreate stays true and page stays 1, so a following load
                    // more requests page 1 and replaces the held rows.
                    showToast(errorMsg);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }, 2, page, pageSize, "", "", "");
        } else {
            // Same merge steps as the manager branch; only the endpoint and the detail activity
            // differ.
            ApiRequests.listPublicRecommOrders(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (clientBeans != null && clientBeans.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        flag = false;
                        if (isRefreshCreate) {
                            clients.clear();
                        }
                        isRefreshCreate = false;
                        clients.addAll(clientBeans);
                        page = page + 1;

                        if (clientAdapter == null) {
                            clientAdapter = new AllClientAdapter(getContext(), clients);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        } else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                                Intent intent = new Intent(getContext(), OrderPTDetailActivity.class);
                                intent.putExtra("orderid", clients.get(position).id);
                                intent.putExtra("order", "puborder");

                                startActivity(intent);
                            }
                        });
                    } else {
                        if (flag) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }

                }

                @Override
                public void onFailure(Throwable throwable, String errorMsg) {
                    showToast(errorMsg);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }, 2, page, pageSize, "", "", "");
        }
    }

    /**
     * Loads "我的推荐" through listRecommOrders with a fixed 2 before page and pageSize. Items open
     * RecomendDetailActivity with the row's getId() as "recomid".
     */
    private void loadRecommends() {

        ApiRequests.listRecommOrders(getContext(), new BaseObserver<List<RecommendBean>>() {
            @Override
            public void onSuccess(List<RecommendBean> recommendBeans) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                if (recommendBeans != null && recommendBeans.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    flag = false;
                    if (isRefreshCreate) {
                        recommends.clear();
                    }
                    isRefreshCreate = false;
                    recommends.addAll(recommendBeans);
                    page = page + 1;

                    if (recommendAdapter == null) {
                        recommendAdapter = new MyRecommendAdapter(getContext(), recommends);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(recommendAdapter);
                    } else {
                        recommendAdapter.notifyDataSetChanged();
                    }
                    recommendAdapter.setListener(new MyRecommendAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getContext(), RecomendDetailActivity.class);
                            // Reads recommends at click time, so the id belongs to the row now at
                            // that position.
                            intent.putExtra("recomid", recommends.get(position).getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    if (flag) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        // Reached only after a non-empty page since the last refresh. The held
                        // recommendations stay visible, and only further load more is stopped.
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                showToast(errorMsg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        }, 2, page, pageSize);
    }

    /**
     * Loads the "我的客户" tab: listOwnerClients for managers, listPlateOwnerClients
     * otherwise. Items open their detail with the order tagged "myorder".
     */
    private void loadMyClients() {
        // Mirrors loadPublicClients step by step, with other endpoints and the "myorder" tag, so
        // the same paging trace applies here.
        if (isManager) {
            ApiRequests.listOwnerClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (clientBeans != null && clientBeans.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        flag = false;
                        if (isRefreshCreate) {
                            clients.clear();
                        }
                        isRefreshCreate = false;
                        clients.addAll(clientBeans);
                        page = page + 1;

                        if (clientAdapter == null) {
                            clientAdapter = new AllClientAdapter(getContext(), clients);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        } else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("orderid", clients.get(position).id);
                                // "myorder" marks an order opened from this tab, whereas the pool
                                // tabs pass "puborder".
                                intent.putExtra("order", "myorder");

                                startActivity(intent);
                            }
                        });
                    } else {
                        if (flag) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }

                }

                @Override
                public void onFailure(Throwable throwable, String errorMsg) {
                    showToast(errorMsg);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }, 2, page, pageSize, "", "", "");
        } else {
            ApiRequests.listPlateOwnerClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (clientBeans != null && clientBeans.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        flag = false;
                        if (isRefreshCreate) {
                            clients.clear();
                        }
                        isRefreshCreate = false;
                        clients.addAll(clientBeans);
                        page = page + 1;

                        if (clientAdapter == null) {
                            clientAdapter = new AllClientAdapter(getContext(), clients);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        } else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(getContext(), OrderPTDetailActivity.class);
                                intent.putExtra("orderid", clients.get(position).id);
                                intent.putExtra("order", "myorder");
                                startActivity(intent);
                            }
                        });
                    } else {
                        if (flag) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }

                }

                @Override
                public void onFailure(Throwable throwable, String errorMsg) {
                    showToast(errorMsg);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }, 2, page, pageSize, "", "", "");
        }
    }

    /**
     * Loads "房东租约" through listLightTrustLeases. page and pageSize come first here, and the fixed
     * 2 comes last.
     */
    private void loadLeases() {
        ApiRequests.listLightTrustLeases(getContext(), new BaseObserver<List<LandLeaseBean>>() {
            @Override
            public void onSuccess(List<LandLeaseBean> leaseBeans) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (leaseBeans != null && leaseBeans.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    flag = false;
                    if (isRefreshCreate) {
                        leases.clear();
                    }
                    isRefreshCreate = false;
                    leases.addAll(leaseBeans);
                    page = page + 1;

                    if (leaseAdapter == null) {
                        leaseAdapter = new LandLeaseAdapter(getContext(), leases);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(leaseAdapter);
                    } else {
                        leaseAdapter.notifyDataSetChanged();
                    }
                    leaseAdapter.setLeaseClickListener(new LandLeaseAdapter.LeaseClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getContext(), LeaseDetailActivity.class);
                            intent.putExtra("leaseid", leases.get(position).getId());
                            // Items open LeaseDetailActivity with the lease's getId() as "leaseid"
                            // and "island" set to true.
                            intent.putExtra("island", true);
                            startActivity(intent);
                        }
                    });
                } else {
                    if (flag) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }

            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                showToast(errorMsg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        }, page, pageSize, 2);
    }

    /**
     * Loads "记录" through listBillsLogs, filtered by the userId from the three-argument
     * constructor. Rows get no click listener.
     */
    private void loadLookLogs() {
        ApiRequests.listBillsLogs(getContext(), new BaseObserver<List<LookLogBean>>() {

            @Override
            public void onSuccess(List<LookLogBean> lookLogBeans) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (lookLogBeans != null && lookLogBeans.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    flag = false;
                    if (isRefreshCreate) {
                        lookLogs.clear();
                    }
                    isRefreshCreate = false;
                    lookLogs.addAll(lookLogBeans);
                    page = page + 1;
                    if (lookLogAdapter == null) {
                        lookLogAdapter = new LookLogAdapter(getContext(), lookLogs);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        // The spacing decoration is added only when the adapter is first created.
                        // RecyclerView keeps every decoration added, so adding one per page would
                        // stack the spacing.
                        recyclerView.addItemDecoration(new DisplayrecoderUtils.SpacesItemDecoration());
                        recyclerView.setAdapter(lookLogAdapter);
                    } else {
                        lookLogAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (flag) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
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
        }, userId, page, pageSize);
    }

    /**
     * Loads "房东账单明细" through listWalletBills, with a fixed 1 before page and pageSize, and shows
     * the rows with MoneyListThreeAdapter.
     */
    private void loadLandWalls() {
        ApiRequests.listWalletBills(getContext(), new BaseObserver<List<LandWallBean>>() {
            @Override
            public void onSuccess(List<LandWallBean> walletBeans) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (walletBeans != null && walletBeans.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    flag = false;
                    if (isRefreshCreate) {
                        landWalls.clear();
                    }
                    isRefreshCreate = false;
                    landWalls.addAll(walletBeans);
                    page = page + 1;


                    if (moneyThreeAdapter == null) {
                        moneyThreeAdapter = new MoneyListThreeAdapter(getContext(), landWalls);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(moneyThreeAdapter);
                    } else {
                        moneyThreeAdapter.notifyDataSetChanged();
                    }
                    moneyThreeAdapter.setListener(new MoneyListThreeAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Tapping a row shows its getFlow_project_str() as a toast instead of
                            // opening another screen.
                            showToast(landWalls.get(position).getFlow_project_str());
                        }
                    });
                } else {
                    if (flag) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }

            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                showToast(errorMsg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        }, 1, page, pageSize);
    }

    /**
     * Loads "账单明细" through listWalletLogs into MoneyListAdapter. Rows get no click listener, so
     * nothing opens on tap.
     */
    private void loadWalletLogs() {
        ApiRequests.listWalletLogs(getContext(), new BaseObserver<List<WalletLogView_>>() {
            @Override
            public void onSuccess(List<WalletLogView_> walletBeans) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (walletBeans != null && walletBeans.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    flag = false;
                    if (isRefreshCreate) {
                        walletLogs.clear();
                    }
                    isRefreshCreate = false;
                    walletLogs.addAll(walletBeans);
                    page = page + 1;


                    if (moneyAdapter == null) {
                        moneyAdapter = new MoneyListAdapter(getContext(), walletLogs);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(moneyAdapter);
                    } else {
                        moneyAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (flag) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }

            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                showToast(errorMsg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        }, 2, page, pageSize);
    }

    /**
     * Loads the "小组客户池" tab for the group in publicId; onRefresh and onLoadmore call it only when
     * that value is nonzero. Managers use listOrganizClients and OrderDetailActivity, others
     * listPlateOrganizClients and OrderPTDetailActivity, and both tag the order "puborder".
     */
    private void loadPublicClientsById() {
        if (isManager) {
            ApiRequests.listOrganizClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (clientBeans != null && clientBeans.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        flag = false;
                        if (isRefreshCreate) {
                            clients.clear();
                        }
                        isRefreshCreate = false;
                        clients.addAll(clientBeans);
                        page = page + 1;

                        if (clientAdapter == null) {
                            clientAdapter = new AllClientAdapter(getContext(), clients);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        } else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("orderid", clients.get(position).id);
                                intent.putExtra("order", "puborder");
                                startActivity(intent);
                            }
                        });
                    } else {
                        if (flag) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }

                }

                @Override
                public void onFailure(Throwable throwable, String errorMsg) {
                    showToast(errorMsg);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }, publicId, 2, page, pageSize, "", "", "");
        } else {
            ApiRequests.listPlateOrganizClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (clientBeans != null && clientBeans.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        flag = false;
                        if (isRefreshCreate) {
                            clients.clear();
                        }
                        isRefreshCreate = false;
                        clients.addAll(clientBeans);
                        page = page + 1;

                        if (clientAdapter == null) {
                            clientAdapter = new AllClientAdapter(getContext(), clients);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        } else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(getContext(), OrderPTDetailActivity.class);
                                intent.putExtra("orderid", clients.get(position).id);
                                intent.putExtra("order", "puborder");
                                startActivity(intent);
                            }
                        });
                    } else {
                        if (flag) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }

                }

                @Override
                public void onFailure(Throwable throwable, String errorMsg) {
                    showToast(errorMsg);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }, publicId, 2, page, pageSize, "", "", "");
        }

    }

    /**
     * Starts Intent.ACTION_CALL, which places the call directly instead of opening the dialer, and
     * Android allows that only with the CALL_PHONE permission. The click handler reaches this
     * method only after AppUtils.checkCallPermission returns true and the user confirms.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // phone is appended to the "tel:" scheme as given; the only caller passes the non-empty
        // phone field.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

}
