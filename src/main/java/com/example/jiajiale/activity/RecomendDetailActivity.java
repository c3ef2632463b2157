/*
 * Shows one recommendation's detail, fetched by the id passed as the recomid extra. initData
 * builds a six-step progress list with every step off, then loadRecomDetail fills the screen in
 * one success callback. That callback sets the progress steps up to the status, the customer
 * fields, the house block when a house is attached, and the commission fields when status is 5.
 * Status 6 shows the cancelled icon and skips the progress list. The refuse button, shown only for
 * a refused commission, opens a popup above itself holding the stored follow-up text.
 */
package com.example.jiajiale.activity;

import com.bumptech.glide.Glide;
import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.RecomProgressAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.RecomPrograssBean;
import com.example.jiajiale.bean.RecommendBean;
import com.example.jiajiale.view.AlignTextView;
import com.example.jiajiale.view.NiceImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 推荐详情界面
 * */
public class RecomendDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;//标题
    private RecyclerView progressRecycler;//推荐客户进度
    private TextView nameText,sexText,phoneText,remarkText,timeText,stewardText;//客户姓名/性别/手机号/留言/时间/管家
    private LinearLayout topLayout,recomLayout,yjLayout,yjTvLayout;//房源头布局/房源信息/佣金信息/佣金大字模块
    private NiceImageView houseImage;//房源图片
    private AlignTextView houseTitle;//房源标题
    private TextView houseSizeText;//面积大小
    private TextView label1Text,label2Text,label3Text;//标签
    private TextView priceText;//价格
    private ImageView cancelImage;//已取消图标
    private ImageView refuseButton;//拒绝原因
    /**
     * Six steps in order; each index matches a status value, so status 2 turns on the first three.
     */
    private List<RecomPrograssBean> progressList;//进度条集合
    private TextView yjStatusText,yjPriceText,yjMonthText,yjRatioText,yjMoneyText;//佣金状态，参考租赁价格，月数，比例，金额
    private PopupWindow popupWindow;//拒绝原因的popwindow
    /**
     * Measured once when the popup is built and reused on later clicks.
     */
    private int popupWidth,popupHeight;//popwindow宽高
    /**
     * Screen position of the refuse button, read once when the popup is first built.
     */
    private int[] anchorLocation;  //位置信息
    private long recomId;//推荐id
    /**
     * Set only when the commission status is 2; copied into the popup text when the popup is first
     * built.
     */
    private String followText;//拒绝原因备注

    @Override
    public int getLayoutId() {
        return R.layout.activity_recomend_detail;
    }
    @Override
    public void initViews() {
        LinearLayout backLayout=findViewById(R.id.common_jjl_back);//返回
        titleText=findViewById(R.id.common_jjl_titledefault);//标题
        progressRecycler=findViewById(R.id.recomend_detail_rv);//进度条
        nameText=findViewById(R.id.recom_name);//客户名
        sexText=findViewById(R.id.recom_sex);//性别
        phoneText=findViewById(R.id.recom_phone);//手机号
        remarkText=findViewById(R.id.recom_mess);//留言
        timeText=findViewById(R.id.recom_time);//留言时间
        stewardText=findViewById(R.id.recom_steward);//管家名
        houseImage=findViewById(R.id.lookhome_img);//房子图
        houseTitle=findViewById(R.id.lookhome_title);//房子标题
        houseSizeText=findViewById(R.id.lookhome_size);//面积大小
        label1Text=findViewById(R.id.home_lableone);//标签1
        label2Text=findViewById(R.id.home_labletwo);//标签2
        label3Text=findViewById(R.id.home_lablethree);//标签3
        priceText=findViewById(R.id.lookhome_price);//价格
        recomLayout=findViewById(R.id.recoment_layout);//房子信息
        topLayout=findViewById(R.id.recoment_toplayout);//房子信息头布局
        yjTvLayout=findViewById(R.id.yjtv_layout);//佣金大字模块
        yjLayout=findViewById(R.id.recomend_yjlayout);//佣金信息的实体模块
        yjStatusText=findViewById(R.id.recom_yjstatu);//佣金状态
        yjPriceText=findViewById(R.id.recom_yjprice);//佣金参考租赁价格
        yjMonthText=findViewById(R.id.recom_yjmonth);//佣金月数
        yjRatioText=findViewById(R.id.recom_yjratio);//佣金比例
        yjMoneyText=findViewById(R.id.recom_yjmoney);//佣金金额
        refuseButton=findViewById(R.id.recom_yjrefuse);//拒绝原因
        cancelImage=findViewById(R.id.recomend_topcancel);
        refuseButton.setOnClickListener(this);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    @Override
    public void initData() {
        titleText.setText("推荐详情");
        // -1 is used when the extra is absent, and that value is still sent with the request.
        recomId = getIntent().getLongExtra("recomid", -1);
        // Must be filled before loadRecomDetail, whose callback switches entries on by index.
        progressList=new ArrayList<>();
        progressList.add(new RecomPrograssBean(false,"审核中"));
        progressList.add(new RecomPrograssBean(false,"跟进中"));
        progressList.add(new RecomPrograssBean(false,"带看中"));
        progressList.add(new RecomPrograssBean(false,"待签约"));
        progressList.add(new RecomPrograssBean(false,"待入住"));
        progressList.add(new RecomPrograssBean(false,"已完成"));
        //通过id加载推荐详情
        loadRecomDetail();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recom_yjrefuse://拒绝原因
                // The popup is built and measured on the first click only; later clicks show the
                // same window at the stored position.
                if(popupWindow==null){
                    View view2=LayoutInflater.from(this).inflate(R.layout.refrush_pop_layout,null,false);
                    TextView popTv=view2.findViewById(R.id.refrush_poptv);//拒绝原因
                    popTv.setText(followText);
                    // measure(0,0) passes unspecified specs, so the content reports its natural
                    // size before it is shown, giving the width and height used for placement.
                    view2.measure(0,0);
                    popupWindow=new PopupWindow(view2,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
                    popupHeight=view2.getMeasuredHeight();
                    popupWidth=view2.getMeasuredWidth();
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setTouchable(true);
                    popupWindow.setFocusable(true);
                    // A transparent background drawable is set so that, with outside touch
                    // enabled, a tap outside the popup dismisses it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setAnimationStyle(R.style.pop_anim);
                    anchorLocation = new int[2];
                    refuseButton.getLocationOnScreen(anchorLocation);
                    // Puts the popup's bottom edge at the button's top and shifts it left so that
                    // it ends one seventh of its width past the button's left edge. Example:
                    // button at x 900 and popup width 700 give 900 - 700 + 100 = 300, so the popup
                    // spans 300 to 1000.
                    popupWindow.showAtLocation(refuseButton, Gravity.NO_GRAVITY, anchorLocation[0]-popupWidth+(popupWidth /7), anchorLocation[1]-popupHeight);
                }else{
                    popupWindow.showAtLocation(refuseButton, Gravity.NO_GRAVITY, anchorLocation[0]-popupWidth+(popupWidth /7), anchorLocation[1]-popupHeight);
                }
                break;
        }
    }

    private void loadRecomDetail(){
        ApiRequests.getRecommDetail(this, new LoadingObserver<RecommendBean>(this) {
            @Override
            public void onSuccess(RecommendBean result) {
                // Any status other than 6 counts as in progress and turns on steps 0 through
                // status. Example: status 3 marks 审核中 through 待签约, and status 5 marks all six.
                if(result.getStatus()!=6){//未取消
                    progressRecycler.setVisibility(View.VISIBLE);
                    for (int a=0;a<result.getStatus()+1;a++){
                            progressList.get(a).setIstrue(true);
                    }
                    // A new adapter and a horizontal layout manager are set on each successful
                    // load.
                    RecomProgressAdapter adapter=new RecomProgressAdapter(RecomendDetailActivity.this,progressList);
                    LinearLayoutManager manager=new LinearLayoutManager(RecomendDetailActivity.this);
                    manager.setOrientation(RecyclerView.HORIZONTAL);//横向
                    progressRecycler.setLayoutManager(manager);
                    progressRecycler.setAdapter(adapter);
                }else{//取消状态
                    cancelImage.setVisibility(View.VISIBLE);
                }
                nameText.setText(result.getCustoms_name());//客户名
                sexText.setText(result.getCustoms_sex());//客户性别
                phoneText.setText(result.getCustoms_phone());//客户电话
                remarkText.setText(AppUtils.toHalfWidth(result.getCustoms_remark()));//客户留言
                timeText.setText(result.getCreate_time());//时间
                // TextUtils.isEmpty covers both null and an empty name, and both show 暂无.
                if(TextUtils.isEmpty(result.getManager_name()))stewardText.setText("暂无");//管家名
                else stewardText.setText(result.getManager_name());
                // The house block and its header keep their layout visibility unless a house is
                // attached.
                if(result.getHouse()!=null){
                    recomLayout.setVisibility(View.VISIBLE);//显示房源模块
                    topLayout.setVisibility(View.VISIBLE);
                    Glide.with(RecomendDetailActivity.this).load(result.getHouse().getCover()).into(houseImage);
                    houseTitle.setText(result.getHouse().getHouse_info_all());//房源标题
                    // Joins area, bedrooms, living rooms and toilets, e.g. built_up 89, bedroom 3,
                    // living_room 2, toilet 1 gives 89m²·3室2厅1卫.
                    houseSizeText.setText(result.getHouse().getBuilt_up() + "m²·" + result.getHouse().getBedroom() + "室" + result.getHouse().getLiving_room() + "厅" + result.getHouse().getToilet() + "卫");//面积/房间/客厅/卫生间
                    priceText.setText(result.getHouse().getPrice()+"");//价格
                    // Spaces are removed before splitting on commas, so "近地铁, 精装" gives two
                    // labels. Only counts of one to three change the label views, and the second
                    // and third views are made visible only when they are used.
                    String[] hourselabels = result.getHouse().getLabel().replace(" ", "").split(",");//标签
                    List stringList = Arrays.asList(hourselabels);
                    if(stringList.size()==1){
                        label1Text.setText(""+stringList.get(0));
                    }else if(stringList.size()==2){
                        label1Text.setText(""+stringList.get(0));
                        label2Text.setVisibility(View.VISIBLE);
                        label2Text.setText(""+stringList.get(1));
                    }else if(stringList.size()==3){
                        label1Text.setText(""+stringList.get(0));
                        label2Text.setVisibility(View.VISIBLE);
                        label2Text.setText(""+stringList.get(1));
                        label3Text.setVisibility(View.VISIBLE);
                        label3Text.setText(""+stringList.get(2));
                    }
                }
                // Commission info appears only at status 5. Commission_status values 0, 1 and 2
                // set the status text, and only 2 shows the refuse button and stores followText.
                if(result.getStatus()==5){//显示佣金信息
                    yjTvLayout.setVisibility(View.VISIBLE);
                    yjLayout.setVisibility(View.VISIBLE);
                    if(result.getCommission_status()==0){//审核中
                        yjStatusText.setText("审核中");
                    }else if(result.getCommission_status()==1){//已完成
                        yjStatusText.setText("已完成");
                    }else if(result.getCommission_status()==2){//已拒绝
                        yjStatusText.setText("已拒绝");
                        refuseButton.setVisibility(View.VISIBLE);
                        followText=result.getCommission_follow();
                    }
                    yjPriceText.setText(result.getLease_price());//佣金参考价格
                    // The month count gets the 个月 suffix; the other commission values are shown as
                    // returned.
                    yjMonthText.setText(result.getLease_month()+"个月");//佣金月数
                    yjRatioText.setText(result.getCommission_prop());//佣金比例
                    yjMoneyText.setText(result.getCommission_amount());//佣金金额
                }
            }
            @Override
            public void onFailure(Throwable t, String msg) {
            }
        },recomId);
    }

}
