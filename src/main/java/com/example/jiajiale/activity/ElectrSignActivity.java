/*
 * Runs the lease-signing screen, where the user enters dates, rent, deposit, payment timing, extra
 * and periodic bills, furniture, rent-included costs and photo vouchers, then submits them. The
 * "isall" extra chooses the mode: editing or renewing a LeaseBean prefills every field, while
 * entry from a viewing or draft page fills only the house card. On submit, onClick validates the
 * fields and submitLease checks the period with checkTenancy. uploadImage then posts new photos
 * one at a time, and openBillLook asks previewBills for a schedule before starting
 * BillLookActivity. Child screens for furniture (2000), costs (3000) and photos (1000, 9000)
 * return through onActivityResult into shared lists that are serialized at submit.
 */
package com.example.jiajiale.activity;

import app.util.GlideEngine;
import com.bumptech.glide.Glide;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.common.core.dialog.LoadingDialog;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.ShareConfig;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.jiajiale.R;
import com.example.jiajiale.adapter.PhotoAdapter;
import com.example.jiajiale.adapter.PhotoAllAdapter;
import com.example.jiajiale.adapter.SerchTimeAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.BilllookBean;
import com.example.jiajiale.bean.BillsBean;
import com.example.jiajiale.bean.FurPopBean;
import com.example.jiajiale.bean.FurPushBean;
import com.example.jiajiale.bean.FurniActBean;
import com.example.jiajiale.bean.FurniBean;
import com.example.jiajiale.bean.ImageBean;
import com.example.jiajiale.bean.ImagePushBean;
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.bean.OthreMoneyBean;
import com.example.jiajiale.bean.PhotoAllBean;
import com.example.jiajiale.bean.RentBean;
import com.example.jiajiale.bean.RentpopBean;
import com.example.jiajiale.bean.SignBean;
import com.example.jiajiale.bean.TypeBean;
import com.example.jiajiale.dialog.FurnitrueDialogFragment;
import com.example.jiajiale.dialog.FurrentDialogFragment;
import com.example.jiajiale.utils.DisplayHorUtilst;
import com.example.jiajiale.utils.GridSpaceItemDecoration;
import com.example.jiajiale.view.AlignTextView;
import com.example.jiajiale.view.AmountEditText;
import com.example.jiajiale.view.RoundImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One onClick switch handles both the fixed buttons bound in initViews and the type selector of
 * every bill row that addBillItem or addPeriodBillItem inflates later.
 */
