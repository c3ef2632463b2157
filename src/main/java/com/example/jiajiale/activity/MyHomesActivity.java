/*
 * Shows a paged list of houses from one of three server list calls, narrowed by drop-down popups
 * for region, rent type/bedrooms/orientation, price, extra features and sort order. Each popup
 * writes filter fields and then calls refreshLayout.autoRefresh(); onRefresh resets paging and
 * reissues the request with every current filter field, and onLoadmore asks for the next page with
 * the same fields. Launch extras pick the list call and what a row tap does: open a detail screen,
 * return the house as the activity result, or first ask for a viewing time through a dialog and
 * time picker. Filter state is kept twice: the *Filter fields are the values sent to the server,
 * while the *Choice and *Index fields hold adapter positions so a reopened popup shows the last
 * pick. A keyword from SearchActivity resets all filters, and the filter actions that start a
 * reload set the keyword back to null.
 */
package com.example.jiajiale.activity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.util.AppUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.adapter.HomeListAdapter;
import com.example.jiajiale.adapter.HomeMoreAdapter;
import com.example.jiajiale.adapter.HomeTypeAdapter;
import com.example.jiajiale.adapter.HomeTypethreeAdapter;
import com.example.jiajiale.adapter.HomeTypetwoAdapter;
import com.example.jiajiale.adapter.MoneyAdapter;
import com.example.jiajiale.adapter.SerchAdapter;
import com.example.jiajiale.adapter.SortAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.CityListBean;
import com.example.jiajiale.bean.HomeListBean;
import com.example.jiajiale.utils.DisplayGridUtils;
import com.example.jiajiale.utils.DisplayGridtwoUtils;
import com.example.jiajiale.utils.DisplayHorUtils;
import com.example.jiajiale.utils.DisplayUtils;
import com.example.jiajiale.view.AmountEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as the click listener for the back button, every filter header and the search bar, and as
 * the refresh/load-more listener of the SmartRefreshLayout. All popup and adapter fields below are
 * created on first use and reused on later openings.
 */
public class MyHomesActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadmoreListener {

    /**
     * Backing list handed to HomeListAdapter. It is changed in place: cleared by a refresh
     * response, then appended to by each non-empty page, and row taps read from it by position.
     */
    private List<HomeListBean> homeList;
    private TextView titleText;
    private TextView typeText;
    private ImageView typeArrowImage;
    private TextView moneyText;
    private ImageView moneyArrowImage;
    private TextView moreText;
    private ImageView moreArrowImage;
    private ImageView sortArrowImage;
    private RecyclerView homeRecycler;
    private HomeListAdapter homeListAdapter;

    private LinearLayout topLayout;
    private LinearLayout homeLayout;
    private TextView addressText;
    private ImageView addressArrowImage;
    /**
     * Region popup. It is built on the first tap of the region header and only re-shown after
     * that, as are the other popups.
     */
    private PopupWindow addressPopup;

    /**
     * Region entries for the region popup. loadCityList fills it in place with a synthetic entry
     * at index 0 whose id is 0, so position 0 means no region filter. It stays empty until that
     * response arrives.
     */
    private List<CityListBean> cityList;
    /**
     * Decides whether the price header stays highlighted after its popup closes. It is true when a
     * non-zero price row or typed amounts were applied.
     */
    private boolean priceFiltered=false;

    private SmartRefreshLayout refreshLayout;
    /**
     * True for a pull refresh and false for load more. The list responses use it to decide whether
     * to clear homeList before appending and whether to scroll back to the top.
     */
    private boolean refreshing=false;
    /**
     * Shown in place of refreshLayout when the first page comes back empty.
     */
    private ImageView emptyImage;

    private TextView queryAddressText;
    private ImageView queryClearImage;

    /**
     * Keyword sent with every list request; null means no keyword. Only onActivityResult sets it
     * to text, and the filter actions that start a reload set it back to null.
     */
    private String searchKeyword;
    /**
     * Grey placeholder chosen at random in initViews, restored when the search text is cleared.
     */
    private String defaultSearchText;

    /**
     * Made visible while any filter popup is open and hidden again by each popup's dismiss
     * listener.
     */
    private View mainContentView;

    private PopupWindow typePopup;
    private RecyclerView typeOneRecycler;
    private RecyclerView typeTwoRecycler;
    private RecyclerView typeThreeRecycler;
    private TextView typeConfirmText;
    private TextView typeResetText;
    private HomeTypeAdapter typeAdapter;
    private HomeTypetwoAdapter typeTwoAdapter;
    private HomeTypethreeAdapter typeThreeAdapter;

    private PopupWindow moneyPopup;
    private RecyclerView moneyRecycler;
    private AmountEditText minPriceEdit;
    private AmountEditText maxPriceEdit;
    private TextView moneyConfirmText;
    private MoneyAdapter moneyAdapter;

    private PopupWindow morePopup;
    private RecyclerView moreRecycler;
    private HomeMoreAdapter moreAdapter;

    private RecyclerView addressRecycler;
    private SerchAdapter addressAdapter;

    private PopupWindow sortPopup;
    private RecyclerView sortRecycler;
    private SortAdapter sortAdapter;

    //合租 整租 不限
    private List<String> rentTypeOptions;
    //主卧独卫 独立阳台 不限
    private List<String> moreOptions;
    //卧室选项
    private List<String> bedroomOptions;
    //朝向
    private List<String> orientationOptions;

    //默认全部城市
    private int cityId=0;
    /**
     * Row of cityList highlighted in the region popup; 0 is the all-regions entry.
     */
    private int cityIndex;
    //合租 2 整租 1 不限 0
    private int rentTypeFilter=0;
    /**
     * Pending rent type while the type popup is open, already converted to the server value (合租
     * row → 2, 整租 row → 1, 不限 row → 0). It reaches rentTypeFilter only when the confirm button is
     * tapped.
     */
    private int rentIndex = 0;
    //房间数
    private int roomFilter=0;
    /**
     * Pending bedroom count while the type popup is open: row position + 1, or 0 for the 不限 row.
     * It is copied into roomFilter on confirm.
     */
    private int roomIndex=0;
    //朝向
    private int orientationFilter=0;
    /**
     * Pending orientation value while the type popup is open: row position + 1, or 0 for the 不限
     * row. It is copied into orientationFilter on confirm.
     */
    private int orientationIndex=0;
    /**
     * Price bounds sent to the server. Both 0 means no price limit; 9999 serves as the upper bound
     * when only a minimum is given or the top row is picked.
     */
    private int minPriceFilter=0;
    private int maxPriceFilter=0;
    /**
     * Row highlighted in the price list when the popup reopens. Typed amounts set it back to 0.
     */
    private int priceIndex;

