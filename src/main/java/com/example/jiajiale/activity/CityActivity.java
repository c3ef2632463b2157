/*
 * Shows a list of cities fetched from the server, sorted by pinyin initial, and returns the chosen
 * city's name, id and status to the caller through setResult. initViews adds a header row that
 * holds the located city and a relocate button. initData then starts the request, and loadCities
 * gives each entry its sort letter and check flag before handing the list to showCityList, which
 * sorts it and wires up the side bar and item clicks. The relocate button asks for fine-location
 * permission and runs a one-shot AMap location. onLocationChanged saves the city and shows it in
 * the header, and the header city can only be picked if its name matches a loaded entry.
 */
package com.example.jiajiale.activity;

import app.core.main.adapter.CityAdapter;
import app.core.main.util.CharacterParser;
import app.core.main.util.PinyinComparator;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import app.api.ApiRequests;
import app.net.callback.LoadingObserver;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.banksort.SideBar;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.CityStateBean;

import java.util.Collections;
import java.util.List;

/**
 * description：城市的选择页面
 */
public class CityActivity extends BaseActivity implements View.OnClickListener ,
        AMapLocationListener  {
    public TextView titleView;
    public ListView cityListView;
    public TextView addCityView;
    public SideBar sideBar;
    public TextView floatingHeader;
    /**
     * 汉字转换成拼音的类
     */
    public CharacterParser cityAdapter;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    public PinyinComparator pinyinComparator;
    /**
     * City name from the last successful location, copied from currentCity in initData.
     */
    public String localCityName;
    /**
     * 定位
     */
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;
    /**
     * Set after the first error-12 toast, so that message appears at most once while this activity
     * lives.
     */
    public boolean isDialog = false;
    /**
     * Loaded list kept for the header-city lookup in onClick; it stays null until the request
     * succeeds.
     */
    public List<CityStateBean>cityList;
    /**
     * Set once the located city matches a loaded entry; read after the lookup loop to decide
     * whether to show the not-open toast.
     */
    public boolean isadd=false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    public void initViews() {
        LinearLayout back=(LinearLayout)findViewById(R.id.rl_lefttitle);
        titleView=(TextView)findViewById(R.id.tv_title);
        cityListView=(ListView)findViewById(R.id.listaa);
        sideBar=(SideBar)findViewById(R.id.sidebar);
        floatingHeader=(TextView)findViewById(R.id.floating_header);
        back.setOnClickListener(this);
        cityAdapter=CharacterParser.getInstance();
        pinyinComparator=new PinyinComparator();
        // The header is added to the ListView, so it takes list position 0 and shifts every city
        // row down by one, which onItemClick undoes.
        View addCityHeader=LayoutInflater.from(this).inflate(R.layout.city_top_layout,null,false);
        addCityView=addCityHeader.findViewById(R.id.top_addcity);
        TextView locaCity=addCityHeader.findViewById(R.id.top_locacl);
        cityListView.addHeaderView(addCityHeader);
        locaCity.setOnClickListener(this);
        addCityView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("城市列表");
        localCityName= MyApplition.currentCity.getLocalname();
        // loadCities is asynchronous, so the header text below is set from the stored local name
        // before any list arrives.
        loadCities();
        if(!TextUtils.isEmpty(localCityName)){
            addCityView.setText(localCityName);
        }
    }
    private void loadCities() {
        LoadingObserver<List<CityStateBean>> subscriber = new LoadingObserver<List<CityStateBean>>(this) {
            @Override
            public void onSuccess(List<CityStateBean> data) {
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        //汉字转换成拼音
                        String pinyi = cityAdapter
                                .getSpelling(data.get(i).getName()).
                                        substring(0, 1).toUpperCase();
                        // Only an initial in A–Z is kept as the section letter; any other first
                        // character puts the city under "#".
                        if (pinyi.matches("[A-Z]")) {
                            data.get(i).setSortLetters(pinyi.toUpperCase());
                        } else {
                            data.get(i).setSortLetters("#");
                        }
                        // With no city chosen yet, 西安市 is checked as the default; otherwise the
                        // entry whose name equals the current city name is checked and all others
                        // are cleared.
                        if (TextUtils.isEmpty(MyApplition.currentCity.getCityname()) && data.get(i).getName().equals("西安市")) {
                            data.get(i).setIscheck(true);
                        } else if (MyApplition.currentCity.getCityname().equals(data.get(i).getName())) {
                            data.get(i).setIscheck(true);
                        } else {
                            data.get(i).setIscheck(false);
                        }
                    }
                    cityList=data;
                    showCityList(data);
                }
            }
            @Override
            public void onFailure(Throwable e, String errorMessage) {
                showToast(errorMessage);
            }
        };
        ApiRequests.listCityStates(this,subscriber);
    }
    /**
     * .点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_lefttitle:
                finish();
                break;
            case R.id.top_addcity:
                // Does nothing until a located city name exists.
                if(!TextUtils.isEmpty(MyApplition.currentCity.getLocalname())) {
                    // 城市列表未加载时视为未开通
                    for (int i = 0; cityList != null && i < cityList.size(); i++) {
                        if (MyApplition.currentCity.getLocalname().equals(cityList.get(i).getName())) {
                            isadd=true;
                            // Uses the same three result keys as onItemClick, so the caller reads
                            // both paths the same way.
                            Intent data = new Intent();
                            data.putExtra("cityname", cityList.get(i).getName());
                            data.putExtra("cityid", cityList.get(i).getId());
                            data.putExtra("citytype", cityList.get(i).getStatus());
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                    if(!isadd)
                        showToast("当前定位城市暂未开通");
                }
                break;
            case R.id.top_locacl:
                requestLocationPermission();
                break;
            default:
                break;
        }
    }
    /**
     * 设置城市列表
     */
    private void showCityList(final List<CityStateBean> data) {
        final CityAdapter adapter = new CityAdapter(this, data);
        cityListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The list is sorted in place by PinyinComparator; the letter index and onItemClick both
        // read from this same data list.
        Collections.sort(data, pinyinComparator);
        sideBar.setTextView(floatingHeader);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {


            @Override
            public void onLetterChanged(String s) {
                // The adapter maps the letter to the first row of that section; -1 means no city
                // has that letter, so the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    cityListView.setSelection(position);
                }
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 位置0是头部视图
                if(position!=0){
                    Intent intent = new Intent();
                    // Subtract one to go from list position to data index, e.g. a tap at position
                    // 3 returns data.get(2).
                    intent.putExtra("cityname", data.get(position - 1).getName());
                    intent.putExtra("cityid", data.get(position - 1).getId());
                    intent.putExtra("citytype",data.get(position-1).getStatus());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }
    /**
     * 定位
     */
    public boolean requestLocationPermission(){
        //已经同意了定位权限
        final boolean[] isper = {false};
        // Requests ACCESS_FINE_LOCATION through XXPermissions; on grant startLocation runs, and a
        // denial does nothing.
        XXPermissions
                .with(this)
                .permission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean everAllGranted) {
                        // A one-element array lets the anonymous callback write a value that the
                        // enclosing method can read.
                        isper[0]=true;
                        startLocation();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean everDenied) {

                    }
                });
        return isper[0];

    }
    /**
     * Builds a new client on each call, with this activity as listener, in battery-saving mode for
     * a single fix.
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置为低功耗定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位参数
        locationOption.setOnceLocation(true);
        // The option must be set on the client before startLocation for once-only mode to apply.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {
            if (location.getErrorCode() == 0) {
                // After the first good fix the client is stopped and destroyed.
                locationClient.stopLocation();
                locationClient.onDestroy();
                String cityname = location.getCity();
                // Saved under "localcityname" in prefs and in the shared currentCity, so the next
                // opening of this page shows it through initData.
                MyApplition.prefs.put("localcityname", cityname);
                MyApplition.currentCity.setLocalname(cityname);
                addCityView.setText(cityname);
            } else {
                // Only error code 12 gets a message; all other error codes are ignored.
                if (!isDialog && location.getErrorCode() == 12){
                    showToast( "没有开启定位权限,手动开启或手动选择城市");
                    isDialog=true;
                }

            }
        }
    }
}
