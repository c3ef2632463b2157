/*
 * Shows a paged list of rental houses that the user narrows with a search text and five drop-down
 * popups: location, type, price, "more" and sort. Each popup is built lazily the first time it
 * opens and reuses the committed filter fields and selection indexes to restore its highlight.
 * Applying a filter writes those fields, clears searchText and calls refreshLayout.autoRefresh,
 * which leads to onRefresh and then loadHomeList; that method sends every filter field together
 * with pageNum and pageSize. The isMyHouse flag picks the request (listRecommHouses or listHouses)
 * and the tap action (HouseClickListener or HomeDetailActivity). When isMyHouse is false,
 * MainActivity callbacks can also reset the filters, force a category or query, or switch city.
 */
package com.example.jiajiale.fragment;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.util.ObjectFileStorage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.MainActivity;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.HomeDetailActivity;
import com.example.jiajiale.activity.SearchActivity;
import com.example.jiajiale.adapter.HomeListAdapter;
import com.example.jiajiale.adapter.HomeMoreAdapter;
import com.example.jiajiale.adapter.HomeTypeAdapter;
import com.example.jiajiale.adapter.HomeTypethreeAdapter;
import com.example.jiajiale.adapter.HomeTypetwoAdapter;
import com.example.jiajiale.adapter.MoneyAdapter;
import com.example.jiajiale.adapter.SerchAdapter;
import com.example.jiajiale.adapter.SortAdapter;
import com.example.jiajiale.base.BaseFragment;
import com.example.jiajiale.bean.CityListBean;
import com.example.jiajiale.bean.HomeListBean;
import com.example.jiajiale.utils.DisplayGridUtils;
import com.example.jiajiale.utils.DisplayGridtwoUtils;
import com.example.jiajiale.utils.DisplayHorUtils;
import com.example.jiajiale.utils.DisplayUtils;
import com.example.jiajiale.view.AmountEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Runs the query screen in one of two modes chosen at construction and acts as its own click and
 * SmartRefreshLayout refresh/load-more listener.
 */
public class QueryFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener {
    /**
     * Backing list handed to HomeListAdapter; it is created in initViews or initData depending on
     * isMyHouse, and is cleared and refilled in place so the adapter's reference stays valid.
     */
    private List<HomeListBean> homeList;
    private TextView addressText,typeText,moneyText,moreText,queryAddressText,noCityText;
    private ImageView searchIcon,addressArrow,typeArrow,moneyArrow,moreArrow,sortArrow,queryClearIcon,noCityImage;
    private PopupWindow addressPopup, typePopup, moneyPopup, morePopup, sortPopup;
    private LinearLayout topLayout;
    private RelativeLayout houseLayout;
    private SmartRefreshLayout refreshLayout;

    private SerchAdapter addressAdapter;
    private RecyclerView typeOneRecycler, typeTwoRecycler, typeThreeRecycler, addressRecycler;
    private TextView typeConfirmText, typeResetText;

    private RecyclerView myhomeRecycler, moneyRecycler, moreRecycler, sortRecycler;
    private HomeListAdapter homeListAdapter;

    private List<String> rentTypeOptions;      // 合租、整租、不限
    private HomeTypeAdapter typeOneAdapter;
    private List<String> roomOptions;          // 一居室 ... 五居+、不限
    private HomeTypetwoAdapter typeTwoAdapter;
    private List<String> orientationOptions;   // 东、南、西、北 ... 不限
    private HomeTypethreeAdapter typeThreeAdapter;

    // 价格档位列表（第一项"不限"，后续固定区间）
    private List<String> moneyOptions;
    private MoneyAdapter moneyAdapter;

    // "更多"筛选（卫生间/阳台）
    private List<String> moreOptions;
    private HomeMoreAdapter moreAdapter;

    // 排序方式
    private List<String> sortOptions;
    private SortAdapter sortAdapter;

    private View mainContentView; // 弹窗显示时的蒙版
    private AmountEditText minPriceEdit, maxPriceEdit;
    private TextView moneyConfirmText;
    private boolean priceFilterActive = false; // 价格筛选是否生效
    /**
     * True selects the recommended-houses request and the HouseClickListener callback; false
     * selects the general request, the status-bar spacer and the MainActivity callbacks.
     */
    private boolean isMyHouse;

    // ======== 筛选条件（最终生效值） ========
    private int cityId = 0;        // 城市/片区 id
    private int rentType = 0;      // 出租类型（1=整租，2=合租）
    private int roomType = 0;      // 几居室
    private int orientation = 0;   // 朝向
    private int minPrice = 0;      // 最低价格
    private int maxPrice = 0;      // 最高价格
    private int more = 0;          // 更多（卫生间/阳台 等）
    private int sort = 0;          // 排序方式

    /**
     * Starts at 1 and is incremented only after a non-empty page arrives, so the first refresh
     * sends 1 and the following load-more sends 2; onRefresh puts it back to 1 once isLoad is
     * true.
     */
    private int pageNum = 1;       // 当前页码
    private final int pageSize = 20;   // 每页条数
    private boolean isRefresh = false; // 是否下拉刷新（重新拉第一页）
    /**
     * Free-text search sent with each list request; null when no search is active, and every
     * filter change sets it back to null.
     */
    private String searchText;

    private boolean isLoadMore = false;
    /**
     * Stays false until the first successful list response; while false, that response is written
     * to the cache and replaces the list, and onRefresh skips its paging reset.
     */
    private boolean isLoad = false;

    /**
     * True for refresh-type requests and false for load-more; when a response is empty it decides
     * between showing the empty view (true) and marking that no more pages remain (false).
     */
    private boolean isData = true;
    /**
     * One of the fixed estate names, picked at random in initData and restored in the search box
     * when the query is cleared.
     */
    private String defaultAddress;
    /**
     * Location options for the address popup; index 0 is always the "所有区域" entry with id 0, so
     * addressIndex 0 and cityId 0 both mean no location filter.
     */
    private List<CityListBean> cityList;

    // ======== 待确认的临时筛选值 ========
    private int tempType = 0;
    /**
     * These three temp fields hold the type-popup choices until the confirm button copies them
     * into rentType, roomType and orientation; they are refreshed from the committed values each
     * time the popup opens.
     */
    private int tempRoom = 0;
    private int tempOrientation = 0;

    // UI 选中索引（快捷高亮默认）
    private int typeOneIndex = 2;  // 默认"不限"（rentType=0）
    private int typeTwoIndex = 5;  // 默认"不限"（roomType=0）
    private int typeThreeIndex = 10; // 默认"不限"（orientation=0）