    //主卧独卫 独立阳台 不限
    private int moreFilter=0;
    /**
     * Row position of sortOptions sent to the server unchanged; 0 is the default order.
     */
    private int sortFilter=0;

    /**
     * Launch extra; "商户" selects the merchant list call in loadHomeList and any other value
     * selects the platform call. equals is called on it there, so it must be supplied whenever the
     * hot-list extra is false.
     */
    private String titleStatus;
    /**
     * When true, the hot-list call is used and a row tap always opens the detail screen.
     */
    private boolean hotListMode;
    /**
     * When true (and not in hot-list mode), a row tap hands the house back to the caller instead
     * of opening its detail screen.
     */
    private boolean checkMode;

    /**
     * Page number the next request asks for. A non-empty page increments it and a refresh resets
     * it to 1, so load more always asks for the page after the last one that had items.
     */
    private int pageNo=1;
    private int pageSize=20;

    /**
     * Viewing time chosen in the picker, formatted as date plus the Chinese morning/afternoon
     * marker. It is returned to the caller as "hometime".
     */
    private String selectedTime;
    /**
     * Set by the first list response, successful or not; refresh events before that are ignored.
     */
    private boolean hasLoaded=false;
    /**
     * Viewing-time dialog shown centered over homeLayout; it is created once and re-shown for each
     * row tap in time mode.
     */
    private PopupWindow orderPopup;
    private RelativeLayout orderTimeLayout;
    private TextView orderTimeText;
    private TextView cancelText;
    private TextView confirmText;
    /**
     * True while the request in flight is for page 1. An empty first page shows the empty image,
     * while an empty later page only marks load more as finished.
     */
    private boolean firstPage=true;
    /**
     * Launch extra; together with checkMode it makes a row tap open the viewing-time dialog before
     * returning a result.
     */
    private boolean showTimeMode;
    private TimePickerView timePicker;
    /**
     * Initial date the picker shows, set to the current time when the views are bound.
     */
    private Calendar startCalendar;
    /**
     * Earliest date the picker allows, fixed in initViews.
     */
    private Calendar minDate;
    /**
     * Latest date the picker allows: one year after the screen opens.
     */
    private Calendar maxDate;

