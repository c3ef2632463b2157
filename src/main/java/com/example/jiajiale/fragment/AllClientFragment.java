/*
 * Shows one paged list inside a SmartRefreshLayout, and the tab name given at construction picks
 * which ApiRequests call, bean list and adapter are used. Pull-to-refresh goes through onRefresh,
 * which resets paging and calls the tab's loader. Pull-up goes through onLoadmore, which calls the
 * same loader with the current page. Every loader shares the page, firstPage and refreshing
 * fields: a non-empty response replaces or extends the list and advances page, while an empty one
 * shows the empty image or marks loading as finished. The three client tabs also show a search bar
 * whose field choice and text become the name, phone or house filter sent with the next refresh.
 */
package com.example.jiajiale.fragment;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.util.AppUtils;
import app.common.core.dialog.ConfirmDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.LeaseDetailActivity;
import com.example.jiajiale.activity.MyClientActivity;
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
 * Implements both the refresh/load-more listener and the click listener itself, so every tab
 * shares one onRefresh, one onLoadmore and one onClick, and each of these branches on tabName or
 * the clicked view id.
 */
public class AllClientFragment extends BaseFragment implements OnRefreshLoadmoreListener, View.OnClickListener {
    /**
     * Selects the whole behaviour of the fragment: initTab, onRefresh and onLoadmore compare it
     * with fixed literals, so it must be non-null and match one of them exactly for any list to
     * load.
     */
    public String tabName;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ImageView emptyImage;
    /**
     * Each tab fills only its own list and adapter pair; the lists for other tabs stay null, so a
     * loader must only run for the tab that allocated its list in initTab.
     */
    public List<RecommendBean> recommendList;
    public MyRecommendAdapter recommendAdapter;
    /**
     * Next page to request, starting at 1; it grows by one after each non-empty response.
     * onRefresh, the search button and the clear button reset it to 1.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * True until a non-empty page arrives. An empty response while it is true means the list has
     * nothing at all, so the empty image is shown; after that, an empty response means paging has
     * reached the end.
     */
    public boolean firstPage = true;
    /**
     * When true, the next non-empty response clears the list before adding, so a refresh replaces
     * the rows instead of appending to them; the loader sets it back to false after that clear.
     */
    public boolean refreshing = false;
    public AllClientAdapter clientAdapter;
    public List<ClientBean> clientList;
    public List<WalletLogView_> walletLogList;
    public MoneyListAdapter moneyAdapter;
    public List<LandLeaseBean> leaseList;
    public LandLeaseAdapter leaseAdapter ;
    public List<LandWallBean> wallList;
    public MoneyListThreeAdapter moneyThreeAdapter;
    public RelativeLayout allLayout;
    public EditText searchEdit;
    public ImageView clearButton;
    /**
     * Group chosen in the hosting PublicClientsActivity; 0 means none has been picked yet, and
     * both onRefresh and onLoadmore skip the group request in that case.
     */
    public long groupId;
    public TextView searchTypeText;
    public LinearLayout toolbarLayout;
    /**
     * Only passed to the look-log request, as its first argument; it is set by the two-argument
     * constructor that takes a long.
     */
    public long tabId;
    /**
     * Built on the first tap of the search-type label and reused on later taps.
     */
    public PopupWindow searchPopup;
    /**
     * The three search terms are null until the search or clear button sets them to empty strings;
     * at most one of them is non-empty after a search, matching searchType.
     */
    public String searchName;
    public String searchPhone;
    public String searchHome;
    /**
     * 0 searches by client, 1 by phone, 2 by house; the popup options set it and the search button
     * reads it.
     */
    public int searchType = 0;
    /**
     * Picks between the two request variants in the client loaders: when true, the
     * OrderDetailActivity family of calls is used, otherwise the plate variants that open
     * OrderPTDetailActivity.
     */
    public boolean personal;
    public List<LookLogBean> lookLogList;
    public LookLogAdapter lookLogAdapter;
   /**
    * Used for the look-log tab and any tab that needs an id; personal stays false with this
    * constructor.
    */
   public AllClientFragment(String tabName,long tabId){
       this.tabName = tabName;
       this.tabId = tabId;
   }
   /**
    * Used for the client tabs, where personal chooses the request variant; tabId stays 0 with this
    * constructor.
    */
   public AllClientFragment(String tabName,boolean personal){
       this.tabName = tabName;
       this.personal = personal;
   }