public class ElectrSignActivity extends BaseActivity implements View.OnClickListener{
    /**
     * billTypeText, billIdText, periodBillTypeText and periodBillIdText are not fixed views. They
     * are repointed to the newest row when a row is added, and to the tapped row before the type
     * picker opens.
     */
    public TextView titleText,beginDateText,endDateText,pledgeText,payNumText,billTypeText,monthDayText,rentIncludeText,
            billIdText,advanceDaysText,periodBillIdText,periodBillTypeText, cashCancelText, cashOkText, monthText, allMonthText;
    public AmountEditText depositEdit,monthlyRentEdit;
    public LinearLayout beginDateLayout,endDateLayout,billContainer, periodBillLayout,billLayout, periodBillContainer, signAllLayout;
    public RecyclerView photoRecyclerView,timeRecyclerView;
    public EditText remarkEdit;
    public PhotoAdapter photoAdapter;
    public SerchTimeAdapter timeAdapter;
    public List<LocalMedia> selectedMedia;
    /**
     * Exactly one of these three flags is set at a time, matching chargeType 0, 1 or 2. The
     * validation in onClick and the parsing in submitLease branch on them.
     */
    public boolean isBeforeDay = false;
    public boolean isMonthDay = false;
    public boolean isAllMonthDay = false;
    public ImageView leftCheckImage,rightCheckImage,furnitureShowImage,allCheckImage;
    public TimePickerView timePicker;
    public Calendar selectedDate;
    public Calendar minDate, maxDate;
    public RoundImageView houseImage;
    public AlignTextView houseTitleText;
    public TextView furnitureText,labelOneText,labelTwoText,labelThreeText,houseSizeText,priceText;
    public int tempIndex = 0;
    public List<String> dayOptions,advanceDayOptions,monthOptions,monthCountOptions;
    /**
     * Comma-terminated list of voucher codes that are kept unchanged when a lease is edited.
     * uploadImage puts it in front of the newly uploaded ids.
     */
    public String uploadCodes;
    public WheelView dayWheelView,periodWheelView;
    public boolean isFixedPledge = false;//是否固定月数押金
    /**
     * Zero means the deposit is typed in by hand. Any other value is a month count that is
     * multiplied by the monthly rent to fill depositEdit.
     */
    public int mortgageMonths;
    public String monthlyRentText,houseImg,houseTitle,houseSize,houseLabel,housePrice;
    public PopupWindow cashPopup;
    public FurnitrueDialogFragment furnitureDialog;
    public FurrentDialogFragment rentDialog;
    public ImageView rentShowImage;
    /**
     * advanceDays and repayDay are exclusive: submitLease sets one from the chosen picker text and
     * zeroes the other, according to the charge-type flags.
     */
    public int cardType,chargeType,advanceDays,repayDay,payNum,billTypeId;
    /**
     * rentPrice and pledgeAmount are parsed only after checkTenancy succeeds. billTypeId and
     * billAmount are scratch values overwritten for each row in collectBills and
     * collectPeriodBills.
     */
    public float rentPrice,pledgeAmount,billAmount;
    public String userName,userPhone,userSex,cardCode,userState,userAddress,userPeopleImg,userHuiImg,
            userIdCache;
    public long orderId,houseId;
    /**
     * imageIndex is the position in uploadPaths of the upload in flight. The submit button resets
     * it to 0 before each attempt.
     */
    public int rentCheckNum,submitCount,imageIndex;
    /**
     * imageIds collects uploaded ids with a trailing comma, for example "12,13,". imageCodes is
     * the trimmed final list sent in SignBean.
     */
    public String beginDate,endDate,remarkText,signPlace,rentIncludeNames = "",monthlyRentStr,pledgeStr,
            rentRemark = "",imageIds,imageCodes = "",pendingImageIds,pendingText;
    public long leaseId,oldLeaseId;
    /**
     * hasFurniture means the lease's original furniture JSON is still the source. isFurniChanged
     * means the user returned from FurnitureActivity, so the lists it sent back are passed to it
     * on the next visit.
     */
    public boolean hasFurniture = false,hasRentInclude = false,isFurniChanged = false,isRentChanged = false,isLease,hasVouchers = false;
    public FurniActBean furniActBean;
    public List<FurniBean.PublicBean> publicFurniList;
    public List<FurniBean.PrivateBean> privateFurniList;
    public List<RentBean> rentPublicList;
    public List<String> rentIncludeItems,billTypeNames,billTypeIds;
    public List<List<String>> billTypeChilds;
    public boolean isstatus,isRelet;
    /**
     * selectedFurniList holds every chosen item for the count label and the popup. commonFurniList
     * and roomFurniList keep the same items split by origin for furPushBean.
     */
    public List<FurPopBean> selectedFurniList,commonFurniList,roomFurniList;
    public List<RentpopBean> rentIncludeList;
    /**
     * Holds references to commonFurniList and roomFurniList. Gson serializes it into the SignBean
     * only when openBillLook runs, so later changes to those lists are included.
     */
    public FurPushBean furPushBean;
    public List<ImagePushBean> imagePushList;
    /**
     * Exists only in voucher mode, when an edited lease already had vouchers. Entries carry either
     * a server code (kept) or a local path (to upload).
     */
    public List<PhotoAllBean> photoAllList;
    /**
     * Rebuilt in submitLease with the local image paths to upload, in order. uploadImage walks it
     * by imageIndex.
     */
    public List<String> uploadPaths;
    public List<OthreMoneyBean> otherMoneyList;
    public LeaseBean leaseBean;
    /**
     * Both lists are cleared and refilled from the row views on every submit tap, before
     * validation runs.
     */
    public List<BillsBean> billsList,periodBillsList;
    public LoadingDialog loadingDialog;
    public PhotoAllAdapter photoAllAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electrsign;
    }

    @Override
    public void initViews() {
        // Binds the views and registers this activity as the click listener. Bill rows added later
        // register themselves the same way.
        LinearLayout backLayout = findViewById(R.id.signlayout_left);
        titleText = findViewById(R.id.sign_title);
        beginDateLayout = findViewById(R.id.sign_begindate);
        beginDateText = findViewById(R.id.sign_begindate_tv);
        endDateLayout = findViewById(R.id.sign_overdate);
        endDateText = findViewById(R.id.sign_overtime_tv);
        pledgeText = findViewById(R.id.sign_pledgenum);
        payNumText = findViewById(R.id.sign_paynum);
        // This first lookup uses the activity layout. Each addBillItem call later repoints
        // billTypeText to the row it creates.
        billTypeText = findViewById(R.id.sign_billtv);
        monthDayText = findViewById(R.id.sign_monthtv);
        advanceDaysText = findViewById(R.id.sign_advancedtv);
        billContainer = findViewById(R.id.ll_addView);
        TextView addMoneyView = findViewById(R.id.addmoney_tv);
        TextView successView = findViewById(R.id.sign_success);
        monthText = findViewById(R.id.sign_month);
        depositEdit = findViewById(R.id.sign_yamoney);
        monthlyRentEdit = findViewById(R.id.monthmoney_edit);
        leftCheckImage = findViewById(R.id.sigh_left);
        rightCheckImage = findViewById(R.id.sigh_right);
        houseImage = findViewById(R.id.lookhome_img);
        houseTitleText = findViewById(R.id.lookhome_title);
        houseSizeText = findViewById(R.id.lookhome_size);
        labelOneText = findViewById(R.id.home_lableone);
        labelTwoText = findViewById(R.id.home_labletwo);
        labelThreeText = findViewById(R.id.home_lablethree);
        priceText = findViewById(R.id.lookhome_price);
        photoRecyclerView = findViewById(R.id.photo_rv);
        remarkEdit = findViewById(R.id.sign_remark);
        timeRecyclerView = findViewById(R.id.sing_seletime_rv);
        signAllLayout = findViewById(R.id.sign_all);
        furnitureText = findViewById(R.id.furn_tv_electrsign);
        furnitureShowImage = findViewById(R.id.furnis_showimg);
        RelativeLayout costLayout = findViewById(R.id.electrsign_cost_layout);
        rentIncludeText = findViewById(R.id.electr_rent_tv);
        rentShowImage = findViewById(R.id.rent_showimg);
        LinearLayout leftLayout = findViewById(R.id.sing_leftlayout);
        LinearLayout rightLayout = findViewById(R.id.sing_rightlayout);
        LinearLayout allLayout = findViewById(R.id.sing_allslayout);
        periodBillContainer = findViewById(R.id.ll_addViews);
        allCheckImage = findViewById(R.id.sign_allsimg);
        allMonthText = findViewById(R.id.sign_allsmonthtv);
        TextView addPeriodView = findViewById(R.id.addperiod_tv);
        addPeriodView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        beginDateLayout.setOnClickListener(this);
        pledgeText.setOnClickListener(this);
        payNumText.setOnClickListener(this);
        addMoneyView.setOnClickListener(this);
        successView.setOnClickListener(this);
        furnitureText.setOnClickListener(this);
        furnitureShowImage.setOnClickListener(this);
        costLayout.setOnClickListener(this);
        rentShowImage.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleText.setText("签约");
        //初始化仅需的一些实体类
        billsList = new ArrayList<>();
        // The lists are created before the prefill below, which adds to them while rebuilding an
        // existing lease.
        periodBillsList = new ArrayList<>();
        selectedFurniList = new ArrayList<>();
        commonFurniList = new ArrayList<>();
        roomFurniList = new ArrayList<>();
        rentIncludeList = new ArrayList<>();
        selectedMedia = new ArrayList<>();
        uploadPaths = new ArrayList<>();
        otherMoneyList = new ArrayList<>();
        furPushBean = new FurPushBean();
        // 判断租约是在约看/拟定进来的还是修改进来的
        isLease = getIntent().getBooleanExtra("isall",false);
        if (isLease) {
            //租约修改进入签约页
            leaseBean = (LeaseBean) getIntent().getSerializableExtra("leasebean");
            isRelet = getIntent().getBooleanExtra("gorelet",false);//判断是否从续租来的
            leaseId = leaseBean.getId();
            Glide.with(ElectrSignActivity.this).load(leaseBean.getHouse().getCover())
                    .placeholder(R.drawable.image_loader).into(houseImage);
            houseTitleText.setText(leaseBean.getHouse().getHouse_info_all());
            houseSizeText.setText(leaseBean.getHouse().getBuilt_up() + "m²·" + leaseBean.getHouse().getBedroom()+"室"
                    +leaseBean.getHouse().getLiving_room() + "厅" + leaseBean.getHouse().getToilet() + "卫");
            priceText.setText(leaseBean.getHouse().getPrice() + "");
            // Spaces are removed before splitting on commas. For example, "近地铁, 精装" gives two
            // labels and shows labelTwoText. Four or more entries match no branch, so no label
            // text is set.
            if(!TextUtils.isEmpty(leaseBean.getHouse().getLabel())){
                String roomLabel = leaseBean.getHouse().getLabel().replace(" ","");
                List<String> lableInfo = Arrays.asList(roomLabel.split(","));
                if(lableInfo.size() == 1){
                    labelOneText.setText(lableInfo.get(0));
                }else if(lableInfo.size() == 2){
                    labelOneText.setText(lableInfo.get(0));
                    labelTwoText.setVisibility(View.VISIBLE);
                    labelTwoText.setText(lableInfo.get(1));
                }else if(lableInfo.size() == 3){
                    labelOneText.setText(lableInfo.get(0));
                    labelTwoText.setVisibility(View.VISIBLE);
                    labelTwoText.setText(lableInfo.get(1));
                    labelThreeText.setVisibility(View.VISIBLE);
                    labelThreeText.setText(lableInfo.get(2));
                }
            }
            beginDateText.setTextColor(Color.parseColor("#333333"));
            // A renewal locks the start date to the day computed from the old lease end and leaves
            // the end date at its placeholder, so the user must pick it.
            if(isRelet){
                //从续租过来
                beginDateLayout.setEnabled(false);
                oldLeaseId = getIntent().getLongExtra("leaseoldid",-1);
                try {
                // If AppUtils throws, the exception is only printed and beginDateText keeps its
                // placeholder text.
                String newStartDay = AppUtils.addMonthsAndDays(leaseBean.getRent_end(),0,1);
                beginDateText.setText(newStartDay);
                } catch (Exception e) {
                e.printStackTrace();
                }
            }else {
                // A plain edit copies both dates from the lease and darkens both texts.
                endDateText.setTextColor(Color.parseColor("#333333"));
                beginDateText.setText(leaseBean.getRent_begin());
                endDateText.setText(leaseBean.getRent_end());
            }
            monthlyRentEdit.setText(leaseBean.getRent_price() + "");
            // A mortgage of 0 means the deposit was entered by hand, so the deposit field stays
            // editable. Otherwise isFixedPledge makes the rent watcher recompute the deposit from
            // mortgageMonths.
            if(leaseBean.getMortgage() == 0){
                pledgeText.setText("自填");
                mortgageMonths = 0;
                depositEdit.setEnabled(true);
            }else{
                pledgeText.setText(leaseBean.getMortgage() + "");
                mortgageMonths = leaseBean.getMortgage();
                isFixedPledge = true;
            }
            payNumText.setText(leaseBean.getPayfor_once() + "");
            depositEdit.setText(leaseBean.getMort_price() + "");
            // Charge type 0 restores advance days, 1 restores a monthly day into monthDayText, and
            // 2 restores the same charge_onmonthday field into allMonthText. The matching check
            // icon and flags are set so that submit validation passes.
            if(leaseBean.getCharge_type() == 0){
                leftCheckImage.setImageResource(R.drawable.check_sexpre);
                isMonthDay = false;
                isBeforeDay = true;
                isAllMonthDay = false;
                chargeType = 0;
                advanceDaysText.setText(leaseBean.getCharge_beforeday() + "");
            }else if(leaseBean.getCharge_type() == 1){
                rightCheckImage.setImageResource(R.drawable.check_sexpre);
                chargeType = 1;
                isBeforeDay = false;
                isMonthDay = true;
                isAllMonthDay = false;
                monthDayText.setText(leaseBean.getCharge_onmonthday() + "");
            }else if(leaseBean.getCharge_type() == 2){
                allCheckImage.setImageResource(R.drawable.check_sexpre);
                chargeType = 2;
                isBeforeDay = false;
                isMonthDay = false;
                isAllMonthDay = true;
                allMonthText.setText(leaseBean.getCharge_onmonthday() + "");
            }

            // The stored furniture string is parsed with Gson. Each common and room entry is
            // copied into both the combined list and its own split list, so the label count covers
            // both groups.
            String furnis = leaseBean.getFurniture_list();//租约原家具列表
            if(!TextUtils.isEmpty(furnis)){
                hasFurniture = true;
                furniActBean = new Gson().fromJson(furnis,FurniActBean.class);
                if(furniActBean.getCommon() != null && furniActBean.getCommon().size() > 0){
                    for(int i = 0;i < furniActBean.getCommon().size();i++){
                        selectedFurniList.add(new FurPopBean(furniActBean.getCommon().get(i).getId() + "",
                                furniActBean.getCommon().get(i).getName(),furniActBean.getCommon().get(i).getCount()));
                        commonFurniList.add(new FurPopBean(furniActBean.getCommon().get(i).getId() + "",
                                furniActBean.getCommon().get(i).getName(),furniActBean.getCommon().get(i).getCount()));
                    }
                }
                // The setters run even when a group is empty, so furPushBean always refers to the
                // two activity lists.
                furPushBean.setCommon(commonFurniList);
                if(furniActBean.getRoom() != null && furniActBean.getRoom().size() > 0){
                    for(int i = 0;i < furniActBean.getRoom().size();i++){
                        selectedFurniList.add(new FurPopBean(furniActBean.getRoom().get(i).getId() + "",
                                furniActBean.getRoom().get(i).getName(),furniActBean.getRoom().get(i).getCount()));
                        roomFurniList.add(new FurPopBean(furniActBean.getRoom().get(i).getId() + "",
                                furniActBean.getRoom().get(i).getName(),furniActBean.getRoom().get(i).getCount()));
                    }
                }
                furPushBean.setRoom(roomFurniList);
                if(selectedFurniList.size() > 0){
                    furnitureText.setTextColor(Color.parseColor("#333333"));
                    furnitureText.setText("选择了" + selectedFurniList.size() + "种家具");
                    furnitureShowImage.setVisibility(View.VISIBLE);
                }else{
                    furnitureText.setTextColor(Color.parseColor("#999999"));
                    furnitureText.setText("请选择家具内容");
                    furnitureShowImage.setVisibility(View.GONE);
                }
            }else {
                hasFurniture = false;
            }
            // The stored comma string is split into items for the popup, with an empty id on each.
            // The raw string is reused as rentIncludeNames unless the user changes the selection.
            String rentIncludes = leaseBean.getRent_include();//初始的租金包含项
            if(!TextUtils.isEmpty(rentIncludes)){
                hasRentInclude = true;
                rentIncludeItems = Arrays.asList(rentIncludes.split(","));
                for(int i = 0;i < rentIncludeItems.size();i++){
                    //租约原租金包含项
                    rentIncludeList.add(new RentpopBean("",rentIncludeItems.get(i)));
                }
                rentIncludeNames = rentIncludes;
                rentIncludeText.setTextColor(Color.parseColor("#333333"));
                rentIncludeText.setText("包含了" + rentIncludeItems.size() + "项费用");
                rentShowImage.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(leaseBean.getRemark())){
                remarkEdit.setText(leaseBean.getRemark());
            }

            // A lease without vouchers gets the plain photo grid for selectedMedia. One with
            // vouchers gets the mixed grid over photoAllList, and hasVouchers later decides which
            // list submitLease reads.
            List<LeaseBean.VouchersListBean> vouchersList = leaseBean.getVouchers_list();
            if(vouchersList == null || vouchersList.size() <= 0){
                initPhotoAdapter();
                hasVouchers = false;
            }else{
                initVoucherAdapter();
                hasVouchers = true;
            }
            // The container starts empty here, so after addBillItem the new row is child j. Its
            // fields are then filled from bill j.
            List<LeaseBean.BillsBean> billListInit = leaseBean.getBills();//原账单列表
            if(billListInit != null && billListInit.size() > 0){
                for(int j = 0;j < billListInit.size();j++){
                    addBillItem();
                    View childInitView = billContainer.getChildAt(j);
                    TextView initBillTypeText = childInitView.findViewById(R.id.sign_billtv);
                    AmountEditText initBillAmountEdit = childInitView.findViewById(R.id.sign_billmoney_edit);
                    EditText initBillMessageEdit = childInitView.findViewById(R.id.sign_billmess_edit);
                    TextView initBillIdText = childInitView.findViewById(R.id.sign_billid);
                    initBillTypeText.setText(billListInit.get(j).getBills_type_name());
                    initBillTypeText.setTextColor(Color.parseColor("#333333"));
                    // Marking the type as chosen lets validateBillItem accept these restored rows
                    // when the user adds another row.
                    initBillTypeText.setTag("true");
                    initBillAmountEdit.setText(billListInit.get(j).getAmount() + "");
                    initBillMessageEdit.setText(billListInit.get(j).getRemark());
                    initBillIdText.setText(billListInit.get(j).getBills_type_id() + "");
                }
            }
            // Same restore as above for periodic bills, into periodBillContainer through
            // addPeriodBillItem.
            List<LeaseBean.BillsBean> periodludeInit = leaseBean.getPeriodic_bills();//原周期账单列表
            if(periodludeInit != null && periodludeInit.size() > 0){
                for(int j = 0;j < periodludeInit.size();j++){
                    addPeriodBillItem();
                    View childInitView = periodBillContainer.getChildAt(j);
                    TextView initPeriodTypeText = childInitView.findViewById(R.id.sign_billtv);
                    AmountEditText initPeriodAmountEdit = childInitView.findViewById(R.id.sign_billmoney_edit);
                    EditText initPeriodMessageEdit = childInitView.findViewById(R.id.sign_billmess_edit);
                    TextView initPeriodIdText = childInitView.findViewById(R.id.sign_billid);
                    initPeriodTypeText.setText(periodludeInit.get(j).getBills_type_name());
                    initPeriodTypeText.setTextColor(Color.parseColor("#333333"));
                    initPeriodTypeText.setTag("true");
                    initPeriodAmountEdit.setText(periodludeInit.get(j).getAmount() + "");
                    initPeriodMessageEdit.setText(periodludeInit.get(j).getRemark());
                    initPeriodIdText.setText(periodludeInit.get(j).getBills_type_id() + "");
                }
            }

        } else {
            //约看/拟定租约页进入签约页
            houseImg = getIntent().getStringExtra("houseimg");
            // Non-lease entry: the house card comes from separate string extras, and only the
            // plain photo grid is set up.
            houseTitle = getIntent().getStringExtra("housetitle");
            houseSize = getIntent().getStringExtra("housesize");
            houseLabel = getIntent().getStringExtra("houselabel");
            housePrice = getIntent().getStringExtra("houseprice");
            Glide.with(ElectrSignActivity.this).load(houseImg)
                    .placeholder(R.drawable.image_loader).into(houseImage);
            houseTitleText.setText(houseTitle);
            houseSizeText.setText(houseSize);
            priceText.setText(housePrice + "");
            if(!TextUtils.isEmpty(houseLabel)){
                String roomLabel = houseLabel.replace(" ","");
                List<String> lableInfo = Arrays.asList(roomLabel.split(","));
                if(lableInfo.size() == 1){
                    labelOneText.setText(lableInfo.get(0));
                }else if(lableInfo.size() == 2){
                    labelOneText.setText(lableInfo.get(0));
                    labelTwoText.setVisibility(View.VISIBLE);
                    labelTwoText.setText(lableInfo.get(1));
                }else if(lableInfo.size() == 3){
                    labelOneText.setText(lableInfo.get(0));
                    labelTwoText.setVisibility(View.VISIBLE);
                    labelTwoText.setText(lableInfo.get(1));
                    labelThreeText.setVisibility(View.VISIBLE);
                    labelThreeText.setText(lableInfo.get(2));
                }
            }
            initPhotoAdapter();
        }

        // The tenant details are read in both modes. Missing numeric extras default to -1.
        userName = getIntent().getStringExtra("username");
        userPhone = getIntent().getStringExtra("userphone");
        userSex = getIntent().getStringExtra("usersex");
        cardType = getIntent().getIntExtra("cardtype",-1);
        cardCode = getIntent().getStringExtra("cardcode");
        userState = getIntent().getStringExtra("userstate");
        userAddress = getIntent().getStringExtra("useraddress");
        isstatus = getIntent().getBooleanExtra("isstatus",false);
        houseId = getIntent().getLongExtra("houseid",-1);
        orderId = getIntent().getLongExtra("orderid",-1);
        userPeopleImg = getIntent().getStringExtra("userpeopleimg");
        userHuiImg = getIntent().getStringExtra("userhuiimg");
        pendingText = "";//初始化
        selectedDate = Calendar.getInstance();
        minDate = Calendar.getInstance();
        maxDate = Calendar.getInstance();
        // 设置时间范围（最小和最大日期）
        minDate.set(2021, 0, 1); // 设置最小日期
        // The pickers allow 2021-01-01 up to 31 December three years after the current year.
        // Calendar months are zero-based, so 0 is January and 11 is December.
        maxDate.set(selectedDate.get(Calendar.YEAR) + 3, 11, 31); // 设置最大日期
        // Preset durations. The click listener maps position 0, 1, 2 and 3 to 1, 3, 6 and 12
        // months added to the start date.
        List<String> serchArr = new ArrayList<>();
        serchArr.add("1个月");
        serchArr.add("3个月");
        serchArr.add("6个月");
        serchArr.add("一年");
        timeAdapter = new SerchTimeAdapter(ElectrSignActivity.this,serchArr);
        timeRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        timeRecyclerView.addItemDecoration(new DisplayHorUtilst.SpacesItemDecoration());
        timeRecyclerView.setAdapter(timeAdapter);
        timeAdapter.setListener(new SerchTimeAdapter.SerchTimeClickListener() {
            @Override
            public void onItemClick(int position) {
                // "开始日期" is the placeholder text, so a start date must be picked before any preset
                // can fill the end date.
                String startDay = beginDateText.getText().toString();
                if(startDay.equals("开始日期")){
                    showToast("请先选择开始日期");
                }else{
                    if(position == 0){
                        try {
                            // newDay is AppUtils' result for one month and zero days. The branches
                            // then pick between newDay and its value shifted by -1 day, by
                            // comparing substrings of the yyyy-MM-dd strings.
                            String newDay = AppUtils.addMonthsAndDays(startDay,1,0);
                            // substring(5,7) is the month and substring(8,10) the day, for example
                            // "2025-02-28" gives "02" and "28". When newDay is 28 February, the -1
                            // day shift applies only if the start day is also 28. Otherwise newDay
                            // is shown unchanged.
                            if(newDay.substring(5,7).equals("02") && newDay.substring(8,10).equals("28")){
                                //结束日期是2月的28号(非闰年二月)
                                if(startDay.substring(8,10).equals("28")){
                                    //开始日期在28号
                                    endDateText.setTextColor(Color.parseColor("#333333"));
                                    String newDayTwo = AppUtils.addMonthsAndDays(newDay,0,-1);
                                    endDateText.setText(newDayTwo);
                                }else{
                                    //开始日期不在28号
                                    endDateText.setTextColor(Color.parseColor("#333333"));
                                    endDateText.setText(newDay);
                                }
                            }else{
                                endDateText.setTextColor(Color.parseColor("#333333"));
                                // For start "2024-03-15", the start day is not 31, so the last
                                // branch shows the -1 day shift of newDay. For a start on the
                                // 31st, the shift applies only when newDay also ends in 31,
                                // otherwise newDay is shown as is.
                                if(startDay.substring(8,10).equals("31")){
                                    //开始日期在31号
                                    if(newDay.substring(8,10).equals("31")){
                                        //结束日期在31号
                                        String newDayTwo = AppUtils.addMonthsAndDays(newDay,0,-1);
                                        endDateText.setText(newDayTwo);
                                    }else{
                                        //结束日期不在31号
                                        endDateText.setText(newDay);
                                    }
                                }else{
                                    //开始日期不在31号
                                    String newDayTwo = AppUtils.addMonthsAndDays(newDay,0,-1);
                                    endDateText.setText(newDayTwo);
                                }
                            }
                        } catch (Exception e) {
                            // A start text shorter than ten characters or an AppUtils failure
                            // lands here. The end date is then left unchanged, but the preset is
                            // still highlighted below.
                            e.printStackTrace();
                        }
                    }else if(position == 1){
                        try {
                            // The same day-of-month rules as the one-month case, applied to a
                            // three-month offset.
                            String newDay = AppUtils.addMonthsAndDays(startDay,3,0);
                            if(newDay.substring(5,7).equals("02") && newDay.substring(8,10).equals("28")){
                                //结束日期是2月的28号(非闰年二月)
                                if(startDay.substring(8,10).equals("28")){
                                    //开始日期在28号
                                    endDateText.setTextColor(Color.parseColor("#333333"));
                                    String newDayTwo = AppUtils.addMonthsAndDays(newDay,0,-1);
                                    endDateText.setText(newDayTwo);
                                }else{
                                    //开始日期不在28号
                                    endDateText.setTextColor(Color.parseColor("#333333"));
                                    endDateText.setText(newDay);
                                }
                            }else{
                                endDateText.setTextColor(Color.parseColor("#333333"));
                                if(startDay.substring(8,10).equals("31")){
                                    //开始日期在31号
                                    if(newDay.substring(8,10).equals("31")){
                                        //结束日期在31号
                                        String newDayTwo = AppUtils.addMonthsAndDays(newDay,0,-1);
                                        endDateText.setText(newDayTwo);
                                    }else{
                                        //结束日期不在31号
                                        endDateText.setText(newDay);
                                    }
                                }else{
                                    //开始日期不在31号
                                    String newDayTwo = AppUtils.addMonthsAndDays(newDay,0,-1);
                                    endDateText.setText(newDayTwo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if(position == 2){
                        try {
                            // The same rules with a six-month offset.
                            String newDay = AppUtils.addMonthsAndDays(startDay,6,0);
                            if(newDay.substring(5,7).equals("02") && newDay.substring(8,10).equals("28")){
                                //结束日期是2月的28号(非闰年二月)
                                if(startDay.substring(8,10).equals("28")){
                                    //开始日期在28号
                                    endDateText.setTextColor(Color.parseColor("#333333"));
                                    String newDayTwo = AppUtils.addMonthsAndDays(newDay,0,-1);
                                    endDateText.setText(newDayTwo);
                                }else{
                                    //开始日期不在28号
                                    endDateText.setTextColor(Color.parseColor("#333333"));
                                    endDateText.setText(newDay);
                                }
                            }else{
                                endDateText.setTextColor(Color.parseColor("#333333"));
                                if(startDay.substring(8,10).equals("31")){
                                    //开始日期在31号
                                    if(newDay.substring(8,10).equals("31")){
                                        //结束日期在31号
                                        String newDayTwo = AppUtils.addMonthsAndDays(newDay,0,-1);
                                        endDateText.setText(newDayTwo);
                                    }else{
                                        //结束日期不在31号
                                        endDateText.setText(newDay);
                                    }
                                }else{
                                    //开始日期不在31号
                                    String newDayTwo = AppUtils.addMonthsAndDays(newDay,0,-1);
                                    endDateText.setText(newDayTwo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if(position == 3){
                        try {
                            // The same rules with a twelve-month offset.
                            String newDay = AppUtils.addMonthsAndDays(startDay,12,0);
                            if(newDay.substring(5,7).equals("02") && newDay.substring(8,10).equals("28")){
                                //结束日期是2月的28号(非闰年二月)
                                if(startDay.substring(8,10).equals("28")){
                                    //开始日期在28号
                                    endDateText.setTextColor(Color.parseColor("#333333"));
                                    String newDayTwo = AppUtils.addMonthsAndDays(newDay,0,-1);
                                    endDateText.setText(newDayTwo);
                                }else{
                                    //开始日期不在28号
                                    endDateText.setTextColor(Color.parseColor("#333333"));
                                    endDateText.setText(newDay);
                                }
                            }else{
                                endDateText.setTextColor(Color.parseColor("#333333"));
                                if(startDay.substring(8,10).equals("31")){
                                    //开始日期在31号
                                    if(newDay.substring(8,10).equals("31")){
                                        //结束日期在31号
                                        String newDayTwo = AppUtils.addMonthsAndDays(newDay,0,-1);
                                        endDateText.setText(newDayTwo);
                                    }else{
                                        //结束日期不在31号
                                        endDateText.setText(newDay);
                                    }
                                }else{
                                    //开始日期不在31号
                                    String newDayTwo = AppUtils.addMonthsAndDays(newDay,0,-1);
                                    endDateText.setText(newDayTwo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Highlights the tapped preset. showDatePicker later moves the index to 10,
                    // past the four presets, when a date is picked by hand.
                    timeAdapter.setSelectedIndex(position);
                    timeAdapter.notifyDataSetChanged();
                }
            }
        });
        // Option lists for the pickers and the deposit wheels are built once here and reused by
        // every popup.
        dayOptions = new ArrayList<>();
        advanceDayOptions = new ArrayList<>();
        monthOptions = new ArrayList<>();
        monthCountOptions = new ArrayList<>();
        // dayOptions holds "1" to "30", and advanceDayOptions holds the same numbers prefixed with
        // "提前".
        for (int i = 0; i < 30; i++) {
            dayOptions.add((i + 1) + "");
            advanceDayOptions.add("提前" + (i + 1));
        }
        // monthOptions index 0 is "自定义" (custom), and index i from 1 to 12 is "i个月". The wheel's
        // selected index is therefore the deposit month count.
        for (int i = 0; i < 13; i++) {
            if(i == 0){
                monthOptions.add("自定义");
            }else{
                monthOptions.add(i + "个月");
            }
        }
        // monthCountOptions index 0 is "1个月", so the pay-count wheel's index plus one gives the
        // months paid at once.
        for (int i = 0; i < 12; i++) {
            monthCountOptions.add((i + 1) + "个月");
        }
        // Must be created before loadBillTypes, because its success callback adds into this list.
        billTypes = new ArrayList<>();
        //账单类型
        loadBillTypes();
        //月租金
        monthlyRentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The deposit follows the rent only while a fixed month count is chosen. For
                // example, rent "2500" with 2 months sets the deposit to "5000.0". An empty rent
                // sets it to "0".
                if(isFixedPledge){
                    String monthPrice = s.toString();
                    if (!TextUtils.isEmpty(monthPrice)) {
                        float monthRentPrice = Float.valueOf(monthPrice);
                        float pledgePrice = mortgageMonths * monthRentPrice;
                        depositEdit.setText(pledgePrice + "");
                    }else{
                        //如果为空，则设置金额为0
                        depositEdit.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Handles the child screens and photo pickers started from this activity. Only results with
     * RESULT_OK and non-null data are processed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The plain photo grid's result replaces selectedMedia in place, so photoAdapter,
            // which holds the same list, only needs a refresh.
            if (requestCode == 1000) {
                selectedMedia.clear();
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // 处理选中的图片结果
                selectedMedia.addAll(result);
                photoAdapter.notifyDataSetChanged();
            } else if (requestCode == 2000) {
                // Furniture result: the selection is rebuilt from the returned public and private
                // lists, and hasFurniture is cleared so the lease's original JSON is no longer
                // sent back to FurnitureActivity.
                if (resultCode == RESULT_OK) {
                    isFurniChanged = true;//家具列表是否被修改
                    hasFurniture = false;
                    selectedFurniList.clear();
                    commonFurniList.clear();
                    roomFurniList.clear();
                    publicFurniList = (List<FurniBean.PublicBean>) data.getSerializableExtra("public");
                    privateFurniList = (List<FurniBean.PrivateBean>) data.getSerializableExtra("private");
                    // Only items with a count above zero are kept. Each item goes into both the
                    // combined list and its group's list.
                    for (int i = 0; i < publicFurniList.size(); i++) {
                        if(publicFurniList.get(i).getNums() > 0){
                            selectedFurniList.add(new FurPopBean(publicFurniList.get(i).getId() + "",
                                    publicFurniList.get(i).getName(), publicFurniList.get(i).getNums()));
                            commonFurniList.add(new FurPopBean(publicFurniList.get(i).getId() + "",
                                    publicFurniList.get(i).getName(), publicFurniList.get(i).getNums()));
                        }
                    }
                    furPushBean.setCommon(commonFurniList);
                    for (int i = 0; i < privateFurniList.size(); i++) {
                        if(privateFurniList.get(i).getNums() > 0){
                            selectedFurniList.add(new FurPopBean(privateFurniList.get(i).getId() + "",
                                    privateFurniList.get(i).getName(), privateFurniList.get(i).getNums()));
                            roomFurniList.add(new FurPopBean(privateFurniList.get(i).getId() + "",
                                    privateFurniList.get(i).getName(), privateFurniList.get(i).getNums()));
                        }
                    }
                    furPushBean.setRoom(roomFurniList);
                    if(selectedFurniList.size() > 0){
                        furnitureText.setTextColor(Color.parseColor("#333333"));
                        furnitureText.setText("选择了" + selectedFurniList.size() + "种家具");
                        furnitureShowImage.setVisibility(View.VISIBLE);
                    }else{
                        furnitureText.setTextColor(Color.parseColor("#999999"));
                        furnitureText.setText("请选择家具内容");
                        furnitureShowImage.setVisibility(View.GONE);
                    }
                }
            } else if (requestCode == 3000) {
                // Cost result: the included names are rebuilt from the entries marked true in the
                // returned list.
                if (resultCode == RESULT_OK) {
                    isRentChanged = true;//租金包含费用是否被修改
                    hasRentInclude = false;
                    rentIncludeList.clear();
                    // The name string is rebuilt with a trailing comma. After the last entry that
                    // comma is cut, for example "水,电," becomes "水,电". An empty result stays "".
                    rentIncludeNames = "";//初始化
                    rentPublicList = (List<RentBean>) data.getSerializableExtra("public");
                    for (int i = 0; i < rentPublicList.size(); i++) {
                        if(rentPublicList.get(i).isIstrue()){
                            rentIncludeList.add(new RentpopBean(rentPublicList.get(i).getId() + "",rentPublicList.get(i).getName()));
                            rentIncludeNames = rentIncludeNames + rentPublicList.get(i).getName() + ",";
                        }
                        if(i == (rentPublicList.size() - 1)){
                            if(!TextUtils.isEmpty(rentIncludeNames)){
                                rentIncludeNames = rentIncludeNames.substring(0,rentIncludeNames.length() - 1);
                            }
                        }
                    }
                    // The label count comes from the "checknum" extra, not from
                    // rentIncludeList.size(). A missing extra gives -1, which shows "包含了-1项费用".
                    rentCheckNum = data.getIntExtra("checknum", -1);
                    if(rentCheckNum == 0){
                        rentIncludeText.setTextColor(Color.parseColor("#999999"));
                        rentIncludeText.setText("请选择房租包含费用");
                        rentShowImage.setVisibility(View.GONE);
                    }else{
                        rentIncludeText.setTextColor(Color.parseColor("#333333"));
                        rentIncludeText.setText("包含了" + rentCheckNum + "项费用");
                        rentShowImage.setVisibility(View.VISIBLE);
                    }

                }
            } else if (requestCode == 8000) {
                // BillLookActivity returned OK after the lease was confirmed, so this screen
                // passes OK to its caller and closes.
                if(resultCode == RESULT_OK){
                    setResult(RESULT_OK,new Intent());//回传
                    finish();
                }

            }else if (requestCode == 9000) {
                if(resultCode == RESULT_OK){
                    // New photos in voucher mode are appended with empty code and URL and with
                    // their compressed path, which marks them for upload in submitLease.
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < result.size(); i++) {
                        photoAllList.add(new PhotoAllBean("", "", result.get(i).getCompressPath()));
                    }
                    photoAllAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initViews and by the bill rows. Row clicks find
        // their row through the tag set on the clicked layout.
        switch (v.getId()) {
            case R.id.signlayout_left:
                finish();
                break;
            // A new bill row is allowed only when the container is empty or its last row has a
            // chosen type and a valid amount.
            case R.id.addmoney_tv:
                //添加其他账单信息
                if(billContainer.getChildCount() == 0){
                    addBillItem();
                }else{
                    //验证最后一个账单类型和金额是否为空
                    boolean isCheck = validateBillItem(billContainer);
                    if(isCheck){
                        addBillItem();
                    }
                }
                break;
            case R.id.addperiod_tv:
                //添加其他周期账单信息
                if(periodBillContainer.getChildCount() == 0){
                    addPeriodBillItem();
                }else{
                    //验证最后一个账单类型和金额是否为空
                    boolean isCheck = validateBillItem(periodBillContainer);
                    if(isCheck){
                        addPeriodBillItem();
                    }
                }
                break;
            case R.id.sign_begindate:
                showDatePicker(beginDateText, "租约开始日期");
                break;
            case R.id.sign_overdate:
                showDatePicker(endDateText, "租约结束日期");
                break;
            case R.id.sign_paynum:
            case R.id.sign_pledgenum:
                // Both the deposit and pay-count fields open the same two-wheel popup. It needs a
                // valid rent first, because choosing fixed months multiplies that rent.
                monthlyRentText = monthlyRentEdit.getText().toString();
                if (TextUtils.isEmpty(monthlyRentText)) {
                    showToast("先输入月租金");
                } else {
                    boolean isValid = AppUtils.isValidAmount(monthlyRentText);
                    if (isValid) {
                        showPledgePopup();
                    } else {
                        showToast("月租金金额不符合规则");
                    }
                }
                break;
            // The three payment modes clear the other two texts back to "-" and set the flags,
            // then open a picker that fills only their own text view.
            case R.id.sing_leftlayout:
                leftCheckImage.setImageResource(R.drawable.check_sexpre);
                rightCheckImage.setImageResource(R.drawable.check_sexnor);
                allCheckImage.setImageResource(R.drawable.check_sexnor);
                monthDayText.setText("-");
                allMonthText.setText("-");
                isMonthDay = false;
                isBeforeDay = true;
                isAllMonthDay = false;
                chargeType = 0;
                AppUtils.showPicker(advanceDaysText,"提前还款天数",advanceDayOptions,ElectrSignActivity.this,"天");
                break;
            case R.id.sing_rightlayout:
                leftCheckImage.setImageResource(R.drawable.check_sexnor);
                rightCheckImage.setImageResource(R.drawable.check_sexpre);
                allCheckImage.setImageResource(R.drawable.check_sexnor);
                advanceDaysText.setText("-");
                allMonthText.setText("-");
                isMonthDay = true;
                isBeforeDay = false;
                isAllMonthDay = false;
                chargeType = 1;
                AppUtils.showPicker(monthDayText,"每月还款日期",dayOptions,ElectrSignActivity.this,"号");
                break;
            case R.id.sing_allslayout:
                leftCheckImage.setImageResource(R.drawable.check_sexnor);
                rightCheckImage.setImageResource(R.drawable.check_sexnor);
                allCheckImage.setImageResource(R.drawable.check_sexpre);
                advanceDaysText.setText("-");
                monthDayText.setText("-");
                isMonthDay = false;
                isBeforeDay = false;
                isAllMonthDay = true;
                chargeType = 2;
                AppUtils.showPicker(allMonthText,"每月还款日期",dayOptions,ElectrSignActivity.this,"号");
                break;
            case R.id.furn_tv_electrsign:
                //选择家具
                Intent furintent = new Intent(ElectrSignActivity.this, FurnitureActivity.class);
                // FurnitureActivity gets the original lease furniture only while it is unchanged.
                // After one edit it gets the lists it returned last time.
                furintent.putExtra("ischecks",isFurniChanged);
                furintent.putExtra("isfurnicheck",hasFurniture);
                if(hasFurniture){
                    furintent.putExtra("ishasfui",furniActBean);
                }
                if(isFurniChanged){
                    furintent.putExtra("publics",(Serializable) publicFurniList);
                    furintent.putExtra("privates",(Serializable) privateFurniList);
                }
                startActivityForResult(furintent, 2000);
                break;
            case R.id.furnis_showimg:
                //弹出显示家具
                if(selectedFurniList != null && selectedFurniList.size() > 0) {
                    // The dialog fragment is created once with selectedFurniList and reused. Later
                    // opens show it with the same list reference.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    if (furnitureDialog == null) {
                        furnitureDialog = new FurnitrueDialogFragment(ElectrSignActivity.this, selectedFurniList);
                        furnitureDialog.show(transaction, "df");
                    } else {
                        furnitureDialog.show(transaction, "df");
                    }
                }
                break;
            case R.id.electrsign_cost_layout:
                //房租包含费用
                Intent rentIntent = new Intent(ElectrSignActivity.this, CostActivity.class);
                // Same pattern as furniture: the original included items are sent until the first
                // change, then the list and count returned last time are sent.
                rentIntent.putExtra("isrent",isRentChanged);
                rentIntent.putExtra("isinclude",hasRentInclude);
                if(hasRentInclude){
                    rentIntent.putExtra("inclides", (Serializable) rentIncludeItems);
                }
                if(isRentChanged){
                    rentIntent.putExtra("publics",(Serializable) rentPublicList);
                    rentIntent.putExtra("chenus",rentCheckNum);
                }
                startActivityForResult(rentIntent, 3000);
                break;
            case R.id.rent_showimg:
                //弹出显示房租包含费用
                if(rentIncludeList != null && rentIncludeList.size() > 0) {
                    FragmentTransaction renttransaction = getSupportFragmentManager().beginTransaction();
                    renttransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    if (rentDialog == null) {
                        rentDialog = new FurrentDialogFragment(ElectrSignActivity.this, rentIncludeList);
                        rentDialog.show(renttransaction, "df");
                    } else {
                        rentDialog.show(renttransaction, "df");
                    }
                }
                break;
            // Rows added by addBillItem use this activity as their click listener; the picker
            // fills the tapped row, which each row's layout holds as its tag.
            case R.id.sign_billlayout:
                //账单类型
                billTypeText = ((View) v.getTag()).findViewById(R.id.sign_billtv);
                // The row's layout holds its root view as its tag, so both lookups land in the
                // tapped row. The picker callback then writes into these fields.
                billIdText = ((View) v.getTag()).findViewById(R.id.sign_billid);
                // The picker opens only after loadBillTypes has succeeded. If that request failed,
                // tapping a row does nothing.
                if(billTypeNames != null && billTypeChilds != null
                        && billTypeNames.size() > 0 && billTypeChilds.size() > 0){
                    showBillTypePicker(1);
                }
                break;
            case R.id.sign_billlayouts:
                //周期账单类型
                periodBillTypeText = ((View) v.getTag()).findViewById(R.id.sign_billtv);
                periodBillIdText = ((View) v.getTag()).findViewById(R.id.sign_billid);
                if(billTypeNames != null && billTypeChilds != null
                        && billTypeNames.size() > 0 && billTypeChilds.size() > 0){
                    // Same guard as the one-off bills. Mode 2 tells the picker to fill the
                    // periodic fields.
                    showBillTypePicker(2);
                }
                break;
            case R.id.sign_success:
                // Resets the upload state of the previous attempt so that a retry starts with
                // empty id strings and the first path.
                imageIndex = 0;
                submitCount = 0;
                imageCodes = "";
                imageIds = "";
                pendingImageIds = "";
                beginDate = beginDateText.getText().toString();
                endDate = endDateText.getText().toString();
                monthlyRentStr =monthlyRentEdit.getText().toString();
                pledgeStr = depositEdit.getText().toString();
                // Rows are gathered before validation, so billsList and periodBillsList are always
                // current when submitLease runs.
                collectBills();
                collectPeriodBills();
                // The checks run in order and stop at the first failure: both dates picked, rent
                // entered, deposit entered, pay count chosen, a payment mode chosen, and that
                // mode's value picked.
                if(beginDate.equals("开始日期") || endDate.equals("结束日期")){
                    showToast("租约起始不完整");
                }else{
                    if(TextUtils.isEmpty(monthlyRentStr)){
                        showToast("请输入月租金额");
                    }else{
                        if(TextUtils.isEmpty(pledgeStr)){
                            showToast("请输入押金");
                        }else{
                            if(payNumText.getText().toString().equals("-")){
                                showToast("请选择付款月数");
                            }else {
                                if(!isBeforeDay && !isMonthDay && !isAllMonthDay){
                                    showToast("请选择付款日");
                                }else{
                                    if(isBeforeDay && advanceDaysText.getText().toString().equals("-")){
                                        showToast("请选择提前天数");
                                    }else{
                                        if(isMonthDay && monthDayText.getText().toString().equals("-")){
                                            showToast("请选择每月还款日期");
                                        }else{
                                            if(isAllMonthDay && allMonthText.getText().toString().equals("-")){
                                                showToast("请选择提前每月还款日期");
                                            }else{
                                                submitLease(beginDate, endDate);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the plain photo grid over selectedMedia. Adding opens the gallery with request 1000,
     * and tapping an item removes it.
     */
    private void initPhotoAdapter() {
        photoAdapter = new PhotoAdapter(ElectrSignActivity.this, selectedMedia);
        // Vertical scrolling is turned off so that the grid lays out all rows inside the enclosing
        // page.
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        photoRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4,20,0));
        photoRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setListener(new PhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onAddClick() {
                openPictureSelector(selectedMedia, 1000);
            }
            @Override
            public void onItemClick(int position) {
                selectedMedia.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the voucher grid for an edited lease. Existing vouchers keep their code and URL, and
     * picks added later carry only a local path.
     */
    private void initVoucherAdapter() {
        photoAllList = new ArrayList<>();
        List<LeaseBean.VouchersListBean> vouchersList = leaseBean.getVouchers_list();
        // Codes are paired with voucher entries by index, so the comma list needs at least as many
        // codes as vouchers_list has entries.
        List<String> codeArray = Arrays.asList(leaseBean.getVouchers().split(","));
        for (int i = 0; i < vouchersList.size(); i++) {
            photoAllList.add(new PhotoAllBean(codeArray.get(i),vouchersList.get(i).getFile_url(),""));
        }
        photoAllAdapter = new PhotoAllAdapter(ElectrSignActivity.this, photoAllList);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        photoRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4,20,0));
        photoRecyclerView.setAdapter(photoAllAdapter);
        photoAllAdapter.setListener(new PhotoAllAdapter.OnPhotoAllActionListener() {
            @Override
            public void onAddClick() {
                // Request 9000 sends the result to photoAllList in onActivityResult instead of
                // replacing selectedMedia.
                openPictureSelector(selectedMedia, 9000);
            }
            @Override
            public void onItemClick(int position) {
                photoAllList.remove(position);
                photoAllAdapter.notifyDataSetChanged();
            }
        });
    }

    // 打开相册多选图片，结果在onActivityResult中按requestCode处理
    private void openPictureSelector(List<LocalMedia> selectList, int requestCode) {
        // compress(true) matters here: the result handling and submitLease read getCompressPath()
        // from the picked media.
        PictureSelector.create(this)
                .openGallery(1).imageEngine(GlideEngine.getInstance())
                .imageSpanCount(4)
                .maxSelectNum(9)
                .selectionMode(2)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .setOutputCameraPath(ShareConfig.getImageDir())
                .enableCrop(false)
                .compress(true)
                .selectionMedia(selectList)
                .compressSavePath(ShareConfig.getImageDir())
                .freeStyleCropEnabled(true)
                .showCropGrid(true)
                .forResult(requestCode);
    }

    /**
     * Filled once by loadBillTypes in the same order as billTypeNames and billTypeChilds. The
     * picker relies on that index alignment to turn a selected pair of positions into a type id.
     */
    public List<TypeBean> billTypes;

    /**
     * Uploads uploadPaths[imageIndex], and on success calls itself for the next one, so uploads
     * run strictly one after another. The last success builds imageCodes and moves on to
     * openBillLook.
     */
    private void uploadImage() {
        String path = uploadPaths.get(imageIndex);
        // Paths given as content URIs are resolved to file paths before a File is built for the
        // upload.
        if (path.contains("content://")) {
            Uri imageUri = Uri.parse(path);
            path = BitmapUtils.getRealPathFromUri(imageUri, ElectrSignActivity.this);
        }
        ApiRequests.uploadImage(ElectrSignActivity.this, new File(path), new BaseObserver<ImageBean>() {
            @Override
            public void onSuccess(ImageBean imageBean) {
                // Ids are appended with a trailing comma. After ids 12 and 13, imageIds is
                // "12,13," and imageCodes becomes "12,13".
                imageIds = imageIds + imageBean.id + ",";
                imageIndex++;
                if(imageIndex < uploadPaths.size()){
                    uploadImage();
                }else{
                    imageCodes = imageIds.substring(0,imageIds.length() - 1);
                    if(isLease){
                        // When editing, the kept codes go first. For example, "a,b," plus "12,13"
                        // gives "a,b,12,13".
                        imageCodes = uploadCodes + imageCodes;
                    }
                    openBillLook();
                }
            }
            @Override
            public void onFailure(Throwable throwable, String errMsg) {
                // A failed upload stops the chain. The dialog closes and nothing is sent, and the
                // next submit tap resets the counters.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                showToast(errMsg);
            }
        });
    }

    /**
     * Builds the two-level type picker data: top-level names, and for each one, the list of its
     * child names.
     */
    private void loadBillTypes() {
        ApiRequests.listBillTypes(ElectrSignActivity.this, new BaseObserver<List<TypeBean>>() {
            @Override
            public void onSuccess(List<TypeBean> typeBeanList) {
                // Holds the full beans so that the picker can read the child ids that the name
                // lists lack.
                billTypes.addAll(typeBeanList);
                //账单类型
                billTypeNames = new ArrayList<>();
                billTypeChilds = new ArrayList<>();
                for (int i = 0; i < typeBeanList.size(); i++) {
                    billTypeNames.add(typeBeanList.get(i).getName());
                    List<String> childItems = new ArrayList<>();
                    for (int j = 0; j < typeBeanList.get(i).getChilds().size(); j++) {
                        childItems.add(typeBeanList.get(i).getChilds().get(j).getName());
                    }
                    billTypeChilds.add(childItems);
                }
            }
            // A failure is ignored. billTypeNames then stays null and the row type pickers never
            // open.
            @Override
            public void onFailure(Throwable throwable, String errMsg) {}
        });
    }

    /**
     * Asks the server for the bill schedule built from the same terms, then opens BillLookActivity
     * with it and the full SignBean. Bills and furniture are sent as strings made by Gson. The
     * loading dialog closes on either outcome.
     */
    private void openBillLook() {
        Gson gson = new Gson();
        ApiRequests.previewBills(ElectrSignActivity.this, new BaseObserver<List<BilllookBean>>() {
            @Override
            public void onSuccess(List<BilllookBean> billLookBeanList) {
                // The loading dialog shown in submitLease is closed here on success as well as on
                // failure.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Intent intent = new Intent(ElectrSignActivity.this,BillLookActivity.class);
                intent.putExtra("billlist", (Serializable) billLookBeanList);
                // A renewal always passes false as "signtype". Otherwise the edit/new mode flag is
                // passed on.
                if(isRelet){
                    intent.putExtra("signtype",false);
                }else{
                    intent.putExtra("signtype",isLease);
                }
                intent.putExtra("allbean",new SignBean(isstatus,
                        orderId,
                        houseId,
                        1,
                        userName,
                        userPhone,
                        userSex,
                        cardType,
                        cardCode,
                        userState,
                        userAddress,
                        userPeopleImg,
                        userHuiImg,
                        userIdCache,
                        "",
                        rentPrice,
                        pledgeAmount,
                        mortgageMonths,
                        payNum,
                        beginDate,
                        endDate,
                        gson.toJson(billsList),
                        gson.toJson(periodBillsList),
                        chargeType,
                        advanceDays,
                        repayDay,
                        imageCodes,
                        signPlace,
                        remarkEdit.getText().toString(),
                        rentRemark,
                        rentIncludeNames,
                        gson.toJson(furPushBean),
                        leaseId));
                // The old lease id is passed along. It stays 0 unless this is a renewal.
                intent.putExtra("isrelet",isRelet);
                intent.putExtra("leaseoldid",oldLeaseId);
                startActivityForResult(intent,8000);
            }
            @Override
            public void onFailure(Throwable throwable, String errMsg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                showToast(errMsg);
            }
        }, rentPrice, pledgeAmount, mortgageMonths, payNum, beginDate, endDate, gson.toJson(billsList),
                gson.toJson(periodBillsList), chargeType, advanceDays, repayDay);
    }

    /**
     * checkTenancy must succeed for the house, lease and dates before anything is parsed or
     * uploaded. Its failure only shows the message.
     */
    private void submitLease(String startDay,String endDay){
        ApiRequests.checkTenancy(ElectrSignActivity.this, new LoadingObserver<Object>(ElectrSignActivity.this) {
            @Override
            public void onSuccess(Object res) {
                // The strings were checked as non-empty in onClick but are parsed only here. The
                // pay count comes from the text set by the pledge popup or the lease prefill.
                rentPrice = Float.parseFloat(monthlyRentStr);
                pledgeAmount = Float.parseFloat(pledgeStr);
                payNum = Integer.parseInt(payNumText.getText().toString());
                // Only the chosen mode's text is parsed. The other value is zeroed so that
                // SignBean and previewBills get one of advanceDays or repayDay.
                if(isBeforeDay){
                    advanceDays = Integer.parseInt(advanceDaysText.getText().toString());
                    repayDay = 0;
                }else if(isMonthDay){
                    advanceDays = 0;
                    repayDay = Integer.parseInt(monthDayText.getText().toString());
                }else if(isAllMonthDay){
                    advanceDays = 0;
                    repayDay = Integer.parseInt(allMonthText.getText().toString());
                }
                // The dialog is created on the first submit and reused. Every exit path of the
                // chain below dismisses it.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(ElectrSignActivity.this, "提交中...");
                    loadingDialog.show();
                } else {
                    loadingDialog.show();
                }
                // Paths from an earlier attempt are dropped so that nothing is uploaded twice.
                uploadPaths.clear();
                if(isLease){
                    //为租约修改进入签约页时
                    uploadCodes = "";
                    // With existing vouchers, local entries become uploads and coded entries are
                    // kept in uploadCodes. Without them, the plain grid's selectedMedia is
                    // uploaded.
                    if(hasVouchers){
                        //之前凭证不为空
                        if(photoAllList != null && photoAllList.size() > 0){
                            for (int i = 0; i < photoAllList.size(); i++) {
                                if(!TextUtils.isEmpty(photoAllList.get(i).getImgpath())){
                                    //图片路径
                                    uploadPaths.add(photoAllList.get(i).getImgpath());
                                }else{
                                    //图片编码
                                    uploadCodes = uploadCodes + photoAllList.get(i).getCode() + ",";
                                }
                            }
                        }
                    }else{
                        //之前凭证为空
                        for (int i = 0; i < selectedMedia.size(); i++) {
                            uploadPaths.add(selectedMedia.get(i).getCompressPath());
                        }
                    }

                    // With nothing new to upload, the kept codes are only trimmed of their last
                    // comma. If there are none, imageCodes stays "".
                    if(uploadPaths.size() > 0){
                        uploadImage();
                    }else{
                        if(!TextUtils.isEmpty(uploadCodes)){
                            //无新上传文件
                            imageCodes = uploadCodes.substring(0,uploadCodes.length() - 1);
                        }
                        openBillLook();
                    }
                }else{
                    //为约看/拟定租约页面进入签约页时
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        uploadPaths.add(selectedMedia.get(i).getCompressPath());
                    }
                    // New-lease mode has no kept codes, so imageCodes is just the uploaded ids, or
                    // "" when no photo was picked.
                    if(uploadPaths.size() > 0){
                        uploadImage();
                    }else{
                        openBillLook();
                    }
                }
            }
            // Failure of the period check stops the submit before the loading dialog is shown.
            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        }, houseId, leaseId, startDay, endDay);
    }

    /**
     * Rebuilds billsList from the one-off bill rows. Rows without a type id or an amount are
     * skipped silently rather than rejected.
     */
    private void collectBills() {
        billsList.clear();
        if(billContainer.getChildCount() > 0){
            for (int c = 0; c < billContainer.getChildCount(); c++) {
                View childView = billContainer.getChildAt(c);
                TextView childBillTypeText = childView.findViewById(R.id.sign_billtv);
                TextView childBillIdText = childView.findViewById(R.id.sign_billid);
                AmountEditText childBillAmountEdit = childView.findViewById(R.id.sign_billmoney_edit);
                EditText childBillMessageEdit = childView.findViewById(R.id.sign_billmess_edit);
                // Only the last row is checked before another row can be added, so an earlier
                // incomplete row can remain. That row is dropped here.
                if(!TextUtils.isEmpty(childBillIdText.getText().toString()) && !TextUtils.isEmpty(childBillAmountEdit.getText().toString())){
                    billTypeId = Integer.parseInt(childBillIdText.getText().toString());//账单类型ID
                    billAmount = Float.parseFloat(childBillAmountEdit.getText().toString());
                    billsList.add(new BillsBean(billTypeId, billAmount,
                            childBillMessageEdit.getText().toString(),
                            childBillTypeText.getText().toString()));
                }
            }
        }
    }

    /**
     * The same collection for the periodic rows, into periodBillsList.
     */
    private void collectPeriodBills() {
        periodBillsList.clear();
        if(periodBillContainer.getChildCount() > 0){
            for (int c = 0; c < periodBillContainer.getChildCount(); c++) {
                View childView = periodBillContainer.getChildAt(c);
                TextView childBillTypeText = childView.findViewById(R.id.sign_billtv);
                TextView childBillIdText = childView.findViewById(R.id.sign_billid);
                AmountEditText childBillAmountEdit = childView.findViewById(R.id.sign_billmoney_edit);
                EditText childBillMessageEdit = childView.findViewById(R.id.sign_billmess_edit);
                if(!TextUtils.isEmpty(childBillIdText.getText().toString()) && !TextUtils.isEmpty(childBillAmountEdit.getText().toString())){
                    billTypeId = Integer.parseInt(childBillIdText.getText().toString());//账单类型ID
                    billAmount = Float.parseFloat(childBillAmountEdit.getText().toString());
                    periodBillsList.add(new BillsBean(billTypeId, billAmount,
                            childBillMessageEdit.getText().toString(),
                            childBillTypeText.getText().toString()));
                }
            }
        }
    }

    /**
     * Shows the bottom popup with the deposit-months and pay-count wheels. Confirming writes
     * pledgeText, payNumText and, for fixed months, the computed deposit.
     */
    private void showPledgePopup() {
        // A view is inflated on every call but used only when the popup is first built. Later
        // calls reuse the wheels and buttons bound then, so the wheels keep their last position.
        View pledgeView = LayoutInflater.from(this).inflate(R.layout.cashpledge_layout, null,false);
        if (cashPopup == null) {
            cashCancelText = pledgeView.findViewById(R.id.cash_cancel_tv);
            cashOkText = pledgeView.findViewById(R.id.cash_ok_tv);
            dayWheelView = pledgeView.findViewById(R.id.wheelview);
            periodWheelView = pledgeView.findViewById(R.id.wheelview2);
            dayWheelView.setCyclic(false);//滚轮不循环
            periodWheelView.setCyclic(false);
            dayWheelView.setAdapter(new ArrayWheelAdapter<>(monthOptions));
            periodWheelView.setAdapter(new ArrayWheelAdapter<>(monthCountOptions));
            // The popup is as wide as the screen and one third of the default display's height
            // tall.
            cashPopup = new PopupWindow(pledgeView, ViewGroup.LayoutParams.MATCH_PARENT,
                    getWindowManager().getDefaultDisplay().getHeight() / 3,
                    true);
            cashPopup.setOutsideTouchable(false);//点击外部不消失
            cashPopup.setTouchable(true);//可触摸
            cashPopup.setFocusable(true);//设置焦点
            cashPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置空的背景
            cashPopup.setAnimationStyle(R.style.mypopwindow_anim_style);//弹出动画
            cashPopup.showAtLocation(signAllLayout, Gravity.BOTTOM, 0, 0);//显示的位置
        } else {
            cashPopup.showAtLocation(signAllLayout, Gravity.BOTTOM, 0, 0);//显示的位置
        }
        // Dims the activity while the popup is up. The dismiss listener below brings it back to
        // full opacity.
        setWindowAlpha(0.8f);
        //点击取消按钮
        cashCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashPopup.dismiss();
            }
        });
        //点击确定按钮
        cashOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashPopup.dismiss();
                int itemDay = dayWheelView.getCurrentItem();
                int itemPeriod = periodWheelView.getCurrentItem();
                // Index 0 switches to a hand-typed deposit. Index 3, for example, fixes 3 months,
                // so rent "2000" gives deposit "6000.0" and locks the field.
                if(itemDay == 0){
                    //自定义时
                    isFixedPledge = false;
                    pledgeText.setText("自填");
                    depositEdit.setEnabled(true);
                    depositEdit.setFocusable(true);
                    depositEdit.setFocusableInTouchMode(true);
                    depositEdit.requestFocus();
                    mortgageMonths = 0;
                    depositEdit.setSelection(depositEdit.getText().toString().length());//光标定位到底部
                }else{
                    isFixedPledge = true;
                    mortgageMonths = itemDay;
                    pledgeText.setText(itemDay + "");
                    depositEdit.setEnabled(false);//限制编辑
                    //计算出内容
                    float monthRentPrice = Float.valueOf(monthlyRentText);
                    float pledgePrice = itemDay * monthRentPrice;
                    depositEdit.setText(pledgePrice + "");
                }
                // The pay-count wheel is zero-based, so index 2 shows "3".
                payNumText.setText((itemPeriod + 1) + "");
            }
        });
        //设置PopupWindow消失监听事件
        cashPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Changes the whole activity window's alpha. FLAG_DIM_BEHIND is added on every call and never
     * cleared.
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景变暗
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Adds an empty bill row. billTypeText and billIdText are repointed to this newest row until
     * another row's type is tapped. validateBillItem stops a new row being
     * added until that row is complete.
     */
    private void addBillItem() {
        final View itemView1 = View.inflate(ElectrSignActivity.this, R.layout.addothermoney_layout, null);
        billContainer.addView(itemView1);
        otherMoneyList.add(new OthreMoneyBean(false,"","" ));
        billLayout = itemView1.findViewById(R.id.sign_billlayout);
        billTypeText = itemView1.findViewById(R.id.sign_billtv);
        billIdText = itemView1.findViewById(R.id.sign_billid);
        ImageView deleteImage = itemView1.findViewById(R.id.sign_billdetail);
        billTypeText.setTag("false");//判断是否选择
        // The row root becomes the tag of its type selector so that onClick can find this row's
        // fields later.
        billLayout.setTag(itemView1);
        billLayout.setOnClickListener(this);//账单类型选择
        deleteImage.setOnClickListener(new View.OnClickListener() {//删除当前被点击的View
            @Override
            public void onClick(View v) {
                // Removes only the view. collectBills reads the container, so the removed row's
                // bill is no longer sent.
                billContainer.removeView(itemView1);
            }
        });
    }

    private void addPeriodBillItem() {
        // Mirrors addBillItem with the periodic layout. Its selector id, sign_billlayouts, sends
        // clicks to the periodic branch of onClick.
        final View itemView2 = View.inflate(ElectrSignActivity.this, R.layout.addothermoneys_layout, null);
        periodBillContainer.addView(itemView2);
        otherMoneyList.add(new OthreMoneyBean(false,"","" ));
        periodBillLayout = itemView2.findViewById(R.id.sign_billlayouts);
        periodBillTypeText = itemView2.findViewById(R.id.sign_billtv);
        periodBillIdText = itemView2.findViewById(R.id.sign_billid);
        ImageView deleteImages = itemView2.findViewById(R.id.sign_billdetail);
        periodBillTypeText.setTag("false");//判断是否选择
        // Tags the selector with the row root so that onClick can find this row's fields when the
        // selector is tapped.
        periodBillLayout.setTag(itemView2);
        periodBillLayout.setOnClickListener(this);//账单类型选择
        deleteImages.setOnClickListener(new View.OnClickListener() {//删除当前被点击的View
            @Override
            public void onClick(View v) {
                periodBillContainer.removeView(itemView2);
            }
        });
    }

    /**
     * Mode 1 writes into the one-off row fields and any other value writes into the periodic row
     * fields. Both sets must already point at the tapped row.
     */
    private void showBillTypePicker(int i) {
        OptionsPickerView pickerType = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if(i == 1)//账单类型
                {
                    billTypeText.setTextColor(Color.parseColor("#333333"));
                    // options1 chooses the top-level type and options2 its child. The shown name
                    // comes from billTypeChilds and the id from billTypes, both built from the
                    // same response.
                    billTypeText.setText(billTypeChilds.get(options1).get(options2));
                    billTypeText.setTag("true");//表示已选择
                    billIdText.setText(billTypes.get(options1).getChilds().get(options2).getId() + "");
                }else//周期账单类型
                {
                    periodBillTypeText.setTextColor(Color.parseColor("#333333"));
                    periodBillTypeText.setText(billTypeChilds.get(options1).get(options2));
                    periodBillTypeText.setTag("true");//表示已选择
                    periodBillIdText.setText(billTypes.get(options1).getChilds().get(options2).getId() + "");
                }
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("账单类型")//标题
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(15)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#FEB727"))
                .setCancelColor(Color.parseColor("#333333"))
                .setOutSideCancelable(false)
                .isDialog(true)
                .build();
        // The picker shows billTypeNames as the first wheel and the matching child lists as the
        // second.
        pickerType.setPicker(billTypeNames, billTypeChilds);
        pickerType.show();
    }

    /**
     * Shows a year-month-day picker limited to minDate and maxDate. The picked date is written to
     * deteText only if it keeps the start on or before the end.
     */
    private void showDatePicker(TextView deteText, String titleText) {
        timePicker = new TimePickerBuilder(this, (date, v) -> { // 选中事件回调
            // Dates are kept as yyyy-MM-dd strings, the same form that compareDates and the preset
            // substring logic expect.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
            String mTime = sdf.format(date);
            // A hand-picked date clears the preset highlight by moving the index past the four
            // presets.
            timeAdapter.setSelectedIndex(10);
            timeAdapter.notifyDataSetChanged();
            if (titleText.equals("租约结束日期")) {
                if(TextUtils.isEmpty(beginDateText.getText().toString())){
                    deteText.setTextColor(Color.parseColor("#333333"));
                    deteText.setText(mTime);
                }else{
                    // compareDates returns 1 only when the second date is earlier. A placeholder
                    // such as "开始日期" fails to parse and returns 0, so the end date is accepted.
                    int compare = compareDates(beginDateText.getText().toString(), mTime);
                    if(compare == 1){
                        showToast("结束日期不得早于开始日期");
                    }else{
                        deteText.setTextColor(Color.parseColor("#333333"));
                        deteText.setText(mTime);
                    }
                }
            } else {
                if(TextUtils.isEmpty(endDateText.getText().toString())){
                    deteText.setTextColor(Color.parseColor("#333333"));
                    deteText.setText(mTime);
                }else {
                    // For the start date, the new date goes first: start "2024-06-01" against end
                    // "2024-05-31" returns 1 and is refused.
                    int compares = compareDates(mTime, endDateText.getText().toString());
                    if(compares == 1){
                        showToast("开始日期不得晚于结束日期");
                    }else{
                        deteText.setTextColor(Color.parseColor("#333333"));
                        deteText.setText(mTime);
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleText(titleText)
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(15)
                .setLineSpacingMultiplier(2f)
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .setDate(selectedDate)
                .setRangDate(minDate, maxDate)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#FA8614"))
                .setCancelColor(Color.parseColor("#333333"))
                .isDialog(false)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .build();
        timePicker.show();
    }

    /**
     * Parses both dates as yyyy-MM-dd. It returns 1 if dateB is earlier, 2 if the two are equal
     * and 3 if dateB is later. Unparsable input returns 0, which callers treat like an accepted
     * order.
     */
    public static int compareDates(String dateA, String dateB) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = sdf.parse(dateA);
            Date date2 = sdf.parse(dateB);
            // compareDates("2024-03-01", "2024-02-28") takes this branch and returns 1.
            if (date2.getTime() < date1.getTime()) {
                return 1; // 第二个日期更早
            } else if (date2.getTime() == date1.getTime()) {
                return 2; // 两个日期相同
            } else if (date2.getTime() > date1.getTime()) {
                return 3; // 第二个日期更晚
            }
        } catch (Exception e) {
            // 处理日期解析异常
            return 0;
        }
        return 0; // 其他情况
    }

    /**
     * Checks only the last row of the given container. The callers make sure it has at least one
     * child.
     */
    private boolean validateBillItem(LinearLayout billCon) {
        boolean isCheck = false;
        //验证最后一个账单类型和金额是否为空
        View billItem = billCon.getChildAt(billCon.getChildCount() - 1);
        // This local variable hides the billTypeText field, so checking a row does not repoint the
        // field.
        TextView billTypeText = billItem.findViewById(R.id.sign_billtv);
        AmountEditText amountEdit = billItem.findViewById(R.id.sign_billmoney_edit);
        String billAmount = amountEdit.getText().toString();//输入金额
        // The tag holds the string "false" until a type is chosen, either in the picker or by the
        // lease prefill.
        if(billTypeText.getTag().equals("false")){
            showToast("选择账单类型");
        }else {
            if(TextUtils.isEmpty(billAmount)){
                showToast("输入费用金额");
            }else{
                // A row passes when its type is chosen and its amount is non-empty and accepted by
                // AppUtils.isValidAmount.
                boolean isValid = AppUtils.isValidAmount(billAmount);
                if(isValid){
                    isCheck = true;
                }else{
                    showToast("输入金额不符合规则");
                }
            }
        }
        return isCheck;
    }
}