    // 类型弹窗中待确认的选中下标
    private int selectedTypeIndex  = 2;  // 整租/合租 不限(2)
    private int selectedRoomIndex  = 5;  // 几居室 不限(5)
    private int selectedOriIndex   = 10; // 朝向 不限(10)
    private int addressIndex = 0;        // 位置 0=全部, cityList 从1起
    private int moneyIndex   = 0;        // 价格选中下标（index 0 = 不限）
    private int moreIndex    = 2;        // 更多选中下标（index 2 = 不限）
    private int cityPageCode = 501;       // 当前城市 id

    // 加载区域列表
    private void loadRegions() {
        // Fetches the districts for cityPageCode; the caller must set cityPageCode before this
        // call because the value is read when the request is built.
        ApiRequests.listRegions(getContext(), new BaseObserver<List<CityListBean>>() {
            @Override
            public void onSuccess(List<CityListBean> cityListBeans) {
                // The list is cleared and refilled in place rather than replaced, so the same
                // object that was handed to SerchAdapter keeps receiving the new entries.
                cityList.clear();
                // Prepends an entry with id 0 so that choosing it sets cityId to 0, which the list
                // request treats as no location filter.
                cityList.add(new CityListBean(0, "所有区域"));
                cityList.addAll(cityListBeans);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // On failure cityList keeps whatever it held before, and the error message is
                // shown as a toast.
                showToast(errorMsg);
            }
        }, cityPageCode);
    }

    /**
     * Does nothing here; loading starts from onActivityCreated through initData.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * Passing true builds the recommended-houses variant; see isMyHouse.
     */
    public QueryFragment(boolean isMyhouse) {
        this.isMyHouse=isMyhouse;
    }