   /**
    * Needed so the system can recreate the fragment; the fields are then restored from the saved
    * Bundle in onActivityCreated.
    */
   public AllClientFragment() {
   }

   /**
    * Saves the constructor arguments under the same keys that onActivityCreated reads back, so a
    * recreated fragment picks the same tab and request variant.
    */
   @Override
   public void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
       outState.putString("tabName", tabName);
       outState.putLong("tabId", tabId);
       outState.putBoolean("personal", personal);
   }
    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.allclient_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment that Android brings back gets its constructor arguments from its saved state.
        if (savedInstanceState != null) {
            tabName = savedInstanceState.getString("tabName");
            tabId = savedInstanceState.getLong("tabId");
            personal = savedInstanceState.getBoolean("personal");
        }
        // initView has to run before initTab, because initTab calls autoRefresh and setVisibility
        // on views that initView looks up.
        initView();
        initTab();
    }

    /**
     * Allocates the list for the current tab, shows the search bar for the client tabs, and starts
     * the first load with autoRefresh, which makes SmartRefreshLayout call onRefresh. A tabName
     * that matches none of the branches leaves every list null and starts no load.
     */
    private void initTab() {
        if (tabName.equals("我的客户")){
            allLayout.setVisibility(View.VISIBLE);
            clientList = new ArrayList<>();
            // The hosting activity must be a MyClientActivity here, or the cast fails; it is given
            // a callback so the activity can make this list reload through the same autoRefresh
            // path.
            refreshLayout.autoRefresh();
            ((MyClientActivity) getActivity()).setRefreshListener(new MyClientActivity.RefreshListener() {
                @Override
                public void onRefresh() {
                    refreshLayout.autoRefresh();
                }
            });
        }else if (tabName.equals("我的推荐")){
             // The recommendation, bill, lease, wall and look-log tabs show no search bar, so
             // their requests never use the search terms.
             recommendList = new ArrayList<>();
             refreshLayout.autoRefresh();
        }else if (tabName.equals("账单明细")){
            walletLogList = new ArrayList<>();
            refreshLayout.autoRefresh();
        }else if (tabName.equals("公共客户池")){
            allLayout.setVisibility(View.VISIBLE);
            clientList = new ArrayList<>();
            refreshLayout.autoRefresh();
        }
        else if (tabName.equals("小组客户池")){
            // Unlike the other tabs, this one starts no refresh on its own; the first load happens
            // only when PublicClientsActivity reports a group, which sets groupId before
            // autoRefresh so onRefresh sees a non-zero id.
            allLayout.setVisibility(View.VISIBLE);
            clientList = new ArrayList<>();
            ((PublicClientsActivity) getActivity()).setAllClientsListener(new PublicClientsActivity.AllClientsGroupListener() {
                @Override
                public void onGroupSelected(long id) {
                    groupId = id;
                    refreshLayout.autoRefresh();
                }
            });
        }else if (tabName.equals("房东租约")){
            leaseList = new ArrayList<>();
            refreshLayout.autoRefresh();
        }
        else if (tabName.equals("房东账单明细")){
            wallList = new ArrayList<>();
            refreshLayout.autoRefresh();
        }else if (tabName.equals("记录")){
            lookLogList = new ArrayList<>();
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Looks up the views and wires the listeners; both refresh and load-more are turned on, and
     * the search button is kept only as a local because it needs nothing beyond its click
     * listener.
     */
    private void initView() {
        recyclerView = (RecyclerView) findView(R.id.allclient_recyclerview);
        refreshLayout = (SmartRefreshLayout) findView(R.id.allclient_refresh);
        emptyImage = (ImageView) findView(R.id.allclient_empty);
        allLayout = (RelativeLayout) findView(R.id.client_alllayout);
        searchTypeText = (TextView) findView(R.id.client_serchname);
        toolbarLayout = (LinearLayout) findView(R.id.client_toplayout);
        TextView searchButton = (TextView) findView(R.id.client_button);
        searchEdit = (EditText) findView(R.id.client_edit);
        clearButton = (ImageView) findView(R.id.client_detele);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        searchTypeText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }
    /**
     * Requests one page of clients for the group in groupId, with the current page, page size and
     * search terms; personal picks the endpoint and the detail screen that an item tap opens.
     */
    private void loadGroupClients(){
        if (personal){
            ApiRequests.listOrganizClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    // Both indicators are finished on every response, since the same handler
                    // serves a refresh and a load-more and only one of them is running.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // A null list is treated like an empty one.
                    if (clientBeans != null && clientBeans.size() > 0){
                        emptyImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        firstPage = false;
                        // Clearing only when data arrives means a refresh that returns nothing
                        // leaves the old rows in the list while the empty image covers them.
                        if (refreshing)clientList.clear();
                        refreshing = false;
                        clientList.addAll(clientBeans);
                        // Example: a refresh with page 1 that returns 20 rows leaves page at 2; a
                        // load-more then returns 20 more, giving 40 rows and page 3; a further
                        // empty response reaches the else branch with firstPage false and ends
                        // paging.
                        page++;
                        // The adapter is built once around clientList itself; later pages only
                        // mutate that same list, so notifyDataSetChanged is enough to show them.
                        if (clientAdapter == null){
                            clientAdapter = new AllClientAdapter(getContext(),clientList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        }else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        // The listener is set again after every page, and it reads clientList at
                        // tap time, so a tapped position always maps to the row now shown.
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("orderid",clientList.get(pos).id);
                                intent.putExtra("order","puborder");
                                // Request code 500 is what onActivityResult checks; if the detail
                                // screen returns RESULT_OK, this list refreshes from page 1.
                                startActivityForResult(intent,500);
                            }
                        });
                    }else {
                        // firstPage still true means even the first page came back empty, so the
                        // empty image replaces the list; otherwise load-more is turned off until
                        // onRefresh turns it back on.
                        if (firstPage){
                            recyclerView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.VISIBLE);
                        }else {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    // Page, refreshing and the list are left unchanged, so the next pull retries
                    // the same page.
                    showToast(errorMsg);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            },groupId,0,page,pageSize,searchName,searchPhone,searchHome);
        }else {
            // Same flow as the personal branch above, but it uses the plate endpoint and item taps
            // open OrderPTDetailActivity.
            ApiRequests.listPlateOrganizClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (clientBeans != null && clientBeans.size() > 0){
                        emptyImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        firstPage = false;
                        if (refreshing)clientList.clear();
                        refreshing = false;
                        clientList.addAll(clientBeans);
                        page++;
                        if (clientAdapter == null){
                            clientAdapter = new AllClientAdapter(getContext(),clientList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        }else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                Intent intent = new Intent(getContext(), OrderPTDetailActivity.class);
                                intent.putExtra("orderid",clientList.get(pos).id);
                                intent.putExtra("order","puborder");
                                startActivityForResult(intent,500);
                            }
                        });
                    }else {
                        if (firstPage){
                            recyclerView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.VISIBLE);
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
            },groupId,0,page,pageSize,searchName,searchPhone,searchHome);
        }

    }
    /**
     * Requests one page of the public client pool with the current search terms; unlike the group
     * loader it sends no group id, and personal again picks the endpoint and detail screen.
     */
    private void loadPublicClients(){
        if (personal){
            // The personal variant opens OrderDetailActivity and the other branch opens
            // OrderPTDetailActivity; both pass "puborder" as the order extra.
            ApiRequests.listMerchPublicClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (clientBeans != null && clientBeans.size() > 0){
                        emptyImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        firstPage = false;
                        if (refreshing)clientList.clear();
                        refreshing = false;
                        clientList.addAll(clientBeans);
                        page++;
                        if (clientAdapter == null){
                            clientAdapter = new AllClientAdapter(getContext(),clientList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        }else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("orderid",clientList.get(pos).id);
                                intent.putExtra("order","puborder");
                                startActivityForResult(intent,500);
                            }
                        });
                    }else {
                         if (firstPage){
                             recyclerView.setVisibility(View.GONE);
                             emptyImage.setVisibility(View.VISIBLE);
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
            },0,page,pageSize,searchName,searchPhone,searchHome);
        }else {
            ApiRequests.listPublicRecommOrders(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (clientBeans != null && clientBeans.size() > 0){
                        emptyImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        firstPage = false;
                        if (refreshing)clientList.clear();
                        refreshing = false;
                        clientList.addAll(clientBeans);
                        page++;
                        if (clientAdapter == null){
                            clientAdapter = new AllClientAdapter(getContext(),clientList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        }else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                Intent intent = new Intent(getContext(), OrderPTDetailActivity.class);
                                intent.putExtra("orderid",clientList.get(pos).id);
                                intent.putExtra("order","puborder");
                                startActivityForResult(intent,500);
                            }
                        });
                    }else {
                        if (firstPage){
                            recyclerView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.VISIBLE);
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
            },0,page,pageSize,searchName,searchPhone,searchHome);
        }
    }

    /**
     * Loads the recommendation list with no search terms and no personal variant; it follows the
     * same page, firstPage and refreshing rules as the client loaders.
     */
    private void loadRecommends(){
           ApiRequests.listRecommOrders(getContext(), new BaseObserver<List<RecommendBean>>() {
               @Override
               public void onSuccess(List<RecommendBean> recommendBeans) {
                   refreshLayout.finishLoadmore();
                   refreshLayout.finishRefresh();
                   if (recommendBeans != null && recommendBeans.size() > 0){
                       emptyImage.setVisibility(View.GONE);
                      recyclerView.setVisibility(View.VISIBLE);
                      firstPage = false;
                      if (refreshing)recommendList.clear();
                      refreshing = false;
                      recommendList.addAll(recommendBeans);
                      page++;
                      if (recommendAdapter == null){
                          recommendAdapter = new MyRecommendAdapter(getContext(),recommendList);
                          recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                          recyclerView.setAdapter(recommendAdapter);
                      }else {
                          recommendAdapter.notifyDataSetChanged();
                      }
                      // Item taps start RecomendDetailActivity without a request code, so
                      // returning from it does not refresh this list.
                      recommendAdapter.setListener(new MyRecommendAdapter.ItemClickListener() {
                          @Override
                          public void onItemClick(int pos) {
                              Intent intent = new Intent(getContext(), RecomendDetailActivity.class);
                              intent.putExtra("recomid",recommendList.get(pos).getId());
                              startActivity(intent);
                          }
                      });
                   }else {
                         if (firstPage){
                             recyclerView.setVisibility(View.GONE);
                             emptyImage.setVisibility(View.VISIBLE);
                         }else {
                             refreshLayout.setLoadmoreFinished(true);
                         }
                   }
               }

               @Override
               public void onFailure(Throwable e, String errorMsg) {
                   showToast(errorMsg);
                   refreshLayout.finishLoadmore();
                   refreshLayout.finishRefresh();
               }
           },0,page,pageSize);
    }
    /**我的客户**/
    private void loadMyClients() {
        // Requests one page of the user's own clients; this loader passes "myorder" as the order
        // extra, unlike the "puborder" used by the pool loaders, so the detail screen can tell the
        // two sources apart.
        if (personal){
            ApiRequests.listOwnerClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (clientBeans != null && clientBeans.size() > 0) {
                        emptyImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        firstPage = false;
                        if (refreshing) clientList.clear();
                        refreshing = false;
                        clientList.addAll(clientBeans);
                        page++;
                        if (clientAdapter == null) {
                            clientAdapter = new AllClientAdapter(getContext(), clientList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        } else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                                intent.putExtra("orderid", clientList.get(pos).id);
                                intent.putExtra("order", "myorder");
                                startActivityForResult(intent,500);
                            }
                        });
                    } else {
                        if (firstPage) {
                            recyclerView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.VISIBLE);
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
            },0,page,pageSize,searchName,searchPhone,searchHome);
        }else {
            // The non-personal variant, which mirrors the branch above but calls the plate
            // endpoint and opens OrderPTDetailActivity.
            ApiRequests.listPlateOwnerClients(getContext(), new BaseObserver<List<ClientBean>>() {
                @Override
                public void onSuccess(List<ClientBean> clientBeans) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (clientBeans != null && clientBeans.size() > 0) {
                        emptyImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        firstPage = false;
                        if (refreshing) clientList.clear();
                        refreshing = false;
                        clientList.addAll(clientBeans);
                        page++;
                        if (clientAdapter == null) {
                            clientAdapter = new AllClientAdapter(getContext(), clientList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(clientAdapter);
                        } else {
                            clientAdapter.notifyDataSetChanged();
                        }
                        clientAdapter.setItemClickListener(new AllClientAdapter.ClientItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                Intent intent = new Intent(getContext(), OrderPTDetailActivity.class);
                                intent.putExtra("orderid", clientList.get(pos).id);
                                intent.putExtra("order", "myorder");
                                startActivityForResult(intent,500);
                            }
                        });
                    } else {
                        if (firstPage) {
                            recyclerView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.VISIBLE);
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
            },0,page,pageSize,searchName,searchPhone,searchHome);
        }

    }

    /**
     * Fetches the next page using the current page value. Unlike onRefresh, it resets nothing, so the
     * new items are appended.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (tabName.equals("我的推荐")){
               loadRecommends();
        }else if (tabName.equals("账单明细")){
            loadWalletLogs();
        }else if (tabName.equals("我的客户")){
              loadMyClients();
        }else if (tabName.equals("公共客户池")){
            loadPublicClients();
        }else if (tabName.equals("小组客户池")){
            // A groupId of 0 means no group has been picked. In that case no request is sent and
            // the paging state is left as it is; only the pull is ended.
            if (groupId !=0){
                loadGroupClients();
            }else {
                refreshLayout.finishLoadmore();
            }
        }else if (tabName.equals("房东租约")){
            loadLeases();
        }else if (tabName.equals("房东账单明细")){
            loadWalls();
        }else if (tabName.equals("记录")){
            loadLookLogs();
        }
    }

    /**
     * Starts a reload from page 1: refreshing makes the next non-empty response replace the list,
     * and firstPage lets an empty answer show the empty image.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        firstPage = true;
        page = 1;
        // Load-more may have been turned off when an earlier page came back empty; it is turned
        // back on here so a fresh list can page again. The field is used because the parameter
        // shadows it.
        this.refreshLayout.setLoadmoreFinished(false);
        if (tabName.equals("我的客户")){
            loadMyClients();
        }else if (tabName.equals("我的推荐")){
            loadRecommends();
        }else if (tabName.equals("账单明细")){
            loadWalletLogs();
        }else if (tabName.equals("公共客户池")){
            loadPublicClients();
        }else if (tabName.equals("小组客户池")){
             // With no group chosen, no request is sent; the refresh is ended and the empty image
             // is shown in place of the list.
             if (groupId != 0){
                 loadGroupClients();
             }else {
                 this.refreshLayout.finishRefresh();
                 recyclerView.setVisibility(View.GONE);
                 emptyImage.setVisibility(View.VISIBLE);
             }
        }else if (tabName.equals("房东租约")){
            loadLeases();
        }
        else if (tabName.equals("房东账单明细")){
            loadWalls();
        }else if (tabName.equals("记录")){
            loadLookLogs();
        }
    }
    /**
     * Loads the user's bill entries into walletLogList; the rows have no tap handling.
     */
    private void loadWalletLogs(){
        ApiRequests.listWalletLogs(getContext(), new BaseObserver<List<WalletLogView_>>() {
            @Override
            public void onSuccess(List<WalletLogView_> walletLogViews) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (walletLogViews != null && walletLogViews.size() > 0){
                    emptyImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing)walletLogList.clear();
                    refreshing = false;
                    walletLogList.addAll(walletLogViews);
                    page++;
                    if (moneyAdapter == null){
                        moneyAdapter = new MoneyListAdapter(getContext(),walletLogList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(moneyAdapter);
                    }else {
                        moneyAdapter.notifyDataSetChanged();
                    }
                }else {
                    if (firstPage){
                        recyclerView.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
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
        },0,page,pageSize);
    }
    private void loadLeases(){
        // This request takes page and page size first and the fixed 0 last, unlike the other
        // loaders, which pass 0 before page.
        ApiRequests.listLightTrustLeases(getContext(), new BaseObserver<List<LandLeaseBean>>() {
            @Override
            public void onSuccess(List<LandLeaseBean> landLeaseBeans) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (landLeaseBeans != null && landLeaseBeans.size() > 0){
                    emptyImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing)leaseList.clear();
                    refreshing = false;
                    leaseList.addAll(landLeaseBeans);
                    page++;
                    if (leaseAdapter == null){
                        leaseAdapter = new LandLeaseAdapter(getContext(),leaseList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(leaseAdapter);
                    }else {
                        leaseAdapter.notifyDataSetChanged();
                    }
                    leaseAdapter.setLeaseClickListener(new LandLeaseAdapter.LeaseClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The lease id and the island flag are passed to LeaseDetailActivity;
                            // it is started without a request code, so its result is not checked
                            // here.
                            Intent intent = new Intent(getContext(), LeaseDetailActivity.class);
                            intent.putExtra("leaseid",leaseList.get(position).getId());
                            intent.putExtra("island",true);
                            startActivity(intent);
                        }
                    });
                }else {
                    if (firstPage){
                        recyclerView.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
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
        },page,pageSize,0);
    }
    /**
     * Loads the wall entries into wallList; tapping a row only shows its flow project text in a
     * toast.
     */
    private void loadWalls(){
        ApiRequests.listWalletBills(getContext(), new BaseObserver<List<LandWallBean>>() {
            @Override
            public void onSuccess(List<LandWallBean> landWallBeans) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (landWallBeans != null && landWallBeans.size() > 0){
                    emptyImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing)wallList.clear();
                    refreshing = false;
                    wallList.addAll(landWallBeans);
                    page++;
                    if (moneyThreeAdapter == null){
                        moneyThreeAdapter = new MoneyListThreeAdapter(getContext(),wallList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(moneyThreeAdapter);
                    }else {
                        moneyThreeAdapter.notifyDataSetChanged();
                    }
                    moneyThreeAdapter.setListener(new MoneyListThreeAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            showToast(wallList.get(pos).getFlow_project_str());
                        }
                    });
                }else {
                    if (firstPage){
                        recyclerView.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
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
        },0,page,pageSize);

    }
    /**
     * Loads the look records for tabId; a row's manager button can start a call to that manager's
     * phone after a confirm dialog.
     */
    private void loadLookLogs(){
        ApiRequests.listOrdersLogs(getContext(), new BaseObserver<List<LookLogBean>>() {
            @Override
            public void onSuccess(List<LookLogBean> lookLogBeans) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (lookLogBeans != null && lookLogBeans.size() > 0){
                    emptyImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstPage = false;
                    if (refreshing)lookLogList.clear();
                    refreshing = false;
                    lookLogList.addAll(lookLogBeans);
                    page++;
                    if (lookLogAdapter == null){
                        lookLogAdapter = new LookLogAdapter(getContext(),lookLogList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        // The spacing decoration is added only when the adapter is first built, so
                        // repeat pages do not stack more spacing on the list.
                        recyclerView.addItemDecoration(new DisplayrecoderUtils.SpacesItemDecoration());
                        recyclerView.setAdapter(lookLogAdapter);
                    }else {
                        lookLogAdapter.notifyDataSetChanged();
                    }
                    lookLogAdapter.setOnClick(new LookLogAdapter.ItemClickListener() {
                        @Override
                        public void onImageClick(int pos) {

                        }

                        @Override
                        public void onManagerClick(int pos) {
                            // The dialog opens only when call permission is granted, the click
                            // throttle in AppUtils allows it, the list has rows, and the row has a
                            // non-empty manager phone.
                            if(AppUtils.checkCallPermission(getContext()) && AppUtils.isClickAllowed() &&
                                    lookLogList !=null &&
                                    lookLogList.size() >0 &&
                                    !TextUtils.isEmpty(lookLogList.get(pos).getManager_phone())){
                                      ConfirmDialog dialog = new ConfirmDialog(getContext());
                                      dialog.setContent("是否拨打管家电话咨询",lookLogList.get(pos).getManager_phone());
                                      dialog.setButtonTexts("取消","拨打");
                                      dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                          @Override
                                          public void onConfirm() {
                                                // callPhone sends ACTION_CALL, which dials at once
                                                // rather than opening the dialer, so it relies on
                                                // the permission checked before the dialog opened.
                                                callPhone(lookLogList.get(pos).getManager_phone());
                                          }

                                          @Override
                                          public void onCancel() {

                                          }
                                      });
                                      dialog.show();
                            }
                        }
                    });
                }else {
                    if (firstPage){
                        recyclerView.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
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
        },tabId,page,pageSize);
    }
    /**
     * Pairs with the request code 500 used when opening the order detail screens from the client
     * tabs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads; autoRefresh goes through onRefresh, so the list restarts from
        // page 1.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the search-type label, the three options inside its popup, the search button and
        // the clear button; the popup option views also point here, because initView and the popup
        // setup register this fragment on them.
        switch (v.getId()){
            case R.id.client_serchname:
                View view = LayoutInflater.from(getContext()).inflate(R.layout.cutserchname_layout,null,false);
                // The popup and its option listeners are set up only on the first tap; later taps
                // show the stored popup below the toolbar again.
                if (searchPopup == null){
                    TextView clientName = view.findViewById(R.id.cutname_client);
                    TextView clientPhone = view.findViewById(R.id.cutname_phone);
                    TextView homeSource = view.findViewById(R.id.cutname_home);
                    clientName.setOnClickListener(this);
                    clientPhone.setOnClickListener(this);
                    homeSource.setOnClickListener(this);
                    searchPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
                    searchPopup.setOutsideTouchable(true);
                    searchPopup.setTouchable(true);
                    searchPopup.setFocusable(true);
                    searchPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    searchPopup.setAnimationStyle(R.style.pop_anim);
                    searchPopup.showAsDropDown(toolbarLayout,0,0);
                }else {
                    searchPopup.showAsDropDown(toolbarLayout,0,0);
                }
                break;
            // Each option sets the label and searchType, then closes the popup; nothing reloads
            // until the search button is pressed.
            case R.id.cutname_client:
                searchTypeText.setText("客户");
                searchType = 0;
                if (searchPopup != null)searchPopup.dismiss();
                break;
            case R.id.cutname_phone:
                searchTypeText.setText("电话");
                searchType = 1;
                if (searchPopup != null)searchPopup.dismiss();
                break;
            case R.id.cutname_home:
                searchTypeText.setText("房源");
                searchType = 2;
                if (searchPopup != null)searchPopup.dismiss();
                break;
            // All three terms are cleared first, so only the one matching searchType is sent.
            // Example: searchType 1 and typed text "138" give searchPhone "138" with the name and
            // house terms empty.
            case R.id.client_button:
                searchName = "";
                searchPhone = "";
                searchHome = "";
                String  str = searchEdit.getText().toString();
                // Empty text runs a refresh with no filter but leaves the clear button as it was.
                if (TextUtils.isEmpty(str)){
                    refreshing = true;
                    firstPage = true;
                    page = 1;
                    refreshLayout.autoRefresh();
                }else {
                    clearButton.setVisibility(View.VISIBLE);
                    if (searchType == 0){
                        searchName = str;
                    }else if (searchType == 1){
                        searchPhone = str;
                    }else if (searchType == 2){
                        searchHome = str;
                    }
                    refreshing = true;
                    firstPage = true;
                    page = 1;
                    refreshLayout.autoRefresh();
                }
                break;
            // Clears the text and all terms, hides this button again, and reloads the unfiltered
            // list from page 1.
            case R.id.client_detele:
                searchEdit.getText().clear();
                clearButton.setVisibility(View.INVISIBLE);
                searchName = "";
                searchPhone = "";
                searchHome = "";
                refreshing = true;
                firstPage = true;
                page = 1;
                refreshLayout.autoRefresh();
                break;
        }
    }
     /**
      * Builds a tel URI from the given number and starts ACTION_CALL; in this file it is only
      * reached from the look-log confirm dialog.
      */
     public  void callPhone(String phone){
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
