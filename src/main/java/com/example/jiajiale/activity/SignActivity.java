/*
 * Runs the lease signing form: it collects rental terms (dates, rent, deposit, payment cycle,
 * payment day, one-off and periodic bills, remark and photos), checks them and sends them to one
 * of four submit endpoints in ApiRequests. initData picks between a new signing and edit mode,
 * where a LeaseBean from the intent prefills the form and may mark a renewal. Identity card images
 * passed in are uploaded in the background as soon as the screen opens. On submit, onClick
 * validates the fields, submitLease asks checkTenancy about the date range, and then voucher
 * photos and contract photos upload one at a time. Each upload chain ends in submitSign,
 * continueModify or continueRenew, and fields shared across these callbacks hold the
 * comma-separated ids the chain builds up.
 */
package com.example.jiajiale.activity;

import app.util.GlideEngine;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import app.common.core.dialog.LoadingDialog;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.MonthRange;
import app.util.ShareConfig;
import com.google.gson.Gson;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.jiajiale.R;
import com.example.jiajiale.adapter.PhotoAdapter;
import com.example.jiajiale.adapter.PhotoAllAdapter;
import com.example.jiajiale.adapter.PhototwoAdapter;
import com.example.jiajiale.adapter.SerchTimeAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.BillsBean;
import com.example.jiajiale.bean.ImageBean;
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.bean.OthreMoneyBean;
import com.example.jiajiale.bean.PhotoAllBean;
import com.example.jiajiale.bean.TypeBean;
import com.example.jiajiale.utils.DisplayHorUtilst;
import com.example.jiajiale.utils.GridSpaceItemDecoration;
import com.example.jiajiale.view.AlignTextView;
import com.example.jiajiale.view.AmountEditText;
import com.example.jiajiale.view.RoundImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener, so one onClick switch serves both the static controls bound in
 * initViews and the bill rows added at runtime. Each of those rows carries its inflated view in
 * the clicked layout's tag.
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView, beginDateText, endDateText, mortgageText, payCountText, billTypeText, monthDayText, allMonthText, advanceDayText;
    private TextView monthText, cancelText, okText;
    private TextView label1, label2, label3, sizeText, priceText, billStartText;
    private LinearLayout beginDateLayout, addBillLayout, addPeriodBillLayout, rootLayout;
    private AmountEditText rentEdit, depositEdit;
    private LinearLayout billsContainer;        // 普通账单容器
    private LinearLayout periodBillsContainer;  // 周期账单容器
    /**
     * Created on the first showPayCountPicker call and reused after that, so cancelText, okText
     * and the two wheel views always belong to the layout inflated that first time.
     */
    private PopupWindow pickerPopup;
    private RecyclerView photoRecyclerView, contractRecyclerView, timeRecyclerView;
    private EditText remarkEdit;

    private PhotoAdapter photoAdapter;
    private PhototwoAdapter contractAdapter;
    /**
     * LocalMedia picks for new voucher and contract photos. They are also handed back to
     * PictureSelector as the preselected set, so reopening the gallery shows the current choice.
     */
    private List<LocalMedia> housePhotos;
    private List<LocalMedia> contractPhotos;
    private WheelView wheelView, wheelView2;
    private AlignTextView titleText;
    private RoundImageView houseImageView;
    private ImageView leftCheck, rightCheck, allMonthCheck;
    private TextView submitText;
    /**
     * These, together with billTypeText and billIdText, point at the bill row that was added or
     * tapped most recently. The bill-type picker writes its result into whichever row they point
     * at when it closes.
     */
    private TextView billIdText, periodBillTypeText, periodBillIdText;
    private TimePickerView datePicker;

    /**
     * Built in initData. Day options hold the strings 1 to 30 and advance options their prefixed
     * labels. Month options put the custom choice at index 0 and then 1 to 12 months, and month
     * counts hold 1 to 12 months.
     */
    private List<String> dayOptions, advanceDayOptions;
    private List<String> monthOptions, monthCountOptions;
    private List<TypeBean> billTypes;
    /**
     * Kept parallel to billTypes: index i of billTypeNames and billChildNames describes
     * billTypes.get(i), so the picker's level1 and level2 indexes map back to a child id. Both
     * stay null until loadBillTypes succeeds.
     */
    private List<String> billTypeNames;
    private List<List<String>> billChildNames;
    /**
     * Bounds and initial position of the date picker. startCalendar is set to a fixed first day
     * and endCalendar to the last day of the year three years after the current one.
     */
    private Calendar nowCalendar, startCalendar, endCalendar;

    private LoadingDialog loadingDialog;
    private List<BillsBean> bills;          // 普通账单列表
    private List<BillsBean> periodicBills;  // 周期账单列表
    private List<OthreMoneyBean> otherMoneyList;
    /**
     * Local paths queued for upload during one submit. submitLease clears and refills them, and
     * uploadHousePhoto and uploadContractPhoto consume them in order using housePhotoIndex and
     * contractUploadIndex.
     */
    private List<String> pendingHousePaths;
    private List<String> pendingContractPaths;

    private int housePhotoIndex;
    private int contractUploadIndex;
    /**
     * Accumulate uploaded ids, each followed by a comma; for example ids 12 and 15 build "12,15,".
     * The last comma is cut once a chain finishes.
     */
    private String housePhotoIds;
    private String contractImageIds;
    /**
     * voucherCodeIds and contractCodeIds are the final comma-separated lists sent on submit.
     * voucherCodes and contractCodes hold the ids of photos kept from an edited lease, each with a
     * trailing comma, so that newly uploaded ids can be appended straight after them.
     */
    private String voucherCodeIds;
    private String voucherCodes;
    private String contractCodeIds;
    private String contractCodes;
    /**
     * Form text captured when submit is tapped. The asynchronous callbacks read these snapshots
     * rather than the views.
     */
    private String beginDate;
    private String endDate;
    private String rentText;
    private String depositText;
    private String billStartDate;
    /**
     * Rent text captured when the deposit or pay-count picker opens. The picker's OK handler
     * multiplies it by the chosen number of deposit months.
     */
    private String rentValue;

    /**
     * Parsed from rentText and depositText in submitLease only after checkTenancy succeeds, then
     * passed to every submit endpoint.
     */
    private float rentAmount;
    private float depositAmount;
    private SerchTimeAdapter timeAdapter;

    private long houseId;
    private long orderId;
    private long leaseId;

    /**
     * Card image paths from the intent. cardCodes stays null until their upload chain finishes, or
     * is set at once when there are none, and the submit button will not proceed while it is null.
     */
    private List<String> cardImages;
    private int cardUploadIndex = 0;
    /**
     * True while the card upload chain runs. It is cleared on failure so that the next submit tap
     * can restart the chain, which resumes from cardUploadIndex.
     */
    private boolean cardUploading;
    private String cardCodes;
    private String cardImageIds;
    private String userName, userPhone, userSex, cardCode, userState, userAddress;
    /**
     * mortgage is the deposit in months, with 0 meaning a hand-typed deposit. payDay is the number
     * of months paid at once. payOffsetDays and payOffsetMonths carry either the advance days or
     * the day of the month, depending on chargeType.
     */
    private int cardType;
    private int mortgage;
    private int payDay;
    private int payOffsetDays;
    private int payOffsetMonths;

    /**
     * Read from the intent in initData. isEditMode edits an existing lease. isRelet further turns
     * the edit into a renewal whose start date is derived from the old end date.
     */
    private boolean isEditMode;
    private boolean isRelet;
    private LeaseBean lease;
    /**
     * Card codes of the lease being edited. uploadCardImages puts it directly in front of the new
     * ids, and initData strips its last character when there are no new images, so it is expected
     * to end with a separator.
     */
    private String oldCode;

    // 从上一步 intent 传过来的房源展示信息
    private String houseImage, houseTitle, houseSize;
    private String houseLabel, housePrice;

    /**
     * Disabled during a renewal, because the bill start month there is taken from the derived
     * start date.
     */
    private RelativeLayout billTimeLayout;

    // 收集账单时使用的账单类型 id 与金额
    private int currentBillId;
    private float billAmount;
    /**
     * The three payment-day flags are set together with chargeType (0, 1 or 2) by the charge
     * layouts in onClick and by the prefill in initData. Exactly one of them is true after any
     * choice.
     */
    private boolean isMortgageMode = false; // 是否已选择月数（即按月选择的押金比例模式）
    private boolean isBeforeDayMode = false;  // 提前几天还款
    private boolean isOnMonthDayMode = false; // 每月几号还款
    private boolean isAllMonthMode = false;   // 提前每月几号还款

    /**
     * Record whether the edited lease already had voucher or contract images. They decide whether
     * submitLease reads the PhotoAllBean lists (server images plus new picks) or the plain
     * LocalMedia lists.
     */
    private boolean hasVouchers;
    private boolean hasLeaseImages;
    /**
     * Id of the lease being renewed, sent first to renewLease. It is -1 when the intent lacks it.
     */
    private long leaseOldId;
    /**
     * Chooses addLease when true and addPlateLease when false in submitSign.
     */
    private boolean isStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    /**
     * Binds the views and registers this activity for every fixed tappable control. Apart from the
     * two dynamic bill-row layouts, the IDs registered here are exactly the cases handled in
     * onClick.
     */
    @Override
    public void initViews() {
        LinearLayout backButton = findViewById(R.id.back_Layout);
        titleView = findViewById(R.id.title_tv);
        beginDateLayout = findViewById(R.id.sign_begindate);
        beginDateText = findViewById(R.id.sign_begindate_tv);
        LinearLayout contractEndLayout = findViewById(R.id.sign_overdate);
        endDateText = findViewById(R.id.sign_overtime_tv);
        mortgageText = findViewById(R.id.sign_pledgenum);
        payCountText = findViewById(R.id.sign_paynum);

        // At this point these point at views in the main layout. addOtherBill and the bill-row
        // clicks later repoint billTypeText at individual rows.
        billTypeText = findViewById(R.id.sign_billtv);
        monthDayText = findViewById(R.id.sign_monthtv);
        allMonthText = findViewById(R.id.sign_allsmonthtv);
        advanceDayText = findViewById(R.id.sign_advancedtv);

        billsContainer = findViewById(R.id.ll_addView);                // 普通支出容器
        TextView addNormalBillBtn = findViewById(R.id.addmoney_tv);    // 添加普通支出按钮

        periodBillsContainer = findViewById(R.id.ll_addViews);          // 周期账单容器
        TextView addPeriodBillBtn = findViewById(R.id.addperiod_tv);    // 添加周期账单按钮

        submitText = findViewById(R.id.sign_success);
        monthText = findViewById(R.id.sign_month);

        depositEdit = findViewById(R.id.sign_yamoney);             // 押金输入
        rentEdit = findViewById(R.id.monthmoney_edit);             // 月租金输入

        leftCheck = findViewById(R.id.sigh_left);
        rightCheck = findViewById(R.id.sigh_right);
        allMonthCheck = findViewById(R.id.sign_allsimg);

        houseImageView = findViewById(R.id.lookhome_img);
        titleText = findViewById(R.id.lookhome_title);
        sizeText = findViewById(R.id.lookhome_size);
        label1 = findViewById(R.id.home_lableone);
        label2 = findViewById(R.id.home_labletwo);
        label3 = findViewById(R.id.home_lablethree);
        priceText = findViewById(R.id.lookhome_price);
        photoRecyclerView = findViewById(R.id.photo_rv);
        contractRecyclerView = findViewById(R.id.contract_rv);

        remarkEdit = findViewById(R.id.sign_remark);
        timeRecyclerView = findViewById(R.id.sing_seletime_rv);
        rootLayout = findViewById(R.id.sign_all);

        billTimeLayout = findViewById(R.id.sign_billtime_layout);
        billStartText = findViewById(R.id.sign_billtime_tv);
        LinearLayout chargeLeftLayout = findViewById(R.id.sing_leftlayout);
        LinearLayout chargeRightLayout = findViewById(R.id.sing_rightlayout);
        LinearLayout chargeAllLayout = findViewById(R.id.sing_allslayout);

        backButton.setOnClickListener(this);
        contractEndLayout.setOnClickListener(this);
        beginDateLayout.setOnClickListener(this);
        mortgageText.setOnClickListener(this);
        payCountText.setOnClickListener(this);

        addNormalBillBtn.setOnClickListener(this);
        addPeriodBillBtn.setOnClickListener(this);
        submitText.setOnClickListener(this);
        billTimeLayout.setOnClickListener(this);

        chargeLeftLayout.setOnClickListener(this);
        chargeRightLayout.setOnClickListener(this);
        chargeAllLayout.setOnClickListener(this);
    }

    /**
     * Needs the views bound by initViews. It creates every list, prefills the form from the
     * intent, starts the card upload, sets the date range, wires the quick duration buttons,
     * builds the picker options, requests the bill types and links rent to deposit.
     */
    @Override
    public void initData() {
        titleView.setText("签约");

        bills = new ArrayList<>();
        periodicBills = new ArrayList<>();
        otherMoneyList = new ArrayList<>();
        dayOptions = new ArrayList<>();
        advanceDayOptions = new ArrayList<>();
        monthOptions = new ArrayList<>();
        monthCountOptions = new ArrayList<>();
        billTypes = new ArrayList<>();
        housePhotos = new ArrayList<>();
        contractPhotos = new ArrayList<>();
        pendingHousePaths = new ArrayList<>();
        pendingContractPaths = new ArrayList<>();

        // In edit mode the intent must carry a LeaseBean under "leasebean", since its id and house
        // are read straight away.
        isEditMode = getIntent().getBooleanExtra("isall", false);
        if (isEditMode) {
            submitText.setText("确认修改");

            lease = (LeaseBean) getIntent().getSerializableExtra("leasebean");
            isRelet = getIntent().getBooleanExtra("gorelet", false);
            oldCode = getIntent().getStringExtra("oldcode");
            leaseId = lease.getId();

            Glide.with(this)
                    .load(lease.getHouse().getCover())
                    .placeholder(R.drawable.image_loader)
                    .into(houseImageView);
            titleText.setText(lease.getHouse().getHouse_info_all());
            sizeText.setText(lease.getHouse().getBuilt_up() + "m²·"
                    + lease.getHouse().getBedroom() + "室" + lease.getHouse().getLiving_room() + "厅" + lease.getHouse().getToilet() + "卫");
            priceText.setText(lease.getHouse().getPrice() + "");
            // Labels arrive as one comma-separated string with spaces removed first, so "a, b"
            // gives [a, b]. Only one to three labels are shown, and any other count leaves the
            // three label views as the layout had them.
            String labelStr = lease.getHouse().getLabel();
            if (!TextUtils.isEmpty(labelStr)) {
                String replace = labelStr.replace(" ", "");
                List<String> strings = Arrays.asList(replace.split(","));
                if (strings.size() == 1) {
                    label1.setText(strings.get(0));
                } else if (strings.size() == 2) {
                    label1.setText(strings.get(0));
                    label2.setVisibility(View.VISIBLE);
                    label2.setText(strings.get(1));
                } else if (strings.size() == 3) {
                    label1.setText(strings.get(0));
                    label2.setVisibility(View.VISIBLE);
                    label2.setText(strings.get(1));
                    label3.setVisibility(View.VISIBLE);
                    label3.setText(strings.get(2));
                }
            }

            beginDateText.setTextColor(Color.parseColor("#333333"));
            // A renewal locks the start and bill-start fields. The new start is
            // AppUtils.addMonthsAndDays(rent_end, 0, 1), and the bill start is its first seven
            // characters, the yyyy-MM part. The end date is left for the user to pick.
            if (isRelet) {
                beginDateLayout.setEnabled(false);
                billTimeLayout.setEnabled(false);
                submitText.setText("确认续租");
                leaseOldId = getIntent().getLongExtra("leaseoldid", -1);
                // Any exception here is only logged, and the start and bill-start texts keep what
                // they showed before.
                try {
                    String newStart = AppUtils.addMonthsAndDays(lease.getRent_end(), 0, 1);
                    beginDateText.setText(newStart);
                    billStartText.setTextColor(Color.parseColor("#333333"));
                    billStartText.setText(newStart.substring(0, 7));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                endDateText.setTextColor(Color.parseColor("#333333"));
                beginDateText.setText(lease.getRent_begin());
                endDateText.setText(lease.getRent_end());

                billStartText.setTextColor(Color.parseColor("#333333"));
                billStartText.setText(lease.getPeriod_begin());
            }

            // Rent is written while isMortgageMode is still false, so the rent watcher does not
            // recompute the deposit here. The stored deposit written below is shown unchanged.
            rentEdit.setText(lease.getRent_price() + "");
            // A mortgage of 0 means the deposit was typed by hand, so the deposit field stays
            // editable. Otherwise isMortgageMode makes later rent edits recompute the deposit as
            // rent times months.
            if (lease.getMortgage() == 0) {
                mortgageText.setText("自填");
                mortgage = 0;
                depositEdit.setEnabled(true); // 允许手动输押金
            } else {
                mortgageText.setText(lease.getMortgage() + "");
                mortgage = lease.getMortgage();
                isMortgageMode = true;
            }
            payCountText.setText(lease.getPayfor_once() + "");
            depositEdit.setText(lease.getMort_price() + "");

            // charge_type 0, 1 and 2 select advance days, day of month and the all-month day. Each
            // branch sets the matching flag and chargeType, and types 1 and 2 both read
            // charge_onmonthday.
            if (lease.getCharge_type() == 0) {
                leftCheck.setImageResource(R.drawable.check_sexpre);
                isBeforeDayMode = true;
                isOnMonthDayMode = false;
                isAllMonthMode = false;
                chargeType = 0;
                advanceDayText.setText(lease.getCharge_beforeday() + "");
            } else if (lease.getCharge_type() == 1) {
                rightCheck.setImageResource(R.drawable.check_sexpre);
                isOnMonthDayMode = true;
                chargeType = 1;
                isAllMonthMode = false;
                isBeforeDayMode = false;
                monthDayText.setText(lease.getCharge_onmonthday() + "");
            } else if (lease.getCharge_type() == 2) {
                allMonthCheck.setImageResource(R.drawable.check_sexpre);
                isAllMonthMode = true;
                isOnMonthDayMode = false;
                isBeforeDayMode = false;
                chargeType = 2;
                allMonthText.setText(lease.getCharge_onmonthday() + "");
            }

            List<LeaseBean.BillsBean> billsList = lease.getBills();
            // Each saved bill gets a fresh row from addOtherBill. getChildAt(i) finds the row just
            // added only if the container held no rows before this loop. Tagging the type view
            // "true" marks a type as chosen, which validateBillInput checks.
            if (billsList != null && billsList.size() > 0) {
                for (int i = 0; i < billsList.size(); i++) {
                    addOtherBill();
                    View child = billsContainer.getChildAt(i);
                    TextView tvType = child.findViewById(R.id.sign_billtv);
                    AmountEditText etAmount = child.findViewById(R.id.sign_billmoney_edit);
                    EditText etNote = child.findViewById(R.id.sign_billmess_edit);
                    TextView tvId = child.findViewById(R.id.sign_billid);

                    tvType.setText(billsList.get(i).getBills_type_name());
                    tvType.setTextColor(Color.parseColor("#333333"));
                    tvType.setTag("true");
                    etAmount.setText(billsList.get(i).getAmount() + "");
                    etNote.setText(billsList.get(i).getRemark());
                    tvId.setText(billsList.get(i).getBills_type_id() + "");
                }
            }

            // 处理周期账单
            List<LeaseBean.BillsBean> periodList = lease.getPeriodic_bills();
            // Same prefill for periodic bills, using addPeriodBill and periodBillsContainer.
            if (periodList != null && periodList.size() > 0) {
                for (int i = 0; i < periodList.size(); i++) {
                    addPeriodBill();
                    View child = periodBillsContainer.getChildAt(i);
                    TextView tvType = child.findViewById(R.id.sign_billtv);
                    AmountEditText etAmount = child.findViewById(R.id.sign_billmoney_edit);
                    EditText etNote = child.findViewById(R.id.sign_billmess_edit);
                    TextView tvId = child.findViewById(R.id.sign_billid);

                    tvType.setText(periodList.get(i).getBills_type_name());
                    tvType.setTextColor(Color.parseColor("#333333"));
                    tvType.setTag("true");
                    etAmount.setText(periodList.get(i).getAmount() + "");
                    etNote.setText(periodList.get(i).getRemark());
                    tvId.setText(periodList.get(i).getBills_type_id() + "");
                }
            }

            if (!TextUtils.isEmpty(lease.getRemark())) {
                remarkEdit.setText(lease.getRemark());
            }

            // With existing vouchers the grid shows PhotoAllBean items (server images plus new
            // picks, request code 9000). Otherwise the plain LocalMedia grid with request code
            // 1000 is used, and hasVouchers tells submitLease which list to read.
            List<LeaseBean.VouchersListBean> voucherList = lease.getVouchers_list();
            if (voucherList != null && voucherList.size() > 0) {
                initVoucherViews();
                hasVouchers = true;
            } else {
                initHousePhotoViews();
                hasVouchers = false;
            }

            // Same choice for contract photos: PhotoAllBean items with request code 8000 when the
            // lease has images, otherwise the LocalMedia grid with request code 2000.
            List<LeaseBean.LeaseImagesListBean> imageList = lease.getLease_images_list();
            if (imageList != null && imageList.size() > 0) {
                initLeaseImageViews();
                hasLeaseImages = true;
            } else {
                initContractViews();
                hasLeaseImages = false;
            }
        } else {
            // For a new signing, the house display data arrives as separate strings from the
            // previous screen instead of a LeaseBean.
            houseImage = getIntent().getStringExtra("houseimg");
            houseTitle = getIntent().getStringExtra("housetitle");
            houseSize = getIntent().getStringExtra("housesize");
            houseLabel = getIntent().getStringExtra("houselabel");
            housePrice = getIntent().getStringExtra("houseprice");

            // 加载封面图
            Glide.with(this)
                    .load(houseImage)
                    .placeholder(R.drawable.image_loader)
                    .into(houseImageView);
            titleText.setText(houseTitle);
            sizeText.setText(houseSize);
            priceText.setText(housePrice + "");

            if (!TextUtils.isEmpty(houseLabel)) {
                String replace = houseLabel.replace(" ", "");
                List<String> strings = Arrays.asList(replace.split(","));
                if (strings.size() == 1) {
                    label1.setText(strings.get(0));
                } else if (strings.size() == 2) {
                    label1.setText(strings.get(0));
                    label2.setVisibility(View.VISIBLE);
                    label2.setText(strings.get(1));
                } else if (strings.size() == 3) {
                    label1.setText(strings.get(0));
                    label2.setVisibility(View.VISIBLE);
                    label2.setText(strings.get(1));
                    label3.setVisibility(View.VISIBLE);
                    label3.setText(strings.get(2));
                }
            }

            initHousePhotoViews();
            initContractViews();
        }

        // Both ids default to -1 when the intent lacks them. They are sent to checkTenancy and to
        // every submit endpoint.
        houseId = getIntent().getLongExtra("houseid", -1);
        orderId = getIntent().getLongExtra("orderid", -1);

        // size() is called on cardImages directly below, so the caller must always supply the
        // "cardimg" list, even when it is empty.
        cardImages = getIntent().getStringArrayListExtra("cardimg");
        userName = getIntent().getStringExtra("username");
        userPhone = getIntent().getStringExtra("userphone");
        userSex = getIntent().getStringExtra("usersex");
        cardType = getIntent().getIntExtra("cardtype", -1);
        cardCode = getIntent().getStringExtra("cardcode");
        userState = getIntent().getStringExtra("userstate");
        userAddress = getIntent().getStringExtra("useraddress");
        isStatus = getIntent().getBooleanExtra("isstatus", false);


        // Card upload starts at once so that it can finish while the form is being filled in.
        // Without images, cardCodes becomes oldCode minus its last character, or an empty string,
        // which immediately unblocks submit.
        cardImageIds = "";
        if (cardImages.size() > 0) {
            cardUploading = true;
            uploadCardImages();
        } else {
            // 如果编辑模式下老房源直接有cardCode，传送旧code
            if (isEditMode && !TextUtils.isEmpty(oldCode)) {
                cardCodes = oldCode.substring(0, oldCode.length() - 1);
            } else {
                cardCodes = "";
            }
        }

        nowCalendar = Calendar.getInstance();
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is the first month and 11 the last. The range
        // therefore runs from the fixed first day set here to the end of the year three years
        // ahead.
        startCalendar.set(2021, 0, 1);
        endCalendar.set(nowCalendar.get(Calendar.YEAR) + 3, 11, 31);

        // 快捷选择时间：1个月/3个月/6个月/一年
        List<String> serchTimeList = new ArrayList<>();
        serchTimeList.add("1个月");
        serchTimeList.add("3个月");
        serchTimeList.add("6个月");
        serchTimeList.add("一年");
        // Quick duration buttons: indexes 0 to 3 add 1, 3, 6 or 12 months to the chosen start date
        // and write the end date.
        timeAdapter = new SerchTimeAdapter(this, serchTimeList);
        timeRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        timeRecyclerView.addItemDecoration(new DisplayHorUtilst.SpacesItemDecoration());
        timeRecyclerView.setAdapter(timeAdapter);
        timeAdapter.setListener(new SerchTimeAdapter.SerchTimeClickListener() {
            @Override
            public void onItemClick(int index) {
                // The start-date placeholder text means no start date has been picked yet, so a
                // duration cannot be applied.
                String start = beginDateText.getText().toString();
                if (start.equals("开始日期")) {
                    showToast("请先选择开始日期");
                } else {
                    // The end is start plus N months minus one day; for example, a start on day 15
                    // ends on day 14. The day is not subtracted when the sum lands on February 28
                    // from a start day other than 28, or when the start is day 31 and the sum is
                    // not.
                    if (index == 0) {
                        try {
                            String end = AppUtils.addMonthsAndDays(start, 1, 0);
                            if (end.substring(5, 7).equals("02") &&
                                    end.substring(8, 10).equals("28") &&
                                    !start.substring(8, 10).equals("28")) {
                                endDateText.setTextColor(Color.parseColor("#333333"));
                                endDateText.setText(end);
                            } else {
                                endDateText.setTextColor(Color.parseColor("#333333"));
                                if (start.substring(8, 10).equals("31") &&
                                        !end.substring(8, 10).equals("31")) {
                                    endDateText.setText(end);
                                } else {
                                    end = AppUtils.addMonthsAndDays(end, 0, -1);
                                    endDateText.setText(end);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (index == 1) {
                        try {
                            String end = AppUtils.addMonthsAndDays(start, 3, 0);
                            if (end.substring(5, 7).equals("02") &&
                                    end.substring(8, 10).equals("28") &&
                                    !start.substring(8, 10).equals("28")) {
                                endDateText.setTextColor(Color.parseColor("#333333"));
                                endDateText.setText(end);
                            } else {
                                endDateText.setTextColor(Color.parseColor("#333333"));
                                if (start.substring(8, 10).equals("31") &&
                                        !end.substring(8, 10).equals("31")) {
                                    endDateText.setText(end);
                                } else {
                                    end = AppUtils.addMonthsAndDays(end, 0, -1);
                                    endDateText.setText(end);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (index == 2) {
                        try {
                            String end = AppUtils.addMonthsAndDays(start, 6, 0);
                            if (end.substring(5, 7).equals("02") &&
                                    end.substring(8, 10).equals("28") &&
                                    !start.substring(8, 10).equals("28")) {
                                endDateText.setTextColor(Color.parseColor("#333333"));
                                endDateText.setText(end);
                            } else {
                                endDateText.setTextColor(Color.parseColor("#333333"));
                                if (start.substring(8, 10).equals("31") &&
                                        !end.substring(8, 10).equals("31")) {
                                    endDateText.setText(end);
                                } else {
                                    end = AppUtils.addMonthsAndDays(end, 0, -1);
                                    endDateText.setText(end);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (index == 3) {
                        try {
                            String end = AppUtils.addMonthsAndDays(start, 12, 0);
                            if (end.substring(5, 7).equals("02") &&
                                    end.substring(8, 10).equals("28") &&
                                    !start.substring(8, 10).equals("28")) {
                                endDateText.setTextColor(Color.parseColor("#333333"));
                                endDateText.setText(end);
                            } else {
                                endDateText.setTextColor(Color.parseColor("#333333"));
                                if (start.substring(8, 10).equals("31") &&
                                        !end.substring(8, 10).equals("31")) {
                                    endDateText.setText(end);
                                } else {
                                    end = AppUtils.addMonthsAndDays(end, 0, -1);
                                    endDateText.setText(end);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Highlights the tapped button. showDatePicker sets index 10, which lies
                    // beyond the four buttons, to clear the highlight after a manual date change.
                    timeAdapter.setSelectedIndex(index);
                    timeAdapter.notifyDataSetChanged();
                }
            }
        });

        // 初始化可选的“每月几号”、“提前几天”、“月数”列表
        for (int i = 0; i < 30; i++) {
            // Values are the strings 1 to 30. The submit path later parses the chosen day text
            // with Integer.parseInt.
            dayOptions.add((i + 1) + "");
            advanceDayOptions.add("提前" + (i + 1));
        }
        // Index 0 is the custom entry, so any other wheel index equals its month count; index 3,
        // for example, means 3 months.
        for (int i = 0; i < 13; i++) {
            if (i == 0) {
                monthOptions.add("自定义");
            } else {
                monthOptions.add(i + "个月");
            }
        }
        // Index i means i + 1 months, which the picker's OK handler reverses with payIndex + 1.
        for (int i = 0; i < 12; i++) {
            monthCountOptions.add((i + 1) + "个月");
        }

        // 加载账单类型
        loadBillTypes();

        // 月租金变化时，自动联动押金
        rentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isMortgageMode) {
                    String full = s.toString();
                    if (TextUtils.isEmpty(full)) {
                        depositEdit.setText("0");
                    } else {
                        float base = Float.valueOf(full);
                        float deposit = base * mortgage;
                        depositEdit.setText(deposit + "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Handles PictureSelector results. Codes 1000 and 2000 replace the LocalMedia list wholesale,
     * since the selector was opened with the current list preselected. Codes 8000 and 9000 append
     * new picks next to the existing server images.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case 1000: // 选择房源照片
                    housePhotos.clear();
                    List<LocalMedia> pickedHousePhotos = PictureSelector.obtainMultipleResult(data);
                    housePhotos.addAll(pickedHousePhotos);
                    photoAdapter.notifyDataSetChanged();
                    break;
                case 2000: // 选择合同照片
                    contractPhotos.clear();
                    List<LocalMedia> pickedContractPhotos = PictureSelector.obtainMultipleResult(data);
                    contractPhotos.addAll(pickedContractPhotos);
                    contractAdapter.notifyDataSetChanged();
                    break;
                case 8000:
                    if (resultCode == RESULT_OK) {
                        List<LocalMedia> reContract = PictureSelector.obtainMultipleResult(data);
                        for (int j = 0; j < reContract.size(); j++) {
                            // An item with empty code and URL but a compressed local path marks a
                            // pending upload. submitLease queues items whose getImgpath is
                            // non-empty and keeps the code of all others.
                            contractPhotoBeans.add(new PhotoAllBean("", "", reContract.get(j).getCompressPath()));
                        }
                        contractPhotoAdapter.notifyDataSetChanged();
                    }
                    break;
                case 9000:
                    if (resultCode == RESULT_OK) {
                        List<LocalMedia> reHouse = PictureSelector.obtainMultipleResult(data);
                        for (int i = 0; i < reHouse.size(); i++) {
                            voucherPhotos.add(new PhotoAllBean("", "", reHouse.get(i).getCompressPath()));
                        }
                        voucherAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_Layout:
                finish();
                break;

            case R.id.sign_begindate: {
                showDatePicker(beginDateText, "租约开始日期");
                break;
            }

            case R.id.sign_overdate: {
                showDatePicker(endDateText, "租约结束日期");
                break;
            }

            // The bill start can only be picked once both lease dates are set. The picker offers
            // just the months from MonthRange.listMonthsBetween over that range.
            case R.id.sign_billtime_layout:
                // 账单起始日期：需先选开始和结束，才能选账单起始
                String startValue = beginDateText.getText().toString();
                String endValue = endDateText.getText().toString();
                if (startValue.equals("开始日期") || endValue.equals("结束日期")) {
                    showToast("请先完善租约起止日期");
                    return;
                }

                List<String> monthOptions = MonthRange.listMonthsBetween(startValue, endValue);
                AppUtils.showPicker(billStartText, "账单起始", monthOptions, this, "");
                break;

            // Both the deposit and the pay-count text open the same two-wheel picker. It needs a
            // valid rent first, because choosing deposit months multiplies the rent held in
            // rentValue.
            case R.id.sign_pledgenum:
            case R.id.sign_paynum:
                // 先输入月租金，才能选押金月数和付款月数
                String amt = rentEdit.getText().toString();
                rentValue = amt;
                if (TextUtils.isEmpty(rentValue)) {
                    showToast("先输入月租金");
                    return;
                } else {
                    if (!AppUtils.isValidAmount(rentValue)) {
                        showToast("月租金金额不符合规则");
                        return;
                    }
                }
                showPayCountPicker();
                break;

            case R.id.addmoney_tv:
                // 点击添加普通账单
                if (billsContainer.getChildCount() == 0) {
                    addOtherBill();
                } else {
                    // Before another row is appended, only the last row is checked for a chosen
                    // type and a valid amount. With no rows yet, the first row is added without
                    // any check.
                    if (validateBillInput(billsContainer)) {
                        addOtherBill();
                    }
                }
                break;

            case R.id.addperiod_tv:
                // 点击添加周期账单
                if (periodBillsContainer.getChildCount() == 0) {
                    addPeriodBill();
                } else {
                    if (validateBillInput(periodBillsContainer)) {
                        addPeriodBill();
                    }
                }
                break;

            // The row view travels in the tag set by addOtherBill, so the type and id views of the
            // tapped row become the picker's targets. Nothing opens until loadBillTypes has filled
            // the name lists.
            case R.id.sign_billlayout:
                // 添加普通支出时的类型选择
                billTypeText = ((View) v.getTag()).findViewById(R.id.sign_billtv);
                billIdText = ((View) v.getTag()).findViewById(R.id.sign_billid);
                if (billTypeNames != null && billChildNames != null
                        && billTypeNames.size() > 0 && billChildNames.size() > 0) {
                    showBillTypePicker(1);
                }
                break;

            case R.id.sign_billlayouts:
                // 添加周期账单时的类型选择
                periodBillTypeText = ((View) v.getTag()).findViewById(R.id.sign_billtv);
                periodBillIdText = ((View) v.getTag()).findViewById(R.id.sign_billid);
                if (billTypeNames != null && billChildNames != null
                        && billTypeNames.size() > 0 && billChildNames.size() > 0) {
                    showBillTypePicker(2);
                }
                break;

            // Indexes and accumulators are reset so that a retried submit restarts both upload
            // chains from the first image.
            case R.id.sign_success:  // 提交按钮
                housePhotoIndex = 0;
                contractUploadIndex = 0;
                housePhotoIds = "";
                contractImageIds = "";

                // 先校验
                beginDate = beginDateText.getText().toString();
                endDate = endDateText.getText().toString();
                rentText = rentEdit.getText().toString();
                depositText = depositEdit.getText().toString();
                billStartDate = billStartText.getText().toString();

                // 收集普通账单和周期账单
                collectBills();
                // Bills are gathered before validation runs. Rows that lack a type id or an amount
                // are skipped without any message.
                collectPeriodBills();

                // Checks run in this order, and the first failing one shows its toast and stops
                // the submit. A "-" in the count or day texts means nothing was picked.
                if (beginDate.equals("开始日期") || endDate.equals("结束日期")) {
                    showToast("租约起始不完整");
                } else if (TextUtils.isEmpty(rentText)) {
                    showToast("请输入月租金额");
                } else if (TextUtils.isEmpty(depositText)) {
                    showToast("请输入押金");
                } else if (payCountText.getText().toString().equals("-")) {
                    showToast("请选择付款月数");
                } else if (!isBeforeDayMode && !isOnMonthDayMode && !isAllMonthMode) {
                    showToast("请选择付款日");
                } else if (billStartDate.equals("请选择")) {
                    showToast("请选择账单起始");
                } else if (isBeforeDayMode && advanceDayText.getText().toString().equals("-")) {
                    showToast("请选择提前天数");
                } else if (isOnMonthDayMode && monthDayText.getText().toString().equals("-")) {
                    showToast("请选择每月还款日期");
                } else if (isAllMonthMode && allMonthText.getText().toString().equals("-")) {
                    showToast("请选择提前每月还款日期");
                } else if (cardCodes == null) {
                    showToast("证件照片上传中，请稍候");
                    if (!cardUploading) {
                        cardUploading = true;
                        uploadCardImages();
                    }
                } else {
                    // 校验通过后再判断是新签、续租还是修改
                    submitLease(beginDate, endDate);
                }
                break;

            // Each of the three payment-day options sets its own check image, resets the other two
            // values to "-", sets its flag and chargeType, and opens its own picker.
            case R.id.sing_leftlayout:
                leftCheck.setImageResource(R.drawable.check_sexpre);
                rightCheck.setImageResource(R.drawable.check_sexnor);
                allMonthCheck.setImageResource(R.drawable.check_sexnor);

                monthDayText.setText("-");
                allMonthText.setText("-");

                isBeforeDayMode = true;
                isOnMonthDayMode = false;
                isAllMonthMode = false;
                chargeType = 0;

                if (isBeforeDayMode) {
                    // 弹出“提前几天”选择
                    AppUtils.showPicker(advanceDayText, "提前还款天数", advanceDayOptions, this, "天");
                }
                break;

            case R.id.sing_rightlayout:
                leftCheck.setImageResource(R.drawable.check_sexnor);
                rightCheck.setImageResource(R.drawable.check_sexpre);
                allMonthCheck.setImageResource(R.drawable.check_sexnor);

                advanceDayText.setText("-");
                allMonthText.setText("-");

                isBeforeDayMode = false;
                isOnMonthDayMode = true;
                isAllMonthMode = false;
                chargeType = 1;

                if (isOnMonthDayMode) {
                    // 弹出“每月几号”选择
                    AppUtils.showPicker(monthDayText, "每月还款日期", dayOptions, this, "号");
                }
                break;

            case R.id.sing_allslayout:
                leftCheck.setImageResource(R.drawable.check_sexnor);
                rightCheck.setImageResource(R.drawable.check_sexnor);
                allMonthCheck.setImageResource(R.drawable.check_sexpre);

                advanceDayText.setText("-");
                monthDayText.setText("-");

                isBeforeDayMode = false;
                isOnMonthDayMode = false;
                isAllMonthMode = true;
                chargeType = 2;

                if (isAllMonthMode) {
                    // 选择提前每月还款日期
                    AppUtils.showPicker(allMonthText, "每月还款日期", dayOptions, this, "号");
                }
                break;
        }
    }

    /**
     * 0 means advance days, 1 means day of month and 2 means the all-month day. It is set together
     * with the three mode flags and sent to every submit endpoint.
     */
    private int chargeType;

    /**
     * 点击“添加普通支出”时动态填充一条
     */
    private void addOtherBill() {
        // Inflates and appends a row, then repoints billTypeText and billIdText at it. The "false"
        // tag marks the row's type as unchosen until the picker sets "true". The layout's tag
        // carries the row for onClick, and the delete icon removes the row only from
        // billsContainer.
        final View itemView = View.inflate(this, R.layout.addothermoney_layout, null);
        billsContainer.addView(itemView);
        otherMoneyList.add(new OthreMoneyBean(false, "", ""));

        addBillLayout = itemView.findViewById(R.id.sign_billlayout);
        billTypeText = itemView.findViewById(R.id.sign_billtv);
        billIdText = itemView.findViewById(R.id.sign_billid);
        ImageView billdetilImage = itemView.findViewById(R.id.sign_billdetail);

        billTypeText.setTag("false");

        addBillLayout.setTag(itemView);
        addBillLayout.setOnClickListener(this);
        billdetilImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billsContainer.removeView(itemView);
            }
        });
    }

    /**
     * 点击“添加周期账单”时动态填充一条
     */
    private void addPeriodBill() {
        // Periodic twin of addOtherBill: it uses a different row layout and periodBillsContainer,
        // and points periodBillTypeText and periodBillIdText at the new row.
        final View itemView = View.inflate(this, R.layout.addothermoneys_layout, null);
        periodBillsContainer.addView(itemView);
        otherMoneyList.add(new OthreMoneyBean(false, "", ""));

        addPeriodBillLayout = itemView.findViewById(R.id.sign_billlayouts);
        periodBillTypeText = itemView.findViewById(R.id.sign_billtv);
        periodBillIdText = itemView.findViewById(R.id.sign_billid);
        ImageView billdetilImage2 = itemView.findViewById(R.id.sign_billdetail);

        periodBillTypeText.setTag("false");

        addPeriodBillLayout.setTag(itemView);
        addPeriodBillLayout.setOnClickListener(this);
        billdetilImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                periodBillsContainer.removeView(itemView);
            }
        });
    }

    /**
     * 收集普通账单：只收集 billsContainer 中的数据
     */
    private void collectBills() {
        // Rebuilt from scratch on each submit. A row with id text "7" and amount "120.5", for
        // example, becomes BillsBean(7, 120.5f, note, type name). currentBillId and billAmount
        // only carry values from one row to the next.
        bills.clear();
        if (billsContainer.getChildCount() > 0) {
            for (int i = 0; i < billsContainer.getChildCount(); i++) {
                View v = billsContainer.getChildAt(i);
                TextView tvType = v.findViewById(R.id.sign_billtv);
                TextView tvId = v.findViewById(R.id.sign_billid);
                AmountEditText etAmount = v.findViewById(R.id.sign_billmoney_edit);
                EditText etNote = v.findViewById(R.id.sign_billmess_edit);
                if (!TextUtils.isEmpty(tvId.getText().toString()) &&
                        !TextUtils.isEmpty(etAmount.getText().toString())) {
                    currentBillId = Integer.parseInt(tvId.getText().toString());
                    billAmount = Float.parseFloat(etAmount.getText().toString());
                    bills.add(new BillsBean(currentBillId, billAmount,
                            etNote.getText().toString(),
                            tvType.getText().toString()));
                }
            }
        }
    }

    /**
     * 收集周期账单：只收集 periodBillsContainer 中的数据
     */
    private void collectPeriodBills() {
        // Same collection over periodBillsContainer, filling periodicBills instead of bills.
        periodicBills.clear();
        if (periodBillsContainer.getChildCount() > 0) {
            for (int i = 0; i < periodBillsContainer.getChildCount(); i++) {
                View v = periodBillsContainer.getChildAt(i);
                TextView tvType = v.findViewById(R.id.sign_billtv);
                TextView tvId = v.findViewById(R.id.sign_billid);
                AmountEditText etAmount = v.findViewById(R.id.sign_billmoney_edit);
                EditText etNote = v.findViewById(R.id.sign_billmess_edit);
                if (!TextUtils.isEmpty(tvId.getText().toString()) &&
                        !TextUtils.isEmpty(etAmount.getText().toString())) {
                    currentBillId = Integer.parseInt(tvId.getText().toString());
                    billAmount = Float.parseFloat(etAmount.getText().toString());
                    periodicBills.add(new BillsBean(currentBillId, billAmount,
                            etNote.getText().toString(),
                            tvType.getText().toString()));
                }
            }
        }
    }

    /**
     * “选择押金月数/选择付款月数”弹窗（同时也是押金月数和付款月数共用的选择器）
     */
    private void showPayCountPicker() {
        // A new layout is inflated on every call, but only the first call binds it. Later calls
        // just reshow the popup built then, at a third of the screen height, and re-set its
        // listeners each time.
        View popView = LayoutInflater.from(this).inflate(R.layout.cashpledge_layout, null, false);
        if (pickerPopup == null) {
            cancelText = popView.findViewById(R.id.cash_cancel_tv);
            okText = popView.findViewById(R.id.cash_ok_tv);
            wheelView = popView.findViewById(R.id.wheelview);
            wheelView2 = popView.findViewById(R.id.wheelview2);
            wheelView.setCyclic(false);
            wheelView2.setCyclic(false);
            // 第一个 WheelView：押金月数（含“自定义”）
            wheelView.setAdapter(new ArrayWheelAdapter<>(monthOptions));
            // 第二个 WheelView：付款月数
            wheelView2.setAdapter(new ArrayWheelAdapter<>(monthCountOptions));

            int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            pickerPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 3, true);
            pickerPopup.setOutsideTouchable(false);
            pickerPopup.setTouchable(true);
            pickerPopup.setFocusable(true);
            pickerPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pickerPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
            pickerPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        } else {
            pickerPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        }
        // Dims the activity while the popup is showing. The dismiss listener set below restores
        // full opacity.
        setWindowAlpha(0.8f);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerPopup.dismiss();
            }
        });

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel index 0 turns on custom deposit: the field becomes editable with the
                // cursor at its end, and mortgage is 0. Any other index locks the field to
                // rentValue times months; rent 3000 at index 2, for example, gives 6000.0. The pay
                // count is set in both cases.
                pickerPopup.dismiss();
                // 第一个 WheelView：押金月数（index ），0表示“自定义”
                int depositIndex = wheelView.getCurrentItem();
                // 第二个 WheelView：付款月数（index + 1）
                int payIndex = wheelView2.getCurrentItem();

                if (depositIndex == 0) {
                    // 选择自定义押金：手动填
                    isMortgageMode = false;
                    mortgageText.setText("自填");
                    depositEdit.setEnabled(true);
                    depositEdit.setFocusable(true);
                    depositEdit.setFocusableInTouchMode(true);
                    depositEdit.requestFocus();
                    mortgage = 0;
                    depositEdit.setSelection(depositEdit.getText().toString().length());
                } else {
                    // 押金 = rentValue * 所选月数
                    isMortgageMode = true;
                    // isMortgageMode is turned on first, so later rent edits keep recomputing the
                    // deposit through the rent watcher.
                    mortgage = depositIndex;
                    mortgageText.setText(depositIndex + "");
                    depositEdit.setEnabled(false);

                    float baseRent = Float.valueOf(rentValue);
                    float deposit = baseRent * mortgage;
                    depositEdit.setText(deposit + "");
                }
                // 更新付款月数文本
                payCountText.setText((payIndex + 1) + "");
            }
        });

        pickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * 弹出“账单类型”两级联动选择器
     *
     * @param flag 1 => 普通支出类型；2 => 周期账单类型
     */
    private void showBillTypePicker(final int flag) {
        // level1 picks the parent type and level2 its child. The shown text comes from
        // billChildNames and the id from billTypes at the same indexes, which loadBillTypes keeps
        // aligned. flag decides whether the normal or the periodic row targets receive the result.
        OptionsPickerView pickerView2 = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int level1, int level2, int level3, View v) {
                if (flag == 1) {
                    // 普通账单
                    billTypeText.setTextColor(Color.parseColor("#333333"));
                    billTypeText.setText(billChildNames.get(level1).get(level2));
                    billTypeText.setTag("true");
                    billIdText.setText(billTypes.get(level1).getChilds().get(level2).getId() + "");
                } else {
                    // 周期账单
                    periodBillTypeText.setTextColor(Color.parseColor("#333333"));
                    periodBillTypeText.setText(billChildNames.get(level1).get(level2));
                    periodBillTypeText.setTag("true");
                    periodBillIdText.setText(billTypes.get(level1).getChilds().get(level2).getId() + "");
                }
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("账单类型")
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
        pickerView2.setPicker(billTypeNames, billChildNames);
        pickerView2.show();
    }

    /**
     * 初始化房屋凭证照片展示
     */
    private void initHousePhotoViews() {
        // Four-column grid that does not scroll on its own. Add reopens the selector with the
        // current list preselected, and tapping a photo removes it at once.
        photoAdapter = new PhotoAdapter(this, housePhotos);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        photoRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 20, 0));
        photoRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setListener(new PhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onAddClick() {
                openPictureSelector(housePhotos, 1000);
            }

            @Override
            public void onItemClick(int position) {
                housePhotos.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化合同照片展示
     */
    private void initContractViews() {
        // Contract twin of initHousePhotoViews, backed by contractPhotos and request code 2000.
        // Here removal goes through onDeleteClick.
        contractAdapter = new PhototwoAdapter(this, contractPhotos);
        contractRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        contractRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 20, 0));
        contractRecyclerView.setAdapter(contractAdapter);
        contractAdapter.setListener(new PhototwoAdapter.OnPhotoTwoActionListener() {
            @Override
            public void onAddClick() {
                openPictureSelector(contractPhotos, 2000);
            }

            @Override
            public void onDeleteClick(int position) {
                contractPhotos.remove(position);
                contractAdapter.notifyDataSetChanged();
            }
        });
    }

    private List<PhotoAllBean> voucherPhotos;      // 显示用列表
    private PhotoAllAdapter voucherAdapter;        // 适配器
    // 编辑模式下的合同照片列表
    private List<PhotoAllBean> contractPhotoBeans;
    private PhotoAllAdapter contractPhotoAdapter;

    /**
     * 编辑模式用于“已有房源凭证照片 + 新增照片”展示
     */
    private void initVoucherViews() {
        // The i-th voucher URL is paired with the i-th id from the comma-separated vouchers
        // string. This relies on the server listing both in the same order, with at least as many
        // ids as URLs.
        voucherPhotos = new ArrayList<>();
        List<LeaseBean.VouchersListBean> leaseImages_house = lease.getVouchers_list();
        List<String> img_ids = Arrays.asList(lease.getVouchers().split(","));
        for (int i = 0; i < leaseImages_house.size(); i++) {
            voucherPhotos.add(new PhotoAllBean(img_ids.get(i),
                    leaseImages_house.get(i).getFile_url(), ""));
        }
        voucherAdapter = new PhotoAllAdapter(this, voucherPhotos);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        photoRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 20, 0));
        photoRecyclerView.setAdapter(voucherAdapter);
        voucherAdapter.setListener(new PhotoAllAdapter.OnPhotoAllActionListener() {
            @Override
            public void onAddClick() {
                // The selector opens with housePhotos preselected, while the picks come back
                // through code 9000 and are appended to voucherPhotos.
                openPictureSelector(housePhotos, 9000);
            }

            @Override
            public void onItemClick(int position) {
                voucherPhotos.remove(position);
                voucherAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same pairing for contract images, matching lease_images ids with lease_images_list URLs by
     * position. Add uses request code 8000.
     */
    private void initLeaseImageViews() {
        contractPhotoBeans = new ArrayList<>();
        List<LeaseBean.LeaseImagesListBean> leaseImages = lease.getLease_images_list();
        List<String> img_ids = Arrays.asList(lease.getLease_images().split(","));
        for (int i = 0; i < leaseImages.size(); i++) {
            contractPhotoBeans.add(new PhotoAllBean(img_ids.get(i),
                    leaseImages.get(i).getFile_url(), ""));
        }
        contractPhotoAdapter = new PhotoAllAdapter(this, contractPhotoBeans);
        contractRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        contractRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 20, 0));
        contractRecyclerView.setAdapter(contractPhotoAdapter);
        contractPhotoAdapter.setListener(new PhotoAllAdapter.OnPhotoAllActionListener() {
            @Override
            public void onAddClick() {
                openPictureSelector(contractPhotos, 8000);
            }

            @Override
            public void onItemClick(int position) {
                contractPhotoBeans.remove(position);
                contractPhotoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 上传证件图片
     */
    private void uploadCardImages() {
        String cardImagePath = cardImages.get(cardUploadIndex);
        if (cardImagePath.contains("content://")) {
            cardImagePath = BitmapUtils.getRealPathFromUri(Uri.parse(cardImagePath), this);
        }
        ApiRequests.uploadImage(this, new File(cardImagePath), new BaseObserver<ImageBean>() {
            @Override
            public void onSuccess(ImageBean imageBean) {
                cardImageIds += imageBean.id + ",";
                cardUploadIndex++;
                if (cardUploadIndex < cardImages.size()) {
                    uploadCardImages();
                } else {
                    // The last comma is cut, so ids 4 and 9 give "4,9". In edit mode oldCode is
                    // put in front, which yields "1,4,9" when oldCode was "1,".
                    cardCodes = cardImageIds.substring(0, cardImageIds.length() - 1);
                    if (isEditMode && !TextUtils.isEmpty(oldCode)) {
                        cardCodes = oldCode + cardCodes;
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                cardUploading = false;
                showToast(errorMsg);
            }
        });
    }

    /**
     * 上传房源凭证图片序列
     */
    private void uploadHousePhoto() {
        // Same one-at-a-time chain for voucher photos. The last success builds voucherCodeIds,
        // then either starts the contract chain or, with no contracts queued, builds
        // contractCodeIds from the kept codes and calls the submit that matches the mode.
        String imagePath = pendingHousePaths.get(housePhotoIndex);
        if (imagePath.contains("content://")) {
            imagePath = BitmapUtils.getRealPathFromUri(Uri.parse(imagePath), this);
        }
        ApiRequests.uploadImage(this, new File(imagePath), new BaseObserver<ImageBean>() {
            @Override
            public void onSuccess(ImageBean imageBean) {
                housePhotoIds += imageBean.id + ",";
                housePhotoIndex++;
                if (housePhotoIndex < pendingHousePaths.size()) {
                    uploadHousePhoto();
                } else {
                    voucherCodeIds = housePhotoIds.substring(0, housePhotoIds.length() - 1);
                    if (isEditMode) {
                        // Kept ids already end with a comma, so kept "3," plus new "8,11" gives
                        // "3,8,11". Outside edit mode only the new ids are used.
                        voucherCodeIds = voucherCodes + voucherCodeIds;
                    }
                    // 继续上传合同照片
                    if (pendingContractPaths.size() > 0) {
                        uploadContractPhoto();
                    } else {
                        if (!TextUtils.isEmpty(contractCodes)) {
                            contractCodeIds = contractCodes.substring(0, contractCodes.length() - 1);
                        } else {
                            contractCodeIds = "";
                        }
                        if (isEditMode) {
                            if (isRelet) {
                                continueRenew();
                            } else {
                                continueModify();
                            }
                        } else {
                            submitSign();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // A failure stops the chain and closes the dialog. The next submit tap resets the
                // indexes and re-uploads every queued image from the start.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                showToast(errorMsg);
            }
        });
    }

    /**
     * 上传合同照片序列
     */
    private void uploadContractPhoto() {
        // Final upload stage. It expects voucherCodeIds to be set already, either by
        // uploadHousePhoto or by submitLease, and on completion it prefixes the kept contract
        // codes in edit mode before the final submit.
        String contractPath = pendingContractPaths.get(contractUploadIndex);
        if (contractPath.contains("content://")) {
            contractPath = BitmapUtils.getRealPathFromUri(Uri.parse(contractPath), this);
        }
        ApiRequests.uploadImage(this, new File(contractPath), new BaseObserver<ImageBean>() {
            @Override
            public void onSuccess(ImageBean imageBean) {
                contractImageIds += imageBean.id + ",";
                contractUploadIndex++;
                if (contractUploadIndex < pendingContractPaths.size()) {
                    uploadContractPhoto();
                } else {
                    contractCodeIds = contractImageIds.substring(0, contractImageIds.length() - 1);
                    if (isEditMode) {
                        contractCodeIds = contractCodes + contractCodeIds;
                        if (isRelet) {
                            continueRenew();
                        } else {
                            continueModify();
                        }
                    } else {
                        submitSign();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                showToast(errorMsg);
            }
        });
    }

    /**
     * 调用 PictureSelector 选择图片（1：仅图片，2：多选）
     */
    private void openPictureSelector(List<LocalMedia> mediaList, int requestCode) {
        // Opens the gallery with a camera option, multi-select of up to 9 images, compression on
        // and cropping off. Output files go to ShareConfig's image directory, the given list is
        // preselected, and results return to onActivityResult under requestCode.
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
                .selectionMedia(mediaList)
                .compressSavePath(ShareConfig.getImageDir())
                .freeStyleCropEnabled(true)
                .showCropGrid(true)
                .forResult(requestCode);
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(float alpha) {
        // An alpha below 1 with FLAG_DIM_BEHIND dims the whole activity window. Passing 1.0
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 获取所有可选的账单类型
     */
    private void loadBillTypes() {
        // Appends to billTypes and builds the two name lists the picker needs. A failure is
        // ignored, which leaves the name lists null so that tapping a bill row does nothing.
        ApiRequests.listBillTypes(this, new BaseObserver<List<TypeBean>>() {
            @Override
            public void onSuccess(List<TypeBean> typeList) {
                billTypes.addAll(typeList);
                billTypeNames = new ArrayList<>();
                billChildNames = new ArrayList<>();
                for (int i = 0; i < typeList.size(); i++) {
                    billTypeNames.add(typeList.get(i).getName());
                    List<String> childList = new ArrayList<>();
                    for (int j = 0; j < typeList.get(i).getChilds().size(); j++) {
                        childList.add(typeList.get(i).getChilds().get(j).getName());
                    }
                    billChildNames.add(childList);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * 编辑模式下点击“续租”最终提交
     */
    private void continueRenew() {
        // Renewal submit: leaseOldId comes first and the rest follow in the positional order
        // renewLease expects. The dialog is dismissed only on failure; on success the activity
        // finishes with RESULT_OK.
        Gson gson = new Gson();
        ApiRequests.renewLease(this, new LoadingObserver<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                showToast("续约操作成功");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        },
                leaseOldId,
                orderId,
                houseId,
                0,
                userName,
                userPhone,
                userSex,
                cardType,
                cardCode,
                userState,
                userAddress,
                "",
                "",
                cardCodes,
                rentAmount,
                depositAmount,
                mortgage,
                payDay,
                beginDate,
                endDate,
                gson.toJson(bills),
                gson.toJson(periodicBills),
                chargeType,
                payOffsetDays,
                payOffsetMonths,
                voucherCodeIds,
                contractCodeIds,
                remarkEdit.getText().toString(),
                billStartDate,
                "",
                ""
        );
    }

    /**
     * 编辑模式下点击“修改”最终提交
     */
    private void continueModify() {
        // Modify submit: same payload as the renewal without leaseOldId, with leaseId added last.
        // On success or failure the dialog is dismissed, and success finishes with RESULT_OK.
        Gson gson = new Gson();
        ApiRequests.editLease(this, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (loadingDialog != null) loadingDialog.dismiss();
                showToast("修改成功");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        },
                orderId,
                houseId,
                0,
                userName,
                userPhone,
                userSex,
                cardType,
                cardCode,
                userState,
                userAddress,
                "",
                "",
                cardCodes,
                rentAmount,
                depositAmount,
                mortgage,
                payDay,
                beginDate,
                endDate,
                gson.toJson(bills),
                gson.toJson(periodicBills),
                chargeType,
                payOffsetDays,
                payOffsetMonths,
                voucherCodeIds,
                contractCodeIds,
                remarkEdit.getText().toString(),
                billStartDate,
                "",
                "",
                leaseId
        );
    }

    /**
     * 新签/非修改情况下最终提交
     */
    private void submitSign() {
        Gson gson = new Gson();
        // isStatus picks the endpoint. Arguments are positional: addPlateLease takes one more
        // empty string before cardCodes than the other submit calls.
        if (isStatus){
            // Both branches handle the result alike: they dismiss the dialog, show a toast, and on
            // success finish with RESULT_OK.
            ApiRequests.addLease(this, new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            if (loadingDialog != null) loadingDialog.dismiss();
                            showToast("签约成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            if (loadingDialog != null) loadingDialog.dismiss();
                            showToast(errorMsg);
                        }
                    },
                    orderId,
                    houseId, 0,
                    userName,
                    userPhone,
                    userSex,
                    cardType,
                    cardCode,
                    userState,
                    userAddress,
                    "",
                    "",
                    cardCodes,
                    rentAmount,
                    depositAmount,
                    mortgage,
                    payDay,
                    beginDate,
                    endDate,
                    gson.toJson(bills),
                    gson.toJson(periodicBills),
                    chargeType,
                    payOffsetDays,
                    payOffsetMonths,
                    voucherCodeIds,
                    contractCodeIds,
                    remarkEdit.getText().toString(),
                    billStartDate,
                    "",
                    ""
            );
        }else {
            ApiRequests.addPlateLease(this, new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            if (loadingDialog != null) loadingDialog.dismiss();
                            showToast("签约成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            if (loadingDialog != null) loadingDialog.dismiss();
                            showToast(errorMsg);
                        }
                    },
                    orderId,
                    houseId,
                    0,
                    userName,
                    userPhone,
                    userSex,
                    cardType,
                    cardCode,
                    userState,
                    userAddress,
                    "",
                    "",
                    "",
                    cardCodes,
                    rentAmount,
                    depositAmount,
                    mortgage,
                    payDay,
                    beginDate,
                    endDate,
                    gson.toJson(bills),
                    gson.toJson(periodicBills),
                    chargeType,
                    payOffsetDays,
                    payOffsetMonths,
                    voucherCodeIds,
                    contractCodeIds,
                    remarkEdit.getText().toString(),
                    billStartDate,
                    "",
                    ""
            );
        }

    }

    /**
     * 处理提交租约前的参数检查、分批上传流程以及最终提交
     */
    private void submitLease(String beginDate, String endDate) {
        // The server first checks this house, lease and date range through checkTenancy, and only
        // its success parses numbers and starts uploads. The parameters shadow the beginDate and
        // endDate fields, which onClick set to the same values.
        ApiRequests.checkTenancy(this, new LoadingObserver<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                // 1. 基础字段填充
                rentAmount = Float.parseFloat(rentText);
                // These texts were checked non-empty before submitLease was called. The pay-count
                // text holds a bare number written by the picker.
                depositAmount = Float.parseFloat(depositText);
                payDay = Integer.parseInt(payCountText.getText().toString());

                // “提前几天” 或 “每月几号”
                if (isBeforeDayMode) {
                    // Mode 0 sends advance days, and modes 1 and 2 send a day of month. Day 5 in
                    // mode 1, for example, gives payOffsetDays 0 and payOffsetMonths 5.
                    payOffsetDays = Integer.parseInt(advanceDayText.getText().toString());
                    payOffsetMonths = 0;
                } else if (isOnMonthDayMode) {
                    payOffsetDays = 0;
                    payOffsetMonths = Integer.parseInt(monthDayText.getText().toString());
                } else if (isAllMonthMode) {
                    payOffsetDays = 0;
                    payOffsetMonths = Integer.parseInt(allMonthText.getText().toString());
                }

                // 2. 收集要上传的图片 Paths
                if (loadingDialog == null) {
                    // The dialog is created once and shown again on later submits. Upload failures
                    // and the submit callbacks dismiss it.
                    loadingDialog = new LoadingDialog(SignActivity.this, "提交中...");
                    loadingDialog.show();
                } else {
                    loadingDialog.show();
                }
                pendingHousePaths.clear();
                pendingContractPaths.clear();
                // In edit mode, grid items with a local path are queued for upload, while the
                // others keep their server code with a trailing comma. Without existing images the
                // LocalMedia compressed paths are queued instead.
                if (isEditMode) {
                    // 先处理“房源凭证”图片
                    voucherCodes = "";
                    contractCodes = "";
                    if (hasVouchers) {
                        if (voucherPhotos != null && voucherPhotos.size() > 0) {
                            for (int j = 0; j < voucherPhotos.size(); j++) {
                                if (!TextUtils.isEmpty(voucherPhotos.get(j).getImgpath())) {
                                    pendingHousePaths.add(voucherPhotos.get(j).getImgpath());
                                } else {
                                    voucherCodes += voucherPhotos.get(j).getCode() + ",";
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < housePhotos.size(); i++) {
                            pendingHousePaths.add(housePhotos.get(i).getCompressPath());
                        }
                    }

                    // 再处理“合同照片”
                    if (hasLeaseImages) {
                        if (contractPhotoBeans != null && contractPhotoBeans.size() > 0) {
                            for (int j = 0; j < contractPhotoBeans.size(); j++) {
                                if (!TextUtils.isEmpty(contractPhotoBeans.get(j).getImgpath())) {
                                    pendingContractPaths.add(contractPhotoBeans.get(j).getImgpath());
                                } else {
                                    contractCodes += contractPhotoBeans.get(j).getCode() + ",";
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < contractPhotos.size(); i++) {
                            pendingContractPaths.add(contractPhotos.get(i).getCompressPath());
                        }
                    }

                    // 上传时先判断“房源凭证”是否还有待上传
                    if (pendingHousePaths.size() > 0) {
                        // The chain order is vouchers, then contracts, then submit. With nothing
                        // to upload the kept codes just lose their last comma, so "3,5," becomes
                        // "3,5", and the submit that fits the mode runs directly.
                        uploadHousePhoto();
                    } else {
                        if (!TextUtils.isEmpty(voucherCodes)) {
                            voucherCodeIds = voucherCodes.substring(0, voucherCodes.length() - 1);
                        } else {
                            voucherCodeIds = "";
                        }
                        if (pendingContractPaths.size() > 0) {
                            uploadContractPhoto();
                        } else {
                            if (!TextUtils.isEmpty(contractCodes)) {
                                contractCodeIds = contractCodes.substring(0, contractCodes.length() - 1);
                            } else {
                                contractCodeIds = "";
                            }
                            if (isRelet) {
                                continueRenew();
                            } else {
                                continueModify();
                            }
                        }
                    }
                } else {
                    // 新签：直接按照 housePhotos → contractPhotos 顺序上传
                    for (int i = 0; i < housePhotos.size(); i++) {
                        // A new signing queues only the compressed paths from the two LocalMedia
                        // lists.
                        pendingHousePaths.add(housePhotos.get(i).getCompressPath());
                    }
                    for (int i = 0; i < contractPhotos.size(); i++) {
                        pendingContractPaths.add(contractPhotos.get(i).getCompressPath());
                    }
                    if (pendingHousePaths.size() > 0) {
                        uploadHousePhoto();
                    } else {
                        if (pendingContractPaths.size() > 0) {
                            uploadContractPhoto();
                        } else {
                            submitSign();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        }, houseId, leaseId, beginDate, endDate);
    }

    /**
     * 通用日期选择器（自动区分开始/结束）
     */
    private void showDatePicker(final TextView targetView,  final String title) {
        // Builds a new year-month-day picker on each call, starting at today within the fixed
        // range. A pick clears the quick duration highlight and is rejected only when compareDates
        // returns 1. A placeholder text makes compareDates return 0, so the pick is accepted.
        datePicker = new TimePickerBuilder(
                this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Dates are written as yyyy-MM-dd, which matches what compareDates parses and the
                // substring offsets used in initData.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
                String formatted = sdf.format(date);

                timeAdapter.setSelectedIndex(10);
                timeAdapter.notifyDataSetChanged();

                if (title.equals("租约结束日期")) {
                    if (TextUtils.isEmpty(beginDateText.getText().toString())) {
                        targetView.setTextColor(Color.parseColor("#333333"));
                        targetView.setText(formatted);
                    } else {
                        int cmp = compareDates(beginDateText.getText().toString(), formatted);
                        if (cmp == 1) {
                            showToast("结束日期不得早于开始日期");
                        } else {
                            targetView.setTextColor(Color.parseColor("#333333"));
                            targetView.setText(formatted);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(endDateText.getText().toString())) {
                        targetView.setTextColor(Color.parseColor("#333333"));
                        targetView.setText(formatted);
                    } else {
                        int cmp = compareDates(formatted, endDateText.getText().toString());
                        if (cmp == 1) {
                            showToast("开始日期不得晚于结束日期");
                        } else {
                            targetView.setTextColor(Color.parseColor("#333333"));
                            targetView.setText(formatted);
                        }
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false}) // 结构：年、月、日
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText(title)
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(15)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .setDate(nowCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#FA8614"))
                .setCancelColor(Color.parseColor("#333333"))
                .isDialog(false)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .build();
        datePicker.show();
    }

    /**
     * 检查两个日期字符串大小：返回 0/1/2/3
     */
    public static int compareDates(String d1, String d2) {
        // Returns 1 when d2 is before d1, 2 when they are equal and 3 when d2 is after. Either
        // string failing to parse returns 0; for example, a day paired with the day before it
        // gives 1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int result = 0;
        try {
            Date date1 = sdf.parse(d1);
            Date date2 = sdf.parse(d2);
            if (date2.getTime() < date1.getTime()) {
                result = 1; // date2 < date1
            } else if (date2.getTime() == date1.getTime()) {
                result = 2; // date2 == date1
            } else if (date2.getTime() > date1.getTime()) {
                result = 3; // date2 > date1
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 校验账单输入是否完整：需要选择类型 + 填入金额
     */
    private boolean validateBillInput(LinearLayout container) {
        // Looks only at the last row of the container, so it needs at least one child; onClick
        // calls it only when getChildCount() is above 0. The "false" tag means no type has been
        // picked, and AppUtils.isValidAmount decides whether the amount passes.
        int index = container.getChildCount() - 1;
        View lastView = container.getChildAt(index);
        TextView tvType = lastView.findViewById(R.id.sign_billtv);
        AmountEditText etAmount = lastView.findViewById(R.id.sign_billmoney_edit);
        String amountStr = etAmount.getText().toString();

        if (tvType.getTag().equals("false")) {
            showToast("选择账单类型");
            return false;
        } else if (TextUtils.isEmpty(amountStr)) {
            showToast("输入费用金额");
            return false;
        } else if (!AppUtils.isValidAmount(amountStr)) {
            showToast("输入金额不符合规则");
            return false;
        }
        return true;
    }
}
