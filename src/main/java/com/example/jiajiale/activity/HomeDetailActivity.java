/*
 * Shows the full detail page for one rental listing. initViews binds the views and reads the
 * listing id and owner type from the launching intent. initData installs the title-bar fade
 * listener and calls loadDetail, which picks a backend endpoint by owner type and passes the
 * result to bindDetail. bindDetail fills the text fields, labels, furniture grid, image carousel
 * and map marker, and stores the bean that the click handlers read. Until that bean arrives, most
 * actions do nothing; pendingReload makes onResume fetch the details again after a login-gated
 * action was refused.
 */
package com.example.jiajiale.activity;

import app.common.core.dialog.ConfirmDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.api.ApiRequests;
import app.net.callback.ContextCallback;
import app.net.callback.ResultCallback;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.ShareConfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.adapter.FurnisAdapter;
import com.example.jiajiale.base.BasesActivity;
import com.example.jiajiale.bean.HomeDetailBean;
import com.example.jiajiale.utils.GridSpaceItemDecoration;
import com.example.jiajiale.view.AlignTextView;
import com.example.jiajiale.view.MyScrollView;
import com.example.jiajiale.view.NiceImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*房源详情页面*/
public class HomeDetailActivity extends BasesActivity implements View.OnClickListener {

    public ImageView backImage,shareImage,collectImage,licenseImage;
    public LinearLayout backLayout,publicLayout,titleBar,callPhoneLayout;
    public TextView backTitleText,pageIndexText,collectText;
    public TextView businessHouseCountText,allocationTab,publicTab;
    public AlignTextView nameText;
    public TextView priceText,payText,labelOneText,labelTwoText,labelThreeText;
    public TextView sizeText,typeText,directionText,floorText,elevatorText,remarkText,businessNameText;
    public TextView businessBriefText;
    public View allocationLine,publicLine;

    public NiceImageView businessImage;
    public MyScrollView scrollView;
    public RelativeLayout topImageLayout,bottomLayout;
    public int scrollThreshold;//滚动高度达到轮播图消失时的高度
    public ViewPager imagePager;
    /**
     * Image URLs shared by the endless carousel adapter, the page counter, the full-screen viewer
     * and the share thumbnail; bindDetail fills it, and every modulo on its size assumes it is
     * non-empty.
     */
    public List<String> imageUrls;
    /**
     * Set to true when a login-gated button is tapped without a logged-in user, so onResume
     * reloads the details once MyApplition.currentUser is present; a successful login check clears
     * it.
     */
    public boolean pendingReload = false;
    /**
     * Stays null until the first successful load; every click handler that needs listing data
     * checks it first.
     */
    public HomeDetailBean detailBean;
    public String phone;
    /**
     * Comes from the "homeid" extra and is -1 when the extra is absent; it is sent with every
     * detail, clue and favorite request.
     */
    public long houseId;
    /**
     * Finger-down position on the carousel, used to tell a tap from a swipe.
     */
    public PointF touchStartPoint;

    //家具
    public RecyclerView furnisRecycler;
    /**
     * One list instance handed to FurnisAdapter at creation, so the tab handlers and bindDetail
     * refill it in place instead of replacing it, which keeps the adapter's reference valid.
     */
    public List<HomeDetailBean.Furni_> furnisList;
    public FurnisAdapter furnisAdapter;

    //商圈
    public AMap aMap;
    public TextureMapView mapView;