    /**
     * Leaves isMyHouse false, giving the general search screen with the MainActivity callbacks.
     */
    public QueryFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.queryfragment_layout;
    }

    /**
     * Views must be bound before initData runs, because initData writes to the search label, reads
     * the recycler and may call autoRefresh.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
        // 监听 Activity 回调
        if(!isMyHouse){
            ((MainActivity) getActivity()).setListener(new MainActivity.ActivityCallback() {
                // Resets every filter except rentType, which only the three known categories set,
                // and then reloads; for any other category string rentType and typeOneIndex keep
                // their previous values.
                @Override
                public void onCategorySelected(String category) {
                    searchText = null;
                    //果有小片区切换，先将小片区设为不限
                    cityId=0;
                    roomType = 0;
                    orientation=0;
                    minPrice=0;
                    maxPrice=0;
                    more=0;
                    sort=0;
                    // The mapping follows the type popup: "合租" is rentType 2 at option index 0,
                    // "整租" is rentType 1 at index 1, and "一居室" also sets roomType 1 at room index
                    // 0.
                    if (category.equals("合租")) {
                        rentType=2;
                        typeOneIndex = 0;
                        typeTwoIndex = 5;
                        typeThreeIndex = 10;

                    } else if (category.equals("整租")) {
                        rentType=1;
                        typeOneIndex = 1;
                        typeTwoIndex = 5;
                        typeThreeIndex = 10;

                    } else if (category.equals("一居室")) {
                        rentType = 1;
                        roomType=1;
                        typeOneIndex=1;
                        typeTwoIndex=0;
                        typeThreeIndex=10;

                    }
                    // Puts the location, price and "more" popup selections back on their "all"
                    // entries so that they match the cleared filter fields when next opened.
                    addressIndex=0; moneyIndex=0; moreIndex=2; priceFilterActive=false;
                    addressText.setText("位置");
                    addressText.setTextColor(Color.parseColor("#333333"));
                    addressArrow.setImageResource(R.drawable.home_down);

                    // The type label is highlighted because one of the category branches normally
                    // sets a type filter; its dismiss listener recomputes the highlight later.
                    typeText.setTextColor(Color.parseColor("#FA8614"));
                    typeArrow.setImageResource(R.drawable.homedown_nor);

                    moneyText.setTextColor(Color.parseColor("#333333"));
                    moneyArrow.setImageResource(R.drawable.home_down);

                    moreText.setTextColor(Color.parseColor("#333333"));
                    moreArrow.setImageResource(R.drawable.home_down);

                    // autoRefresh makes the refresh layout call onRefresh, which reloads from page
                    // 1 with the new filters.
                    refreshLayout.autoRefresh();
                }

                @Override
                public void onQuerySelected(String query) {
                    // Shows the chosen query as dark text with a clear icon, then drops every
                    // filter so that the query alone decides the results.
                    queryClearIcon.setVisibility(View.VISIBLE);
                    queryAddressText.setTextColor(Color.parseColor("#333333"));
                    queryAddressText.setText(query);
                    searchText=query;

                    cityId=0;
                    rentType = 0;
                    roomType = 0;
                    orientation=0;
                    minPrice=0;
                    maxPrice=0;
                    more=0;
                    sort=0;
                    addressIndex=0; moneyIndex=0; moreIndex=2; priceFilterActive=false;
                    addressText.setText("位置");
                    // The indexes 2, 5 and 10 are the "不限" positions in rentTypeOptions,
                    // roomOptions and orientationOptions.
                    typeOneIndex = 2;
                    typeTwoIndex = 5;
                    typeThreeIndex = 10;
                    addressText.setTextColor(Color.parseColor("#333333"));
                    addressArrow.setImageResource(R.drawable.home_down);

                    typeText.setTextColor(Color.parseColor("#333333"));
                    typeArrow.setImageResource(R.drawable.home_down);

                    moneyText.setTextColor(Color.parseColor("#333333"));
                    moneyArrow.setImageResource(R.drawable.home_down);

                    moreText.setTextColor(Color.parseColor("#333333"));
                    moreArrow.setImageResource(R.drawable.home_down);
                    refreshLayout.autoRefresh();

                }

                // Called when the user switches city: code becomes cityPageCode and citytype 0
                // marks a city with no listings.
                @Override
                public void onPageSelected(int code, int citytype) {
                    // cityPageCode must be set before loadRegions, which sends it with the
                    // area request.
                    cityPageCode=code;
                    loadRegions();
                    // For a city without listings the house area is hidden and no list request is
                    // made, although the district list is still requested.
                    if(citytype==0){
                        noCityImage.setVisibility(View.VISIBLE);
                        noCityText.setVisibility(View.VISIBLE);
                        houseLayout.setVisibility(View.GONE);
                    }else {
                        noCityImage.setVisibility(View.GONE);
                        noCityText.setVisibility(View.GONE);
                        houseLayout.setVisibility(View.VISIBLE);
                        // Switching to a city with listings drops both the search text and all
                        // filters before reloading.
                        searchText=null;
                        clearFilters();
                        refreshLayout.autoRefresh();
                    }

                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the SearchActivity launch in onClick, and only a RESULT_OK
        // reply is handled.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // 接收结果数据
            String searchtext = data.getStringExtra("searchtext");

            // 更新UI
            if (!TextUtils.isEmpty(searchtext)) {
                queryClearIcon.setVisibility(View.VISIBLE);
                queryAddressText.setTextColor(Color.parseColor("#333333"));
                queryAddressText.setText(searchtext);
                searchText = searchtext;
                clearFilters();
                refreshLayout.autoRefresh();
            }else {
                // An empty search result only hides the clear icon, leaving searchText, the
                // filters and the list unchanged.
                queryClearIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every filter popup handled here follows the same sequence: highlight its label, create
        // the popup once, show it under topLayout, show the mask, prepare the adapter, and restore
        // the highlight from the committed filter on dismiss.
        switch (v.getId()) {
            case R.id.query_layout:
                // Opens the search page with request code 1000 so that onActivityResult can pick
                // up the text it returns.
                Intent it = new Intent(getContext(), SearchActivity.class);
                startActivityForResult (it, 1000);
                getActivity().overridePendingTransition(0, 0);	//禁用过渡动画
                break;
            case R.id.query_clear:
                queryAddressText.setTextColor(Color.parseColor("#BBBBBB"));
                // Restores the placeholder estate name in grey and clears the search; the filters
                // stay as they were and are sent with the reload.
                queryAddressText.setText(defaultAddress);
                queryClearIcon.setVisibility(View.GONE);
                searchText=null;
                refreshLayout.autoRefresh();
                break;
            case R.id.home_address:
            case R.id.home_address_img:
                // The label is highlighted while the popup is open; the dismiss listener switches
                // it back if no location is selected.
                addressText.setTextColor(Color.parseColor("#FA8614"));
                addressArrow.setImageResource(R.drawable.homedown_nor);
                View addressView= LayoutInflater.from(getContext()).inflate(R.layout.serchone_layout,null,false);

                // The popup and its RecyclerView are bound only on the first open; later opens
                // reuse them, and the view inflated on those later clicks is not attached.
                if (addressPopup == null) {
                    addressRecycler = addressView.findViewById(R.id.serchleft_rv);
                    // The location popup spans the full display width and half the display height,
                    // whereas the other popups wrap their content.
                    addressPopup = new PopupWindow(addressView,getActivity().getWindowManager().getDefaultDisplay().getWidth(),
                            getActivity().getWindowManager().getDefaultDisplay().getHeight()/2,true);
                    addressPopup.setOutsideTouchable(true);
                    addressPopup.setTouchable(true);
                    addressPopup.setFocusable(true);
                    addressPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    addressPopup.setAnimationStyle(R.style.pop_anim);
                    addressPopup.showAsDropDown(topLayout,0,0);
                }else {
                    addressPopup.showAsDropDown(topLayout,0,0);
                }
                // The adapter is given the committed addressIndex on each open so that the
                // highlighted row matches the current cityId.
                if(addressAdapter==null){
                    addressAdapter=new SerchAdapter(getContext(),cityList);
                    addressAdapter.setSelectedIndex(addressIndex);
                    addressRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    addressRecycler.setAdapter(addressAdapter);
                }else {
                    addressAdapter.setSelectedIndex(addressIndex);
                    addressAdapter.notifyDataSetChanged();
                }
                // 设置点击监听器
                addressAdapter.setListener(new SerchAdapter.SerchItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // 更新选中状态
                        addressAdapter.setSelectedIndex(position);
                        addressAdapter.notifyDataSetChanged();
                        // position indexes directly into cityList, so position 0 selects the
                        // "所有区域" entry with id 0 and any other position selects a district from
                        // the server list.
                        addressText.setText(cityList.get(position).getName());
                        cityId = cityList.get(position).getId();
                        addressIndex = position;
                        addressPopup.dismiss();
                        searchText=null;
                        refreshLayout.autoRefresh();
                    }
                });
                // The mask view is shown while any popup is open and hidden again by that popup's
                // dismiss listener.
                mainContentView.setVisibility(View.VISIBLE);
                // The listener is set again on every open; the highlight rests on cityId alone, so
                // choosing "所有区域" leaves the label plain.
                addressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mainContentView.setVisibility(View.GONE);
                        // A non-zero cityId means a district filter is in force.
                        if(cityId!=0){
                            addressText.setTextColor(Color.parseColor("#FA8614"));
                            addressArrow.setImageResource(R.drawable.homedown_nor);
                        }else {
                            addressText.setTextColor(Color.parseColor("#333333"));
                            addressArrow.setImageResource(R.drawable.home_down);
                        }
                    }
                });
                break;
            case R.id.home_type:
            case R.id.home_type_img:
                typeText.setTextColor(Color.parseColor("#FA8614"));
                typeArrow.setImageResource(R.drawable.homedown_nor);
                // The three recyclers, the confirm and the reset views come from the view that is
                // inflated on the first open only.
                View typeView=LayoutInflater.from(getContext()).inflate(R.layout.hometype_layout,null,false);
                if (typePopup == null) {
                    typeOneRecycler = typeView.findViewById(R.id.homeone_rv);
                    typeTwoRecycler = typeView.findViewById(R.id.hometwo_rv);
                    typeThreeRecycler = typeView.findViewById(R.id.homethree_rv);
                    typeConfirmText = typeView.findViewById(R.id.success_tv);
                    typeResetText = typeView.findViewById(R.id.hometype_reset);

                    typePopup = new PopupWindow(typeView, getActivity().getWindowManager().getDefaultDisplay().getWidth(),
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    typePopup.setOutsideTouchable(true);
                    typePopup.setTouchable(true);
                    typePopup.setFocusable(true);
                    typePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    typePopup.setAnimationStyle(R.style.pop_anim);
                    typePopup.showAsDropDown(topLayout, 0, 0);
                } else {
                    typePopup.showAsDropDown(topLayout, 0, 0);
                }
                // Copies the committed filters and indexes into the pending fields, so choices
                // that were not confirmed before the last dismiss are dropped on reopening.
                tempType = rentType; tempRoom = roomType; tempOrientation = orientation;
                selectedTypeIndex = typeOneIndex; selectedRoomIndex = typeTwoIndex; selectedOriIndex = typeThreeIndex;
                // showTypeFilter must run after the copy above, because it highlights the
                // committed indexes and its listeners overwrite the pending fields.
                showTypeFilter();
                //蒙版
                mainContentView.setVisibility(View.VISIBLE);
                // 弹窗关闭时根据筛选条件设置高亮
                typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mainContentView.setVisibility(View.GONE);
                        // The label stays highlighted whenever any of the three committed type
                        // filters is non-zero.
                        if(rentType==0&&roomType==0&&orientation==0){
                            typeText.setTextColor(Color.parseColor("#333333"));
                            typeArrow.setImageResource(R.drawable.home_down);
                        }else {
                            typeText.setTextColor(Color.parseColor("#FA8614"));
                            typeArrow.setImageResource(R.drawable.homedown_nor);
                        }
                    }
                });
                // Only this button commits the pending type choices; dismissing the popup in any
                // other way leaves the filters unchanged.
                typeConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rentType = tempType;
                        roomType = tempRoom;
                        orientation = tempOrientation;
                        typePopup.dismiss();
                        // 保存弹窗中选中的下标
                        typeOneIndex = selectedTypeIndex;
                        typeTwoIndex = selectedRoomIndex;
                        typeThreeIndex = selectedOriIndex;
                        searchText=null;
                        refreshLayout.autoRefresh();
                    }
                });
                // Resets the highlights and the pending fields to "不限" without committing or
                // reloading; the user still has to press confirm to apply the reset.
                typeResetText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeOneAdapter.setSelectedPosition(2);
                        typeOneAdapter.notifyDataSetChanged();

                        typeTwoAdapter.setSelectedPosition(5);
                        typeTwoAdapter.notifyDataSetChanged();

                        typeThreeAdapter.setSelectedPosition(10);
                        typeThreeAdapter.notifyDataSetChanged();
                        // 同时清除待确认的筛选和索引
                        tempType   = 0; tempRoom   = 0; tempOrientation = 0;
                        selectedTypeIndex   = 2; selectedRoomIndex   = 5; selectedOriIndex = 10;
                    }
                });
                break;
            case R.id.home_money:
            case R.id.homemoney_img:
                // The price popup reads its input fields and adapter in the confirm handler below,
                // so it must be created before those listeners are attached.
                moneyText.setTextColor(Color.parseColor("#FA8614"));
                moneyArrow.setImageResource(R.drawable.homedown_nor);
                View moneyView= LayoutInflater.from(getContext()).inflate(R.layout.home_money_layout,null,false);
                if (moneyPopup==null){
                    moneyRecycler = moneyView.findViewById(R.id.home_money_rv);
                    minPriceEdit = moneyView.findViewById(R.id.money_minprice);
                    maxPriceEdit = moneyView.findViewById(R.id.money_maxprice);
                    moneyConfirmText = moneyView.findViewById(R.id.money_success);
                    moneyPopup= new PopupWindow(moneyView,getActivity().getWindowManager().getDefaultDisplay().getWidth(),
                            ViewGroup.LayoutParams.WRAP_CONTENT,true);
                    moneyPopup.setOutsideTouchable(true);
                    moneyPopup.setTouchable(true);
                    moneyPopup.setFocusable(true);
                    // 允许键盘顶起弹窗
                    moneyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    // SOFT_INPUT_ADJUST_RESIZE together with INPUT_METHOD_NEEDED lets the keyboard
                    // open over the popup so that the price fields stay reachable.
                    moneyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    moneyPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    moneyPopup.setAnimationStyle(R.style.pop_anim);
                    moneyPopup.showAsDropDown(topLayout,0,0);
                }else {
                    moneyPopup.showAsDropDown(topLayout,0,0);
                }
                //蒙版
                mainContentView.setVisibility(View.VISIBLE);

                // Attaches the preset-range listener; picking a preset applies the filter at once,
                // with no confirm step.
                showMoneyFilter();

                //当PopupWindow消失的时候
                moneyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mainContentView.setVisibility(View.GONE);
                        // The highlight follows priceFilterActive instead of minPrice and
                        // maxPrice, because a typed range can start at 0.
                        if(!priceFilterActive){
                            moneyText.setTextColor(Color.parseColor("#333333"));
                            moneyArrow.setImageResource(R.drawable.home_down);
                        }else {
                            moneyText.setTextColor(Color.parseColor("#FA8614"));
                            moneyArrow.setImageResource(R.drawable.homedown_nor);
                        }
                    }
                });
                // Hides the keyboard as soon as the confirm button is touched, before the click is
                // delivered.
                moneyConfirmText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        //隐藏键盘
                        InputMethodManager manager= (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(v.getWindowToken(),0);
                        // Returning false leaves the touch unconsumed, so the click listener below
                        // still fires.
                        return false;
                    }
                });
                // A typed range overrides any preset: moneyIndex and the adapter highlight go back
                // to index 0 and the typed values are sent instead.
                moneyConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String minStr = minPriceEdit.getText().toString();
                        String maxStr = maxPriceEdit.getText().toString();

                        // With both fields empty, the highlight turns off, minPrice and
                        // maxPrice are cleared and the list reloads.
                        if (TextUtils.isEmpty(minStr) && TextUtils.isEmpty(maxStr)) {
                            priceFilterActive = false;
                            moneyIndex = 0;
                            minPrice = 0;
                            maxPrice = 0;
                            moneyPopup.dismiss();
                            searchText=null;
                            refreshLayout.autoRefresh();
                        } else if (TextUtils.isEmpty(minStr) && !TextUtils.isEmpty(maxStr)) {
                            // 只填了最大价：区间为 0 ~ maxPrice
                            priceFilterActive = true;
                            moneyIndex = 0;
                            minPrice = 0;
                            // For example, leaving the minimum empty and typing 800 as the maximum
                            // sends minPrice 0 and maxPrice 800 with the filter marked active.
                            maxPrice = Integer.parseInt(maxStr);
                            moneyAdapter.setSelectedPosition(0);
                            moneyAdapter.notifyDataSetChanged();
                            moneyPopup.dismiss();
                            searchText=null;
                            refreshLayout.autoRefresh();
                        } else if (!TextUtils.isEmpty(minStr) && TextUtils.isEmpty(maxStr)) {
                            // 只填了最小价：最大填为 9999
                            priceFilterActive = true;
                            moneyIndex = 0;
                            minPrice = Integer.parseInt(minStr);
                            // For example, typing only 2000 as the minimum sends minPrice 2000 and
                            // maxPrice 9999, the same upper value used by the "≥3000元" preset.
                            maxPrice = 9999;
                            moneyAdapter.setSelectedPosition(0);
                            moneyAdapter.notifyDataSetChanged();
                            moneyPopup.dismiss();
                            searchText=null;
                            refreshLayout.autoRefresh();
                        } else {
                            // 最小价和最大价都填了
                            priceFilterActive = true;
                            moneyIndex = 0;
                            // Both values are sent exactly as typed, with no check that the
                            // minimum is below the maximum.
                            minPrice = Integer.parseInt(minStr);
                            maxPrice = Integer.parseInt(maxStr);
                            moneyAdapter.setSelectedPosition(0);
                            moneyAdapter.notifyDataSetChanged();
                            moneyPopup.dismiss();
                            searchText=null;
                            refreshLayout.autoRefresh();
                        }
                    }
                });
                break;
            case R.id.home_more:
            case R.id.homemore_img:
                // The "more" choice is applied as soon as an item is tapped, so this popup has no
                // confirm button.
                moreText.setTextColor(Color.parseColor("#FA8614"));
                moreArrow.setImageResource(R.drawable.homedown_nor);
                View moreView= LayoutInflater.from(getContext()).inflate(R.layout.home_more_layout,null,false);
                if (morePopup==null){
                    moreRecycler = moreView.findViewById(R.id.homemore_rv);
                    morePopup= new PopupWindow(moreView,getActivity().getWindowManager().getDefaultDisplay().getWidth(),
                            ViewGroup.LayoutParams.WRAP_CONTENT,true);
                    morePopup.setOutsideTouchable(true);
                    morePopup.setTouchable(true);
                    morePopup.setFocusable(true);
                    morePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    morePopup.setAnimationStyle(R.style.pop_anim);
                    morePopup.showAsDropDown(topLayout,0,0);
                }else {
                    morePopup.showAsDropDown(topLayout,0,0);
                }
                //蒙版
                mainContentView.setVisibility(View.VISIBLE);
                // Re-attaches the item listener and restores the highlight from moreIndex.
                showMoreFilter();
                //当PopupWindow消失的时候
                morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mainContentView.setVisibility(View.GONE);
                        // more is 0 only for the "不限" entry, so any other choice leaves the label
                        // highlighted.
                        if(more==0){
                            moreText.setTextColor(Color.parseColor("#333333"));
                            moreArrow.setImageResource(R.drawable.home_down);
                        }else {
                            moreText.setTextColor(Color.parseColor("#FA8614"));
                            moreArrow.setImageResource(R.drawable.homedown_nor);
                        }
                    }
                });
                break;
            case R.id.home_sort:
                // The sort control is an icon with no label, so only its image signals that it is
                // open or that a sort is active.
                sortArrow.setImageResource(R.drawable.home_sort_pre);
                View sortView= LayoutInflater.from(getContext()).inflate(R.layout.home_sort_layout,null,false);
                if (sortPopup==null){
                    sortRecycler = sortView.findViewById(R.id.homesort_rv);
                    sortPopup= new PopupWindow(sortView,getActivity().getWindowManager().getDefaultDisplay().getWidth(),
                            ViewGroup.LayoutParams.WRAP_CONTENT,true);
                    sortPopup.setOutsideTouchable(true);
                    sortPopup.setTouchable(true);
                    sortPopup.setFocusable(true);
                    sortPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    sortPopup.setAnimationStyle(R.style.pop_anim);
                    sortPopup.showAsDropDown(topLayout,0,0);
                }else {
                    sortPopup.showAsDropDown(topLayout,0,0);
                }
                //蒙版
                mainContentView.setVisibility(View.VISIBLE);
                // Sets the sort listener; unlike the other popups, the highlight here is changed
                // only by the adapter's own index.
                showSortFilter();
                //当PopupWindow消失的时候
                sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mainContentView.setVisibility(View.GONE);
                        // Index 0 is "默认排序", so any other sort keeps the icon highlighted.
                        if(sort==0){
                            sortArrow.setImageResource(R.drawable.home_sort);
                        }else {
                            sortArrow.setImageResource(R.drawable.home_sort_pre);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sets up the search placeholder, the list recycler for the recommended mode, the cached first
     * page and the district request, in that order.
     */
    private void initData() {
        List<String> list = new ArrayList<>();
        list.add("珠江新城");
        list.add("东方濠璟商务大厦");
        list.add("国际幸福城");
        list.add("荣德·棕榈湾");
        list.add("唐沣国际广场");
        list.add("提香溪谷");
        list.add("天赐福地");
        list.add("都市绿洲花园");
        // nextInt(8) returns 0 to 7, which covers the eight names added above.
        defaultAddress = list.get(new Random().nextInt(8));
        queryAddressText.setText(defaultAddress);

        // In the recommended mode initViews skips creating the list and finding the recycler, so
        // it is done here before the cache is read.
        if(isMyHouse){
            homeList = new ArrayList<>();
            myhomeRecycler = this.findView(R.id.myhome_rv);
        }
        // cityPageCode starts from the application's current city, which both the district request
        // and the general list request send.
        cityPageCode=MyApplition.currentCity.getCityid();
        // A city whose type is 0 has no listings: the empty-city views replace the house area and
        // no list request is made.
        if(MyApplition.currentCity.getCitytype()==0){
            noCityImage.setVisibility(View.VISIBLE);
            noCityText.setVisibility(View.VISIBLE);
            houseLayout.setVisibility(View.GONE);
        }else {
            // Shows the page stored under "homelistdata" by an earlier run before the network
            // reply arrives; the first successful reply replaces both this list and the stored
            // copy.
            List<HomeListBean> lists= (List<HomeListBean>) ObjectFileStorage.readObject(getContext(),"homelistdata");
            if(lists!=null&&lists.size()>0){
                homeList.addAll(lists);
                homeListAdapter = new HomeListAdapter(getContext(), homeList,isMyHouse);
                myhomeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                myhomeRecycler.addItemDecoration(new DisplayUtils.SpacesItemDecoration());
                myhomeRecycler.setAdapter(homeListAdapter);
            }
            // Starts the first network load through onRefresh, while isLoad is still false.
            refreshLayout.autoRefresh();
        }
        // Requests districts even for a city without listings, so that the location popup is
        // filled if the city changes later.
        loadRegions();
    }

    /**
     * Binds the views and listeners and fills the fixed option lists, whose order has to match the
     * index-to-value mappings in the show*Filter methods.
     */
    private void initViews() {
        if(isMyHouse==false){
            LinearLayout linearLayout=findView(R.id.ll_root);
            //防止被状态栏遮挡
            View view=new View(getContext());
            view.setBackgroundColor(Color.WHITE);

            // Inserts a white spacer as tall as the status bar at the top of the root layout, so
            // that the content starts below the bar.
            linearLayout.addView(view,0,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getStatusBarHeight(getContext())));

        }
        addressText=findView(R.id.home_address);
        mainContentView=findView(R.id.maincont_view);
        topLayout=findView(R.id.hometop_liner);
        addressArrow = findView(R.id.home_address_img);
        typeText=findView(R.id.home_type);
        typeArrow=findView(R.id.home_type_img);
        moneyText=findView(R.id.home_money);
        moneyArrow=findView(R.id.homemoney_img);
        moreText=findView(R.id.home_more);
        moreArrow=findView(R.id.homemore_img);
        // sortArrow is bound to the home_sort view, which is why onClick handles the sort popup
        // under R.id.home_sort alone.
        sortArrow=findView(R.id.home_sort);
        refreshLayout=findView(R.id.refreshlayout);

        RelativeLayout query_layout = findView(R.id.query_layout);
        searchIcon=findView(R.id.serch_icon);
        queryAddressText=findView(R.id.query_address);
        queryClearIcon=findView(R.id.query_clear);

        noCityImage=findView(R.id.nocity_img);
        noCityText=findView(R.id.nocity_tv);
        houseLayout = findView(R.id.house_layout);

        addressText.setOnClickListener(this);
        addressArrow.setOnClickListener(this);
        typeText.setOnClickListener(this);
        typeArrow.setOnClickListener(this);
        moneyText.setOnClickListener(this);
        moneyArrow.setOnClickListener(this);
        moreText.setOnClickListener(this);
        moreArrow.setOnClickListener(this);
        sortArrow.setOnClickListener(this);
        // The fragment receives both pull-to-refresh (onRefresh) and load-more (onLoadmore) events
        // from the refresh layout.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        query_layout.setOnClickListener(this);
        queryClearIcon.setOnClickListener(this);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);

        // In the general mode the list and recycler are created here; the recommended mode creates
        // them in initData.
        if(isMyHouse==false){
            homeList = new ArrayList<>();
            myhomeRecycler = this.findView(R.id.myhome_rv);
        }
        // Kept as one list object for the fragment's lifetime; loadRegions clears and refills it.
        cityList = new ArrayList<>();
        // Positions 0, 1 and 2 map to rentType 2, 1 and 0 in showTypeFilter and in
        // onCategorySelected.
        rentTypeOptions = new ArrayList<>();
        rentTypeOptions.add("合租");
        rentTypeOptions.add("整租");
        rentTypeOptions.add("不限");

        moreOptions = new ArrayList<>();
        moreOptions.add("主卧独卫");
        moreOptions.add("独立阳台");
        moreOptions.add("不限");

        // Positions 0 to 4 map to roomType 1 to 5, and position 5 ("不限") maps to 0.
        roomOptions = new ArrayList<>();
        roomOptions.add("一居室");
        roomOptions.add("二居室");
        roomOptions.add("三居室");
        roomOptions.add("四居室");
        roomOptions.add("五居+");
        roomOptions.add("不限");

        // Positions 0 to 9 map to orientation 1 to 10, and position 10 ("不限") maps to 0.
        orientationOptions = new ArrayList<>();
        orientationOptions.add("东");
        orientationOptions.add("南");
        orientationOptions.add("西");
        orientationOptions.add("北");
        orientationOptions.add("东南");
        orientationOptions.add("西南");
        orientationOptions.add("东北");
        orientationOptions.add("西北");
        orientationOptions.add("东西");
        orientationOptions.add("南北");
        orientationOptions.add("不限");

        // Positions 1 to 5 map to fixed minPrice and maxPrice pairs in showMoneyFilter; position 0
        // clears the price filter.
        moneyOptions = new ArrayList<>();
        moneyOptions.add("不限");
        moneyOptions.add("≤500元");
        moneyOptions.add("500-1000元");
        moneyOptions.add("1000-1500元");
        moneyOptions.add("1500-3000元");
        moneyOptions.add("≥3000元");

        // The tapped position is sent unchanged as sort, so this order defines the sort codes 0 to
        // 4.
        sortOptions = new ArrayList<>();
        sortOptions.add("默认排序");
        sortOptions.add("价格从高到低");
        sortOptions.add("价格从低到高");
        sortOptions.add("面积从大到小");
        sortOptions.add("面积从小到大");
    }
    /**
     * 清除所有筛选条件，恢复默认值
     */
    private void clearFilters() {
        // 最终生效筛选值
        cityId = 0;
        rentType   = 0;       // 不限
        roomType   = 0;       // 不限
        orientation = 0;      // 不限
        minPrice   = 0;
        maxPrice   = 0;
        more       = 0;       // 不限
        sort       = 0;       // 默认排序
        // 各弹窗内部的选中索引也一并重置
        addressIndex = 0;
        moneyIndex = 0;
        moreIndex = 2;
        priceFilterActive = false;

        // Besides the fields, the visible location label and every label highlight are reset, so
        // the UI matches the cleared filters without waiting for a popup dismiss.
        addressText.setText("位置");
        typeOneIndex = 2;
        typeTwoIndex = 5;
        typeThreeIndex = 10;
        // 文字和箭头
        addressText.setTextColor(Color.parseColor("#333333"));
        addressArrow.setImageResource(R.drawable.home_down);

        typeText.setTextColor(Color.parseColor("#333333"));
        typeArrow.setImageResource(R.drawable.home_down);

        moneyText.setTextColor(Color.parseColor("#333333"));
        moneyArrow.setImageResource(R.drawable.home_down);

        moreText.setTextColor(Color.parseColor("#333333"));
        moreArrow.setImageResource(R.drawable.home_down);

    }
    /**
     * Creates the price adapter on the first open and, on later opens, re-highlights moneyIndex;
     * the listener is replaced on every open.
     */
    private void showMoneyFilter() {
        if(moneyAdapter==null){
            moneyAdapter=new MoneyAdapter(getContext(),moneyOptions);
            moneyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            moneyRecycler.setAdapter(moneyAdapter);
        }else {
            moneyAdapter.setSelectedPosition(moneyIndex);
            moneyAdapter.notifyDataSetChanged();
        }

        moneyAdapter.setListener(new MoneyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //选择某条筛选项时，清空输入框区域
                moneyIndex = position;
                // Choosing a preset empties both typed fields, so a later confirm cannot mix a
                // preset with an earlier custom range.
                minPriceEdit.getText().clear();
                maxPriceEdit.getText().clear();

                // 根据索引计算 minPrice/maxPrice
                if (position == 0) {
                    minPrice = 0; maxPrice = 0;
                } else if (position == 1) {  // ≤500元
                    minPrice = 0; maxPrice = 500;
                } else if (position == 2) {  // 500-1000元
                    minPrice = 500; maxPrice = 1000;
                } else if (position == 3) {  // 1000-1500元
                    minPrice = 1000; maxPrice = 1500;
                } else if (position == 4) {  // 1500-3000元
                    minPrice = 1500; maxPrice = 3000;
                } else if (position == 5) {  // ≥3000元（与UI一致）
                    // For example, tapping "≥3000元" (position 5) sends minPrice 3000 and maxPrice
                    // 9999.
                    minPrice = 3000; maxPrice = 9999;
                }
                // Only the "不限" entry at position 0 turns the price filter off; every range preset
                // turns it on.
                if (position == 0) {
                    priceFilterActive = false;
                } else {
                    priceFilterActive = true;
                }
                moneyAdapter.setSelectedPosition(position);
                moneyAdapter.notifyDataSetChanged();
                moneyPopup.dismiss();
                searchText=null;
                refreshLayout.autoRefresh();
            }
        });
    }
    /**
     * Lays the three "more" options out in one horizontal row; the decoration is added only with
     * the new adapter, so spacing is not stacked on reopen.
     */
    private void showMoreFilter() {
        if(moreAdapter==null){
            moreAdapter=new HomeMoreAdapter(getContext(),moreOptions);
            moreRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            moreRecycler.addItemDecoration(new DisplayHorUtils.SpacesItemDecoration());
            moreAdapter.setSelectedPosition(moreIndex);
            moreRecycler.setAdapter(moreAdapter);
        }else {
            moreAdapter.setSelectedPosition(moreIndex);
            moreAdapter.notifyDataSetChanged();
        }
        moreAdapter.setListener(new HomeMoreAdapter.MoreItemListener() {
            @Override
            public void onItemClick(int position) {
                moreIndex = position;
                moreAdapter.setSelectedPosition(position);
                moreAdapter.notifyDataSetChanged();

                // Positions 0 and 1 send the fixed codes shown here, and position 2 ("不限") sends
                // 0.
                if (position == 0) {
                    more = 220;
                } else if (position == 1) {
                    more = 202;
                } else {
                    more = 0;
                }
                morePopup.dismiss();
                searchText=null;
                refreshLayout.autoRefresh();
            }
        });
    }
    /**
     * Fills the three option groups of the type popup; each tap changes only the pending fields
     * and the selected indexes, and the confirm button in onClick commits them.
     */
    private void showTypeFilter() {
        // ---------- 1. 合租/整租 ----------
        if(typeOneAdapter==null){
            typeOneAdapter=new HomeTypeAdapter(getContext(),rentTypeOptions);
            typeOneRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            typeOneRecycler.addItemDecoration(new DisplayHorUtils.SpacesItemDecoration());
            typeOneAdapter.setSelectedPosition(typeOneIndex);
            typeOneRecycler.setAdapter(typeOneAdapter);
        }else {
            typeOneAdapter.setSelectedPosition(typeOneIndex);
            typeOneAdapter.notifyDataSetChanged();
        }

        // For example, tapping "合租" (position 0) sets tempType 2 and selectedTypeIndex 0; rentType
        // itself does not change until confirm.
        typeOneAdapter.setListener(new HomeTypeAdapter.TypeItemListener() {
            @Override
            public void onItemClick(int position) {
                selectedTypeIndex = position;
                if (position == 0) {
                    tempType = 2;
                } else if (position == 1) {
                    tempType = 1;
                } else {
                    tempType = 0;
                }
                // 更新选中状态
                typeOneAdapter.setSelectedPosition(position);
                typeOneAdapter.notifyDataSetChanged();
            }
        });

        // ---------- 2. 几居室 ----------
        if(typeTwoAdapter==null){
            typeTwoAdapter = new HomeTypetwoAdapter(getContext(), roomOptions);
            // Five columns hold the six room options, so "不限" wraps onto a second row.
            typeTwoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
            typeTwoRecycler.addItemDecoration(new DisplayGridUtils.SpacesItemDecoration());
            typeTwoAdapter.setSelectedPosition(typeTwoIndex);
            typeTwoRecycler.setAdapter(typeTwoAdapter);
        }else {
            typeTwoAdapter.setSelectedPosition(typeTwoIndex);
            typeTwoAdapter.notifyDataSetChanged();
        }
        typeTwoAdapter.setListener(new HomeTypetwoAdapter.TypeTwoItemListener() {
            @Override
            public void onItemClick(int position) {
                selectedRoomIndex = position;
                // 0=一居室, 1=二居室 ... 5=不限
                // 筛选值：一居室=1, 二居室=2, ..., 五居+=5, 不限=0
                if (position == 5) {
                    tempRoom = 0;
                } else {
                    // position 0→room=1, position 1→room=2, ...
                    tempRoom = position + 1;
                }
                typeTwoAdapter.setSelectedPosition(position);
                typeTwoAdapter.notifyDataSetChanged();
            }
        });

        // ---------- 3. 朝向 ----------
        if(typeThreeAdapter==null){
            typeThreeAdapter = new HomeTypethreeAdapter(getContext(), orientationOptions);
            // Six columns hold the eleven orientation options over two rows.
            typeThreeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
            typeThreeRecycler.addItemDecoration(new DisplayGridtwoUtils.SpacesItemDecoration());
            typeThreeAdapter.setSelectedPosition(typeThreeIndex);
            typeThreeRecycler.setAdapter(typeThreeAdapter);
        }else {
            typeThreeAdapter.setSelectedPosition(typeThreeIndex);
            typeThreeAdapter.notifyDataSetChanged();
        }
        typeThreeAdapter.setListener(new HomeTypethreeAdapter.TypeThreeItemListener() {
            @Override
            public void onItemClick(int position) {
                selectedOriIndex = position;
                // For example, "南" at position 1 gives tempOrientation 2, and "不限" at position 10
                // gives 0.
                if (position == 10) {
                    tempOrientation = 0;
                } else {
                    tempOrientation = position+1;
                }
                typeThreeAdapter.setSelectedPosition(position);
                typeThreeAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Unlike the other popups, the adapter's selection is not reset from sort on reopen; it keeps
     * the last index that was tapped.
     */
    private void showSortFilter() {
        if(sortAdapter==null){
            sortAdapter=new SortAdapter(getContext(),sortOptions);
            sortRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            sortRecycler.setAdapter(sortAdapter);
        }
        // 设置点击监听器
        sortAdapter.setListener(new SortAdapter.SortItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 更新选中状态
                sortAdapter.setSelectedIndex(position);
                sortAdapter.notifyDataSetChanged();
                // The position itself is the sort code that loadHomeList sends.
                sort=position;
                sortPopup.dismiss();
                searchText=null;
                refreshLayout.autoRefresh();
            }
        });
    }

    // 加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Marks the request as a load-more, so an empty reply ends paging instead of showing the
        // empty view, and the next page is appended rather than replacing the list.
        isData=false;
        isRefresh=false;
        loadHomeList();

    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // After the first successful load, a refresh restarts at page 1, re-enables load-more and
        // asks the reply to replace the list; before that, the current page values are kept and
        // the first-load path in loadHomeList clears the list.
        if(isLoad){
            isRefresh=true;
            pageNum=1;
            isData =true;
            this.refreshLayout.setLoadmoreFinished(false);
            loadHomeList();

        }else {
            loadHomeList();
        }

    }

    /**
     * Sends the committed filters, searchText and pageNum; both branches handle the reply the same
     * way, differing in the request, the city code sent and the action on a tapped item.
     */
    private void loadHomeList(){
        if(isMyHouse){
            // The recommended request sends the application's current city id instead of
            // cityPageCode.
            ApiRequests.listRecommHouses(getContext(), new BaseObserver<List<HomeListBean>>() {
                @Override
                public void onSuccess(List<HomeListBean> homeListBeans) {
                    // Only the first successful reply is written to the cache and replaces the
                    // cached page shown by initData.
                    if(isLoad==false){
                        ObjectFileStorage.saveObject(getContext(), (Serializable) homeListBeans, "homelistdata");
                        homeList.clear();
                    }
                    isLoad=true;
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    // The list is cleared only when the reply arrives, so the old rows stay
                    // visible during a refresh and are still shown if the request fails.
                    if(isRefresh){
                        homeList.clear();
                    }
                    // A non-empty page is appended and shown; on a refresh the list then scrolls
                    // back to the top.
                    if (homeListBeans != null&&homeListBeans.size()>0) {
                        myhomeRecycler.setVisibility(View.VISIBLE);
                        searchIcon.setVisibility(View.GONE);
                        homeList.addAll(homeListBeans);
                        if(isRefresh){
                            myhomeRecycler.smoothScrollToPosition(0);
                        }
                        // pageNum advances only after data arrives, so a failed or empty request
                        // retries the same page.
                        pageNum++;
                        // The adapter and its decoration are created once; later pages only notify
                        // the existing adapter over the shared homeList.
                        if(homeListAdapter==null){
                            homeListAdapter = new HomeListAdapter(getContext(), homeList,isMyHouse);
                            myhomeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            myhomeRecycler.addItemDecoration(new DisplayUtils.SpacesItemDecoration());
                            myhomeRecycler.setAdapter(homeListAdapter);
                        }else {
                            homeListAdapter.notifyDataSetChanged();
                        }
                        // 设置点击监听器
                        homeListAdapter.setListener(new HomeListAdapter.ListItemListener() {
                            @Override
                            public void onItemClick(int position) {
                                // In the recommended mode a tap passes the house's id, cover,
                                // description, area with "m²" appended, label and price to the
                                // listener set through setHouseClickListener.
                                houseClickListener.onHouseClick(homeList.get(position).getId(),
                                        homeList.get(position).getCover(),
                                        homeList.get(position).getHouse_info_all(),
                                        homeList.get(position).getBuilt_up()+"m²",
                                        homeList.get(position).getLabel(),
                                        homeList.get(position).getPrice());

                            }
                        });

                    } else {
                        // An empty reply shows the empty view on a refresh and marks load-more
                        // finished on a load-more.
                        if(isData){
                            // 没有数据，显示空视图
                                myhomeRecycler.setVisibility(View.GONE);
                                searchIcon.setVisibility(View.VISIBLE);
                        }else {
                            refreshLayout.setLoadmoreFinished(true); // 设置为没有更多数据
                        }

                    }

                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    // Both indicators are stopped on failure, the refresh after a 1000 ms delay,
                    // and pageNum stays the same so the same page can be requested again.
                    refreshLayout.finishLoadmore(false);
                    refreshLayout.finishRefresh(1000);
                    showToast(errorMsg);
                }
            },searchText,cityId,rentType,roomType,orientation,
               minPrice,maxPrice,more,sort,pageNum,pageSize, MyApplition.currentCity.getCityid());
        }else {
            // The general request sends cityPageCode, which onPageSelected updates when the user
            // switches city.
            ApiRequests.listHouses(getContext(), new BaseObserver<List<HomeListBean>>() {
                @Override
                public void onSuccess(List<HomeListBean> homeListBeans) {
                    if(isLoad==false){
                        ObjectFileStorage.saveObject(getContext(), (Serializable) homeListBeans, "homelistdata");
                        homeList.clear();
                        }
                    isLoad=true;
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    if(isRefresh){
                        homeList.clear();
                    }
                    if (homeListBeans != null&&homeListBeans.size()>0) {
                        myhomeRecycler.setVisibility(View.VISIBLE);
                        searchIcon.setVisibility(View.GONE);
                        homeList.addAll(homeListBeans);
                        if(isRefresh){
                            myhomeRecycler.smoothScrollToPosition(0);
                        }
                        pageNum++;
                        if(homeListAdapter==null){
                            homeListAdapter = new HomeListAdapter(getContext(), homeList,isMyHouse);
                            myhomeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            myhomeRecycler.addItemDecoration(new DisplayUtils.SpacesItemDecoration());
                            myhomeRecycler.setAdapter(homeListAdapter);
                        }else {
                            homeListAdapter.notifyDataSetChanged();
                        }
                        // 设置点击监听器
                        homeListAdapter.setListener(new HomeListAdapter.ListItemListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A tapped row opens HomeDetailActivity with the house id and the
                                // "普通" marker.
                                if(homeList!=null&&homeList.size()>0){
                                    Intent it = new Intent(getContext(), HomeDetailActivity.class);
                                    it.putExtra("homeid",homeList.get(position).getId());
                                    it.putExtra("myorpub","普通");
                                    startActivity(it);
                                }

                            }
                        });

                    } else {
                        if(isData){
                            // 没有数据，显示空视图
                            myhomeRecycler.setVisibility(View.GONE);
                            searchIcon.setVisibility(View.VISIBLE);
                        }else {
                            refreshLayout.setLoadmoreFinished(true);
                        }

                    }

                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    refreshLayout.finishLoadmore(false);
                    refreshLayout.finishRefresh(1000);
                    showToast(errorMsg);
                }
            },searchText,cityId,rentType,roomType,orientation,
               minPrice,maxPrice,more,sort,pageNum,pageSize,cityPageCode);
        }
    }
    /**
     * Looks up the platform's status_bar_height dimension and returns 0 when no such resource
     * exists.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 定义接口
    public interface HouseClickListener {
        /**
         * Receives a tapped house's details in the recommended mode, with the area already
         * formatted as built_up followed by "m²".
         */
        void onHouseClick(long id, String imageUrl, String name, String area, String tag, int price);
    }

    /**
     * Set from outside through setHouseClickListener; only the recommended mode's item tap calls
     * it.
     */
    private HouseClickListener houseClickListener;

    /**
     * The listener should be set before the recommended list can be tapped, because the tap
     * handler calls it without a null check.
     */
    public void setHouseClickListener(HouseClickListener listener) {
        this.houseClickListener = listener;
    }
}