    /**
     * Set only when the picker accepts a date. Every dismissal of the viewing dialog clears it, so
     * confirm works only after a time is picked during the current opening.
     */
    private boolean timeSelected=false;
    /**
     * 0 when the chosen time carries the morning marker 上午, otherwise 1; returned as "homespe".
     */
    private int specialIndex;
    /**
     * Committed and pending row positions for the three lists in the type popup. The pending ones
     * change as rows are tapped; confirm copies them into the committed ones, and each opening
     * copies them back the other way. The defaults 2, 5 and 10 are the 不限 rows of each list.
     */
    private int rentChoice=2;
    private int pendingRentChoice=2;
    private int roomChoice=5;
    private int pendingRoomChoice=5;
    private int orientationChoice=10;
    private int pendingOrientationChoice=10;
    /**
     * Highlighted row in the extras popup; 2 is the 不限 row.
     */
    private int moreChoice=2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_homes;
    }

    @Override
    public void initViews() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.myhome_backllayout);
        titleText= (TextView) findViewById(R.id.myhome_titletxt);
        layout.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.home_address);
        mainContentView = findViewById(R.id.maincont_view);
        topLayout = (LinearLayout) findViewById(R.id.hometop_liner);
        homeLayout = (LinearLayout) findViewById(R.id.myhomelayout);
        addressArrowImage = (ImageView) findViewById(R.id.home_address_img);
        typeText = (TextView) findViewById(R.id.home_type);
        typeArrowImage = (ImageView) findViewById(R.id.home_type_img);
        moneyText = (TextView) findViewById(R.id.home_money);
        moneyArrowImage = (ImageView) findViewById(R.id.homemoney_img);
        moreText = (TextView) findViewById(R.id.home_more);
        moreArrowImage = (ImageView) findViewById(R.id.homemore_img);
        sortArrowImage = (ImageView) findViewById(R.id.home_sort);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.myhome_refrest);
        RelativeLayout queryLayout = (RelativeLayout) findViewById(R.id.query_layout);
        emptyImage = (ImageView) findViewById(R.id.empty_image);
        queryAddressText = (TextView) findViewById(R.id.query_address);
        queryClearImage = (ImageView) findViewById(R.id.query_clear);

        addressText.setOnClickListener(this);
        addressArrowImage.setOnClickListener(this);
        typeText.setOnClickListener(this);
        typeArrowImage.setOnClickListener(this);
        moneyText.setOnClickListener(this);
        moneyArrowImage.setOnClickListener(this);
        moreText.setOnClickListener(this);
        moreArrowImage.setOnClickListener(this);
        sortArrowImage.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        queryLayout.setOnClickListener(this);
        queryClearImage.setOnClickListener(this);

        // Both gestures are enabled here. onRefresh still ignores pulls until the first list
        // response has arrived.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        homeList = new ArrayList<>();
        homeRecycler = (RecyclerView) findViewById(R.id.myhome_rv);

        List<String> defaultSearchOptions = new ArrayList<>();
        defaultSearchOptions.add("珠江新城");
        defaultSearchOptions.add("东方濠璟商务大厦");
        defaultSearchOptions.add("国际幸福城");
        defaultSearchOptions.add("荣德·棕榈湾");
        defaultSearchOptions.add("唐沣国际广场");
        defaultSearchOptions.add("提香溪谷");
        defaultSearchOptions.add("天赐福地");
        defaultSearchOptions.add("都市绿洲花园");
        // Picks one of the eight names at random as the search bar's placeholder for this screen
        // instance.
        int randomIndex = new Random().nextInt(defaultSearchOptions.size());
        defaultSearchText = defaultSearchOptions.get(randomIndex);
        queryAddressText.setText(defaultSearchText);

        startCalendar = Calendar.getInstance();
        minDate = Calendar.getInstance();
        maxDate = Calendar.getInstance();
        // Bounds for setRangDate in showTimePicker. Month 0 is January in Calendar.
        minDate.set(2021,0,1);
        maxDate.add(Calendar.YEAR,1);

        cityList = new ArrayList<>();

        rentTypeOptions = new ArrayList<>();
        rentTypeOptions.add("合租");
        rentTypeOptions.add("整租");
        rentTypeOptions.add("不限");

        moreOptions = new ArrayList<>();
        moreOptions.add("主卧独卫");
        moreOptions.add("独立阳台");
        moreOptions.add("不限");

        bedroomOptions = new ArrayList<>();
        bedroomOptions.add("一居室");
        bedroomOptions.add("二居室");
        bedroomOptions.add("三居室");
        bedroomOptions.add("四居室");
        bedroomOptions.add("五居+");
        bedroomOptions.add("不限");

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

        // Order must match setupMoneyList: row 0 clears the price limit and rows 1 to 5 map to
        // fixed ranges.
        priceOptions = new ArrayList<>();
        priceOptions.add("不限");
        priceOptions.add("≤500元");
        priceOptions.add("500-1000元");
        priceOptions.add("1000-1500元");
        priceOptions.add("1500-3000元");
        priceOptions.add("≥3000元");

        // A row's position is sent as sortFilter, so 0 is the default order.
        sortOptions = new ArrayList<>();
        sortOptions.add("默认排序");
        sortOptions.add("价格从高到低");
        sortOptions.add("价格从低到高");
        sortOptions.add("面积从大到小");
        sortOptions.add("面积从小到大");

    }

    @Override
    public void initData() {

        hotListMode = getIntent().getBooleanExtra("ishotlist", false);
        checkMode = getIntent().getBooleanExtra("ischeck", false);
        showTimeMode = getIntent().getBooleanExtra("isshowtime", false);
        titleStatus = getIntent().getStringExtra("titlestatu");

        refreshLayout.autoRefresh();

        if(hotListMode){
            titleText.setText("精选好房");
            loadCommonHomeList();
        }else {
            if(checkMode){
                titleText.setText("添加房源");
            }else {
                titleText.setText("我的房源");
            }
            loadHomeList();
        }

        loadCityList();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Ignored until a list response has arrived, so a refresh event arriving before the
        // first response starts no second request.
        if (hasLoaded){
            refreshing=true;
            pageNo=1;
            firstPage=true;
            refreshLayout.setLoadmoreFinished(false);
            if(hotListMode){
                loadCommonHomeList();
            }else {
                loadHomeList();
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout layout) {
        refreshing=false;
        firstPage=false;
        if(hotListMode){
            loadCommonHomeList();
        }else {
            loadHomeList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回
            case R.id.myhome_backllayout:
                finish();
                break;
            //位置、箭头
            case R.id.home_address:
            case R.id.home_address_img:
                // The header is highlighted while the popup is open. The dismiss listener later
                // resets it according to whether a region is in effect.
                addressText.setTextColor(Color.parseColor("#FA8614"));
                addressArrowImage.setImageResource(R.drawable.homedown_nor);

                View oneview = LayoutInflater.from(this).inflate(R.layout.serchone_layout, null, false);
                if(addressPopup==null){
                    addressRecycler = (RecyclerView) oneview.findViewById(R.id.serchleft_rv);
                    // Full screen width and three fifths of the screen height; for example, a
                    // 1920-pixel-tall display gives a 1152-pixel popup.
                    addressPopup = new PopupWindow(oneview, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight()*3/5, true);
                    addressPopup.setOutsideTouchable(true);
                    addressPopup.setTouchable(true);
                    addressPopup.setFocusable(true);
                    addressPopup.setBackgroundDrawable(new ColorDrawable(0));
                    addressPopup.setAnimationStyle(R.style.pop_anim);
                    addressPopup.showAsDropDown(topLayout, 0, 0);
                }else {
                    addressPopup.showAsDropDown(topLayout, 0, 0);
                }

                // The adapter holds cityList itself. Because loadCityList refills that list in
                // place, reopening after the region response shows the new entries through
                // notifyDataSetChanged.
                if(addressAdapter==null){
                    addressAdapter = new SerchAdapter(this, cityList);
                    addressAdapter.setSelectedIndex(cityIndex);
                    addressRecycler.setLayoutManager(new LinearLayoutManager(this));
                    addressRecycler.setAdapter(addressAdapter);
                }else {
                    addressAdapter.setSelectedIndex(cityIndex);
                    addressAdapter.notifyDataSetChanged();
                }

                addressAdapter.setListener(new SerchAdapter.SerchItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Selecting a region stores both the row (for the highlight) and its id
                        // (for the request), clears the keyword, and lets onRefresh reload from
                        // page 1.
                        cityIndex = position;
                        addressAdapter.setSelectedIndex(position);
                        addressAdapter.notifyDataSetChanged();

                        addressText.setText(cityList.get(position).getName());
                        cityId = cityList.get(position).getId();
                        addressPopup.dismiss();

                        searchKeyword=null;
                        refreshLayout.autoRefresh();
                    }
                });

                mainContentView.setVisibility(View.VISIBLE);
                addressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mainContentView.setVisibility(View.GONE);

                        // cityId 0 is the all-regions entry, so the header goes back to the
                        // neutral grey.
                        if(cityId!=0){
                            addressText.setTextColor(Color.parseColor("#FA8614"));
                            addressArrowImage.setImageResource(R.drawable.homedown_nor);
                        }else {
                            addressText.setTextColor(Color.parseColor("#333333"));
                            addressArrowImage.setImageResource(R.drawable.home_down);
                        }
                    }
                });

                break;
            case R.id.home_type:
            case R.id.home_type_img:
                typeText.setTextColor(Color.parseColor("#FA8614"));
                typeArrowImage.setImageResource(R.drawable.homedown_nor);

                View typview = LayoutInflater.from(this).inflate(R.layout.hometype_layout, null, false);
                if(typePopup==null){
                    typeOneRecycler = (RecyclerView) typview.findViewById(R.id.homeone_rv);
                    typeTwoRecycler = (RecyclerView) typview.findViewById(R.id.hometwo_rv);
                    typeThreeRecycler = (RecyclerView) typview.findViewById(R.id.homethree_rv);
                    typeConfirmText = (TextView) typview.findViewById(R.id.success_tv);
                    typeResetText = (TextView) typview.findViewById(R.id.hometype_reset);
                    // A height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup is as
                    // tall as its three lists.
                    typePopup = new PopupWindow(typview, getWindowManager().getDefaultDisplay().getWidth(), -2, true);
                    typePopup.setOutsideTouchable(true);
                    typePopup.setTouchable(true);
                    typePopup.setFocusable(true);
                    typePopup.setBackgroundDrawable(new ColorDrawable(0));
                    typePopup.setAnimationStyle(R.style.pop_anim);
                    typePopup.showAsDropDown(topLayout, 0, 0);
                }else {
                    typePopup.showAsDropDown(topLayout, 0, 0);
                }

                // Copies the committed filters into the pending fields before binding, so taps
                // made during an earlier opening that was closed without confirm are dropped.
                setupTypeList();

                mainContentView.setVisibility(View.VISIBLE);
                typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mainContentView.setVisibility(View.GONE);

                        // The header stays highlighted if any one of rent type, bedrooms or
                        // orientation is non-zero.
                        if(rentTypeFilter==0 && roomFilter==0 && orientationFilter==0){
                            typeText.setTextColor(Color.parseColor("#333333"));
                            typeArrowImage.setImageResource(R.drawable.home_down);
                        }else {
                            typeText.setTextColor(Color.parseColor("#FA8614"));
                            typeArrowImage.setImageResource(R.drawable.homedown_nor);
                        }
                    }
                });

                // Confirm commits the pending server values and row positions together, then
                // reloads. Closing the popup any other way leaves the committed filters unchanged.
                typeConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rentTypeFilter = rentIndex;
                        roomFilter = roomIndex;
                        orientationFilter = orientationIndex;

                        typePopup.dismiss();


                        rentChoice=pendingRentChoice;
                        roomChoice=pendingRoomChoice;
                        orientationChoice=pendingOrientationChoice;

                        searchKeyword=null;
                        refreshLayout.autoRefresh();
                    }
                });

                // Reset only moves the three highlights and pending values back to 不限. Nothing is
                // sent until confirm is tapped, and closing the popup instead keeps the old
                // filters.
                typeResetText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeAdapter.setSelectedPosition(2);
                        typeAdapter.notifyDataSetChanged();

                        typeTwoAdapter.setSelectedPosition(5);
                        typeTwoAdapter.notifyDataSetChanged();

                        typeThreeAdapter.setSelectedPosition(10);
                        typeThreeAdapter.notifyDataSetChanged();

                        rentIndex=0;
                        roomIndex=0;
                        orientationIndex=0;

                        pendingRentChoice=2;
                        pendingRoomChoice=5;
                        pendingOrientationChoice=10;

                    }
                });

                break;
            case R.id.home_money:
            case R.id.homemoney_img:
                moneyText.setTextColor(Color.parseColor("#FA8614"));
                moneyArrowImage.setImageResource(R.drawable.homedown_nor);


                View moneyview = LayoutInflater.from(this).inflate(R.layout.home_money_layout, null, false);
                if(moneyPopup==null){
                    moneyRecycler = (RecyclerView) moneyview.findViewById(R.id.home_money_rv);
                    minPriceEdit = (AmountEditText) moneyview.findViewById(R.id.money_minprice);
                    maxPriceEdit = (AmountEditText) moneyview.findViewById(R.id.money_maxprice);
                    moneyConfirmText = (TextView) moneyview.findViewById(R.id.money_success);
                    moneyPopup = new PopupWindow(moneyview, getWindowManager().getDefaultDisplay().getWidth(), -2, true);
                    moneyPopup.setOutsideTouchable(true);
                    moneyPopup.setTouchable(true);
                    moneyPopup.setFocusable(true);
                    // Lets the soft keyboard open for the two amount fields, with the popup
                    // resizing to make room for it.
                    moneyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    moneyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    moneyPopup.setBackgroundDrawable(new ColorDrawable(0));
                    moneyPopup.setAnimationStyle(R.style.pop_anim);
                    moneyPopup.showAsDropDown(topLayout,0,0);
                }else {
                    moneyPopup.showAsDropDown(topLayout,0,0);
                }

                mainContentView.setVisibility(View.VISIBLE);

                setupMoneyList();

                moneyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mainContentView.setVisibility(View.GONE);

                        if(!priceFiltered){
                            moneyText.setTextColor(Color.parseColor("#333333"));
                            moneyArrowImage.setImageResource(R.drawable.home_down);
                        }else {
                            moneyText.setTextColor(Color.parseColor("#FA8614"));
                            moneyArrowImage.setImageResource(R.drawable.homedown_nor);
                        }
                    }
                });

                // Hides the keyboard as soon as the confirm button is touched. Returning false
                // leaves the event unconsumed, so the click listener below still runs.
                moneyConfirmText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                        return false;
                    }
                });

                // Typed amounts override the list selection. With only a maximum, the range is
                // 0..max; with only a minimum, it is min..9999 (for example "800" gives
                // 800..9999); with both, the values are used as typed. Each of these moves the
                // list highlight back to row 0 and reloads. Integer.parseInt expects the fields to
                // hold only digits.
                moneyConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String minPrice = minPriceEdit.getText().toString();
                        String maxPrice = maxPriceEdit.getText().toString();
                        // With both fields empty, only the highlight flag is cleared and the popup
                        // closes. The price bounds keep their previous values and no reload
                        // starts.
                        if(TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)){
                            priceFiltered=false;
                            moneyPopup.dismiss();
                        }else if(TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)){
                            priceFiltered=true;
                            priceIndex=0;
                            minPriceFilter=0;
                            maxPriceFilter=Integer.parseInt(maxPrice);
                            moneyAdapter.setSelectedPosition(0);
                            moneyAdapter.notifyDataSetChanged();
                            moneyPopup.dismiss();

                            searchKeyword=null;
                            refreshLayout.autoRefresh();
                        }else if(!TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)){
                            priceFiltered=true;
                            priceIndex=0;
                            minPriceFilter=Integer.parseInt(minPrice);
                            maxPriceFilter=9999;
                            moneyAdapter.setSelectedPosition(0);
                            moneyAdapter.notifyDataSetChanged();
                            moneyPopup.dismiss();

                            searchKeyword=null;
                            refreshLayout.autoRefresh();
                        }else {
                            priceFiltered=true;
                            priceIndex=0;
                            minPriceFilter=Integer.parseInt(minPrice);
                            maxPriceFilter=Integer.parseInt(maxPrice);
                            moneyAdapter.setSelectedPosition(0);
                            moneyAdapter.notifyDataSetChanged();
                            moneyPopup.dismiss();

                            searchKeyword=null;
                            refreshLayout.autoRefresh();
                        }
                    }
                });

                break;
            case R.id.home_more:
            case R.id.homemore_img:
                moreText.setTextColor(Color.parseColor("#FA8614"));
                moreArrowImage.setImageResource(R.drawable.homedown_nor);

                // Extras popup. Tapping one of its rows applies the filter immediately in
                // setupMoreList, so there is no confirm button.
                View moreview = LayoutInflater.from(this).inflate(R.layout.home_more_layout, null, false);
                if(morePopup==null){
                    moreRecycler = (RecyclerView) moreview.findViewById(R.id.homemore_rv);
                    morePopup = new PopupWindow(moreview, getWindowManager().getDefaultDisplay().getWidth(), -2, true);
                    morePopup.setOutsideTouchable(true);
                    morePopup.setTouchable(true);
                    morePopup.setFocusable(true);
                    morePopup.setBackgroundDrawable(new ColorDrawable(0));
                    morePopup.setAnimationStyle(R.style.pop_anim);
                    morePopup.showAsDropDown(topLayout,0,0);
                }else {
                    morePopup.showAsDropDown(topLayout,0,0);
                }

                mainContentView.setVisibility(View.VISIBLE);

                setupMoreList();

                morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mainContentView.setVisibility(View.GONE);

                        if(moreFilter==0){
                            moreText.setTextColor(Color.parseColor("#333333"));
                            moreArrowImage.setImageResource(R.drawable.home_down);
                        }else {
                            moreText.setTextColor(Color.parseColor("#FA8614"));
                            moreArrowImage.setImageResource(R.drawable.homedown_nor);
                        }
                    }
                });

                break;
            case R.id.home_sort:
                // Sort popup. The arrow icon shows the selected state while the popup is open, and
                // its dismiss listener keeps that state only when sortFilter is non-zero.
                sortArrowImage.setImageResource(R.drawable.home_sort_pre);

                View sortview = LayoutInflater.from(this).inflate(R.layout.home_sort_layout, null, false);
                if(sortPopup==null){
                    sortRecycler = (RecyclerView) sortview.findViewById(R.id.homesort_rv);
                    sortPopup = new PopupWindow(sortview, getWindowManager().getDefaultDisplay().getWidth(), -2, true);
                    sortPopup.setOutsideTouchable(true);
                    sortPopup.setTouchable(true);
                    sortPopup.setFocusable(true);
                    sortPopup.setBackgroundDrawable(new ColorDrawable(0));
                    sortPopup.setAnimationStyle(R.style.pop_anim);
                    sortPopup.showAsDropDown(topLayout,0,0);
                }else {
                    sortPopup.showAsDropDown(topLayout,0,0);
                }

                mainContentView.setVisibility(View.VISIBLE);

                setupSortList();

                sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mainContentView.setVisibility(View.GONE);

                        if(sortFilter==0){
                            sortArrowImage.setImageResource(R.drawable.home_sort);
                        }else {
                            sortArrowImage.setImageResource(R.drawable.home_sort_pre);
                        }
                    }
                });

                break;
            case R.id.query_layout:
                // Request code 1000 is matched in onActivityResult. overridePendingTransition(0,
                // 0) opens the search screen without an animation.
                Intent intent = new Intent(this, SearchActivity.class);
                startActivityForResult(intent, 1000);
                overridePendingTransition(0, 0);
                break;
            // Clearing the search restores the grey placeholder, hides the clear icon and reloads
            // without a keyword. Region, type, price, extras and sort filters are left as they
            // are.
            case R.id.query_clear:
                queryAddressText.setTextColor(Color.parseColor("#BBBBBB"));
                queryAddressText.setText(defaultSearchText);
                queryClearImage.setVisibility(View.GONE);
                searchKeyword=null;
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            String query = data.getStringExtra("searchtext");
            if (!TextUtils.isEmpty(query)) {

                queryClearImage.setVisibility(View.VISIBLE);

                queryAddressText.setTextColor(Color.parseColor("#333333"));
                queryAddressText.setText(query);

                searchKeyword=query;

                cityId=0;
                rentTypeFilter=0;
                roomFilter=0;
                orientationFilter=0;
                minPriceFilter=0;
                maxPriceFilter=0;
                moreFilter=0;
                sortFilter=0;
                pageNo=1;

                cityIndex = 0;

                priceIndex = 0;
                moreChoice = 2;

                priceFiltered=false;
                addressText.setText("位置");
                rentChoice=2;
                roomChoice=5;
                orientationChoice=10;

                addressText.setTextColor(Color.parseColor("#333333"));
                addressArrowImage.setImageResource(R.drawable.home_down);
                typeText.setTextColor(Color.parseColor("#333333"));
                typeArrowImage.setImageResource(R.drawable.home_down);
                moneyText.setTextColor(Color.parseColor("#333333"));
                moneyArrowImage.setImageResource(R.drawable.home_down);
                moreText.setTextColor(Color.parseColor("#333333"));
                moreArrowImage.setImageResource(R.drawable.home_down);

                refreshLayout.autoRefresh();

            }
        }
    }

    //城市列表
    private void loadCityList() {
        ApiRequests.listRegions(this, new BaseObserver<List<CityListBean>>() {
            @Override
            public void onSuccess(List<CityListBean> content) {

                cityList.clear();
                cityList.add(new CityListBean(0,"所有区域"));
                cityList.addAll(content);

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        }, MyApplition.currentCity.getCityid());
    }

    //房源列表
    private void loadHomeList(){
        if(titleStatus.equals("商户")){
            ApiRequests.listMerchHouses(this, new BaseObserver<List<HomeListBean>>() {
                @Override
                public void onSuccess(List<HomeListBean> content) {

                    // Set first so that later pull-to-refresh gestures are honoured. The failure
                    // handler sets it too.
                    hasLoaded=true;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // Paging trace with pageSize 20: a refresh returns 20 items, so the list is
                    // cleared and then holds 20 items, and pageNo goes from 1 to 2. Load more then
                    // returns 20 items, which are appended for 40 in all, and pageNo becomes 3. A
                    // later empty page leaves pageNo at 3 and marks load more as finished.
                    if(refreshing){
                        homeList.clear();
                    }
                    if (content != null && content.size()>0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.GONE);
                        homeList.addAll(content);
                        if(refreshing){
                            homeRecycler.smoothScrollToPosition(0);
                        }
                        // Advanced only when the page had items, so an empty reply makes load more
                        // ask for the same page again.
                        pageNo++;

                        // The adapter is created on the first non-empty page and keeps a reference
                        // to homeList, so later pages only need notifyDataSetChanged.
                        if(homeListAdapter==null){
                            homeListAdapter = new HomeListAdapter(MyHomesActivity.this, homeList,checkMode);
                            homeRecycler.setLayoutManager(new LinearLayoutManager(MyHomesActivity.this));
                            homeRecycler.addItemDecoration(new DisplayUtils.SpacesItemDecoration());
                            homeRecycler.setAdapter(homeListAdapter);
                        }else {
                            homeListAdapter.notifyDataSetChanged();
                        }

                    }else {
                        // An empty first page (including one after a refresh with new filters)
                        // hides the list and shows the empty image. A later empty page only stops
                        // load more.
                        if(firstPage){
                            refreshLayout.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.VISIBLE);
                        }else {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }
                    // The row listener is re-registered after every response so its lambdas see
                    // the current homeList and modes.
                    if(homeListAdapter!=null){
                        homeListAdapter.setListener(new HomeListAdapter.ListItemListener() {
                            @Override
                            public void onItemClick(int position) {
                                if(homeList!=null && homeList.size()>0){
                                    // In check mode, the time dialog is shown first when
                                    // showTimeMode is set. Otherwise the house's fields are
                                    // returned directly as the activity result and the screen
                                    // closes.
                                    if(checkMode){
                                        if(showTimeMode){
                                            showOrderPrompt(position);
                                        }else {
                                            Intent intent = new Intent();
                                            intent.putExtra("homeid",homeList.get(position).getId());
                                            intent.putExtra("homeimg",homeList.get(position).getCover());
                                            intent.putExtra("hometitle",homeList.get(position).getHouse_info_all());
                                            // Summary text built from the row, for example
                                            // built_up 89, bedroom 3, living_room 2 and toilet 1
                                            // give "89m²·3室2厅1卫".
                                            intent.putExtra("homesize",homeList.get(position).getBuilt_up()+"m²·"+homeList.get(position).getBedroom()+"室"+homeList.get(position).getLiving_room()+"厅"+homeList.get(position).getToilet()+"卫");
                                            intent.putExtra("homelabel",homeList.get(position).getLabel());
                                            intent.putExtra("homeprice",homeList.get(position).getPrice());

                                            MyHomesActivity.this.setResult(Activity.RESULT_OK, intent);
                                            MyHomesActivity.this.finish();
                                        }
                                    }else {
                                        Intent intent = new Intent(MyHomesActivity.this, HomeDetailActivity.class);
                                        intent.putExtra("homeid",homeList.get(position).getId());
                                        intent.putExtra("myorpub","商户");
                                        MyHomesActivity.this.startActivity(intent);
                                    }
                                }
                            }
                        });
                    }

                }

                // A failed request leaves homeList, pageNo and the visible state unchanged. It
                // only stops both indicators and lets later refreshes through.
                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    hasLoaded=true;
                }
            },searchKeyword,cityId,rentTypeFilter,roomFilter,orientationFilter,minPriceFilter,maxPriceFilter,moreFilter,sortFilter,pageNo,pageSize,MyApplition.currentCity.getCityid());
        }else {
            // Platform list call. The flow matches the merchant branch; only the "myorpub" value
            // sent to the detail screen differs.
            ApiRequests.listPlateHouses(this, new BaseObserver<List<HomeListBean>>() {
                @Override
                public void onSuccess(List<HomeListBean> content) {

                    hasLoaded=true;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();

                    if(refreshing){
                        homeList.clear();
                    }
                    if (content != null && content.size()>0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.GONE);
                        homeList.addAll(content);
                        if(refreshing){
                            homeRecycler.smoothScrollToPosition(0);
                        }
                        pageNo++;

                        if(homeListAdapter==null){
                            homeListAdapter = new HomeListAdapter(MyHomesActivity.this, homeList,checkMode);
                            homeRecycler.setLayoutManager(new LinearLayoutManager(MyHomesActivity.this));
                            homeRecycler.addItemDecoration(new DisplayUtils.SpacesItemDecoration());
                            homeRecycler.setAdapter(homeListAdapter);
                        }else {
                            homeListAdapter.notifyDataSetChanged();
                        }

                    }else {
                        if(firstPage){
                            refreshLayout.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.VISIBLE);
                        }else {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }
                    if(homeListAdapter!=null){
                        homeListAdapter.setListener(new HomeListAdapter.ListItemListener() {
                            @Override
                            public void onItemClick(int position) {
                                if(homeList!=null && homeList.size()>0){
                                    if(checkMode){
                                        if(showTimeMode){
                                            showOrderPrompt(position);
                                        }else {
                                            Intent intent = new Intent();
                                            intent.putExtra("homeid",homeList.get(position).getId());
                                            intent.putExtra("homeimg",homeList.get(position).getCover());
                                            intent.putExtra("hometitle",homeList.get(position).getHouse_info_all());
                                            intent.putExtra("homesize",homeList.get(position).getBuilt_up()+"m²·"+homeList.get(position).getBedroom()+"室"+homeList.get(position).getLiving_room()+"厅"+homeList.get(position).getToilet()+"卫");
                                            intent.putExtra("homelabel",homeList.get(position).getLabel());
                                            intent.putExtra("homeprice",homeList.get(position).getPrice());

                                            MyHomesActivity.this.setResult(Activity.RESULT_OK, intent);
                                            MyHomesActivity.this.finish();
                                        }
                                    }else {
                                        Intent intent = new Intent(MyHomesActivity.this, HomeDetailActivity.class);
                                        intent.putExtra("homeid",homeList.get(position).getId());
                                        intent.putExtra("myorpub","平台");
                                        MyHomesActivity.this.startActivity(intent);
                                    }
                                }
                            }
                        });
                    }

                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    hasLoaded=true;
                }
            },searchKeyword,cityId,rentTypeFilter,roomFilter,orientationFilter,minPriceFilter,maxPriceFilter,moreFilter,sortFilter,pageNo,pageSize,MyApplition.currentCity.getCityid());
        }

    }

    /**
     * Hot-list mode. It pages and fills the list exactly like loadHomeList, but its row listener
     * does not look at checkMode or showTimeMode and always opens the detail screen with "普通".
     */
    private void loadCommonHomeList() {
        ApiRequests.listIndexHouses(this, new BaseObserver<List<HomeListBean>>() {
            @Override
            public void onSuccess(List<HomeListBean> content) {

                hasLoaded=true;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();

                if(refreshing){
                    homeList.clear();
                }
                if (content != null && content.size()>0){
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    homeList.addAll(content);
                    if(refreshing){
                        homeRecycler.smoothScrollToPosition(0);
                    }
                    pageNo++;

                    if(homeListAdapter==null){
                        homeListAdapter = new HomeListAdapter(MyHomesActivity.this, homeList,checkMode);
                        homeRecycler.setLayoutManager(new LinearLayoutManager(MyHomesActivity.this));
                        homeRecycler.addItemDecoration(new DisplayUtils.SpacesItemDecoration());
                        homeRecycler.setAdapter(homeListAdapter);
                    }else {
                        homeListAdapter.notifyDataSetChanged();
                    }

                }else {
                    if(firstPage){
                        refreshLayout.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
                    }else {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
                if(homeListAdapter!=null){
                    homeListAdapter.setListener(new HomeListAdapter.ListItemListener() {
                        @Override
                        public void onItemClick(int position) {
                            if(homeList!=null && homeList.size()>0){
                                Intent intent = new Intent(MyHomesActivity.this, HomeDetailActivity.class);
                                intent.putExtra("homeid",homeList.get(position).getId());
                                intent.putExtra("myorpub","普通");
                                MyHomesActivity.this.startActivity(intent);
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                hasLoaded=true;
            }
        },searchKeyword,cityId,rentTypeFilter,roomFilter,orientationFilter,minPriceFilter,maxPriceFilter,moreFilter,sortFilter,pageNo,pageSize,MyApplition.currentCity.getCityid());
    }

    /**
     * Price rows built in initViews. Their order is mapped to bounds in setupMoneyList.
     */
    private List<String> priceOptions;
    //价格
    private void setupMoneyList() {
        if(moneyAdapter==null){
            moneyAdapter = new MoneyAdapter(this, priceOptions);
            moneyRecycler.setLayoutManager(new LinearLayoutManager(this));
            moneyRecycler.setAdapter(moneyAdapter);
        }else {
            moneyAdapter.setSelectedPosition(priceIndex);
            moneyAdapter.notifyDataSetChanged();
        }

        moneyAdapter.setListener(new MoneyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // A list pick discards any typed amounts so the two inputs cannot disagree with
                // the highlighted row.
                priceIndex = position;
                minPriceEdit.getText().clear();
                maxPriceEdit.getText().clear();

                // Row to range: 0 → no limit (0/0), 1 → 0..500, 2 → 500..1000, 3 → 1000..1500, 4 →
                // 1500..3000, 5 → 3000..9999. For example, tapping "1000-1500元" (row 3) sends min
                // 1000 and max 1500.
                if(position==0){
                    minPriceFilter=0;
                    maxPriceFilter=0;
                }else if(position==1){
                    minPriceFilter=0;
                    maxPriceFilter=500;
                }else if(position==2){
                    minPriceFilter=500;
                    maxPriceFilter=1000;
                }else if(position==3){
                    minPriceFilter=1000;
                    maxPriceFilter=1500;
                }else if(position==4){
                    minPriceFilter=1500;
                    maxPriceFilter=3000;
                }else if(position==5){
                    minPriceFilter=3000;
                    maxPriceFilter=9999;
                }

                if(position==0){
                    priceFiltered=false;
                }else {
                    priceFiltered=true;
                }

                moneyAdapter.setSelectedPosition(position);
                moneyAdapter.notifyDataSetChanged();
                moneyPopup.dismiss();

                searchKeyword=null;
                refreshLayout.autoRefresh();
            }
        });
    }

    //更多
    private void setupMoreList() {
        if(moreAdapter==null){
            moreAdapter = new HomeMoreAdapter(this, moreOptions);
            moreRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
            moreRecycler.addItemDecoration(new DisplayHorUtils.SpacesItemDecoration());
            moreAdapter.setSelectedPosition(moreChoice);
            moreRecycler.setAdapter(moreAdapter);
        }else {
            moreAdapter.setSelectedPosition(moreChoice);
            moreAdapter.notifyDataSetChanged();
        }

        moreAdapter.setListener(new HomeMoreAdapter.MoreItemListener() {
            @Override
            public void onItemClick(int position) {

                moreChoice = position;
                moreAdapter.setSelectedPosition(position);
                moreAdapter.notifyDataSetChanged();

                if(position==0){
                    moreFilter=220;
                }else if(position==1){
                    moreFilter=202;
                }else {
                    moreFilter=0;
                }
                morePopup.dismiss();

                searchKeyword=null;
                refreshLayout.autoRefresh();
            }
        });
    }

    //类型、户型、朝向
    private void setupTypeList() {
        rentIndex=rentTypeFilter;
        roomIndex=roomFilter;
        orientationIndex=orientationFilter;
        pendingRentChoice=rentChoice;
        pendingRoomChoice=roomChoice;
        pendingOrientationChoice=orientationChoice;
        if(typeAdapter==null){
            typeAdapter = new HomeTypeAdapter(this, rentTypeOptions);
            typeOneRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
            typeOneRecycler.addItemDecoration(new DisplayHorUtils.SpacesItemDecoration());
            typeAdapter.setSelectedPosition(rentChoice);
            typeOneRecycler.setAdapter(typeAdapter);
        }else {
            typeAdapter.setSelectedPosition(rentChoice);
            typeAdapter.notifyDataSetChanged();
        }

        typeAdapter.setListener(new HomeTypeAdapter.TypeItemListener() {
            @Override
            public void onItemClick(int position) {
                pendingRentChoice = position;

                // Matches the field comment on rentTypeFilter: the 合租 row (0) sends 2, the 整租 row
                // (1) sends 1, and the 不限 row sends 0.
                if(position==0){
                    rentIndex=2;
                }else if (position==1){
                    rentIndex=1;
                }else {
                    rentIndex=0;
                }

                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
            }
        });

        if(typeTwoAdapter==null){
            typeTwoAdapter = new HomeTypetwoAdapter(this, bedroomOptions);
            // Five columns, so the six bedroom options take two rows.
            typeTwoRecycler.setLayoutManager(new GridLayoutManager(this, 5));
            typeTwoRecycler.addItemDecoration(new DisplayGridUtils.SpacesItemDecoration());
            typeTwoAdapter.setSelectedPosition(roomChoice);
            typeTwoRecycler.setAdapter(typeTwoAdapter);
        }else {
            typeTwoAdapter.setSelectedPosition(roomChoice);
            typeTwoAdapter.notifyDataSetChanged();
        }

        typeTwoAdapter.setListener(new HomeTypetwoAdapter.TypeTwoItemListener() {
            @Override
            public void onItemClick(int position) {

                pendingRoomChoice = position;

                // Row 5 is 不限 and sends 0; any other row sends its position + 1, for example row 2
                // (三居室) sends 3.
                if(position==5){
                    roomIndex=0;
                }else {
                    roomIndex=position+1;
                }

                typeTwoAdapter.setSelectedPosition(position);
                typeTwoAdapter.notifyDataSetChanged();
            }
        });

        if(typeThreeAdapter==null){
            typeThreeAdapter = new HomeTypethreeAdapter(this, orientationOptions);
            // Six columns, so the eleven orientation options take two rows.
            typeThreeRecycler.setLayoutManager(new GridLayoutManager(this, 6));
            typeThreeRecycler.addItemDecoration(new DisplayGridtwoUtils.SpacesItemDecoration());
            typeThreeAdapter.setSelectedPosition(orientationChoice);
            typeThreeRecycler.setAdapter(typeThreeAdapter);
        }else {
            typeThreeAdapter.setSelectedPosition(orientationChoice);
            typeThreeAdapter.notifyDataSetChanged();
        }

        typeThreeAdapter.setListener(new HomeTypethreeAdapter.TypeThreeItemListener() {
            @Override
            public void onItemClick(int position) {

                pendingOrientationChoice = position;

                // Row 10 is 不限 and sends 0; any other row sends its position + 1, for example row
                // 9 (南北) sends 10.
                if(position==10){
                    orientationIndex=0;
                }else {
                    orientationIndex=position+1;
                }

                typeThreeAdapter.setSelectedPosition(position);
                typeThreeAdapter.notifyDataSetChanged();
            }
        });

    }

    private List<String> sortOptions;

    //排序
    private void setupSortList() {
        if(sortAdapter == null){
            sortAdapter = new SortAdapter(this, sortOptions);
            sortRecycler.setLayoutManager(new LinearLayoutManager(this));
            sortRecycler.setAdapter(sortAdapter);
        }

        sortAdapter.setListener(new SortAdapter.SortItemClickListener() {
            @Override
            public void onItemClick(int position) {

                sortAdapter.setSelectedIndex(position);
                sortAdapter.notifyDataSetChanged();

                sortPopup.dismiss();

                sortFilter=position;
                searchKeyword=null;
                refreshLayout.autoRefresh();

            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Builds the date-and-hour picker; the caller builds it once and re-shows it afterwards. When
     * a value is picked, the current time and the chosen time are both formatted to the hour and
     * passed to AppUtils.compareDateTime. A result of 1 is rejected with a toast and nothing
     * changes; any other result marks a time as chosen and shows it in the dialog.
     */
    private void showTimePicker() {
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                Date now = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
                String nowstr = dateFormat.format(now);
                String chosestr = dateFormat.format(date);
                int result = AppUtils.compareDateTime(nowstr, chosestr, false);
                if(result==1){
                    showToast("选择时间已过期");
                }else {
                    timeSelected=true;

                    // Pattern "a" with the Simplified Chinese locale ends the text with 上午 or 下午,
                    // and its last two characters set specialIndex. For example, a 15:00 pick ends
                    // in 下午 and gives 1. The hour itself is not kept in selectedTime.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd a", Locale.SIMPLIFIED_CHINESE);
                    selectedTime = sdf.format(date);
                    if(selectedTime.substring(selectedTime.length()-2,selectedTime.length()).equals("上午")){
                        specialIndex=0;
                    }else {
                        specialIndex=1;
                    }
                    orderTimeText.setTextColor(Color.parseColor("#666666"));
                    orderTimeText.setText(selectedTime);
                }
            }
        })
                .setType(new boolean[]{true,true,true,true,false,false})
                .setCancelText("取消")
                .setSubmitText("完成")
                .setTitleText("请选择预约时间")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(15)
                .setDate(startCalendar)
                .setLineSpacingMultiplier(2.0f).setDividerColor(Color.parseColor("#CCCCCC"))
                .setRangDate(minDate,maxDate)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#FA8614"))
                .setCancelColor(Color.parseColor("#333333"))
                .isDialog(false)
                .setLabel("年","月","日","时","分","秒").isCenterLabel(false).build();
        // The type flags show year, month, day and hour columns and hide minutes and seconds.
        // setOutSideCancelable(false) means a tap outside the picker does not close it.
        timePicker.show();
    }

    /**
     * Viewing-time dialog for the tapped row. Its three listeners are registered again on each
     * call so they capture the current position. Confirm requires a time chosen during this
     * opening, returns the house fields plus time and specialIndex as the result, and closes the
     * screen. Cancel closes the dialog and any open picker.
     */
    private void showOrderPrompt(int position) {
        View orderview = LayoutInflater.from(this).inflate(R.layout.look_prompt_dialog, null, false);
        if(orderPopup==null){
            orderTimeLayout = (RelativeLayout) orderview.findViewById(R.id.order_timelayout);
            orderTimeText = (TextView) orderview.findViewById(R.id.order_time);
            cancelText = (TextView) orderview.findViewById(R.id.bankcancel_dialog);
            confirmText = (TextView) orderview.findViewById(R.id.bankconfirm_dialog);
            // The dialog wraps its content and is not focusable or closable by an outside tap, so
            // only its buttons close it.
            orderPopup = new PopupWindow(orderview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            orderPopup.setOutsideTouchable(false);
            orderPopup.setFocusable(false);
            orderPopup.setTouchable(true);
            orderPopup.setBackgroundDrawable(new ColorDrawable(0));
            orderPopup.setAnimationStyle(R.style.pop_anim);
            orderPopup.showAtLocation(homeLayout, Gravity.CENTER,0,0);
        }else {
            orderPopup.showAtLocation(homeLayout, Gravity.CENTER,0,0);
        }

        orderTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built on the first tap and only re-shown after that, keeping the
                // same instance across dialog openings.
                if (timePicker==null){
                   showTimePicker();
                }else {
                    if(!timePicker.isShowing()){
                        timePicker.show();
                    }
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPopup.dismiss();
                if(timePicker!=null){
                    if (timePicker.isShowing()){
                        timePicker.dismiss();
                    }
                }
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timePicker!=null){
                    if (timePicker.isShowing()){
                        timePicker.dismiss();
                    }
                }

                // Without a chosen time, the dialog stays open and a toast asks for one.
                if(timeSelected){
                    Intent intent = new Intent();
                    intent.putExtra("homeid",homeList.get(position).getId());
                    intent.putExtra("homeimg",homeList.get(position).getCover());
                    intent.putExtra("hometitle",homeList.get(position).getHouse_info_all());
                    intent.putExtra("homesize",homeList.get(position).getBuilt_up()+"m²·"+homeList.get(position).getBedroom()+"室"+homeList.get(position).getLiving_room()+"厅"+homeList.get(position).getToilet()+"卫");
                    intent.putExtra("homelabel",homeList.get(position).getLabel());
                    intent.putExtra("homeprice",homeList.get(position).getPrice());
                    intent.putExtra("hometime",selectedTime);
                    intent.putExtra("homespe",specialIndex);

                    MyHomesActivity.this.setResult(Activity.RESULT_OK, intent);

                    // The result intent is set before the dismiss listener clears timeSelected and
                    // the label, so the returned values are not affected.
                    orderPopup.dismiss();

                    MyHomesActivity.this.finish();

                }else {
                    showToast("请选择约看时间");
                }

            }
        });

        // Every dismissal, whether by cancel or confirm, clears the chosen time and restores the
        // placeholder label, so the next row tap starts without a time.
        orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                timeSelected=false;
                orderTimeText.setTextColor(Color.parseColor("#999999"));
                orderTimeText.setText("请选择");
            }
        });

    }

}
