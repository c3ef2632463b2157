/*
 * Shows one paged, pull-to-refresh list whose kind is picked by the tab name given at
 * construction. onActivityCreated restores the constructor arguments if the fragment was
 * re-created, binds the views, allocates the matching list and triggers a refresh. The refresh
 * layout then calls onRefresh or onLoadmore, which dispatch on tabName to a load method that
 * requests one page from ApiRequests. Every reply handler shares the page, firstPage and
 * refreshing fields: it replaces or extends the list, creates the adapter on the first data, and
 * switches between the list and an empty image. A phone button opens a confirm dialog and dials
 * the manager's number when one was supplied.
 */
package com.example.jiajiale.fragment;

import app.common.core.dialog.ConfirmDialog;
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
 * Each instance serves exactly one tab. Every tab-specific branch compares tabName against the
 * same set of literal strings, so a new tab needs matching branches in setupContent, onRefresh and
 * onLoadmore.
 */
public class FollowFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    /**
     * Must be non-null by the end of onActivityCreated, since setupContent, onRefresh and
     * onLoadmore call equals on it. A value matching none of the branches allocates no list and
     * starts no load.
     */
    public String tabName;
    /**
     * Chooses between two endpoints, and two detail screens, for 我的客户, 公共客户池 and 小组客户池. Only the
     * two-argument constructor sets it; otherwise it stays false.
     */
    public boolean mine;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ImageView emptyView;
    /**
     * Visible only when managerPhone is non-empty; setupContent decides this once.
     */
    public ImageView phoneButton;

    /**
     * Next page to request, starting at 1. It is reset only in onRefresh() and advanced only after a
     * non-empty page arrives.
     */
    public int page = 1;
    /**
     * Sent as the page size with every paged request, alongside page.
     */
    public int pageSize = 20;
    /**
     * True after onRefresh until the first non-empty reply. It decides what an empty reply means:
     * no data at all, which shows emptyView, or the end of the list, which stops further
     * load-more.
     */
    public boolean firstPage = true;
    /**
     * Set in onRefresh() and cleared only by a non-empty reply. The first page after a reset therefore
     * replaces the list instead of being appended to it.
     */
    public boolean refreshing = false;

    /**
     * Only the list matching tabName is allocated in setupContent; the others stay null for the
     * life of the fragment. Each adapter is built on the first non-empty page around the same list
     * object, so later appends only need notifyDataSetChanged.
     */
    public List<RecommendBean> recommends; //推荐
    public MyRecommendAdapter recommendAdapter;
    public List<WalletLogView_> walletLogs; //账单明细
    public MoneyListAdapter moneyAdapter;
    /**
     * Shared by the four client tabs (我的客户, 公共客户池, 小组客户池 and their mine/non-mine variants), as is
     * clientAdapter. This works because one fragment shows only one tab.
     */
    public List<ClientBean> clients; //客户
    public AllClientAdapter clientAdapter;
    public List<LandLeaseBean> leases; //房东租约
    public LandLeaseAdapter leaseAdapter;
    public List<LookLogBean> lookLogs; //记录
    public LookLogAdapter lookLogAdapter; //记录
    public List<LandWallBean> landWalls; //房东账单明细
    public MoneyListThreeAdapter moneyThreeAdapter; //房东账单adapter

    /**
     * Null when built with the two-argument constructor, which hides phoneButton.
     */
    public String managerPhone;
    /**
     * Read only by loadLookLogs, which sends it with each page request.
     */
    public long managerId; //记录查询用此id
    /**
     * Zero means no group has been chosen, and onRefresh and onLoadmore then skip the request. It
     * is not written in onSaveInstanceState, so a re-created fragment starts at 0 until the host
     * activity reports a selection.
     */
    public long groupId; //小组客户池当前选中的小组

    /**
     * Used where a manager's records and call button are needed; mine stays false here.
     */
    public FollowFragment(String tabName, long managerId, String managerPhone){
        this.tabName = tabName;
        this.managerId = managerId;
        this.managerPhone = managerPhone;
    }
    /**
     * Leaves managerPhone null and managerId 0, so the phone button is hidden and 记录 would query
     * with id 0.
     */
    public FollowFragment(String tabName, boolean mine) {
        this.tabName = tabName;
        this.mine = mine;
    }

    /**
     * Needed so Android can re-create the fragment; the fields are then filled from the saved
     * Bundle in onActivityCreated.
     */
    public FollowFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tabName", tabName);
        outState.putLong("managerId", managerId);
        outState.putString("managerPhone", managerPhone);
        outState.putBoolean("mine", mine);
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_layout;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: fields must be restored before setupContent reads tabName and
        // managerPhone, and bindViews must register the listener before autoRefresh() fires.
        super.onActivityCreated(savedInstanceState);
        // A fragment that Android brings back gets its constructor arguments from its saved state.
        if (savedInstanceState != null) {
            tabName = savedInstanceState.getString("tabName");
            managerId = savedInstanceState.getLong("managerId");
            managerPhone = savedInstanceState.getString("managerPhone");
            mine = savedInstanceState.getBoolean("mine");
        }
        bindViews();
        setupContent();
    }

    /**
     * Looks up the four views in follow_layout and makes this fragment the refresh layout's
     * listener. Both gestures are enabled for every tab; per-tab limits come later through
     * setLoadmoreFinished.
     */
    private void bindViews() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        emptyView = (ImageView) findView(R.id.emptyView);
        phoneButton = (ImageView) findView(R.id.manager_phone);
        // Passes this fragment, whose onRefresh and onLoadmore overrides below dispatch on tabName.
        refreshLayout.setOnRefreshLoadmoreListener(FollowFragment.this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
    }

    /**
     * Runs once per onActivityCreated. It allocates the tab's list, starts the first load, and
     * sets up the phone button from managerPhone.
     */
    private void setupContent() {
        // Allocates the list for this tab. Every tab except 小组客户池 then calls refreshLayout.autoRefresh()
        // immediately.
        if (tabName.equals("我的客户")) {
            clients = new ArrayList<>();
            refreshLayout.autoRefresh();
        } else if (tabName.equals("我的推荐")) {
            recommends = new ArrayList<>();
            refreshLayout.autoRefresh();
        } else if (tabName.equals("账单明细")) {
            walletLogs = new ArrayList<>();
            refreshLayout.autoRefresh();
        } else if (tabName.equals("公共客户池")) {
            clients = new ArrayList<>();
            refreshLayout.autoRefresh();
        } else if (tabName.equals("小组客户池")) {
            clients = new ArrayList<>();
            ((PublicClientsActivity) getActivity()).setFollowListener(new PublicClientsActivity.FollowGroupListener() {
                @Override
                public void onGroupSelected(long id) {
                    // Each selection stores the new id and triggers a refresh. onRefresh resets
                    // page to 1, and the first non-empty reply clears rows from the previous group
                    // before adding the new group's rows.
                    groupId = id;
                    refreshLayout.autoRefresh();
                }
            });
        } else if (tabName.equals("房东租约")) {
            leases = new ArrayList<>();
            refreshLayout.autoRefresh();
        } else if (tabName.equals("房东账单明细")) {
            landWalls = new ArrayList<>();
            refreshLayout.autoRefresh();
        }else if(tabName.equals("记录")){
            lookLogs = new ArrayList<>();
            refreshLayout.autoRefresh();
        }

        // Decided once from the constructor or restored value; managerPhone is not changed
        // afterwards in this class.
        if(!TextUtils.isEmpty(managerPhone)){
            phoneButton.setVisibility(View.VISIBLE);
        }else{
            phoneButton.setVisibility(View.GONE);
        }
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens unless AppUtils.checkCallPermission returns true. The CALL
                // intent sent by dialPhone relies on that permission being granted.
                if(AppUtils.checkCallPermission(getContext())){
                    // The dialog opens only when AppUtils.isClickAllowed() is true and a number
                    // exists; in either other case the toast is shown instead.
                    if(AppUtils.isClickAllowed() && !TextUtils.isEmpty(managerPhone)) {
                        ConfirmDialog dialog = new ConfirmDialog(getContext());
                        dialog.setContent("是否拨打管家电话咨询",managerPhone);
                        dialog.setButtonTexts("取消", "拨打");
                        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Dials only after the user confirms; onCancel does nothing, so
                                // dismissing leaves no state behind.
                                dialPhone(managerPhone);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    }else{
                        showToast("未找到其联系方式");
                    }
                }
            }
        });
    }

    /**
     * Builds a tel: URI from the raw number and fires the CALL action. That action places the call
     * directly, without the dialer screen, which is why the click handler checks call permission
     * first.
     */
    public void dialPhone(String phoneNumber) {
        Intent phoneIntent = new Intent("android.intent.action.CALL");
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(phoneIntent);
    }

    /**
     * Unlike onRefresh(), this keeps page, firstPage and refreshing, so each load requests the next page
     * and appends to the list.
     */
    @Override
    public void onLoadmore(RefreshLayout layout) {  //上拉
        if (tabName.equals("我的推荐")) {
            loadRecommends();
        } else if (tabName.equals("账单明细")) {
            loadWalletLogs();
        } else if (tabName.equals("我的客户")) {
            loadMyClients();
        } else if (tabName.equals("公共客户池")) {
            loadPublicClients();
        } else if (tabName.equals("小组客户池")) {
            // Without a selected group there is nothing to page, so the spinner is closed at once
            // instead of waiting for a reply that will never come.
            if (groupId != 0) {
                loadGroupClients();
            } else {
                layout.finishLoadmore();
            }
        } else if (tabName.equals("房东租约")) {
            loadLeases();
        } else if (tabName.equals("房东账单明细")) {
            loadLandWalls();
        }else if(tabName.equals("记录")){
            loadLookLogs();
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) { //下拉
        refreshing = true;
        firstPage = true;
        page = 1;
        // Reverses refreshLayout.setLoadmoreFinished(true), which the load replies call when a later page comes back
        // empty.
        refreshLayout.setLoadmoreFinished(false);
        if (tabName.equals("我的客户")) {
            loadMyClients();
        } else if (tabName.equals("我的推荐")) {
            loadRecommends();
        } else if (tabName.equals("账单明细")) {
            loadWalletLogs();
        } else if (tabName.equals("公共客户池")) {
            loadPublicClients();
        } else if (tabName.equals("小组客户池")) {
            // With no group chosen yet, the tab shows the empty image. Any rows from an earlier
            // group stay in clients but are hidden.
            if (groupId != 0) {
                loadGroupClients();
            } else {
                refreshLayout.finishRefresh();
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (tabName.equals("房东租约")) {
            loadLeases();
        } else if (tabName.equals("房东账单明细")) {
            loadLandWalls();
        }else if(tabName.equals("记录")){
            loadLookLogs();
        }
    }

    //我的客户
    private void loadMyClients() {
        if (mine) {
            loadClients();
        } else {
            loadAgreementClients();
        }
    }

    /**
     * Loads one page of 记录 for managerId. This reply handler and the ones below share one pattern:
     * close both spinners, then either merge the page into the list or handle an empty page.
     */
    private void loadLookLogs() {
        ApiRequests.listLeaseLogs(getContext(), new BaseObserver<List<LookLogBean>>(){
            @Override
            public void onSuccess(List<LookLogBean> data) {
                // Both spinners are finished because the same request serves pull-down and
                // pull-up, and the handler does not know which one started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Null and an empty list are treated the same: no rows arrived.
                if(data != null && data.size()>0){
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    // Only the first non-empty page after onRefresh() clears the list. The list object is
                    // emptied in place rather than replaced, because it is the object handed to
                    // the adapter and read by the click handlers.
                    if(refreshing){
                        lookLogs.clear();
                    }
                    refreshing = false;
                    lookLogs.addAll(data);
                    // Advances only on data. With pageSize 20, a reset requests page 1; 20 rows
                    // arrive, page becomes 2, and the next onLoadmore() asks for page 2. A failed or empty
                    // reply leaves page unchanged.
                    page++;
                    // The adapter, layout manager and item spacing are set up only on the first
                    // non-empty page. The decoration is therefore added once, not stacked on every
                    // page.
                    if(lookLogAdapter == null) {
                        lookLogAdapter = new LookLogAdapter(getContext(), lookLogs);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.addItemDecoration(new DisplayrecoderUtils.SpacesItemDecoration());
                        recyclerView.setAdapter(lookLogAdapter);
                    }else{
                        lookLogAdapter.notifyDataSetChanged();
                    }
                }else{
                    // An empty page 1 shows emptyView; an empty later page ends paging. For
                    // example, page 1 empty leaves page at 1 and refreshing true, so a new pull-up
                    // asks for page 1 again. If pages 1 and 2 held rows and page 3 is empty,
                    // load-more is switched off until the next onRefresh.
                    if(firstPage){
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // The error text comes from BaseObserver. page, firstPage and refreshing are left
                // as they were, so the next gesture retries the same page and a failed refresh
                // still replaces the list once data arrives.
                showToast(errorMsg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        },managerId,page,pageSize);
    }

    /**
     * Loads one page of the landlord bill list into landWalls through listWalletBills.
     */
    private void loadLandWalls() {
        // Passed before page and pageSize here, while listLightTrustLeases takes it after them.
        final int type = 2;
        ApiRequests.listWalletBills(getContext(), new BaseObserver<List<LandWallBean>>() {
            @Override
            public void onSuccess(List<LandWallBean> data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing) {
                        landWalls.clear();
                    }
                    refreshing = false;
                    landWalls.addAll(data);
                    page++;
                    if (moneyThreeAdapter == null) {
                        moneyThreeAdapter = new MoneyListThreeAdapter(getContext(), landWalls);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(moneyThreeAdapter);
                    } else {
                        moneyThreeAdapter.notifyDataSetChanged();
                    }
                    // The listener is set again on every page. It reads landWalls at click time,
                    // so positions in appended rows resolve correctly.
                    moneyThreeAdapter.setListener(new MoneyListThreeAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // Tapping a row only shows that row's flow project text; no screen is
                            // opened.
                            showToast(landWalls.get(pos).getFlow_project_str());
                        }
                    });
                } else {
                    if (firstPage) {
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
        }, type, page, pageSize);
    }

    /**
     * Loads one page of landlord leases into leases through listLightTrustLeases.
     */
    private void loadLeases() {
        // Passed last here, whereas listWalletBills takes type first.
        final int type = 1;
        ApiRequests.listLightTrustLeases(getContext(), new BaseObserver<List<LandLeaseBean>>() {
            @Override
            public void onSuccess(List<LandLeaseBean> data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing) {
                        leases.clear();
                    }
                    refreshing = false;
                    leases.addAll(data);
                    page++;
                    if (leaseAdapter == null) {
                        leaseAdapter = new LandLeaseAdapter(getContext(), leases);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(leaseAdapter);
                    } else {
                        leaseAdapter.notifyDataSetChanged();
                    }
                    // Opens LeaseDetailActivity for the tapped lease, passing its id as leaseid
                    // and island set to true.
                    leaseAdapter.setLeaseClickListener(new LandLeaseAdapter.LeaseClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            Intent intent = new Intent(getContext(), LeaseDetailActivity.class);
                            intent.putExtra("leaseid", leases.get(pos).getId());
                            intent.putExtra("island", true);
                            startActivity(intent);
                        }
                    });
                } else {
                    if (firstPage) {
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
        }, page, pageSize,type);
    }

    /**
     * Chooses the 小组客户池 endpoint by mine; both variants send groupId and fill the shared clients
     * list.
     */
    private void loadGroupClients() {
        if (mine) {
            loadGroupClients1();
        } else {
            loadGroupClients2();
        }
    }

    /**
     * Used when mine is false. Taps open OrderPTDetailActivity with order set to puborder.
     */
    private void loadGroupClients2() {
        // Sends groupId, which onRefresh() and onLoadmore() guarantee is non-zero before calling here.
        ApiRequests.listPlateOrganizClients(getContext(), new BaseObserver<List<ClientBean>>() {
            @Override
            public void onSuccess(List<ClientBean> data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing) {
                        clients.clear();
                    }
                    refreshing = false;
                    clients.addAll(data);
                    page++;
                    if (clientAdapter == null) {
                        clientAdapter = new AllClientAdapter(getContext(), clients);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(clientAdapter);
                    } else {
                        clientAdapter.notifyDataSetChanged();
                    }
                    clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            Intent intent = new Intent(getContext(), OrderPTDetailActivity.class);
                            intent.putExtra("orderid", clients.get(pos).id);
                            intent.putExtra("order", "puborder");
                            startActivity(intent);
                        }
                    });
                } else {
                    if (firstPage) {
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
        }, groupId, 1, page, pageSize, "", "", "");
    }

    /**
     * Used when mine is true. It sends the same arguments as loadGroupClients2, but taps open
     * OrderDetailActivity instead.
     */
    private void loadGroupClients1() {
        ApiRequests.listOrganizClients(getContext(), new BaseObserver<List<ClientBean>>() {
            @Override
            public void onSuccess(List<ClientBean> data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing) {
                        clients.clear();
                    }
                    refreshing = false;
                    clients.addAll(data);
                    page++;
                    if (clientAdapter == null) {
                        clientAdapter = new AllClientAdapter(getContext(), clients);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(clientAdapter);
                    } else {
                        clientAdapter.notifyDataSetChanged();
                    }
                    clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                            intent.putExtra("orderid", clients.get(pos).id);
                            intent.putExtra("order", "puborder");
                            startActivity(intent);
                        }
                    });
                } else {
                    if (firstPage) {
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
        }, groupId, 1, page, pageSize, "", "", "");
    }

    /**
     * Used for 我的客户 when mine is false. Taps open OrderPTDetailActivity with order set to myorder.
     */
    private void loadAgreementClients() {
        ApiRequests.listPlateOwnerClients(getContext(), new BaseObserver<List<ClientBean>>() {
            @Override
            public void onSuccess(List<ClientBean> data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing) {
                        clients.clear();
                    }
                    refreshing = false;
                    clients.addAll(data);
                    page++;
                    if (clientAdapter == null) {
                        clientAdapter = new AllClientAdapter(getContext(), clients);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(clientAdapter);
                    } else {
                        clientAdapter.notifyDataSetChanged();
                    }
                    clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            Intent intent = new Intent(getContext(), OrderPTDetailActivity.class);
                            intent.putExtra("orderid", clients.get(pos).id);
                            intent.putExtra("order", "myorder");
                            startActivity(intent);
                        }
                    });
                } else {
                    if (firstPage) {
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
        }, 1, page, pageSize, "", "", "");
    }

    /**
     * Used for 我的客户 when mine is true. Taps open OrderDetailActivity with order set to myorder.
     */
    private void loadClients() {
        ApiRequests.listOwnerClients(getContext(), new BaseObserver<List<ClientBean>>() {
            @Override
            public void onSuccess(List<ClientBean> data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing) {
                        clients.clear();
                    }
                    refreshing = false;
                    clients.addAll(data);
                    page++;
                    if (clientAdapter == null) {
                        clientAdapter = new AllClientAdapter(getContext(), clients);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(clientAdapter);
                    } else {
                        clientAdapter.notifyDataSetChanged();
                    }
                    clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                            intent.putExtra("orderid", clients.get(pos).id);
                            intent.putExtra("order", "myorder");
                            startActivity(intent);
                        }
                    });
                } else {
                    if (firstPage) {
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
        }, 1, page, pageSize, "", "", "");
    }

    /**
     * Loads one page of 账单明细 into walletLogs. Unlike the other lists, no click listener is
     * installed, so rows are display-only.
     */
    private void loadWalletLogs() {
        ApiRequests.listWalletLogs(getContext(), new BaseObserver<List<WalletLogView_>>() {
            @Override
            public void onSuccess(List<WalletLogView_> data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing) {
                        walletLogs.clear();
                    }
                    refreshing = false;
                    walletLogs.addAll(data);
                    page++;
                    if (moneyAdapter == null) {
                        moneyAdapter = new MoneyListAdapter(getContext(), walletLogs);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(moneyAdapter);
                    } else {
                        moneyAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (firstPage) {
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
        }, 1, page, pageSize);
    }

    //公共客户池
    private void loadPublicClients() {
        if (mine) {
            loadPublicClients1();
        } else {
            loadPublicClients2();
        }
    }

    /**
     * Used when mine is false. Taps open OrderPTDetailActivity with order set to puborder.
     */
    private void loadPublicClients2() {
        ApiRequests.listPublicRecommOrders(getContext(), new BaseObserver<List<ClientBean>>() {
            @Override
            public void onSuccess(List<ClientBean> data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing) {
                        clients.clear();
                    }
                    refreshing = false;
                    clients.addAll(data);
                    page++;
                    if (clientAdapter == null) {
                        clientAdapter = new AllClientAdapter(getContext(), clients);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(clientAdapter);
                    } else {
                        clientAdapter.notifyDataSetChanged();
                    }
                    clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            Intent intent = new Intent(getContext(), OrderPTDetailActivity.class);
                            intent.putExtra("orderid", clients.get(pos).id);
                            intent.putExtra("order", "puborder");
                            startActivity(intent);
                        }
                    });
                } else {
                    if (firstPage) {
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
        }, 1, page, pageSize, "", "", "");
    }

    /**
     * Used when mine is true. Taps open OrderDetailActivity with order set to puborder.
     */
    private void loadPublicClients1() {
        ApiRequests.listMerchPublicClients(getContext(), new BaseObserver<List<ClientBean>>() {
            @Override
            public void onSuccess(List<ClientBean> data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing) {
                        clients.clear();
                    }
                    refreshing = false;
                    clients.addAll(data);
                    page++;
                    if (clientAdapter == null) {
                        clientAdapter = new AllClientAdapter(getContext(), clients);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(clientAdapter);
                    } else {
                        clientAdapter.notifyDataSetChanged();
                    }
                    clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                            intent.putExtra("orderid", clients.get(pos).id);
                            intent.putExtra("order", "puborder");
                            startActivity(intent);
                        }
                    });
                } else {
                    if (firstPage) {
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
        }, 1, page, pageSize, "", "", "");
    }

    //推荐
    private void loadRecommends() {
        ApiRequests.listRecommOrders(getContext(), new BaseObserver<List<RecommendBean>>() {
            @Override
            public void onSuccess(List<RecommendBean> data) {
                // Finishes load-more before refresh, the reverse of the other handlers; both
                // spinners end either way.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing) {
                        recommends.clear();
                    }
                    refreshing = false;
                    recommends.addAll(data);
                    page++;
                    if (recommendAdapter == null) {
                        recommendAdapter = new MyRecommendAdapter(getContext(), recommends);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(recommendAdapter);
                    } else {
                        recommendAdapter.notifyDataSetChanged();
                    }
                    // Re-registered on each page; a tap opens RecomendDetailActivity with the
                    // tapped item's id as recomid, read from recommends at click time.
                    recommendAdapter.setListener(new MyRecommendAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            Intent intent = new Intent(getContext(), RecomendDetailActivity.class);
                            intent.putExtra("recomid", recommends.get(pos).getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    if (firstPage) {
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
        }, 1, page, pageSize);
    }

}
