/*
 * Builds the home screen, made of a three-image auto-playing banner whose current page tints a top
 * strip, a two-column grid of house listings for the current city, and shortcut buttons that open
 * other screens or pass a search term to a listener set by the host. Listings first come from a
 * locally cached list, and a server fetch then replaces them and rewrites that cache. The chosen
 * city moves through application-wide state and preferences, and its type decides whether the grid
 * or a no-city placeholder shows. When a stored flag is unset, a one-shot device location lookup
 * checks the located city against the server's city list and may prompt a switch. Scrolling fades
 * in a header background, using heights measured before the first draw.
 */
package com.example.jiajiale.fragment;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.common.core.dialog.ConfirmDialog;
import app.util.AppUtils;
import app.util.ObjectFileStorage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.CityActivity;
import com.example.jiajiale.activity.HomeDetailActivity;
import com.example.jiajiale.activity.InviteActivity;
import com.example.jiajiale.activity.MyHomesActivity;
import com.example.jiajiale.activity.RelationActivity;
import com.example.jiajiale.activity.SearchActivity;
import com.example.jiajiale.adapter.HomeBottonAdapter;
import com.example.jiajiale.base.BaseFragment;
import com.example.jiajiale.bean.CityStateBean;
import com.example.jiajiale.bean.HomeListBean;
import com.example.jiajiale.view.MyScrollView;
import com.stx.xhb.xbanner.XBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * findBasic must assign the view fields before dispatchSet, setListener or onActivityResult touch
 * them, so onActivityCreated runs findBasic and dispatchSet in that order.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener , AMapLocationListener {
    public ImageView noCityImage;
    public TextView noCityText;
    public List<HomeListBean> houses;
    public TextView addressText;
    /**
     * Holds a live client only from initLocation until the first successful fix or onDestroy, and
     * is null otherwise; onDestroy relies on that null check.
     */
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;
    public boolean locationRequested = false;
    /**
     * City id sent with the listing request; it starts at 501 and is overwritten from the stored
     * current city or a picker result before getData runs.
     */
    public int cityId=501;
    @Override
    public int getLayoutId() {
        return R.layout.homefragment_layout;
    }
    public HomeFilterListener filterListener;
    /**
     * Implemented by the host and set through setFilterListener, which must happen before any
     * shortcut click or search result arrives, because the calls here are not null-checked.
     */
    public interface HomeFilterListener {
        public void onFilterChanged(int cityid,int leixing);
        public void onSearch(String value);
    }

    public void setFilterListener(HomeFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters because dispatchSet reads the fields that findBasic fills.
        findBasic();
        dispatchSet();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 comes back from the search screen started by the search shortcut, and only
        // a non-empty term is forwarded to the host.
        if (requestCode == 1000&&resultCode == Activity.RESULT_OK) {
            String searchtext = data.getStringExtra("searchtext");
            if(!TextUtils.isEmpty(searchtext)){
                filterListener.onSearch(searchtext);
            }

        }

        // Request 2000 comes back from the city picker, opened from the city label or the location
        // prompt. Missing int extras become -1. The choice is written both to preferences and to
        // the in-memory current city that dispatchSet and onClick read.
        if(requestCode == 2000&&resultCode == Activity.RESULT_OK){
            String cityname = data.getStringExtra("cityname");
            int cityid=data.getIntExtra("cityid",-1);
            int citytype=data.getIntExtra("citytype",-1);
            MyApplition.prefs.put("cityname",cityname);
            MyApplition.prefs.put("cityid",cityid);
            MyApplition.prefs.put("citytype",citytype);
            MyApplition.currentCity.setCityname(cityname);
            MyApplition.currentCity.setCityid(cityid);
            MyApplition.currentCity.setCitytype(citytype);
            cityText.setText(cityname);
            filterListener.onFilterChanged(cityid,citytype);
            // Type 0 hides the grid, footer and empty image and shows the placeholder, with no
            // fetch and cityId left unchanged; any other type adopts the new id and refetches.
            if(citytype==0){//暂无该城市
                houseRecyclerView.setVisibility(View.GONE);
                noCityImage.setVisibility(View.VISIBLE);
                noCityText.setVisibility(View.VISIBLE);
                bottomText.setVisibility(View.GONE);
                nullImage.setVisibility(View.GONE);

            }else {
                houseRecyclerView.setVisibility(View.VISIBLE);
                bottomText.setVisibility(View.VISIBLE);
                noCityImage.setVisibility(View.GONE);
                noCityText.setVisibility(View.GONE);
                cityId = cityid;
                getData();
            }

        }
    }

    /**
     * Caches the views in fields and routes every shortcut and the city label to onClick.
     */
    private void findBasic() {
        houseRecyclerView = (RecyclerView) findView(R.id.main_houserv);
        banner = (XBanner) findView(R.id.xbanner);
        TextView home_more = (TextView) findView(R.id.home_more);
        ImageView home_gorement = (ImageView) findView(R.id.home_gorement);
        LinearLayout home_sourch = (LinearLayout) findView(R.id.home_sourch);
        LinearLayout home_joint=(LinearLayout)findView(R.id.home_joint);
        LinearLayout home_All=(LinearLayout)findView(R.id.home_All);
        LinearLayout home_relation=(LinearLayout)findView(R.id.home_relation);
        addressText = (TextView) findView(R.id.home_address);
        bottomText=(TextView)findView(R.id.tv_homebottom);
        topBg=findView(R.id.home_topbg);
        scrollView=(MyScrollView)findView(R.id.home_myscroll);
        lineLayout=(LinearLayout)findView(R.id.myline);
        backImage=(ImageView)findView(R.id.backimg);
        cityText = (TextView)findView(R.id.home_citycut_tv);
        noCityImage=(ImageView)findView(R.id.nocity_img);
        noCityText=(TextView) findView(R.id.nocity_tv);
        nullImage=(ImageView)findView(R.id.null_img);
        home_more.setOnClickListener(this);
        home_gorement.setOnClickListener(this);
        home_sourch.setOnClickListener(this);
        home_joint.setOnClickListener(this);
        home_All.setOnClickListener(this);
        home_relation.setOnClickListener(this);
        cityText.setOnClickListener(this);
    }
    public XBanner banner;
    public RecyclerView houseRecyclerView;
    public HomeBottonAdapter adapter ;
    public TextView bottomText;
    public ImageView nullImage;
    private void dispatchSet() {
        // The flag is written before locating, so once it is stored later calls skip the lookup
        // even if this one gets no fix.
        final boolean islocalcityed=(boolean)MyApplition.prefs.get("localcity", false);
        if (!islocalcityed) {
           MyApplition.prefs.put("localcity",true);
           initLocation();
        }
        // 设置广告图片
        final List<Integer> imgs = new ArrayList<>();
        imgs.add(R.drawable.banner1);
        imgs.add(R.drawable.banner2);
        imgs.add(R.drawable.banner3);
        // Banner models are passed as null, so loadBanner picks the drawable from imgs by position
        // instead.
        banner.setData(imgs, null);
        banner.setmAdapter(new XBanner.XBannerAdapter() {

            @Override
            public void loadBanner(final XBanner banner, Object model, View view, int position) {
                view.setBackgroundResource(imgs.get(position));
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each of the three pages has its own strip color, and any other position leaves
                // the last color in place.
                if(position==0){
                    topBg.setBackgroundColor(Color.parseColor("#FFC153"));
                }else if(position==1){
                    topBg.setBackgroundColor(Color.parseColor("#81C0FF"));
                }else if(position==2){
                    topBg.setBackgroundColor(Color.parseColor("#F8787B"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        String cityname = MyApplition.currentCity.getCityname();
        int cityid=MyApplition.currentCity.getCityid();
        int citytype=MyApplition.currentCity.getCitytype();
        // The placeholder needs both type 0 and a non-empty name; an empty name falls through to a
        // fetch with whatever id the current city holds.
        if(citytype==0&&!TextUtils.isEmpty(cityname)){
            houseRecyclerView.setVisibility(View.GONE);
            noCityImage.setVisibility(View.VISIBLE);
            noCityText.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.GONE);
            cityText.setText(cityname);
        }else {
            cityText.setText(cityname);
            cityId=cityid;
            getData();
        }
        houses=new ArrayList<>();
        final List<String>addresss=new ArrayList<>();
        // nextInt(8) yields 0 to 7, matching the eight fixed names, so the address label shows one
        // of them at random.
        addresss.add("珠江新城");addresss.add("东方濠琟商务大厦");addresss.add("国际幸福城");
        addresss.add("荣德·棕榈湾");addresss.add("唐沣国际广场");addresss.add("提香溪谷");
        addresss.add("天赐福地");addresss.add("都市绿洲花园");
        Random random=new Random();
        int p=random.nextInt(8);
        addressText.setText(addresss.get(p));
        // A non-empty cache fills the grid at once so it is not blank while the request runs;
        // getData later clears and refills this same houses list.
        final List<HomeListBean>cachedHomes = (List<HomeListBean>)ObjectFileStorage.readObject(getContext(), "homedata");
        if(null !=cachedHomes&&cachedHomes.size()>0){
            houses.addAll(cachedHomes);
            adapter = new HomeBottonAdapter(getContext(), houses);
            // Returning false stops the grid itself from scrolling vertically.
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            houseRecyclerView.setLayoutManager(layoutManager);
            houseRecyclerView.setAdapter(adapter);
            bottomText.setVisibility(View.VISIBLE);
            adapter.setOnItemClickListener(new HomeBottonAdapter.BottonItemListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent =new Intent(getContext(),HomeDetailActivity.class);
                    // This listener indexes cachedHomes, and it stays in place only until a
                    // successful getData installs one that indexes houses.
                    intent.putExtra("homeid",cachedHomes.get(position).getId());
                    intent.putExtra("myorpub","普通");
                    startActivity(intent);
                }
            });
        }
        setListener();
    }

    /**
     * Requests index listings for cityId, setting only the last three arguments and leaving every
     * other filter at its empty or zero value.
     */
    private void getData() {
        ApiRequests.listIndexHouses(getContext(), new BaseObserver<List<HomeListBean>>() {
            @Override
            public void onSuccess(List<HomeListBean> data) {
                // The server list itself is what gets saved, not houses, and the save happens
                // after the adapter is updated.
                final Serializable useredObj = (Serializable) data;
                houses.clear();
                houses.addAll(data);
                // When the cache already built an adapter over houses, a refresh is enough,
                // because both branches share that list.
                if(null==adapter) {
                    adapter = new HomeBottonAdapter(getContext(), houses);
                    final GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    houseRecyclerView.setLayoutManager(layoutManager);
                    houseRecyclerView.setAdapter(adapter);
                    bottomText.setVisibility(View.VISIBLE);
                }else {
                    adapter.notifyDataSetChanged();
                }
                // Reinstalled on each success so a click looks up the current houses list by
                // position.
                adapter.setOnItemClickListener(new HomeBottonAdapter.BottonItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent =new Intent(getContext(),HomeDetailActivity.class);
                        intent.putExtra("homeid",houses.get(position).getId());
                        intent.putExtra("myorpub","普通");
                        startActivity(intent);
                    }
                });
                ObjectFileStorage.saveObject(getContext(), useredObj, "homedata");
                // An empty server result shows the empty image, while the failure path leaves the
                // grid as it was.
                if(houses.size()>0){
                    nullImage.setVisibility(View.GONE);
                }else {
                    nullImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                showToast(msg);
            }
        },"",0,0,0,0,0,0,0,0,1,10,cityId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_more://更多房源
                // A type 0 city gets a toast and no navigation.
                if(MyApplition.currentCity.getCitytype()==0){
                    showToast("该地区暂无房源");
                    break;
                }
                Intent intent =new Intent(getContext(), MyHomesActivity.class);
                intent.putExtra("ishotlist",true);
                intent.putExtra("titlestatu","");
                startActivity(intent);
                break;
            case R.id.home_gorement://邀请有礼
                Intent inviteIntent =new Intent(getContext(), InviteActivity.class);
                startActivity(inviteIntent);
                break;
            case R.id.home_sourch://搜索
                Intent intentt = new Intent(getContext(), SearchActivity.class);
                // The result returns through onActivityResult as request 1000, with the screen
                // transition animation turned off.
                startActivityForResult(intentt,1000);
                getActivity().overridePendingTransition(0,0);
                break;
            case R.id.home_joint://合租
                  // Both rental-type shortcuts reuse the host's search path with a fixed term
                  // instead of opening a screen.
                  filterListener.onSearch("合租");
                break;
            case R.id.home_All://整租
                 filterListener.onSearch("整租");
                break;
            case R.id.home_relation://亲友关系
                // RelationActivity opens only when checkLogin returns true.
                if(AppUtils.checkLogin(getContext())){
                    Intent inte =new Intent(getContext(), RelationActivity.class);
                    startActivity(inte);
                }
                break;
            case R.id.home_citycut_tv://切换城市
                Intent cityintent = new Intent(getContext(), CityActivity.class);
                startActivityForResult(cityintent,2000);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs only between onResume and onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        // Releases the location client only if no successful fix has already done so.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getContext());
        locationOption = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Fixes are requested every 2000 ms until onLocationChanged gets one with error code 0.
        locationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    public View topBg  ;
    public MyScrollView scrollView;
    public LinearLayout lineLayout;
    public int topBgHeight;
    public boolean topDone=false;
    public boolean lineDone=false;
    public int lineHeight;
    /**
     * Scroll distance over which the header goes from transparent to opaque; it stays 0 until both
     * heights have been measured.
     */
    public int scrollThreshold;//滑动系数
    public ImageView backImage;
    public TextView cityText;
    /**
     * Heights are read in pre-draw callbacks because they are not measured before layout. The line
     * listener is added only after the top height is known, and the flags keep each measurement to
     * one. Both callbacks return true so drawing goes ahead.
     */
    private void setListener() {
        topBg.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    // 当 ViewTree 视图树 绘制之前，会回调该方法
                    @Override
                    public boolean onPreDraw() {
                        if (!topDone) {
                            topBgHeight = topBg.getMeasuredHeight();
                            topDone = true;

                            lineLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    if(!lineDone){
                                        lineHeight= lineLayout.getMeasuredHeight();
                                        lineDone=true;
                                        // For example, a top height of 600 and a line height of
                                        // 150 give a threshold of 450.
                                        scrollThreshold=topBgHeight-lineHeight;
                                    }
                                    return true;
                                }
                            });

                        }
                        return true;
                    }
                });
        scrollView.setScrollViewListener(new MyScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged2(MyScrollView scrollView, int x,
                                        int y, int oldx, int oldy) {
                // At or above the top, the header is fully transparent because alpha is 0, so its
                // color channels have no visible effect, and the back image is hidden.
                if (y <= 0) {
                    lineLayout.setBackgroundColor(Color.argb(0, 2, 255, 37));
                    backImage.setVisibility(View.GONE);
                } else if (y > 0 && y <= scrollThreshold) {
                    // With a threshold of 450 and y of 225, the scale is 0.5 and the alpha 127.5,
                    // truncated to 127, so the header is half-opaque white. The back image shows
                    // once y is within 200 of the threshold, here from 250 on.
                    float scale = (float) y/scrollThreshold;
                    float alpha = (255 * scale);
                    lineLayout.setBackgroundColor(Color.argb((int) alpha, 255,255,255));
                    if(y>=scrollThreshold-200){
                        backImage.setVisibility(View.VISIBLE);
                    }else {
                        backImage.setVisibility(View.GONE);
                    }

                } else {
                    // Past the threshold the header is opaque white, and the back image keeps
                    // whatever visibility it last had.
                    lineLayout.setBackgroundColor(Color.argb(255,255,255,255));
                }

            }
        });
    }

    /**
     * Looks up the platform's status bar dimension by name and returns 0 when no such resource
     * exists.
     */
    public int getStatusBarHeight(Context activity) {
        int statusBarHeight = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a fix with error code 0 is used, and a failed or null fix leaves the client running
        // at its interval. The client is released here, so onDestroy later skips it.
        if(null!=aMapLocation)    {
            if(aMapLocation.getErrorCode()==0){
                locationClient.stopLocation();
                locationClient.onDestroy();
                locationClient = null;
                String city =aMapLocation.getCity();
                // The located city is stored as the local name, apart from the selected city, so
                // the selection changes only if the user later picks in the city picker.
                MyApplition.prefs.put("localcityname",city);
                MyApplition.currentCity.setLocalname(city);
                checkCityChange(city);
            }
        }
    }
    /**
     * Fetches the server city list and shows a confirm dialog for each entry whose name equals the
     * located city, unless that city is the one excluded in the condition. Confirming opens the
     * picker as request 2000, and cancelling does nothing. A located city missing from the list,
     * or an empty list, gives no prompt.
     */
    private void checkCityChange(String currentCity) {
        ApiRequests.listCityStates(getContext(), new BaseObserver<List<CityStateBean>>() {
            @Override
            public void onSuccess(List<CityStateBean> data) {
                if(null!=data&&data.size()>0){
                       for (int i=0;i<data.size();i++){
                           if(currentCity.equals(data.get(i).getName())&&!currentCity.equals("西安市")){//不是西安
                               final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                               confirmDialog.setContent("提示", "检测到您所在地不是西安,是否前去切换");
                               confirmDialog.setButtonTexts("取消", "去切换");
                               confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                   @Override
                                   public void onConfirm() {
                                       Intent cityintent = new Intent(getContext(), CityActivity.class);
                                       startActivityForResult(cityintent,2000);
                                   }

                                   @Override
                                   public void onCancel() {

                                   }

                               });
                               confirmDialog.show();
                           }

                       }
                }
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                // A failed city-list request only shows the message, and the selected city stays
                // unchanged.
                showToast(msg);
            }
        });
    }
}
