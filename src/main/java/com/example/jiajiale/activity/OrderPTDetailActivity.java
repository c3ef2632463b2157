/*
 * Shows one customer order in detail and lets the agent act on it. initViews binds the widgets and
 * click handlers; initData reads the intent extras and starts the order and group requests.
 * loadClientDetail then fills shared state (client, houseId, leaseId, deposit, isPaid,
 * isCheckedIn) and calls renderStatus, which builds the progress steps and sets the sign and
 * release buttons. onClick sends the user to network actions or child screens based on that state.
 * Child screens report back through onActivityResult with request codes 1000 (house), 3000
 * (deposit) and 5000 (signing).
 */
package com.example.jiajiale.activity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.common.core.dialog.ConfirmDialog;
import app.util.AppUtils;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.adapter.LineproAdapter;
import com.example.jiajiale.adapter.ProgressAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.ClientBean;
import com.example.jiajiale.bean.GroupBean;
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.bean.PrograssBean;
import com.example.jiajiale.dialog.FangDialogFragment;
import com.example.jiajiale.dialog.SignDialogFragment;
import com.example.jiajiale.dialog.SignNotDialogFragment;
import com.example.jiajiale.view.NiceImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One screen per order, identified by the "orderid" extra; most fields are filled asynchronously
 * by the network callbacks below and read later by click handlers, so several are null or zero
 * until loadClientDetail succeeds.
 */
public class OrderPTDetailActivity extends BaseActivity implements View.OnClickListener{
    public TextView titleText,countText,letGoButton,tipOneText,
            tipTwoText,addHomeButton,signActionButton,homeTitle,homeSizeText,
            homePriceText,sendButton,dingButton,timeButton,shopName,
            shopText,shopPhone,labelOneText,labelTwoText,labelThreeText,
            customerName,customerPhone;
    public NiceImageView customerImage,homeImage,shopImage;
    public List<PrograssBean>progressList;
    public RecyclerView progressRecycler,lineRecycler;
    public List<ClientBean.ActLog_>actLogs;
    public LineproAdapter lineAdapter;
    public ProgressAdapter progressAdapter;
    public EditText editText;
    public LinearLayout homeDetailLayout,shopTimeLayout;
    public RelativeLayout shopLayout;
    /**
     * isProtected marks a platform order that must be protected before most actions; canSign
     * becomes false at status 4 or 5, switching the sign button to lease management; isCheckedIn
     * is set at status 5 and blocks the deposit button.
     */
    public boolean isProtected=false,isPaid=false,canSign=true,isCheckedIn=false;
    /**
     * orderId comes from the intent (-1 if missing); houseId and leaseId come from the order
     * detail, and houseId is replaced when a house is picked successfully.
     */
    public long orderId,houseId,leaseId;
    public ClientBean client;
    public List<ClientBean.VouchersListBean> vouchers;
    public ImageView businessIcon,lookPassIcon;
    /**
     * Copies of the current house's display values, kept so the create-signing screen can be
     * started with them without another request.
     */
    public String houseImage,houseTitle,houseSize,houseLabel,housePrice;
    /**
     * password holds whatever getRecommOrderPhone returns; phoneNumber is the house's contact
     * number used by the call dialog; appointTime is the last formatted appointment chosen in the
     * picker.
     */
    public String licenseImage,password,phoneNumber,appointTime;
    /**
     * Created once on the first sign click for a rejected or awaiting lease, then shown again on
     * later clicks with only its confirm listener replaced.
     */
    public SignNotDialogFragment signDialog;
    public List<GroupBean> groups;
    /**
     * Deposit amount from the order detail; zero switches the deposit button to "交定金" and sets
     * isPaid to true.
     */
    public float deposit;
    public TimePickerView pickerView;
    /**
     * 0 when the chosen appointment formats as morning ("上午"), 1 otherwise; sent with appointTime
     * to addHouseToPlateOrder.
     */
    public int appointPeriod;
    /**
     * selectedDate is the picker's initial position; startDate and endDate bound what the picker
     * offers, set in initViews.
     */
    public Calendar selectedDate,startDate,endDate;
    public LeaseBean lease;
    @Override
    public int getLayoutId() {
        return R.layout.activity_orderpt_detail;
    }

    /**
     * Uses letGoButton, lookPassIcon and signActionButton, so it relies on initViews having bound
     * them first.
     */
    @Override
    public void initData() {
        titleText.setText("客户订单");
        // Every request on this screen is keyed by this id; a missing extra leaves it at -1.
        orderId=getIntent().getLongExtra("orderid",-1);
        // Any "order" value other than "myorder" puts the screen in platform mode: the release
        // button becomes a protect button and the phone-lookup icon is shown.
        if (!getIntent().getStringExtra("order").equals("myorder")){//平台订单
            isProtected=true;
            letGoButton.setText("保护");
            letGoButton.setBackgroundResource(R.drawable.login_botton_bg);
            lookPassIcon.setVisibility(View.VISIBLE);
        }
        actLogs=new ArrayList<>();
        groups=new ArrayList<>();
        // The sign button is shown only when a user is logged in and their business function
        // allows one of the two workbench lease permissions.
        if (MyApplition.currentUser!=null&&(MyApplition.currentUser.getBusiness().getFunction().isWorkbench_lease_0()||MyApplition.currentUser.getBusiness().getFunction().isWorkbench_lease_1())){
            signActionButton.setVisibility(View.VISIBLE);
        }
        // The two requests run independently; groups are only needed later by the release dialog,
        // so nothing waits for them.
        loadClientDetail();
        loadGroups();
    }

