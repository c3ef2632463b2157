/*
 * Shows one customer order for an agent and acts on it. The order is loaded by the "orderid" extra
 * and the screen shows the customer, the linked house, the deposit, a follow-up log and a step
 * bar. The user can add follow-ups, attach a house, protect or release the order, open the deposit
 * screen and move through lease signing. initViews wires the views, then initData sets the mode
 * and starts two independent requests. The order-detail reply fills the shared fields (client,
 * houseId, pendingId, the house summary strings), and setupProgress sets button states from status
 * and lease_status. onClick branches on those fields, and screens started with request codes 1000,
 * 3000 and 5000 report back through onActivityResult.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;

import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.adapter.LineproAdapter;
import com.example.jiajiale.adapter.Progress2Adapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.ClientBean;
import com.example.jiajiale.bean.GroupBean;
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.bean.OrderLeaseBean;
import com.example.jiajiale.bean.PrograssBean;
import com.example.jiajiale.dialog.FangDialogFragment;
import com.example.jiajiale.dialog.LeaseDialogFragment;
import com.example.jiajiale.dialog.SignDialogFragment;
import com.example.jiajiale.dialog.SignNotDialogFragment;
import com.example.jiajiale.view.NiceImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * One click listener serves every tappable view; onClick tells them apart by view id. Most
 * handlers read fields that are filled only after the asynchronous order-detail request succeeds.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView titleText;
    private RecyclerView progressList;
    private RecyclerView logList;
    private EditText inputEdit;
    private TextView editNumText;
    private TextView sendButton;
    private TextView protectButton;
    private TextView tipOneText;
    private TextView tipTwoText;
    private LinearLayout homeDetailLayout;
    private TextView addHomeButton;
    private NiceImageView userImage;
    private TextView userNameText;
    private TextView userPhoneText;
    private NiceImageView homeImage;
    private TextView homeTitleText;
    private TextView homeSizeText;
    private TextView homePriceText;
    private TextView labelOneText;
    private TextView labelTwoText;
    private TextView labelThreeText;
    private Progress2Adapter progressAdapter;
    private List<GroupBean> groups;
    private List<PrograssBean> progressItems;
    private List<ClientBean.ActLog_> actLogs;
    private LineproAdapter lineAdapter;
    private TextView signButton;
    private SignNotDialogFragment signNotDialog;
    private LeaseDialogFragment leaseDialog;
    private TextView dingButton;
    private TextView timeText;
    private ImageView lookPassIcon;

    /**
     * Cover, title, size, label and price of the linked house are kept as strings, so they can be
     * forwarded as extras to AddClientActivity when a new lease is signed. They are set from the
     * server reply and again after a house is attached through request code 1000.
     */
    private String houseCover;
    private String houseTitle;
    private String houseSize;
    private String houseLabel;
    private String housePrice;
    /**
     * Holds the phone number returned by getClewOrderPhone. While it is empty, tapping the eye
     * icon fetches it; once set, the same tap copies it to the clipboard.
     */
    private String password;
    /**
     * Cleared only when the order status is 4. The sign button then lists the order's leases
     * instead of starting or resuming a signing flow.
     */
    private boolean canSign=true;
    /**
     * Full order reply, kept after loadClientInfo succeeds. The sign handler returns early while
     * this is still null.
     */
    private ClientBean client;
    /**
     * Lease fetched by loadLeaseAction. The reject and pending-confirmation dialogs read it in
     * their confirm listeners and do nothing while it is null.
     */
    private LeaseBean lease;
    /**
     * Lease id sent to listOrderLeases and getLeaseDetail. It starts as the order's lease_id and
     * is replaced by the id of the lease picked in the lease list dialog, so later calls work on
     * that lease.
     */
    private long pendingId;
    private long orderId;
    /**
     * Id of the house tied to the order. checkHouseStatus and the AddClientActivity extras use it,
     * and attaching a house replaces it with the chosen house's id.
     */
    private long houseId;
    /**
     * Deposit vouchers from the order reply. They are stored only when the deposit is non-zero and
     * are handed to PayDingActivity as the "cardimg" list.
     */
    private List<ClientBean.VouchersListBean> vouchers;
//    订金
    private float deposit;

//    是否是保护单
    private boolean protectMode=false;