    //房源类型 商户 普通 平台 房东
    public String ownerType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_detail;
    }

    /**
     * The map view is looked up after super.onCreate, and it must receive onCreate with the saved
     * state before the onResume, onPause and onDestroy forwarding below.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.address_map);
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Single dispatcher for every view registered with setOnClickListener(this) in initViews,
     * keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.backimg_layout:
                finish();
                break;

            case R.id.homeshare_layout:
                // Sharing needs a loaded bean and at least one image, because shareMiniProgram
                // uses the first URL as the thumbnail.
                if (detailBean != null&&imageUrls!=null&&imageUrls.size()>0){
                    if (AppUtils.isWeChatInstalled(HomeDetailActivity.this)) {
                        shareMiniProgram();
                    } else {
                        showToast("手机上暂未安装微信");
                    }
                }

                break;

            case R.id.home_callphone:
                // Dialing uses ACTION_CALL, so the permission is checked first; isClickAllowed
                // also filters repeated taps.
                if (AppUtils.checkCallPermission(HomeDetailActivity.this)&&phone!=null&&AppUtils.isClickAllowed()){
                    ConfirmDialog dialog = new ConfirmDialog(HomeDetailActivity.this);
                    dialog.setContent("是否拨打电话咨询", phone);
                    dialog.setButtonTexts("取消", "拨打");
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // A clue is reported to the backend before dialing, and the call is
                            // placed whether that request succeeds or fails.
                            ApiRequests.convertClew(HomeDetailActivity.this, new ResultCallback<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    callPhone(phone);
                                }

                                @Override
                                public void onFailure(Throwable t, String message) {
                                    callPhone(phone);
                                }
                            },houseId);

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
                break;

            case R.id.home_allocation:
                // The two tabs are styled as a pair: the active one gets dark bold text and a
                // visible underline, the other gets grey regular text and a hidden underline
                // (INVISIBLE keeps its space in the layout).
                publicTab.setTextColor(Color.parseColor("#999999"));
                allocationTab.setTextColor(Color.parseColor("#333333"));
                publicTab.setTypeface(Typeface.DEFAULT);
                allocationTab.setTypeface(Typeface.DEFAULT_BOLD);
                allocationLine.setVisibility(View.VISIBLE);
                publicLine.setVisibility(View.INVISIBLE);
                if (detailBean!=null){
                    List<HomeDetailBean.Furni_> furnisList = detailBean.getFurnis_list();
                    // Refills the shared list in place and then refreshes the adapter; here the
                    // local furnisList shadows the field, so this.furnisList is the adapter's
                    // list.
                    this.furnisList.clear();
                    this.furnisList.addAll(furnisList);
                    setupFurnisList();
                }

                break;

            case R.id.home_public:
                publicTab.setTextColor(Color.parseColor("#333333"));
                allocationTab.setTextColor(Color.parseColor("#999999"));
                publicTab.setTypeface(Typeface.DEFAULT_BOLD);
                allocationTab.setTypeface(Typeface.DEFAULT);
                allocationLine.setVisibility(View.INVISIBLE);
                publicLine.setVisibility(View.VISIBLE);
                if (detailBean!=null){
                    List<HomeDetailBean.Furni_> public_furnis_list = detailBean.getPublic_furnis_list();
                    furnisList.clear();
                    furnisList.addAll(public_furnis_list);
                    setupFurnisList();
                }
                break;

            case R.id.detele_subscribe:
                // If the login check fails, the flag is set so the page reloads when the user
                // comes back; otherwise the listing summary is passed to the viewing-appointment
                // screen.
                if (AppUtils.checkLogin(HomeDetailActivity.this)){
                    pendingReload = false;
                    if (detailBean!=null){
                        Intent subscribeIntent = new Intent(HomeDetailActivity.this, LookHomeActivity.class);
                        subscribeIntent.putExtra("homeid",houseId);
                        subscribeIntent.putExtra("homeimg",detailBean.getCover());
                        subscribeIntent.putExtra("hometitle",detailBean.getHouse_info_all());
                        // Area is passed preformatted with a square-metre suffix, for example 45
                        // becomes "45m²".
                        subscribeIntent.putExtra("homesize",detailBean.getBuilt_up()+"m\u00b2");
                        subscribeIntent.putExtra("homelabel",detailBean.getLabel());
                        subscribeIntent.putExtra("homeprice",detailBean.getPrice());
                        startActivity(subscribeIntent);
                    }



                }else pendingReload = true;
                break;

            case R.id.detele_recommend:
                if (AppUtils.checkLogin(HomeDetailActivity.this)){
                    pendingReload = false;
                    if (detailBean!=null){
                        // Same summary extras as the appointment screen, sent to the recommend
                        // screen.
                        Intent recommendIntent = new Intent(HomeDetailActivity.this, RecommendActivity.class);
                        recommendIntent.putExtra("homeid",houseId);
                        recommendIntent.putExtra("homeimg",detailBean.getCover());
                        recommendIntent.putExtra("hometitle",detailBean.getHouse_info_all());
                        recommendIntent.putExtra("homesize",detailBean.getBuilt_up()+"m\u00b2");
                        recommendIntent.putExtra("homelabel",detailBean.getLabel());
                        recommendIntent.putExtra("homeprice",detailBean.getPrice());
                        startActivity(recommendIntent);
                    }

                }else pendingReload = true;
                break;

            case R.id.homedetail_collect:
                if (AppUtils.checkLogin(HomeDetailActivity.this)&&AppUtils.isClickAllowed()){
                    pendingReload = false;
                    // Toggles by the bean's current flag: 0 adds a favorite, any other value
                    // removes it; each request's success callback updates the flag so the next tap
                    // goes the other way.
                    if (detailBean!=null&&detailBean.getIs_favorite()==0){
                        addCollect();
                    }else if (detailBean!=null) removeCollect();
                }else pendingReload = true;
                break;

            case R.id.navigation:
                if (detailBean!=null){
                    // District position is stored as "longitude,latitude", so index 1 is passed as
                    // latitude and index 0 as longitude.
                    List<String> listnvi = Arrays.asList(detailBean.getDistrict().getPosition().split(","));
                    openNavigation(this,Double.parseDouble(listnvi.get(1)),Double.parseDouble(listnvi.get(0)),detailBean.getDistrict().getName());
                }

                break;

            case R.id.home_busine:
                if (detailBean!=null){

                    // Opens the business license image in the full-screen viewer as a single image
                    // at position 0, with no transition animation.
                    String licenseUrl = detailBean.getBusiness().getLicense_image();
                    Intent licenseIntent = new Intent(HomeDetailActivity.this, BigImageActivity.class);
                    licenseIntent.putExtra("leasename", "营业执照");
                    licenseIntent.putExtra("images", licenseUrl);
                    licenseIntent.putExtra("position", 0);
                    startActivity(licenseIntent);
                    overridePendingTransition(0,0);
                }
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Reloads only when a refused login-gated action is pending and a user now exists, so
        // ordinary resumes do not refetch.
        if (MyApplition.currentUser!=null&&pendingReload){
            loadDetail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured sizes are only valid after layout, so the fade range is taken when the window
        // gains focus; before that scrollThreshold is 0 and every positive scroll takes the opaque
        // branch.
        if (hasFocus) {
            //标题栏渐变的滚动范围：轮播图高度减去标题栏高度
            scrollThreshold = imagePager.getMeasuredHeight() - titleBar.getMeasuredHeight();
        }
    }

    @Override
    public void initData() {
        imageUrls = new ArrayList<>();
        furnisList = new ArrayList<>();
        scrollView.setScrollViewListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged2(MyScrollView scrollView, int x, int y, int oldx, int oldy) {

                // Maps scroll offset to title-bar opacity: with scrollThreshold 600 and y 300,
                // scale is 0.5 and alpha 127, so the bar is half-opaque white.
                if (y<= 0) {   //设置标题的背景颜色
                    titleBar.setBackgroundColor(Color.argb(0, 2, 255, 37));
                } else if (y > 0 && y <= scrollThreshold) { //滚动范围内 线性渐变
                    float scale = (float) y / scrollThreshold;
                    float alpha = (scale * 255);
                    titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // Within 200 px of the end of the fade, for example y 400 or more when the
                    // threshold is 600, the dark icons and the title text are switched in for the
                    // light background.
                    if (y>=scrollThreshold-200){
                        backImage.setImageResource(R.drawable.back_lefts);
                        shareImage.setImageResource(R.drawable.share_imgs);
                        backTitleText.setVisibility(View.VISIBLE);
                    }else {
                        backImage.setImageResource(R.drawable.back_left);
                        shareImage.setImageResource(R.drawable.share_img);
                        backTitleText.setVisibility(View.GONE);
                    }
                }else {    //超出渐变范围 设置为不透明白色
                    titleBar.setBackgroundColor(Color.argb(0xFF, 255, 255, 255));
                }

            }
        });
        // The first fetch starts here, after the lists exist, because bindDetail writes into
        // imageUrls and furnisList.
        loadDetail();
    }

    @Override
    public void initViews() {
        scrollView = findViewById(R.id.homedetail_scroll);
        titleBar = findViewById(R.id.myline);
        backImage = findViewById(R.id.backimg);
        backLayout = findViewById(R.id.backimg_layout);
        shareImage = findViewById(R.id.shareimg);
        backTitleText = findViewById(R.id.back_tv);
        imagePager = findViewById(R.id.homedetail_vp);
        nameText = findViewById(R.id.home_name);
        priceText = findViewById(R.id.home_price);
        payText = findViewById(R.id.home_paynum);
        labelOneText = findViewById(R.id.home_lablerone);
        labelTwoText = findViewById(R.id.home_lablertwo);
        labelThreeText = findViewById(R.id.home_lablerthree);

        //基本信息
        sizeText = findViewById(R.id.home_size);
        typeText = findViewById(R.id.home_type);
        directionText = findViewById(R.id.home_direction);
        floorText = findViewById(R.id.home_height);
        elevatorText = findViewById(R.id.home_elevator);
        remarkText = findViewById(R.id.home_message);

        //商户信息
        businessImage = findViewById(R.id.shanghu_img);
        businessNameText = findViewById(R.id.shanghu_name);
        businessBriefText = findViewById(R.id.shanghu_text);
        businessHouseCountText = findViewById(R.id.shanghu_number);

        callPhoneLayout = findViewById(R.id.home_callphone);

        allocationTab = findViewById(R.id.home_allocation);
        publicTab = findViewById(R.id.home_public);

        collectImage = findViewById(R.id.collect_img);
        collectText = findViewById(R.id.collect_tv);
        licenseImage = findViewById(R.id.home_busine);

        TextView subscribe = findViewById(R.id.detele_subscribe);
        TextView recommend = findViewById(R.id.detele_recommend);
        LinearLayout collect = findViewById(R.id.homedetail_collect);

        furnisRecycler = findViewById(R.id.fuinis_rv);
        LinearLayout navigationImg = findViewById(R.id.navigation);

        //轮播图页码
        pageIndexText = findViewById(R.id.topimg_tv);
        topImageLayout = findViewById(R.id.topimg_layout);

        //选项卡
        allocationLine = findViewById(R.id.home_allline);
        publicLine = findViewById(R.id.home_publine);

        publicLayout = findViewById(R.id.home_publiclayout);

        backImage = findViewById(R.id.backimg);
        // Registered as the share click target under id homeshare_layout, which the share case in
        // onClick matches.
        LinearLayout shareImage = findViewById(R.id.homeshare_layout);
        bottomLayout = findViewById(R.id.homedetail_botton);

        backLayout.setOnClickListener(this);
        callPhoneLayout.setOnClickListener(this);
        allocationTab.setOnClickListener(this);
        publicTab.setOnClickListener(this);
        subscribe.setOnClickListener(this);
        recommend.setOnClickListener(this);
        collect.setOnClickListener(this);
        navigationImg.setOnClickListener(this);
        licenseImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        // Both extras must be set by the caller: the owner type chooses the endpoint in
        // loadDetail, and a missing value there fails on the equals call.
        houseId = getIntent().getLongExtra("homeid",-1);
        ownerType = getIntent().getStringExtra("myorpub");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindDetail(HomeDetailBean detail){
        // Stores the bean and phone first, so the click handlers can use them as soon as the views
        // are filled.
        detailBean = detail;
        phone = detail.getPhone();
        List<String> list = Arrays.asList(detail.getDistrict().getPosition().split(","));
        // Same "longitude,latitude" order as the navigation button: "116.4,39.9" gives
        // showMap(39.9, 116.4, name).
        showMap(Double.parseDouble(list.get(1)),Double.parseDouble(list.get(0)),detail.getDistrict().getName());

        //基本信息
        nameText.setText(AppUtils.normalizeText(detail.getHouse_info_all()));
        priceText.setText(""+detail.getPrice());
        // Builds the payment terms as "元/月(押" + deposit months + "付" + months per payment + ")",
        // with both counts converted by AppUtils.numberToChinese.
        payText.setText("元/月(押"+AppUtils.numberToChinese(detail.getMortgage())+"付" +AppUtils.numberToChinese(detail.getPayfor_once())+")" );
        String label = detail.getLabel();
        if (!TextUtils.isEmpty(label)){
            labelOneText.setVisibility(View.VISIBLE);
            // Spaces are stripped before splitting, so "a, b,c" gives three labels; one to three
            // labels fill that many tags, and four or more match no branch, leaving only the first
            // tag visible with no text set here.
            List<String> labelList = Arrays.asList(label.replace(" ","").split(","));
            if (labelList.size() ==1){
                labelOneText.setText(labelList.get(0));
            }else if (labelList.size() ==2){
                labelOneText.setText(labelList.get(0));
                labelTwoText.setVisibility(View.VISIBLE);
                labelTwoText.setText(labelList.get(1));
            }else if (labelList.size() ==3){
                labelOneText.setText(labelList.get(0));
                labelTwoText.setVisibility(View.VISIBLE);
                labelTwoText.setText(labelList.get(1));
                labelThreeText.setVisibility(View.VISIBLE);
                labelThreeText.setText(labelList.get(2));
            }
        }

        // The public-facilities tab row is shown only when source is 0; otherwise it keeps its
        // layout visibility.
        if (detail.getSource()==0)publicLayout.setVisibility(View.VISIBLE);

        //家具
        List<HomeDetailBean.Furni_> furnis_list = detail.getFurnis_list();
        // The allocation tab is the default selection, so its furniture list is shown first.
        this.furnisList.clear();
        this.furnisList.addAll(furnis_list);
        setupFurnisList();

        // The favorite icon and text follow is_favorite, where 1 means favorited; addCollect and
        // removeCollect keep them in step afterwards.
        if (detail.getIs_favorite()==1){
            collectImage.setImageResource(R.drawable.collect_pre);
            collectText.setText("已收藏");
        }else {
            collectImage.setImageResource(R.drawable.collect_nor);
            collectText.setText("收藏");
        }

        //轮播图
        List<HomeDetailBean.FilesListBean> files_list = detail.getFiles_list();
        // The carousel is built only when there are files; with none, imageUrls stays empty and
        // the counter layout keeps its layout visibility.
        if (files_list!=null&&files_list.size()>0){
            imageUrls.clear();
            for (int i = 0; i < files_list.size(); i++) {
                imageUrls.add(files_list.get(i).getFile_url());
            }

            ImagePagerAdapter adapter = new ImagePagerAdapter();
            imagePager.setAdapter(adapter);
            imagePager.setOffscreenPageLimit(2);
            // The adapter reports Integer.MAX_VALUE pages, so starting at size×100 leaves room to
            // swipe left; with 4 images the start item is 400, and 400 % 4 = 0 shows the first
            // image.
            imagePager.setCurrentItem(imageUrls.size()*100);
            topImageLayout.setVisibility(View.VISIBLE);
            pageIndexText.setText("1"+"/"+imageUrls.size());

            imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Converts the virtual page to a 1-based counter: with 4 images, page 403
                    // shows "4/4".
                    pageIndexText.setText(i%imageUrls.size()+1+"/"+imageUrls.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            touchStartPoint = new PointF();
            // Tells taps from swipes: ACTION_DOWN records the start point and clears the flag,
            // ACTION_MOVE marks a drag, and ACTION_UP with no drag opens the full-screen viewer.
            imagePager.setOnTouchListener(new View.OnTouchListener() {
                private int dragged = 0;
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            dragged = 0;
                            touchStartPoint.set(event.getX(), event.getY());
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // any horizontal movement counts as a drag

                            if (isHorizontalDrag(touchStartPoint, event)) {
                                dragged = 1;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (dragged == 0) {
                                // The virtual pager position is reduced modulo the list size to
                                // get the real image index passed to the viewer.
                                int currentIndex = imagePager.getCurrentItem()%imageUrls.size();
                                Intent intent = new Intent(HomeDetailActivity.this, BigImageActivity.class);
                                intent.putExtra("leasename", "房源详情");
                                intent.putStringArrayListExtra("images", (ArrayList<String>) imageUrls);
                                intent.putExtra("position", currentIndex);
                                startActivity(intent);
                                overridePendingTransition(0,0);
                            }
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the ViewPager still receives
                    // it and can swipe.
                    return false;
                }
            });

        }

        //基本信息

        sizeText.setText(detail.getBuilt_up()+"m\u00b2");
        // Room layout reads as bedrooms "室", living rooms "厅", toilets "卫", for example "2室1厅1卫".
        typeText.setText(detail.getBedroom()+"室"+detail.getLiving_room()+"厅"+detail.getToilet()+"卫");
        directionText.setText(getDirectionName(detail.getDirection()));
        // Shown as current floor over top floor, for example "5/18".
        floorText.setText(detail.getIn_floor() +"/"+detail.getMax_floor());
        if (detail.getElevator()==0){
            elevatorText.setText("无");
        }else {
            elevatorText.setText("有");
        }
        remarkText.setText(detail.getRemark());

        //商户信息
        if (!isActivityDead((Activity) context))Glide.with(this).load(detail.getBusiness().getLogo_image()).into(businessImage);
        businessNameText.setText(detail.getBusiness().getName());
        businessBriefText.setText(detail.getBusiness().getBrief());

        // Highlights only the count: for "在租12间" (length 5) the spans cover indexes 2 to 4, which
        // is "12", and leave the prefix and the final "间" plain.
        String format = "在租"+detail.getBusiness().getHouse_count()+"间";
        SpannableStringBuilder ssbText = new SpannableStringBuilder(format);
        ssbText.setSpan(new ForegroundColorSpan(Color.parseColor("#FA8614")), 2, format.length()-1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体前景色
        ssbText.setSpan(new StyleSpan(Typeface.BOLD), 2, format.length()-1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体为粗体。
        ssbText.setSpan(new AbsoluteSizeSpan(18,true), 2, format.length()-1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小(单位dip)。
        businessHouseCountText.setText(ssbText);
    }

    private void loadDetail(){
        // Each of the four owner types calls its own endpoint with the same callbacks; any other
        // value sends no request and the page stays empty.
        if (ownerType.equals("商户")){
            ApiRequests.getMerchHouseDetail(this, new ContextCallback<HomeDetailBean>(this) {
                @Override
                public void onSuccess(HomeDetailBean models) {
                    // A null body is ignored rather than bound, so the page keeps its current
                    // content.
                    if (models!=null)bindDetail(models);
                }

                @Override
                public void onFailure(Throwable t, String message) {
                    // A failed load shows the server message and closes the page, because the page
                    // cannot work without the bean.
                    showToast(message);
                    finish();
                }
            },houseId);

        }else if (ownerType.equals("普通")){
            ApiRequests.getHouseDetail(this, new ContextCallback<HomeDetailBean>(this) {
                @Override
                public void onSuccess(HomeDetailBean models) {
                    if (models!=null)bindDetail(models);
                }

                @Override
                public void onFailure(Throwable t, String message) {
                    showToast(message);
                    finish();
                }
            },houseId);

        }else if (ownerType.equals("平台")){
            ApiRequests.getPlateHouseDetail(this, new ContextCallback<HomeDetailBean>(this) {
                @Override
                public void onSuccess(HomeDetailBean models) {
                    if (models!=null)bindDetail(models);
                }

                @Override
                public void onFailure(Throwable t, String message) {
                    showToast(message);
                    finish();
                }
            },houseId);

        }else if (ownerType.equals("房东")){
            // The landlord view hides the bottom action bar before loading, so its buttons cannot
            // be used.
            bottomLayout.setVisibility(View.GONE);
            ApiRequests.getLandlordHouseDetail(this, new ContextCallback<HomeDetailBean>(this) {
                @Override
                public void onSuccess(HomeDetailBean models) {
                    if (models!=null)bindDetail(models);
                }

                @Override
                public void onFailure(Throwable t, String message) {
                    showToast(message);
                    finish();
                }
            },houseId);

        }

    }

    private void shareMiniProgram() {
        // Uses the first carousel image as the share card thumbnail; the onClick guard ensures the
        // list is non-empty.
        String imageUrl = imageUrls.get(0);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // The listing id is appended to the page path, so the shared card opens this listing.
        miniProgramObj.path = "/pages/search_housemore/search_housemore?id="+detailBean.getId();            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = detailBean.getHouse_info_all();                    // 小程序消息title
        msg.description = "小程序消息Desc";               // 小程序消息desc

        // The bitmap is loaded asynchronously, so the message is sent only from onResourceReady;
        // if the load fails, nothing is sent.
        Glide.with(this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Scales the bitmap down first, because the share request carries the thumbnail
                // inline as bytes.
                Bitmap wxBitmap = ImageUtils.scaleBitmap(resource);
                int type = ImageUtils.getImageType(imageUrl);
                if (wxBitmap != null) {
                    // 构造明确的输出流
                    ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                    if (type == 0) {
                        wxBitmap.compress(Bitmap.CompressFormat.PNG, 50, bmpStream);
                    } else {
                        wxBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bmpStream);
                    }

                    // Thumbnail bytes come from ImageUtils.compressToBytes with a limit argument
                    // of 100.
                    msg.thumbData = ImageUtils.compressToBytes(wxBitmap, 100L);

                    ImageUtils.compressToBytes(wxBitmap, 100L);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    // WXSceneSession sends the card to a chat chosen by the user, not to a
                    // timeline or favorites.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    ShareConfig.wxApi.sendReq(req);
                }
            }
        });

    }

    private void setupFurnisList(){
        // Builds the grid only once; later calls just notify, because the adapter already holds
        // the refilled furnisList.
        if (furnisAdapter==null){
            furnisAdapter = new FurnisAdapter(HomeDetailActivity.this, furnisList);
            // Five columns per row, with vertical scrolling disabled on the grid itself.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }//禁止RecyclerView滑动
            };
            furnisRecycler.setLayoutManager(linearLayoutManager);
            // Spacing decoration for the five-column grid; it is added only in the creation
            // branch, so repeated calls do not stack decorations.
            furnisRecycler.addItemDecoration(new GridSpaceItemDecoration(5,20,0));//RecyclerView加分割线
            furnisRecycler.setAdapter(furnisAdapter);
        }else {
            furnisAdapter.notifyDataSetChanged();
        }
    }

    private void removeCollect() {
        // On success, switches the icon and text back to "收藏" and sets the bean flag to 0, so the
        // next tap adds the favorite; on failure the UI is left unchanged.
        ApiRequests.deleteFavoriteHouse(this, new ContextCallback<Object>(HomeDetailActivity.this) {
            @Override
            public void onSuccess(Object models) {
                collectImage.setImageResource(R.drawable.collect_nor);
                collectText.setText("收藏");
                detailBean.setIs_favorite(0);
            }

            @Override
            public void onFailure(Throwable t, String message) {
                showToast(message);
            }
        }, houseId);

    }

    private void addCollect() {
        // Mirror of removeCollect: on success shows "已收藏" and sets the flag to 1.
        ApiRequests.addFavoriteHouse(this, new ContextCallback<Object>(HomeDetailActivity.this) {
            @Override
            public void onSuccess(Object models) {
                collectImage.setImageResource(R.drawable.collect_pre);
                collectText.setText("已收藏");
                detailBean.setIs_favorite(1);
            }

            @Override
            public void onFailure(Throwable t, String message) {
                showToast(message);
            }
        }, houseId);

    }

    /**
     * Endless carousel: it reports a practically unlimited page count and maps every position back
     * onto imageUrls with a modulo, so swiping never reaches an end.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
            // Pages are identified by the inflated view itself, which instantiateItem returns as
            // the key.
            return v == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only the pages within the offscreen limit of 2 stay attached; the others are removed
            // here and inflated again when revisited.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View topView = LayoutInflater.from(HomeDetailActivity.this).inflate(R.layout.home_topvp_layout, container,false);
            ImageView imageView = topView.findViewById(R.id.topvp_img);
            // Real image index for a virtual position: position 9 with 4 images loads image 1.
            int currentIndex = position%imageUrls.size();
            Glide.with(HomeDetailActivity.this).load(imageUrls.get(currentIndex)).placeholder(R.drawable.image_loader).into(imageView);
            container.addView(topView);
            return topView;
        }
    }

    private boolean isHorizontalDrag(PointF downPoint, MotionEvent event) {
        // Any nonzero horizontal offset from the down point makes it true; movement in y alone
        // keeps it false.
        return event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downPoint.x) > 0;
    }

    //显示商圈位置
    private void showMap(double latitude,double longitude,String name){
        // The map is configured and the marker added only on the first bind; later reloads leave
        // the existing camera and marker unchanged.
        if (aMap==null){
            //初始化地图控制器对象
            aMap = mapView.getMap();
            //关闭缩放按钮和所有手势
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setAllGesturesEnabled(false);

            //初始化地图
            //创建一个设置放大级别的CameraUpdate：
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude,longitude),
                    16,0,0));
            //将地图移动到定位点
            aMap.moveCamera(cameraUpdate);
            //点的经纬度
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(latitude,longitude));
            options.draggable(true);
            // The marker icon is the district name rendered from a layout view, not a default pin.
            options.icon(BitmapDescriptorFactory.fromView(createInfoView(name)));
            aMap.addMarker(options);
        }
    }

    public View createInfoView(String name) {

        // Inflated without a parent because the view is only converted to a bitmap for the marker
        // icon.
        View infoView = getLayoutInflater().inflate(R.layout.custom_info_window, null);

        TextView title = (TextView) infoView.findViewById(R.id.title);

        title.setText(name);

        // 给TextView设置文字
        return infoView;
    }

    //打开导航
    private void openNavigation(Context context,double feqdLatitude,double feqdLongitude,String customerAddress){
        // Tries the AMap navigation app first with a route URI built from the destination point
        // and name; if it is not installed, the point is converted and another map app is tried.
        if (isPackageInstalled(context,"com.autonavi.minimap")) {
            StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=").append("amap")
                    .append("&dlat=").append(feqdLatitude)//目的地纬度
                    .append("&dlon=").append(feqdLongitude)//目的地经度
                    .append("&dname=").append(customerAddress)//目的地名称
                    .append("&dev=")
                    .append(0)
                    .append("&t=")
                    .append(0);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } else {
            // The fallback app takes points in a different coordinate system, so the point is
            // converted before use; the result is ordered {latitude, longitude}.
            double[] baiduPoints = convertCoordinate(feqdLatitude, feqdLongitude);
            openBaiduMap(this,baiduPoints[0],baiduPoints[1],customerAddress);
        }
    }

    //检查手机上是否安装了指定的软件
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Collects the package names of all installed packages and checks whether the given name
        // is among them.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        List<String> packageList = new ArrayList<>();
        for (int i = 0; i < packageInfoList.size(); i++) {
            packageList.add(packageInfoList.get(i).packageName);
        }
        if (packageList.contains(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    //打开百度地图指定经纬度进行导航
    private void openBaiduMap(Context context, double lat, double lon, String endName) {
        if (isPackageInstalled(context,"com.baidu.BaiduMap")) {
            try {
                // Builds an intent URI for driving directions to the converted point, labelled
                // with the district name, and targets the com.baidu.BaiduMap package.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + lat + "," + lon +
                        "|name:" + endName +
                        "&mode=driving&" +
                        "region=" +
                        "&src=#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.getMessage();
            }
        } else {
            // Reached only when neither map app is installed.
            showToast("您尚未安装高德和百度地图");
        }
    }

    public void callPhone(String phone){
        // ACTION_CALL dials immediately without a dialer screen, which is why onClick checks the
        // call permission before reaching here.
        Intent CallIntent = new Intent(Intent.ACTION_CALL);
        CallIntent.setData(Uri.parse("tel:"+phone));
        startActivity(CallIntent);
    }

    //高德坐标转百度坐标，返回 {纬度, 经度}
    private double[] convertCoordinate(double lat, double lng) {
        // Applies small sine and cosine corrections to the radius and angle and then adds fixed
        // offsets; for example (0, 0) gives z = 0 and theta = 0.000003, so the result is {0.006,
        // 0.0065}.
        double x = lng, y = lat;
        double x_pi = 52.35987755982988; // π * 3000 / 180
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[] { bd_lat, bd_lng };
    }

    /**
     * Maps direction codes 0 to 9 to compass names, such as 4 to "东南" and 9 to "南北"; any other
     * code gives an empty string.
     */
    private String getDirectionName(int index){
        String directionName;
        if (index==0){
            directionName = "东";
        }else if (index==1){
            directionName = "南";
        }else if (index==2){
            directionName = "西";
        }else if (index==3){
            directionName = "北";
        }else if (index==4){
            directionName = "东南";
        }else if (index==5){
            directionName = "西南";
        }else if (index==6){
            directionName = "东北";
        }else if (index==7){
            directionName = "西北";
        }else if (index==8){
            directionName = "东西";
        }else if (index==9){
            directionName = "南北";
        }else {
            directionName = "";
        }
        return directionName;
    }

    /**
     * Static, so it can guard any activity, not only this one; a null activity also counts as
     * dead.
     */
    public static boolean isActivityDead(Activity activity) {
        //Activity被回收和Activity已结束时满足条件
        return activity == null || activity.isFinishing()
                //API17以上，增加了Destroyed状态，也需要增加判断
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

}