    @Override
    public void initViews() {
        // Binds every widget and routes all clicks to this activity's onClick, so each view id
        // handled there must be registered here.
        LinearLayout backLayout=findViewById(R.id.back);
        titleText=findViewById(R.id.title);
        progressRecycler=findViewById(R.id.order_prorv);
        progressList=new ArrayList<>();
        lineRecycler=findViewById(R.id.order_linerv);
        editText=findViewById(R.id.order_edit);
        countText=findViewById(R.id.edit_num_tv);
        letGoButton=findViewById(R.id.order_letgo);
        tipOneText=findViewById(R.id.order_textone);
        tipTwoText=findViewById(R.id.order_texttwo);
        homeDetailLayout=findViewById(R.id.order_homedetail);
        addHomeButton=findViewById(R.id.order_addhome);
        signActionButton=findViewById(R.id.order_sign);
        customerImage=findViewById(R.id.order_userimg);
        customerName=findViewById(R.id.order_username);
        customerPhone=findViewById(R.id.order_userphone);
        homeImage=findViewById(R.id.order_homeimg);
        homeTitle=findViewById(R.id.order_hometitle);
        homeSizeText=findViewById(R.id.order_homesize);
        homePriceText=findViewById(R.id.order_homeprice);
        labelOneText=findViewById(R.id.home_lablerone);
        labelTwoText=findViewById(R.id.home_lablertwo);
        labelThreeText=findViewById(R.id.home_lablerthree);
        sendButton=findViewById(R.id.order_send);
        dingButton=findViewById(R.id.order_ding);
        timeButton=findViewById(R.id.order_time);
        shopImage=findViewById(R.id.shanghu_img);
        shopName=findViewById(R.id.shanghu_name);
        shopText=findViewById(R.id.shanghu_text);
        shopPhone=findViewById(R.id.shanghu_number);
        businessIcon=findViewById(R.id.home_busine);
        LinearLayout shopPhoneLayout=findViewById(R.id.shanghu_phone);
        shopTimeLayout=findViewById(R.id.order_shtvlayout);
        shopLayout=findViewById(R.id.order_shlayout);
        lookPassIcon=findViewById(R.id.order_lookpass);
        sendButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        signActionButton.setOnClickListener(this);
        addHomeButton.setOnClickListener(this);
        letGoButton.setOnClickListener(this);
        dingButton.setOnClickListener(this);
        businessIcon.setOnClickListener(this);
        shopPhoneLayout.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        lookPassIcon.setOnClickListener(this);
        // Keeps the counter beside the follow-up box in step with its length; for example, typing
        // 12 characters shows "12/30".
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                countText.setText(s.length()+"/30");
            }
        });
        selectedDate=Calendar.getInstance();
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is the first month; the range runs to one year from
        // now. startDate and endDate bound the picker through setRangDate.
        startDate.set(2021, 0, 1);
        // With the year added, the picker allows dates from the fixed start through the same
        // moment next year.
        endDate.add(Calendar.YEAR, 1);
    }

    @Override
    public void onClick(View view) {
        // Most actions first check isProtected: a platform order only shows a hint until it has
        // been protected from the customer list.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.order_ding:
                if (isProtected){//平台订单需先保护
                    showToast("需要您先保护该订单,在我的客户进行处理");
                }else {//已入住就不能点击
                    // After check-in the button is labelled "已入住" and does nothing.
                    if (!isCheckedIn){
                        Intent dingIntent=new Intent(OrderPTDetailActivity.this,PayDingActivity.class);
                        dingIntent.putExtra("recomid",orderId);
                        dingIntent.putExtra("recomstatu",false);
                        dingIntent.putExtra("ispays",isPaid);
                        // Deposit and voucher images are attached only when isPaid is false, which
                        // loadClientDetail sets when the deposit is non-zero, so the deposit
                        // screen gets the existing amount to show.
                        if (!isPaid){
                            dingIntent.putExtra("deposit",deposit);
                            dingIntent.putParcelableArrayListExtra("cardimg",(ArrayList<? extends Parcelable>) vouchers);
                        }
                        // A RESULT_OK from the deposit screen closes this one (see request code
                        // 3000 below).
                        startActivityForResult(dingIntent,3000);
                    }
                }
                break;
            case R.id.order_time:
                if (isProtected){//平台订单需先保护
                    showToast("需要您先保护该订单,在我的客户进行处理");
                }else {
                    // The picker is built on first use and then reused, so its listener and range
                    // are fixed from the first build.
                    if (pickerView==null){
                        showTimePicker();
                    }else {
                        if (!pickerView.isShowing()){
                            pickerView.show();
                        }
                    }
                }
                break;
            case R.id.order_addhome:
                if (isProtected){//平台订单需先保护
                    showToast("需要您先保护该订单,在我的客户进行处理");
                }else {
                    Intent houseIntent=new Intent(OrderPTDetailActivity.this,MyHomesActivity.class);
                    houseIntent.putExtra("ischeck",true);
                    houseIntent.putExtra("isshowtime",true);
                    houseIntent.putExtra("titlestatu","平台");
                    // Opens the house list in selection mode; the chosen house comes back under
                    // request code 1000.
                    startActivityForResult(houseIntent,1000);
                }
                break;
            case R.id.shanghu_phone://打电话
                // The call dialog is shown only when the permission check reports granted, a
                // number exists and AppUtils.isClickAllowed allows the click.
                if (hasCallPermission(Manifest.permission.CALL_PHONE)){
                    if (phoneNumber!=null&&!TextUtils.isEmpty(phoneNumber)&&AppUtils.isClickAllowed()){
                        ConfirmDialog callDialog=new ConfirmDialog(OrderPTDetailActivity.this);
                        callDialog.setContent("是否拨打电话咨询",phoneNumber);
                        callDialog.setButtonTexts("取消","拨打");
                        callDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                callPhone(phoneNumber);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        callDialog.show();
                    }
                }
                break;
            case R.id.home_busine:
                // Opens the business license image full-screen only when the order detail supplied
                // one.
                if (licenseImage!=null&&!TextUtils.isEmpty(licenseImage)){
                    Intent busIntent=new Intent(OrderPTDetailActivity.this,BigImageActivity.class);
                    busIntent.putExtra("leasename","营业执照");
                    busIntent.putExtra("images",licenseImage);
                    busIntent.putExtra("position",0);
                    startActivity(busIntent);
                    overridePendingTransition(0,0);
                }
                break;
            case R.id.order_lookpass:
                // First click fetches the value through copyPassword and switches the icon; once
                // it is stored, later clicks copy it to the clipboard.
                if (!TextUtils.isEmpty(password)){
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setText(password);
                    showToast("复制成功");
                }else {//获取密码
                    copyPassword();
                }
                break;
            case R.id.order_sign:
                if (isProtected){//平台订单需先保护
                    showToast("需要您先保护该订单,在我的客户进行处理");
                }else {
                    // canSign is true for status 1 to 3; status 4 and 5 clear it and send the
                    // button to the lease pages instead.
                    if (canSign){
                        FragmentTransaction ftm=getSupportFragmentManager().beginTransaction();
                        ftm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        // For a rejected lease the house is checked again: checkHouseStatus must
                        // return 1 for signing to be allowed again, and any other value is shown
                        // as an expired house.
                        if (client.lease_status==-1){//已驳回
                            ApiRequests.checkHouseStatus(OrderPTDetailActivity.this,new BaseObserver<Integer>() {
                                @Override
                                public void onSuccess(Integer integer) {
                                    if (integer==1){//可签约
                                        //显示拒绝原因对话框
                                        if (signDialog==null){
                                            // The dialog text is built from client.lease_follow
                                            // the first time only; later clicks reuse the same
                                            // instance.
                                            signDialog=new SignNotDialogFragment("审批未通过","拒绝原因："+client.lease_follow,"修改签约内容");
                                            signDialog.show(ftm,"df");
                                        }else {
                                            signDialog.show(ftm,"df");
                                        }
                                        signDialog.setConfirmListener(new SignNotDialogFragment.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // lease is loaded by loadLeaseDetail for rejected
                                                // leases; if that request has not returned yet,
                                                // confirming does nothing.
                                                if (lease!=null){
                                                    Intent ichIntent=new Intent(OrderPTDetailActivity.this,AddClientActivity.class);
                                                    ichIntent.putExtra("isall",true);
                                                    ichIntent.putExtra("leasebean",lease);
                                                    ichIntent.putExtra("houseid",houseId);
                                                    ichIntent.putExtra("orderid",orderId);
                                                    ichIntent.putExtra("isstatus",false);
                                                    startActivityForResult(ichIntent,5000);
                                                }
                                            }
                                        });
                                    }else {//房屋过期
                                        showToast("房屋已失效");
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e, String errorMessage) {
                                    showToast(errorMessage);
                                }
                            },houseId);
                        }else if (client.lease_status==1){//待确认
                            // Shares the signDialog field with the rejected branch; for one order
                            // only one of the two branches runs, since lease_status comes from the
                            // single order load.
                            if (signDialog==null){
                                signDialog=new SignNotDialogFragment("租约待确认","请联系租客尽快完成签约！","联系租客");
                                signDialog.show(ftm,"df");
                            }else {
                                signDialog.show(ftm,"df");
                            }
                            // Confirm opens the dialer with the tenant's phone from the lease,
                            // without placing the call.
                            signDialog.setConfirmListener(new SignNotDialogFragment.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (lease!=null){//调用电话
                                        Intent intent=new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:"+lease.getCustoms_phone()));
                                        startActivity(intent);
                                    }
                                }
                            });
                        }else
                        {//待审核，或者无租约
                            ApiRequests.checkHouseStatus(OrderPTDetailActivity.this,new BaseObserver<Integer>() {
                                @Override
                                public void onSuccess(Integer integer) {
                                    if (integer==1){//可签约
                                        //去创建签约
                                        SignDialogFragment signDialogFragment=new SignDialogFragment(false,false,houseId);
                                        signDialogFragment.setChoiceListener(new SignDialogFragment.ChoiceListener() {
                                            @Override
                                            public void onChoice(int choice) {
                                                // Passes the cached house display values and
                                                // customer details so the signing form opens
                                                // prefilled; choice becomes "signtype".
                                                Intent ichIntent=new Intent(OrderPTDetailActivity.this,AddClientActivity.class);
                                                ichIntent.putExtra("houseimg",houseImage);
                                                ichIntent.putExtra("housetitle",houseTitle);
                                                ichIntent.putExtra("housesize",houseSize);
                                                ichIntent.putExtra("houselabel",houseLabel);
                                                ichIntent.putExtra("houseprice",housePrice);
                                                ichIntent.putExtra("houseid",houseId);
                                                ichIntent.putExtra("orderid",orderId);
                                                ichIntent.putExtra("isstatus",false);
                                                ichIntent.putExtra("signtype",choice);
                                                ichIntent.putExtra("isall",false);
                                                ichIntent.putExtra("odername",client.customs_name);
                                                ichIntent.putExtra("odersex",client.customs_sex);
                                                ichIntent.putExtra("oderphone",client.customs_phone);
                                                // A RESULT_OK from the signing screen closes this
                                                // one (request code 5000).
                                                startActivityForResult(ichIntent,5000);
                                            }
                                        });
                                        signDialogFragment.show(ftm,"df");
                                    }else {//房屋过期
                                        showToast("房屋已失效");
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e, String errorMessage) {
                                    showToast(errorMessage);
                                }
                            },houseId);
                        }
                    }else {
                        System.out.println(client.lease_type+"啊哈");
                        // lease_type 0 opens the amend screen; any other value opens the read-only
                        // lease detail, both keyed by leaseId from the order detail.
                        if(client.lease_type==0){
                            Intent ichIntent=new Intent(OrderPTDetailActivity.this,LeaseDetailAmendActivity.class);
                            ichIntent.putExtra("leaseid",leaseId);
                            ichIntent.putExtra("leasefrom",false);
                            startActivity(ichIntent);
                        }else {//详情页面
                            Intent ichIntent=new Intent(OrderPTDetailActivity.this,LeaseDetailActivity.class);
                            ichIntent.putExtra("leaseid",leaseId);
                            startActivity(ichIntent);
                        }
                    }
                }
                break;
            case R.id.order_letgo://释放
                // The same button protects a platform order and releases a normal one; initData
                // relabels it "保护" in platform mode.
                if (isProtected){//平台订单
                    //保护订单
                    protectOrder();
                }else {
                    // The release dialog gets the groups filled by loadGroups; if that request
                    // failed the list is empty.
                    FangDialogFragment fangDialog=new FangDialogFragment(groups,orderId,false);
                    FragmentTransaction ftms=getSupportFragmentManager().beginTransaction();
                    ftms.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fangDialog.show(ftms,"df");
                    // A completed release returns RESULT_OK to the caller and closes this screen.
                    fangDialog.setCallback(new FangDialogFragment.ResultListener() {
                        @Override
                        public void onComplete() {
                            showToast("释放成功");
                            Intent mIntent=new Intent();
                            setResult(RESULT_OK,mIntent);
                            finish();
                        }
                    });
                }
                break;
            case R.id.order_send:
                if (isProtected){//平台订单需先保护
                    showToast("需要您先保护该订单,在我的客户进行处理");
                }else {
                    // Empty input only shows a hint; non-empty text is sent as a follow-up with
                    // the local send time.
                    String sendText=editText.getText().toString();
                    if (!TextUtils.isEmpty(sendText)){
                        //进行数据的网络请求
                        Date nowDate=new Date();
                        // Formats the current time, for example 14:05:09, as "yyyy-MM-dd
                        // 14:05:09"; this string is used only in the local log entry.
                        SimpleDateFormat dataFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date=dataFormat.format(nowDate);
                        ApiRequests.addPlateOrderFollow(OrderPTDetailActivity.this, new BaseObserver<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // Inserting at index 0 puts the newest follow-up at the top of the
                                // log list without reloading the order.
                                actLogs.add(0,new ClientBean.ActLog_("我添加了跟进",sendText,date));
                                lineAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(Throwable e, String errorMessage) {
                                showToast(errorMessage);
                            }
                        },orderId,sendText);
                        // The box is cleared as soon as the request is sent; sendText was captured
                        // first, so the success callback still has the text.
                        editText.getText().clear();
                    }else {
                        showToast("请先输入内容");
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 carries the picked house; missing extras default to -1 for the id,
        // price and period.
        if (requestCode == 1000 && resultCode == RESULT_OK) {//选择房源
            String title = data.getStringExtra("hometitle");
            long id = data.getLongExtra("homeid", -1);
            String img = data.getStringExtra("homeimg");
            String size = data.getStringExtra("homesize");
            String labelText=data.getStringExtra("homelabel");
            int price=data.getIntExtra("homeprice",-1);
            String time=data.getStringExtra("hometime");
            int periods=data.getIntExtra("homespe",-1);
            // Step index 1 ("已约看") is marked done before the request succeeds, and the time button
            // is disabled because the house pick carries its own time.
            progressList.get(1).setIstrue(true);
            progressAdapter.notifyDataSetChanged();
            homeDetailLayout.setVisibility(View.VISIBLE);
            addHomeButton.setText("修改房源");
            timeButton.setEnabled(false);
            // Links the house to the order with its time and period; the shared house fields
            // change only if this succeeds.
            ApiRequests.addHouseToPlateOrder(OrderPTDetailActivity.this, new LoadingObserver<Object>(OrderPTDetailActivity.this) {
                @Override
                public void onSuccess(Object o) {
                    // Stores the new house so later signing and appointment requests use it.
                    houseId=id;
                    houseImage=img;
                    houseTitle=title;
                    houseSize=size;
                    houseLabel=labelText;
                    housePrice=price+"";
                    timeButton.setTextColor(Color.parseColor("#666666"));
                    timeButton.setText(time);
                    Glide.with(context)
                            .load(img)
                            .placeholder(R.drawable.image_loader)
                            .into(homeImage);
                    homeTitle.setText(AppUtils.toHalfWidth(title));
                    homeSizeText.setText(size);
                    homePriceText.setText(price+"");
                    if (labelText!=null&&!TextUtils.isEmpty(labelText)){
                        labelOneText.setVisibility(View.VISIBLE);
                        // Spaces are removed before splitting on commas, so "近地铁, 精装" gives two
                        // labels; only one, two or three labels change the label views.
                        List<String> labelArray= Arrays.asList(labelText.replace(" ","").split(","));
                        if (labelArray.size()==1){
                            labelOneText.setText(labelArray.get(0));
                            labelTwoText.setVisibility(View.GONE);
                            labelThreeText.setVisibility(View.GONE);
                        }else if (labelArray.size()==2){
                            labelOneText.setText(labelArray.get(0));
                            labelTwoText.setVisibility(View.VISIBLE);
                            labelThreeText.setVisibility(View.GONE);
                            labelTwoText.setText(labelArray.get(1));
                        }else if(labelArray.size()==3){
                            labelOneText.setText(labelArray.get(0));
                            labelTwoText.setVisibility(View.VISIBLE);
                            labelTwoText.setText(labelArray.get(1));
                            labelThreeText.setVisibility(View.VISIBLE);
                            labelThreeText.setText(labelArray.get(2));
                        }
                    }else {
                        labelOneText.setVisibility(View.INVISIBLE);
                        labelTwoText.setVisibility(View.INVISIBLE);
                        labelThreeText.setVisibility(View.INVISIBLE);
                    }
                    progressList.get(1).setIstrue(true);
                    progressAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Throwable e, String errorMessage) {
                    showToast(errorMessage);
                }
            },orderId,id,time,periods);
        }
        else if (requestCode==3000&&resultCode==RESULT_OK){
            // The deposit screen succeeded: pass RESULT_OK back and close.
            Intent mIntent=new Intent();
            setResult(RESULT_OK,mIntent);
            finish();//关闭此页面返回至上一个页面
        }
        else if (requestCode==5000&&resultCode==RESULT_OK){
            // The signing screen succeeded: pass RESULT_OK back and close.
            Intent mIntent=new Intent();
            setResult(RESULT_OK,mIntent);
            finish();//关闭此页面返回至上一个页面
        }
    }

    /**
     * 按订单状态组装进度条和提示
     * @param status 订单状态
     */
    private void renderStatus(int status, ClientBean clients) {
        // Status 1 to 5 each add five steps, with the first status-many marked done; any other
        // status adds none but still attaches the adapter. Lease status -1, 0 and 1 then set the
        // sign button text, and -1 and 1 also load the lease for the sign dialogs.
        if (status==1){//跟进
            //进度条布局
            progressList.add(new PrograssBean(true,"跟进中"));
            progressList.add(new PrograssBean(false,"已约看"));
            progressList.add(new PrograssBean(false,"待签约"));
            progressList.add(new PrograssBean(false,"已签约"));
            progressList.add(new PrograssBean(false,"已入住"));
            //剩余天数
            String dayText="距离系统自动释放客户还有"+clients.release_date+"天";
            // The fixed prefix is 12 characters, so the spans run from index 12 to just before the
            // final "天" and style only the day count; with release_date 7 the text has 14
            // characters and index 12 to 13 covers "7".
            SpannableStringBuilder style=new SpannableStringBuilder(dayText);
            style.setSpan(new ForegroundColorSpan(Color.BLACK), 12, dayText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new StyleSpan(Typeface.BOLD), 12, dayText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//粗体
            int fontSize = 20; // 大小
            boolean useDip = true; // 是否使用相对大小
            style.setSpan(new AbsoluteSizeSpan(fontSize,useDip), 12, dayText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipOneText.setText(style);
            //提示
            tipTwoText.setText("快和客户沟通看房吧！");
            //释放按钮
            letGoButton.setVisibility(View.VISIBLE);
            addHomeButton.setVisibility(View.VISIBLE);
            // A rejected lease keeps release and house editing visible; under review disables
            // signing and hides both; awaiting confirmation hides them and loads the lease for the
            // tenant-call dialog.
            if (clients.lease_status==-1){//已驳回
                signActionButton.setText("已驳回");
                loadLeaseDetail();
            }else if (clients.lease_status==0){//审核中
                signActionButton.setText("审核中");
                signActionButton.setEnabled(false);
                letGoButton.setVisibility(View.GONE);
                addHomeButton.setVisibility(View.GONE);
            }else if (clients.lease_status==1){//待确认
                signActionButton.setText("待确认");
                letGoButton.setVisibility(View.GONE);
                addHomeButton.setVisibility(View.GONE);
                // With no deposit recorded, the deposit button is hidden while the lease awaits
                // confirmation.
                if (clients.deposit==0){//未支付定金
                    dingButton.setVisibility(View.GONE);
                }
                loadLeaseDetail();
            }
        }else if (status==2){//约看
            // Same layout as status 1, with the viewing step also marked done.
            progressList.add(new PrograssBean(true,"跟进中"));
            progressList.add(new PrograssBean(true,"已约看"));
            progressList.add(new PrograssBean(false,"待签约"));
            progressList.add(new PrograssBean(false,"已签约"));
            progressList.add(new PrograssBean(false,"已入住"));
            //剩余天数
            String dayTexts="距离系统自动释放客户还有"+clients.release_date+"天";
            SpannableStringBuilder styles=new SpannableStringBuilder(dayTexts);
            styles.setSpan(new ForegroundColorSpan(Color.BLACK), 12, dayTexts.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styles.setSpan(new StyleSpan(Typeface.BOLD), 12, dayTexts.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//粗体
            int fontSize = 20; // 大小
            boolean useDip = true; // 是否使用相对大小
            styles.setSpan(new AbsoluteSizeSpan(fontSize,useDip), 12, dayTexts.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipOneText.setText(styles);
            //提示
            tipTwoText.setText("快和客户沟通看房吧！");
            //释放按钮
            letGoButton.setVisibility(View.VISIBLE);
            addHomeButton.setVisibility(View.VISIBLE);
            if (clients.lease_status==-1){//已驳回
                signActionButton.setText("已驳回");
                loadLeaseDetail();
            }else if (clients.lease_status==0){//审核中
                signActionButton.setText("审核中");
                signActionButton.setEnabled(false);
                letGoButton.setVisibility(View.GONE);
                addHomeButton.setVisibility(View.GONE);
            }else if (clients.lease_status==1){//待确认
                signActionButton.setText("待确认");
                letGoButton.setVisibility(View.GONE);
                addHomeButton.setVisibility(View.GONE);
                if (clients.deposit==0){//未支付定金
                    dingButton.setVisibility(View.GONE);
                }
                loadLeaseDetail();
            }
        }else if (status==3){//待签约
            // After a deposit the release and house buttons keep whatever visibility the layout
            // gives them; only the sign button and deposit button react to lease status here.
            progressList.add(new PrograssBean(true,"跟进中"));
            progressList.add(new PrograssBean(true,"已约看"));
            progressList.add(new PrograssBean(true,"待签约"));
            progressList.add(new PrograssBean(false,"已签约"));
            progressList.add(new PrograssBean(false,"已入住"));
            //提示
            tipOneText.setText("客户已支付定金");
            //提示
            tipTwoText.setText("快促成签约吧！");
            if (clients.lease_status==-1){//已驳回
                signActionButton.setText("已驳回");
                loadLeaseDetail();
            }else if (clients.lease_status==0){//审核中
                signActionButton.setText("审核中");
                signActionButton.setEnabled(false);
            }else if (clients.lease_status==1){//待确认
                signActionButton.setText("待确认");
                if (clients.deposit==0){//未支付定金
                    dingButton.setVisibility(View.GONE);
                }
                loadLeaseDetail();
            }
        }else if (status==4){//已签约
            // Signed orders leave signing for lease management: canSign is cleared and the deposit
            // button hidden.
            progressList.add(new PrograssBean(true,"跟进中"));
            progressList.add(new PrograssBean(true,"已约看"));
            progressList.add(new PrograssBean(true,"待签约"));
            progressList.add(new PrograssBean(true,"已签约"));
            progressList.add(new PrograssBean(false,"已入住"));
            signActionButton.setText("租约管理");
            canSign=false;
            dingButton.setVisibility(View.GONE);
            //提示
            tipOneText.setText("客户已签约");
            //提示
            tipTwoText.setText("快联系商户完成入住吧！");
        }else if (status==5){//已入住
            // Every step is done; canSign is cleared so the sign button opens the lease pages.
            progressList.add(new PrograssBean(true,"跟进中"));
            progressList.add(new PrograssBean(true,"已约看"));
            progressList.add(new PrograssBean(true,"待签约"));
            progressList.add(new PrograssBean(true,"已签约"));
            progressList.add(new PrograssBean(true,"已入住"));
            canSign=false;//不给签约了
            signActionButton.setText("租约管理");
            //提示
            tipOneText.setText("客户已顺利入住");
            //提示
            tipTwoText.setText("辛苦啦！");
        }
        // The progress row scrolls horizontally and is rebuilt from progressList each time
        // renderStatus runs.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        progressRecycler.setLayoutManager(linearLayoutManager);
        progressAdapter=new ProgressAdapter(this,progressList);
        progressRecycler.setAdapter(progressAdapter);
    }
    //联系电话
    public void callPhone(String number) {
        // ACTION_CALL dials straight away, unlike ACTION_DIAL used for the tenant, so it depends
        // on the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }


    //权限
    private boolean hasCallPermission(String permission) {
        // The one-element array lets the anonymous callback write the flag that this method
        // returns.
        final boolean[] aBoolean = { false };

        XXPermissions.with(OrderPTDetailActivity.this)
                .permission(new String[]{permission})
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        aBoolean[0] = false;
                        if (never) {
                            showToast("被永久拒绝授权，请手动授予");
                            // When the permission is permanently denied, the settings screen for
                            // it is opened so the user can grant it by hand.
                            XXPermissions.startPermissionActivity(OrderPTDetailActivity.this,permissions);
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        //权限已获取
                        aBoolean[0] = true;
                    }
                });
        return aBoolean[0];
    }
    /**
     * 客户保护
     */
    private void protectOrder(){
        // Protecting sends orderId through protectRecommOrder. Only success closes the screen with
        // RESULT_OK; a failure just shows the message.
        ApiRequests.protectRecommOrder(OrderPTDetailActivity.this, new LoadingObserver<Object>(OrderPTDetailActivity.this) {
            @Override
            public void onSuccess(Object o) {
                showToast("保护订单成功");
                Intent mIntent=new Intent();
                setResult(RESULT_OK,mIntent);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMessage) {
                showToast(errorMessage);
            }
        },orderId);
    }

    /**
     * 获取订单详情
     */
    private void loadClientDetail() {
        // The single source of the order state: it sets client and leaseId before renderStatus
        // (which may call loadLeaseDetail with leaseId), then fills the customer, house, merchant,
        // appointment, deposit and log views. A null body changes nothing.
        ApiRequests.getRecommOrderDetail(OrderPTDetailActivity.this, new LoadingObserver<ClientBean>(OrderPTDetailActivity.this) {
            @Override
            public void onSuccess(ClientBean clients) {
                if (clients!=null){
                    client=clients;
                    int status=clients.status;
                    leaseId=clients.lease_id;
                    renderStatus(status,clients);
                    Glide.with(context).load(clients.customs_img).placeholder(R.drawable.mine_mouren).into(customerImage);
                    customerName.setText(clients.customs_name);
                    customerPhone.setText(clients.customs_phone);
                    // Without a house, the house, merchant and time panels keep their layout
                    // visibility and the house fields stay null.
                    if (clients.house!=null){//房屋存在
                        addHomeButton.setText("修改房源");
                        homeDetailLayout.setVisibility(View.VISIBLE);
                        shopTimeLayout.setVisibility(View.VISIBLE);
                        shopLayout.setVisibility(View.VISIBLE);
                        phoneNumber=clients.house.getPhone();
                        houseId=clients.house.getId();
                        houseImage=clients.house.getCover();
                        houseTitle=clients.house.getHouse_info_all();
                        // Built from area and room counts; for example 80 m², 2, 1 and 1 give
                        // "80m²2室1厅1卫".
                        houseSize=clients.house.getBuilt_up()+"m\u00B2"+clients.house.getBedroom()+"室"
                                +clients.house.getLiving_room()+"厅"+clients.house.getToilet()+"卫";
                        houseLabel=clients.house.getLabel();
                        housePrice=clients.house.getPrice()+"";
                        Glide.with(context).load(clients.house.getCover()).placeholder(R.drawable.image_loader).into(homeImage);
                        homeTitle.setText(clients.house.getHouse_info_all());
                        homeSizeText.setText(clients.house.getBuilt_up()+"m\u00B2"+clients.house.getBedroom()+"室"
                                +clients.house.getLiving_room()+"厅"+clients.house.getToilet()+"卫");
                        homePriceText.setText(clients.house.getPrice()+"");
                        if (clients.house.getLabel()!=null&&!TextUtils.isEmpty(clients.house.getLabel())){
                            labelOneText.setVisibility(View.VISIBLE);
                            // Unlike the house-pick path, label views two and three are only made
                            // visible here and never hidden.
                            List<String> labelArray= Arrays.asList(clients.house.getLabel().replace(" ","").split(","));
                            if (labelArray.size()==1){
                                labelOneText.setText(labelArray.get(0));
                            }else if (labelArray.size()==2){
                                labelOneText.setText(labelArray.get(0));
                                labelTwoText.setVisibility(View.VISIBLE);
                                labelTwoText.setText(labelArray.get(1));
                            }else if(labelArray.size()==3){
                                labelOneText.setText(labelArray.get(0));
                                labelTwoText.setVisibility(View.VISIBLE);
                                labelTwoText.setText(labelArray.get(1));
                                labelThreeText.setVisibility(View.VISIBLE);
                                labelThreeText.setText(labelArray.get(2));
                            }
                        }
                        Glide.with(OrderPTDetailActivity.this).load(clients.house.getBusiness().getLogo_image()).into(shopImage);
                        shopName.setText(clients.house.getBusiness().getName());
                        shopText.setText(clients.house.getBusiness().getBrief());
                        // The prefix "在租" is 2 characters, so the spans cover only the count; with
                        // 35 houses the text "在租35间" has length 5 and index 2 to 4 covers "35".
                        String textOne="在租"+clients.house.getBusiness().getHouse_count()+"间";
                        SpannableStringBuilder styles=new SpannableStringBuilder(textOne);
                        styles.setSpan(new ForegroundColorSpan(Color.parseColor("#FA8614")), 2, textOne.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styles.setSpan(new StyleSpan(Typeface.BOLD), 2, textOne.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//粗体
                        int fontSize = 18; // 大小
                        boolean useDip = true; // 是否使用相对大小
                        styles.setSpan(new AbsoluteSizeSpan(fontSize,useDip), 2, textOne.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        shopPhone.setText(styles);
                        licenseImage=clients.house.getBusiness().getLicense_image();
                    }
                    //时间
                    if (!TextUtils.isEmpty(clients.appoint_time)){
                        // A saved appointment time locks the time button so it cannot be changed
                        // from here.
                        timeButton.setTextColor(Color.parseColor("#666666"));
                        timeButton.setText(clients.appoint_time);
                        timeButton.setEnabled(false);
                    }
                    // isPaid and vouchers follow the deposit: zero gives "交定金" with isPaid true;
                    // any other amount gives "查看定金", isPaid false and the voucher images for the
                    // deposit screen.
                    deposit=clients.deposit;
                    if (deposit==0){
                        dingButton.setText("交定金");
                        isPaid=true;
                    }else {
                        dingButton.setText("查看定金");
                        isPaid=false;
                        vouchers=clients.vouchers_list;
                    }
                    // Checked after the deposit branch, so status 5 overrides the deposit label
                    // and blocks the button through isCheckedIn.
                    if (status==5){//已入住
                        dingButton.setText("已入住");
                        isCheckedIn=true;
                    }
                    // Logs are appended to the existing actLogs list, which the adapter then
                    // shares, so follow-ups added in onClick appear through notifyDataSetChanged.
                    List<ClientBean.ActLog_> actLogs_=clients.logs;
                    actLogs.addAll(actLogs_);
                    lineAdapter=new LineproAdapter(OrderPTDetailActivity.this,actLogs);
                    // Vertical scrolling is turned off in the log list so it lays out inside the
                    // page's own scrolling.
                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context){
                        @Override
                        public boolean canScrollVertically() {
                            //重写RecyclerView不能上下滑动
                            return false;
                        }
                    };
                    lineRecycler.setLayoutManager(linearLayoutManager);
                    lineRecycler.setAdapter(lineAdapter);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMessage) {
                showToast(errorMessage);
            }
        },orderId);

    }
    /**
     * 获取群
     */
    private void loadGroups() {
        // Fills groups for the release dialog; failures are ignored, leaving the list empty.
        ApiRequests.listOrganizGroups(OrderPTDetailActivity.this, new BaseObserver<List<GroupBean>>() {
            @Override
            public void onSuccess(List<GroupBean> groupBeans) {
                groups.addAll(groupBeans);
            }

            @Override
            public void onFailure(Throwable e, String errorMessage) {

            }
        });
    }

    /**
     * 租约接口
     */
    private void loadLeaseDetail(){
        // Stores the lease used by the rejected (edit) and awaiting (call tenant) sign dialogs; it
        // uses leaseId, so it must run after loadClientDetail sets it.
        ApiRequests.getLeaseDetail(OrderPTDetailActivity.this, new BaseObserver<LeaseBean>() {
            @Override
            public void onSuccess(LeaseBean leaseBean) {
                lease=leaseBean;
            }

            @Override
            public void onFailure(Throwable e, String errorMessage) {
                showToast(errorMessage);
            }
        },leaseId);
    }

    /**
     * 查看密码
     */
    private void copyPassword(){
        // The returned string replaces the shown customer phone and is kept in password so the
        // next icon click copies it.
        ApiRequests.getRecommOrderPhone(OrderPTDetailActivity.this, new LoadingObserver<String>(OrderPTDetailActivity.this) {
            @Override
            public void onSuccess(String s) {
                password=s;
                customerPhone.setText(s);
                lookPassIcon.setImageResource(R.drawable.phone_copy);
            }

            @Override
            public void onFailure(Throwable e, String errorMessage) {
                showToast(errorMessage);
            }
        },orderId);
    }

    /**
     * 预约时间
     */
    private void showTimePicker() {
        // 时间选择器
        pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Both times are cut to the hour before comparison, so a time earlier in the
                // current hour still counts as that hour; a compareDateTime result of 1 is treated
                // as a past choice and nothing is sent.
                Date nowDate=new Date();
                SimpleDateFormat dataFormat=new SimpleDateFormat("yyyy-MM-dd HH");
                String nowTime = dataFormat.format(nowDate);
                String selectedTime=dataFormat.format(date);
                int compareDate=AppUtils.compareDateTime(nowTime,selectedTime,false);
                if (compareDate==1){
                    showToast("选择时间已过期");
                }else {
                    // With the Simplified Chinese locale, "a" ends the string in "上午" or "下午"; a 9
                    // o'clock choice ends in "上午" and gives period 0, a 15 o'clock choice gives 1.
                    SimpleDateFormat datesFormat=new SimpleDateFormat("yyyy-MM-dd a", Locale.SIMPLIFIED_CHINESE);
                    appointTime=datesFormat.format(date);
                    if (appointTime.substring(appointTime.length()-2,appointTime.length()).equals("上午")){
                        appointPeriod=0;
                    }else {
                        appointPeriod=1;
                    }
                    // Sends the current houseId with the new time; on success the time button is
                    // locked and the viewing step (index 1) is marked done.
                    ApiRequests.addHouseToPlateOrder(OrderPTDetailActivity.this,new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            //时间按钮不可再点，显示预约时间
                            timeButton.setEnabled(false);
                            timeButton.setTextColor(Color.parseColor("#666666"));
                            timeButton.setText(appointTime);
                            progressList.get(1).setIstrue(true);
                            progressAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMessage) {
                            showToast(errorMessage);
                        }
                    },orderId,houseId,appointTime,appointPeriod);
                }
            }
        })
                .setType(new boolean[] { true, true, true, true, false, false })// 分别对应年月日时分秒
                .setCancelText("取消")// 取消按钮文字
                .setSubmitText("完成")// 确认按钮文字
                .setTitleText("请选择预约时间")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(15)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(2.0F)
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#FA8614"))
                .setCancelColor(Color.parseColor("#333333"))
                .isDialog(false)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .build();
        // Called only when the picker is first built; onClick reshows the existing picker
        // afterwards.
        pickerView.show();
    }
}