//    是否还需交定金
    private boolean isPaid=false;



    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Looks up every view and registers this activity as the click listener. It also creates
     * progressItems here, before initData runs, so setupProgress can append to it when the reply
     * arrives.
     */
    @Override
    public void initViews() {
        LinearLayout mBack = findViewById(R.id.back);
        titleText=findViewById(R.id.title_name);
        progressList=findViewById(R.id.order_prorv);
        logList=findViewById(R.id.order_linerv);
        inputEdit=findViewById(R.id.order_edit);
        editNumText=findViewById(R.id.edit_num_tv);
        protectButton=findViewById(R.id.order_letgo);
        tipOneText=findViewById(R.id.order_textone);
        tipTwoText=findViewById(R.id.order_texttwo);
        homeDetailLayout=findViewById(R.id.order_homedetail);
        addHomeButton=findViewById(R.id.order_addhome);
        signButton=findViewById(R.id.order_sign);
        userImage=findViewById(R.id.order_userimg);
        userNameText=findViewById(R.id.order_username);
        userPhoneText=findViewById(R.id.order_userphone);
        homeImage=findViewById(R.id.order_homeimg);
        homeTitleText=findViewById(R.id.order_hometitle);
        homeSizeText=findViewById(R.id.order_homesize);
        homePriceText=findViewById(R.id.order_homeprice);
        labelOneText=findViewById(R.id.home_lablerone);
        labelTwoText=findViewById(R.id.home_lablertwo);
        labelThreeText=findViewById(R.id.home_lablerthree);
        sendButton=findViewById(R.id.order_send);
        dingButton=findViewById(R.id.order_ding);
        timeText=findViewById(R.id.order_time);
        lookPassIcon=findViewById(R.id.order_lookpass);


        sendButton.setOnClickListener(this);
        mBack.setOnClickListener(this);
        signButton.setOnClickListener(this);
        addHomeButton.setOnClickListener(this);
        protectButton.setOnClickListener(this);
        dingButton.setOnClickListener(this);
        lookPassIcon.setOnClickListener(this);



        progressItems =new ArrayList<>();
        // Shows the follow-up input's length against 30 after every edit, for example "12/30".
        // This code itself does not cut the text.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editNumText.setText(editable.length()+"/30");
            }
        });

    }

    @Override
    public void initData() {
        titleText.setText("客户订单");
        orderId = getIntent().getLongExtra("orderid",-1);
//非保护单
        if (!getIntent().getStringExtra("order").equals("myorder")){
            // Any "order" extra other than "myorder" turns on protect mode. In that mode the
            // bottom button reads as a protect action, the phone-reveal icon appears, and adding a
            // house, signing, sending follow-ups and the deposit screen are blocked with a toast.
            // The extra must be present, because equals is called on it directly.
            protectMode=true;
            protectButton.setText("保护");
            protectButton.setBackgroundResource(R.drawable.login_botton_bg);
            lookPassIcon.setVisibility(View.VISIBLE);
        }
        actLogs=new ArrayList<>();
        groups=new ArrayList<>();



        // The sign button becomes visible only for a logged-in user whose business has one of the
        // two lease workbench functions. Without either flag it keeps its layout visibility.
        if (MyApplition.currentUser!=null&&(MyApplition.currentUser.getBusiness().getFunction().isWorkbench_lease_0()||MyApplition.currentUser.getBusiness().getFunction().isWorkbench_lease_1())){
            signButton.setVisibility(View.VISIBLE);
        }

        // The order detail and the protection groups are requested without waiting for each other,
        // so either reply can arrive first. Each one fills different fields.
        loadClientInfo();

//获取保护分组列表
        loadGroups();


    }

    /**
     * Fetches the order by orderId and, on success, fills client, pendingId and the deposit state.
     * It builds the step bar through setupProgress and shows the customer, house, labels, visit
     * time and follow-up log. A null result or a failure leaves the screen as laid out.
     */
    private void loadClientInfo() {
        ApiRequests.getClewOrderDetail(this, new LoadingObserver<ClientBean>(this) {
            @Override
            public void onSuccess(ClientBean result) {
                if (result!=null){
                    client=result;

//            客户流程步骤
                    int status = result.status;
                    // The order's lease id becomes the starting pendingId. loadLeaseAction and
                    // loadLeases, which setupProgress and the sign button may call, read it.
                    pendingId = result.lease_id;
                    setupProgress(status,result);

                    Glide.with(context).load(result.customs_img).placeholder(R.drawable.mine_mouren).into(userImage);
                    userNameText.setText(result.customs_name);
                    userPhoneText.setText(result.customs_phone);
                    if (result.house!=null){
                        houseId = result.house.getId();
                        houseCover=result.house.getCover();
                        houseTitle=result.house.getHouse_info_all();
                        // The size line joins area and room counts. For example, built_up 89,
                        // bedroom 2, living_room 1 and toilet 1 give "89m²2室1厅1卫".
                        houseSize=result.house.getBuilt_up()+"m²"+result.house.getBedroom()+"室"+result.house.getLiving_room()+"厅"+result.house.getToilet()+"卫";
                        houseLabel=result.house.getLabel();
                        housePrice=result.house.getPrice()+"";
                        Glide.with(context).load(result.house.getCover()).placeholder(R.drawable.image_loader).into(homeImage);
                        homeTitleText.setText(result.house.getHouse_info_all());
                        homeSizeText.setText(result.house.getBuilt_up() + "m²" + result.house.getBedroom() + "室" + result.house.getLiving_room() + "厅" + result.house.getToilet() + "卫");
                        homePriceText.setText(result.house.getPrice() + "");
                        if (result.house.getLabel()!=null){
                            labelOneText.setVisibility(View.VISIBLE);
                            // Spaces are removed before splitting on commas, so "近地铁, 精装" gives
                            // two labels. One, two or three labels fill that many chips. A longer
                            // list matches no branch, and only the first chip is made visible,
                            // showing whatever text it already had.
                            List<String> labellist = Arrays.asList(result.house.getLabel().replace(" ", "").split(","));
                            if (labellist.size()==1){
                                labelOneText.setText(labellist.get(0));
                            }else if (labellist.size()==2){
                                labelOneText.setText(labellist.get(0));
                                labelTwoText.setVisibility(View.VISIBLE);
                                labelTwoText.setText(labellist.get(1));
                            }else if (labellist.size()==3){
                                labelOneText.setText(labellist.get(0));
                                labelTwoText.setVisibility(View.VISIBLE);
                                labelTwoText.setText(labellist.get(1));
                                labelThreeText.setVisibility(View.VISIBLE);
                                labelThreeText.setText(labellist.get(2));
                            }
                        }
                    }
                    timeText.setText(result.appoint_time);
                    deposit = result.deposit;
                    // A zero deposit means none has been paid. The button then offers to pay one
                    // and isPaid is set true. A non-zero deposit offers to view it, sets isPaid
                    // false and keeps the vouchers for PayDingActivity.
                    if (deposit==0){
                        dingButton.setText("交定金");
                        isPaid=true;
                    }else {
                        dingButton.setText("查看定金");
                        isPaid=false;
                        vouchers = result.vouchers_list;
                    }
                    // Server logs are copied into actLogs, the list the adapter is bound to. That
                    // is why a sent follow-up can later be put at its head and shown with
                    // notifyDataSetChanged.
                    final List<ClientBean.ActLog_> logs = result.logs;
                    actLogs.addAll(logs);
                    lineAdapter=new LineproAdapter(OrderDetailActivity.this,actLogs);
                    // This layout manager reports that it cannot scroll vertically, so the log
                    // list never scrolls on its own.
                    LinearLayoutManager manager1 = new LinearLayoutManager(context){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    logList.setLayoutManager(manager1);
                    logList.setAdapter(lineAdapter);
                }
            }
            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        },orderId);
    }

    /**
     * Loads the merchant's organization groups into groups. The release dialog gets this list when
     * it is opened, so opening it before the reply arrives passes an empty list. A failure is
     * ignored.
     */
    private void loadGroups() {
        ApiRequests.listMerchOrganizGroups(this, new BaseObserver<List<GroupBean>>() {
            @Override
            public void onSuccess(List<GroupBean> list) {
                groups.addAll(list);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the house picker started by the add-house button. It returns the
        // chosen house's id, title, cover, size, labels, price, visit time and a "homespe" value,
        // which are then sent to the server with addHouseToOrder.
        if (requestCode==1000){
            if (resultCode==RESULT_OK){
                // The house block is shown and the button text changed as soon as a house is
                // chosen, before the server confirms. The house fields are updated only in
                // onSuccess.
                homeDetailLayout.setVisibility(View.VISIBLE);
                addHomeButton.setText("修改房源");
                final String homename = data.getStringExtra("hometitle");
                final long homeid = data.getLongExtra("homeid", -1);
                final String homeimg = data.getStringExtra("homeimg");
                final String homesize = data.getStringExtra("homesize");
                final String homelabel = data.getStringExtra("homelabel");
                final int homeprice = data.getIntExtra("homeprice", -1);
                final String hometime = data.getStringExtra("hometime");
                int homespe = data.getIntExtra("homespe", -1);

                // Links the chosen house and visit time to this order. Only on success does the
                // screen adopt the new houseId and show the house. A failure shows the server
                // message and keeps the previous house data.
                ApiRequests.addHouseToOrder(this, new LoadingObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        showToast("添加成功");
                        houseId = homeid;
                        timeText.setText(hometime);
                        Glide.with(context).load(homeimg).placeholder(R.drawable.image_loader).into(homeImage);
                        homeTitleText.setText(AppUtils.toHalfWidth(homename));
                        homeSizeText.setText(homesize);
                        homePriceText.setText(homeprice + "");
                        // Unlike the first load, every chip's visibility is set here, so chips
                        // left over from an earlier house are hidden. With no labels, all three
                        // chips become INVISIBLE and keep their space.
                        if (homelabel != null && !TextUtils.isEmpty(homelabel)) {
                            labelOneText.setVisibility(View.VISIBLE);
                            List<String> labellist = Arrays.asList(homelabel.replace(" ", "").split(","));
                            if (labellist.size()==1){
                                labelOneText.setText(labellist.get(0));
                                labelTwoText.setVisibility(View.GONE);
                                labelThreeText.setVisibility(View.GONE);
                            }else if (labellist.size()==2){
                                labelOneText.setText(labellist.get(0));
                                labelTwoText.setVisibility(View.VISIBLE);
                                labelThreeText.setVisibility(View.GONE);
                                labelTwoText.setText(labellist.get(1));
                            }else if (labellist.size()==3){
                                labelOneText.setText(labellist.get(0));
                                labelTwoText.setVisibility(View.VISIBLE);
                                labelTwoText.setText(labellist.get(1));
                                labelThreeText.setVisibility(View.VISIBLE);
                                labelThreeText.setText(labellist.get(2));
                            }

                        } else {
                            labelOneText.setVisibility(View.INVISIBLE);
                            labelTwoText.setVisibility(View.INVISIBLE);
                            labelThreeText.setVisibility(View.INVISIBLE);
                        }
//                        将房源简介数据赋值,方便添加客户时使用
                        houseCover=homeimg;
                        // These strings replace the ones from the first load, so a lease started
                        // afterward from the sign button carries the newly attached house.
                        houseTitle=homename;
                        houseSize=homesize;
                        houseLabel=homelabel;
                        housePrice=homeprice+"";

                        // Marks the second step as done once a house is attached. progressItems
                        // must already hold at least two steps and progressAdapter must exist,
                        // which is true only after setupProgress has run for a status from 1 to 5.
                        progressItems.get(1).setIstrue(true);
                        progressAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        showToast(errorMsg);
                    }
                }, orderId, homeid, hometime, homespe);

            }
        }else if (requestCode==3000){
            // Request code 3000 is the deposit screen. When it returns OK, this screen passes
            // RESULT_OK to its own caller and closes.
            if (resultCode==RESULT_OK){
                setResult(RESULT_OK,new Intent());
                finish();
            }
        }else if (requestCode==5000){
            // Request code 5000 is AddClientActivity, opened for a new or edited lease. On success
            // this screen reports RESULT_OK and closes, like the deposit case.
            if (resultCode==RESULT_OK){
                setResult(RESULT_OK,new Intent());
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.order_addhome:
//                保护单不能添加房源
                if (protectMode){
                    showToast("需要您先保护该订单,在我的客户进行处理");
                    return;
                }
                // Opens the house list in pick mode with a visit-time field; the choice comes back
                // under request code 1000.
                Intent intent = new Intent(this,MyHomesActivity.class);
                intent.putExtra("ischeck",true);
                intent.putExtra("isshowtime",true);
                intent.putExtra("titlestatu","商户");
                startActivityForResult(intent,1000);
                break;
            case R.id.order_sign:
                // The sign button does nothing unless AppUtils.isClickAllowed returns true. After
                // that, protect mode blocks it, and canSign chooses between starting or resuming a
                // lease (status below 4) and browsing the existing leases.
                if (AppUtils.isClickAllowed()) {
                    if (protectMode) {
                        showToast("需要您先保护该订单,在我的客户进行处理");
                        return;
                    }
                    // The branch is chosen by client.lease_status. -1 (rejected) lets the user
                    // edit the rejected lease, 1 (awaiting the tenant) offers a call, and any
                    // other value starts a fresh signing after the house is checked.
                    if (canSign) {
                        if (client == null) {
                            return;
                        }
                        // The transaction is built now but committed inside the asynchronous
                        // callbacks, when the dialog is shown.
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
//                未签约
                        if (client.lease_status == -1) {
                            // The rejected lease can be edited only if the house check returns 1;
                            // any other value shows that the house is no longer valid.
                            ApiRequests.checkHouseStatus(this, new BaseObserver<Integer>() {
                                @Override
                                public void onSuccess(Integer integer) {
                                    if (integer == 1) {
                                        // The dialog is created on first use only, so its title,
                                        // reason and button text stay as first set. Each tap
                                        // replaces only its confirm listener.
                                        if (signNotDialog == null) {
                                            signNotDialog = new SignNotDialogFragment("审批未通过", "拒绝原因：" + client.lease_follow, "修改签约内容");
                                            signNotDialog.show(ft, "df");
                                        } else {
                                            signNotDialog.show(ft, "df");
                                        }
                                        // Confirming opens AddClientActivity with the whole cached
                                        // lease for editing. This needs lease to have been loaded
                                        // already by loadLeaseAction from setupProgress; otherwise
                                        // the tap does nothing.
                                        signNotDialog.setConfirmListener(new SignNotDialogFragment.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                if (lease != null) {
                                                    Intent intent = new Intent(OrderDetailActivity.this, AddClientActivity.class);
                                                    intent.putExtra("isall", true);
                                                    intent.putExtra("leasebean", lease);
                                                    intent.putExtra("houseid", houseId);
                                                    intent.putExtra("orderid", orderId);
                                                    intent.putExtra("isstatus", true);
                                                    startActivityForResult(intent, 5000);
                                                }
                                            }
                                        });
                                    } else {
                                        showToast("房屋已失效");
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e, String errorMsg) {
                                    showToast(errorMsg);
                                }
                            }, houseId);
                        } else if (client.lease_status == 1) {
                            //            联系租客
                            if (signNotDialog == null) {
                                // Confirming dials the tenant's phone from the cached lease with
                                // ACTION_DIAL, which fills in the dialer without placing the call.
                                signNotDialog = new SignNotDialogFragment("租约待确认", "请联系租客尽快完成签约！", "联系租客");
                                signNotDialog.show(ft, "df");
                            } else {
                                signNotDialog.show(ft, "df");
                            }
                            signNotDialog.setConfirmListener(new SignNotDialogFragment.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (lease != null) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + lease.getCustoms_phone()));
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            // For a new lease, the house is checked first. Only a result of 1
                            // opens the sign-type dialog; any other value shows that the house is
                            // no longer valid.
                            ApiRequests.checkHouseStatus(this, new BaseObserver<Integer>() {
                                @Override
                                public void onSuccess(Integer integer) {
                                    if (integer == 1) {
                                        // The chosen sign type goes to AddClientActivity together
                                        // with the house summary strings and the customer's name,
                                        // sex and phone, so the new lease form opens filled in.
                                        // Its result comes back under request code 5000.
                                        SignDialogFragment signDialogFragment = new SignDialogFragment(false, true, houseId);
                                        signDialogFragment.setChoiceListener(new SignDialogFragment.ChoiceListener() {
                                            @Override
                                            public void onChoice(int choice) {
                                                Intent intent = new Intent(OrderDetailActivity.this, AddClientActivity.class);
                                                intent.putExtra("houseimg", houseCover);
                                                intent.putExtra("housetitle", houseTitle);
                                                intent.putExtra("housesize", houseSize);
                                                intent.putExtra("houselabel", houseLabel);
                                                intent.putExtra("houseprice", housePrice);
                                                intent.putExtra("houseid", houseId);
                                                intent.putExtra("orderid", orderId);
                                                intent.putExtra("isstatus", true);
                                                intent.putExtra("signtype", choice);
                                                intent.putExtra("isall", false);
                                                intent.putExtra("odername", client.customs_name);
                                                intent.putExtra("odersex", client.customs_sex);
                                                intent.putExtra("oderphone", client.customs_phone);
                                                startActivityForResult(intent, 5000);
                                            }
                                        });

                                        signDialogFragment.show(ft, "df");
                                    } else {
                                        showToast("房屋已失效");
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e, String errorMsg) {
                                    showToast(errorMsg);
                                }
                            }, houseId);
                        }
                    } else {
                        // Reached only after status 4 cleared canSign: the order's leases are
                        // listed instead of a signing flow being started.
                        loadLeases();
                    }
                }
                break;
            case R.id.order_send:
                if (protectMode){
                    showToast("需要您先保护该订单,在我的客户进行处理");
                    return;
                }
                // The text is read into a final local before the field is cleared below. The
                // success callback therefore still has the sent text for the new log entry.
                final String content = inputEdit.getText().toString();
                if(TextUtils.isEmpty(content)){
                    showToast("请先输入内容");
                    return;
                }

                // The timestamp is taken on the device at send time, formatted like 2024-01-31
                // 14:05:09, and is used only for the entry added locally.
                Date date = new Date();
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final String timeLineText = sDateFormat.format(date);
                ApiRequests.addOrderFollow(this, new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // On success the entry is put at index 0, so the newest follow-up appears
                        // first without the log being reloaded.
                        actLogs.add(0,new ClientBean.ActLog_("我添加了跟进",content,timeLineText));
                        lineAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        showToast(errorMsg);
                    }
                }, orderId, content);
                // The input is cleared right after the request is issued, not after it succeeds.
                // If the request fails, a toast shows the error and the typed text is gone.
                inputEdit.getText().clear();
                break;
            case R.id.order_letgo:
                // One button with two roles. In protect mode it claims the order through
                // protectOrder; otherwise it opens the release dialog with the loaded groups, and
                // a completed release reports RESULT_OK and closes the screen.
                if (protectMode){
                    protectOrder();
                }else {
                    FangDialogFragment fangDialogFragment = new FangDialogFragment(groups, orderId, true);
                    FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                    ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fangDialogFragment.show(ft1, "df");
                    fangDialogFragment.setCallback(new FangDialogFragment.ResultListener() {
                        @Override
                        public void onComplete() {
                            showToast("释放成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
                break;
            case R.id.order_lookpass:
                // The first tap fetches the number; later taps copy it. An empty or null reply
                // leaves password empty, so the next tap fetches again.
                if (TextUtils.isEmpty(password)){
                    loadPassword();
                }else {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(password);
                    showToast("复制成功");
                }

                break;
            case R.id.order_ding:
                if (protectMode){
                    showToast("需要您先保护该订单,在我的客户进行处理");
                    return;
                }
                // The deposit screen gets the order id and isPaid. When isPaid is false, an
                // existing deposit's amount and vouchers go with it. Its result comes back under
                // request code 3000.
                Intent intent1=new Intent(OrderDetailActivity.this,PayDingActivity.class);
                intent1.putExtra("recomid",orderId);
                intent1.putExtra("recomstatu",true);
                intent1.putExtra("ispays",isPaid);
                if (!isPaid){
                    intent1.putExtra("deposit",deposit);
                    // The cast succeeds only if the list held by the bean is an ArrayList or null;
                    // any other List type throws ClassCastException here.
                    intent1.putParcelableArrayListExtra("cardimg", (ArrayList<? extends Parcelable>) vouchers);
                }
                startActivityForResult(intent1,3000);
                break;
            default:
                break;
        }
    }

    /**
     * Claims this order for the current user. On success the screen reports RESULT_OK and closes;
     * on failure it shows the server message and stays.
     */
    private void protectOrder() {
        ApiRequests.protectClewOrder(this, new LoadingObserver<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                showToast("保护订单成功");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        }, orderId);
    }

    /**
     * Fetches the customer's phone number for this order. It replaces the shown phone text, stores
     * the number in password and swaps the icon to a copy icon, so the next tap copies instead of
     * fetching.
     */
    private void loadPassword() {
        ApiRequests.getClewOrderPhone(this, new LoadingObserver<String>(this) {
            @Override
            public void onSuccess(String result) {
                password=result;
                userPhoneText.setText(result);
                lookPassIcon.setImageResource(R.drawable.phone_copy);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        },orderId);
    }

    /**
     * Builds the step bar from the order status (1 following up, 2 viewing booked, 3 deposit paid,
     * 4 signed, 5 moved in) and sets which buttons and house details are visible. For statuses 2
     * and 3 it also reads lease_status. Any status outside 1 to 5 leaves the bar empty, and an
     * index-based update such as progressItems.get(1) would then fail.
     */
    private void setupProgress(int status, ClientBean result) {
        // Status 1 has no house yet, so the house block is hidden and the add-house and protect
        // buttons are offered.
        if (status==1){
            progressItems.add(new PrograssBean(true,"跟进中"));
            progressItems.add(new PrograssBean(false,"已约看"));
            progressItems.add(new PrograssBean(false,"待签约"));
            progressItems.add(new PrograssBean(false,"已签约"));
//                距离系统自动释放客户还有?天
            String s1 = "距离系统自动释放客户还有"+result.release_date+"天";
            // The fixed prefix before the day count is 12 characters long, so the span from 12 to
            // length-1 covers just the number. For example, release_date 7 gives a 14-character
            // string, and only "7" is made black, bold and 20dp, while the final "天" is left
            // plain.
            SpannableStringBuilder builder = new SpannableStringBuilder(s1);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
            builder.setSpan(blackSpan,12,s1.length()-1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD),12,s1.length()-1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(20,true),12,s1.length()-1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipOneText.setText(builder);
            tipTwoText.setText("快和客户沟通看房吧！");
            // The house block is hidden only for status 1; statuses 2 to 5 show it.
            homeDetailLayout.setVisibility(View.GONE);
            protectButton.setVisibility(View.VISIBLE);
            addHomeButton.setVisibility(View.VISIBLE);
        }else if (status==2){
            progressItems.add(new PrograssBean(true,"跟进中"));
            progressItems.add(new PrograssBean(true,"已约看"));
            progressItems.add(new PrograssBean(false,"待签约"));
            progressItems.add(new PrograssBean(false,"已签约"));
//                距离系统自动释放客户还有?天
            String s1 = "距离系统自动释放客户还有"+result.release_date+"天";
            SpannableStringBuilder builder = new SpannableStringBuilder(s1);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
            builder.setSpan(blackSpan,12,s1.length()-1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD),12,s1.length()-1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(20,true),12,s1.length()-1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipOneText.setText(builder);
            tipTwoText.setText("快和客户沟通看房吧！");
            protectButton.setVisibility(View.VISIBLE);
            homeDetailLayout.setVisibility(View.VISIBLE);
            addHomeButton.setVisibility(View.VISIBLE);
            addHomeButton.setText("修改房源");
//                    审批用户流程分支
            int lease_status = result.lease_status;
            // A rejected lease (-1) hides house editing and prefetches the lease without opening
            // anything. This fills lease for the edit dialog that the sign button shows.
            if (lease_status==-1){
                signButton.setText("已驳回");
                addHomeButton.setVisibility(View.GONE);
//                未签约
                loadLeaseAction(false,false);
            }else if (lease_status==0){
                // While the lease is under review (0), the sign button is disabled, and protecting
                // or changing the house is hidden.
                signButton.setText("审核中");
                signButton.setEnabled(false);
                protectButton.setVisibility(View.GONE);
                addHomeButton.setVisibility(View.GONE);
            }else if(lease_status==1){
                signButton.setText("待确认");
                protectButton.setVisibility(View.GONE);
                addHomeButton.setVisibility(View.GONE);
                // Awaiting the tenant (1) with no deposit hides the deposit button. The lease is
                // prefetched so the call dialog can read the tenant's phone.
                if (result.deposit==0){
                    dingButton.setVisibility(View.GONE);
                }
                loadLeaseAction(false,false);
            }

        }else if (status==3){
            // Status 3 shows the same lease_status branches as status 2 but leaves the protect and
            // add-house buttons in their layout state, except that a rejected lease still hides
            // add-house.
            progressItems.add(new PrograssBean(true,"跟进中"));
            progressItems.add(new PrograssBean(true,"已约看"));
            progressItems.add(new PrograssBean(true,"待签约"));
            progressItems.add(new PrograssBean(false,"已签约"));
            tipOneText.setText("客户已支付定金");
            tipTwoText.setText("快促成签约吧！");
            homeDetailLayout.setVisibility(View.VISIBLE);
            int lease_status = result.lease_status;
            if (lease_status==-1){
                signButton.setText("已驳回");
                addHomeButton.setVisibility(View.GONE);
//                未签约
                loadLeaseAction(false,false);
            }else if (lease_status==0){
                signButton.setText("审核中");
                signButton.setEnabled(false);
            }else if(lease_status==1){
                signButton.setText("待确认");
                if (result.deposit==0){
                    dingButton.setVisibility(View.GONE);
                }
                loadLeaseAction(false,false);
            }

        }else if (status==4){
            // Status 4 is fully signed. The sign button is relabelled and canSign is cleared, so a
            // tap lists leases through loadLeases, and the deposit button is hidden.
            progressItems.add(new PrograssBean(true,"跟进中"));
            progressItems.add(new PrograssBean(true,"已约看"));
            progressItems.add(new PrograssBean(true,"待签约"));
            progressItems.add(new PrograssBean(true,"已签约"));
            signButton.setText("租约管理");
            canSign=false;
            dingButton.setVisibility(View.GONE);
            homeDetailLayout.setVisibility(View.VISIBLE);
            tipOneText.setText("客户已顺利签约");
            tipTwoText.setText("辛苦啦！");
        }else if (status==5){
            progressItems.add(new PrograssBean(true,"跟进中"));
            progressItems.add(new PrograssBean(true,"已约看"));
            progressItems.add(new PrograssBean(true,"待签约"));
            progressItems.add(new PrograssBean(true,"已签约"));
            // The fifth step is added only when not in protect mode, so a protected order shows
            // four steps even after move-in.
            if (!protectMode){
                progressItems.add(new PrograssBean(true,"已入住"));
            }
            homeDetailLayout.setVisibility(View.VISIBLE);
            tipOneText.setText("客户已顺利入住");
            tipTwoText.setText("辛苦啦！");
        }
        // The step bar is laid out horizontally. The adapter is created here, so progressAdapter
        // stays null until this method runs from the order-detail reply.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        progressList.setLayoutManager(manager);
        progressAdapter = new Progress2Adapter(this,progressItems);
        progressList.setAdapter(progressAdapter);
    }

    /**
     * Lists the leases for pendingId. A single lease opens its detail screen directly; any other
     * count opens a picker. Picking a lease routes on its status: rejected leases are edited,
     * leases awaiting the tenant offer a call, and other leases open the detail screen. A failure
     * is ignored.
     */
    private void loadLeases() {
        ApiRequests.listOrderLeases(this, new LoadingObserver<List<OrderLeaseBean>>(this) {
            @Override
            public void onSuccess(final List<OrderLeaseBean> leases) {
                // Exactly one lease skips the picker. An empty list goes to the picker branch like
                // a longer list.
                if (leases.size()==1){
                    showLeaseDetail(leases,0);
                }else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    leaseDialog=new LeaseDialogFragment(leases);
                    leaseDialog.show(ft,"df");
                    leaseDialog.setItemListener(new LeaseDialogFragment.OnLeaseSelectionListener() {
                        @Override
                        public void onItemSelected(int pos) {
                            // Picking a rejected lease makes it the current pendingId. Confirming
                            // the dialog then fetches that lease and opens it for editing through
                            // loadLeaseAction(true,false).
                            if (leases.get(pos).getStatus()==-1){
                                pendingId=leases.get(pos).getId();
                                FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                                ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                if (signNotDialog==null){
                                    signNotDialog = new SignNotDialogFragment("审批未通过", "拒绝原因：" + leases.get(pos).getFollow(), "修改签约内容");
                                    signNotDialog.show(ft1, "df");
                                }else {
                                    signNotDialog.show(ft1, "df");
                                }
                                signNotDialog.setConfirmListener(new SignNotDialogFragment.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        loadLeaseAction(true,false);
                                    }
                                });
                            }else if (leases.get(pos).getStatus()==0){
                                // A lease under review gets only a toast.
                                showToast("该租约正在审核中");
                            }else if (leases.get(pos).getStatus()==1){
                                // Picking a lease awaiting the tenant also switches pendingId.
                                // Confirming fetches the lease and dials the tenant through
                                // loadLeaseAction(false,true), rather than using a cached lease.
                                pendingId=leases.get(pos).getId();
                                FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                                ft2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                if (signNotDialog == null) {
                                    signNotDialog = new SignNotDialogFragment("租约待确认", "请联系租客尽快完成签约！", "联系租客");
                                    signNotDialog.show(ft2, "df");
                                } else {
                                    signNotDialog.show(ft2, "df");
                                }
                                signNotDialog.setConfirmListener(new SignNotDialogFragment.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        loadLeaseAction(false,true);
                                    }
                                });
                            }else {
                                // Any other status opens the lease detail screen for the picked
                                // index.
                                showLeaseDetail(leases,pos);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        },pendingId);
    }

    /**
     * Opens lease pos of the list without expecting a result. Lease type 0 goes to
     * LeaseDetailAmendActivity and any other type to LeaseDetailActivity. Both receive the lease
     * id, the order id and the position in the list.
     */
    private void showLeaseDetail(final List<OrderLeaseBean> leases , int pos) {
        if (leases.get(pos).getLease_type()==0){
            Intent intent = new Intent(OrderDetailActivity.this, LeaseDetailAmendActivity.class);
            intent.putExtra("leaseid",leases.get(pos).getId());
            intent.putExtra("leasefrom",true);
            intent.putExtra("orderpos",pos);
            intent.putExtra("orderid",orderId);
            startActivity(intent);
        }else {
            Intent intent = new Intent(OrderDetailActivity.this, LeaseDetailActivity.class);
            intent.putExtra("leaseid",leases.get(pos).getId());
            intent.putExtra("leasexu",true);
            intent.putExtra("orderid",orderId);
            intent.putExtra("orderpos",pos);
            startActivity(intent);
        }
    }

    /**
     * Fetches the lease for pendingId and caches it in lease. With both flags false it only
     * prefetches, as setupProgress does. "from" then opens it in AddClientActivity for editing,
     * and "tophone" dials its tenant. Both flags set would do both; a failure shows the server
     * message.
     */
    private void loadLeaseAction(final boolean from, final boolean tophone) {
        ApiRequests.getLeaseDetail(this, new LoadingObserver<LeaseBean>(this) {
            @Override
            public void onSuccess(LeaseBean result) {
                // The lease is cached before either action, so the confirm listeners in onClick
                // can use it later without another request.
                lease=result;
                if (from){
                    Intent intent = new Intent(OrderDetailActivity.this, AddClientActivity.class);
                    intent.putExtra("isall", true);
                    intent.putExtra("leasebean", lease);
                    intent.putExtra("houseid", houseId);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("isstatus", true);
                    startActivityForResult(intent, 5000);
                }
                // ACTION_DIAL only fills in the dialer with the number; the user still places the
                // call.
                if (tophone){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+lease.getCustoms_phone()));
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        },pendingId);
    }
}
