/*
 * Shows one lease's full details and starts the follow-up screens for it: tenant info, furniture,
 * bills, contract signing or viewing, and lease renewal ("relet"). initViews binds every widget
 * and click listener. initData then reads the intent extras, decides whether the bill row or the
 * renewal row is shown, and calls loadLease. loadLease fetches the lease by leaseId and fills the
 * text views and image lists, and it keeps the result in lease for later clicks. Opening the
 * signing page sets needRefresh, and onResume then reloads the lease. The renewal screens are
 * started for result with request code 2000; when one returns RESULT_OK, this screen passes
 * RESULT_OK back and closes.
 */
package com.example.jiajiale.activity;

import app.net.callback.LoadingObserver;
import app.util.AppUtils;
import com.google.gson.Gson;
import app.api.ApiRequests;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.LeaseContrAdapter;
import com.example.jiajiale.adapter.LeasePhotoAdapter;
import com.example.jiajiale.adapter.OtherMoneyAdapter;
import com.example.jiajiale.adapter.PdfLookAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.FurniActBean;
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.dialog.SignDialogFragment;
import com.example.jiajiale.dialog.SignNotDialogFragment;
import com.example.jiajiale.view.AlignTextView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeaseDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv, timeTv, monthTv, payTypeTv, yaMoneyTv, otherTv, proTv, payYearTv, detailTv;
    private AlignTextView addressTv;
    private RecyclerView otherRecycler, proRecycler, photoRecycler, contractRecycler, pdfRecycler;
    private View otherDivider, proDivider;
    private LinearLayout photoLayout, htLayout, rentLayout, reletLayout, billLayout;
    /**
     * Both ids default to -1 when the intent lacks the extra; orderId is read only when the screen
     * is opened for renewal.
     */
    private long leaseId, orderId;
    private List<LeaseBean.LeaseImagesListBean> contractImages;
    private List<LocalMedia> mediaList;
    private List<LocalMedia> selectedMedia;
    private LeaseBean lease;
    private TextView billTimeTv, rentTv, typeTv,leaseIdTv,lookSignTv,homeSizeTv,hometypeTv,homeReflexTv;
    /**
     * needRefresh makes the next onResume reload the lease; isIsland picks which contract URL the
     * sign button opens.
     */
    private boolean needRefresh = false, isIsland = false;
    private RelativeLayout furnitureLayout; //家具
    private List<LeaseBean.PersonImagesListBean> personImages; //个人资料图片
    /**
     * Stays null when the lease has no furniture list, and that null is still passed on if the
     * furniture row is tapped.
     */
    private FurniActBean furniture; //家私列表
    private LinearLayout pdfLayout;
    private List<LeaseBean.LeaseImagesListBean> pdfList; //合同集合
    /**
     * Position of this lease in the caller's order list; only position 0 may start a renewal, and
     * it is -1 when the extra is missing.
     */
    private int orderPos;
    /**
     * Created on the first renewal tap and reused after that; its choice listener is replaced on
     * every tap.
     */
    private SignDialogFragment signDialog; //签署合同弹窗
    private SignNotDialogFragment signNotDialog; //签署未完成弹窗
    private LinearLayout contractLayout;

    /**
     * Replaced with a new empty list just before a paper renewal starts, and then sent as the
     * "cardimg" extra.
     */
    private List<String> cardImages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lease_detail;
    }

    @Override
    public void initData() {
        // initViews must already have run, because this line and the layout toggles below use the
        // views it binds.
        titleTv.setText("租约详情");
        leaseId = getIntent().getLongExtra("leaseid", -1);
        // A true "leasexu" extra opens the screen in renewal mode: the renewal row shows and the
        // order id and position are read. Otherwise the bill row shows and the renewal row is
        // hidden.
        boolean leasexu = getIntent().getBooleanExtra("leasexu", false);
        isIsland = getIntent().getBooleanExtra("island", false);
        personImages = new ArrayList<>();
        if (leasexu) {
            reletLayout.setVisibility(View.VISIBLE);
            orderId = getIntent().getLongExtra("orderid", -1);
            orderPos = getIntent().getIntExtra("orderpos", -1);
        } else {
            billLayout.setVisibility(View.VISIBLE);
            reletLayout.setVisibility(View.GONE);
        }
        // Runs once at start-up; later reloads come only from onResume when needRefresh is set.
        loadLease();
    }

    /**
     * Requests the lease detail for leaseId. On success, each section is filled or hidden
     * according to the returned data, so a section with no data collapses. On failure, the error
     * message is shown as a toast and the screen closes.
     */
    private void loadLease() {
        ApiRequests.getLeaseDetail(this, new LoadingObserver<LeaseBean>(this) {
            @Override
            public void onSuccess(LeaseBean leaseBean) {
                // Kept so that click handlers can use it; until this runs they see null and do
                // nothing.
                lease = leaseBean;
                //租赁房屋信息
                String title = leaseBean.getHouse().getHouse_info_all();
                addressTv.setText(title);
                // Builds the size and room text, for example 89.5, 2, 1, 1 gives "89.5m²" and
                // "2室1厅1卫".
                homeSizeTv.setText(leaseBean.getHouse().getBuilt_up() + "m²");
                hometypeTv.setText(leaseBean.getHouse().getBedroom() + "室" + leaseBean.getHouse().getLiving_room() + "厅" + leaseBean.getHouse().getToilet() + "卫");
                homeReflexTv.setText(directionText(leaseBean.getHouse().getDirection()));
                leaseIdTv.setText(leaseBean.getId()+"");
                //合约
                if (leaseBean.getLease_type()==0){
                    typeTv.setText("纸质合同");
                }else if(leaseBean.getLease_type()==1){
                    typeTv.setText("电子合同");
                    if (leaseBean.getStatus()==1){
                        lookSignTv.setText("去签署");
                        lookSignTv.setVisibility(View.VISIBLE);
                    }else {
                        lookSignTv.setVisibility(View.GONE);
                    }
                    contractLayout.setVisibility(View.VISIBLE);
                }
                //租赁房屋信息
                timeTv.setText(leaseBean.getRent_begin() + "  至  " + leaseBean.getRent_end());
                monthTv.setText(leaseBean.getRent_price() + "元");
                // A mortgage count of 0 is shown as a custom deposit with only the pay count.
                // Otherwise both counts are shown in Chinese numerals, for example 1 and 3 give
                // "押一付三".
                if (leaseBean.getMortgage() == 0) {
                    payTypeTv.setText("(自定义押金)付" + AppUtils.numberToChinese(leaseBean.getPayfor_once()));
                } else {
                    payTypeTv.setText("押" + AppUtils.numberToChinese(leaseBean.getMortgage()) + "付" + AppUtils.numberToChinese(leaseBean.getPayfor_once()));
                }
                yaMoneyTv.setText(leaseBean.getMort_price() + "元");
                billTimeTv.setText(leaseBean.getPeriod_begin());
                //一次性费用
                if (leaseBean.getBills() != null && leaseBean.getBills().size() > 0) {
                    List<LeaseBean.BillsBean> otherMoneys = leaseBean.getBills();
                    OtherMoneyAdapter adapter = new OtherMoneyAdapter(LeaseDetailActivity.this, otherMoneys);
                    // The layout manager refuses vertical scrolling, so the list does not scroll
                    // by itself inside the page.
                    otherRecycler.setLayoutManager(new LinearLayoutManager(LeaseDetailActivity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    otherRecycler.setAdapter(adapter);
                } else {
                    otherTv.setVisibility(View.GONE);
                    otherRecycler.setVisibility(View.GONE);
                    otherDivider.setVisibility(View.GONE);
                }
                //周期性费用账单
                if (leaseBean.getPeriodic_bills() != null && leaseBean.getPeriodic_bills().size() > 0) {
                    List<LeaseBean.BillsBean> otherMoneys = leaseBean.getPeriodic_bills();
                    OtherMoneyAdapter adapter = new OtherMoneyAdapter(LeaseDetailActivity.this, otherMoneys);
                    proRecycler.setLayoutManager(new LinearLayoutManager(LeaseDetailActivity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    proRecycler.setAdapter(adapter);
                } else {
                    proTv.setVisibility(View.GONE);
                    proRecycler.setVisibility(View.GONE);
                    proDivider.setVisibility(View.GONE);
                }
                // Charge type 0 shows days in advance; types 1 and 2 show a day of the month, for
                // the current month or one month ahead. Other values leave the text unchanged.
                if (leaseBean.getCharge_type() == 0) {
                    payYearTv.setText("提前" + leaseBean.getCharge_beforeday() + "天");
                } else if (leaseBean.getCharge_type() == 1) {
                    payYearTv.setText("每月" + leaseBean.getCharge_onmonthday() + "号 (当月)");
                } else if (leaseBean.getCharge_type() == 2) {
                    payYearTv.setText("每月" + leaseBean.getCharge_onmonthday() + "号 (提前一个月)");
                }
                if (TextUtils.isEmpty(leaseBean.getRemark())) {
                    detailTv.setText("无");
                } else {
                    detailTv.setText(leaseBean.getRemark());
                }
                // Voucher photos get a three-column grid; when there are none, the whole photo
                // block is hidden.
                if (leaseBean.getVouchers_list() != null && leaseBean.getVouchers_list().size() > 0) {
                    //凭证图片
                    List<LeaseBean.VouchersListBean> vouchers = leaseBean.getVouchers_list();
                    initPhotoList(vouchers);
                } else {
                    photoLayout.setVisibility(View.GONE);
                }
                //合同图片
                if (leaseBean.getLease_images_list() != null && leaseBean.getLease_images_list().size() > 0) {
                    contractImages = leaseBean.getLease_images_list();
                    initContractList();
                } else {
                    htLayout.setVisibility(View.GONE);
                }
                //客户信息
                personImages.clear();
                if (leaseBean.getPerson_images_list() != null && leaseBean.getPerson_images_list().size() > 0) {
                    personImages.addAll(leaseBean.getPerson_images_list());
                } else if (leaseBean.getCustoms_image_back() != null && leaseBean.getCustoms_image_positive() != null) {
                    personImages.add(new LeaseBean.PersonImagesListBean(0, leaseBean.getCustoms_image_back()));
                    personImages.add(new LeaseBean.PersonImagesListBean(0, leaseBean.getCustoms_image_positive()));
                }
                //内含
                if (TextUtils.isEmpty(leaseBean.getRent_include())) {
                    rentLayout.setVisibility(View.GONE);
                } else {
                    rentTv.setText(leaseBean.getRent_include());
                }
                //家具
                String furniStr = leaseBean.getFurniture_list();
                // An empty string, an empty object, or an object with empty "common" and "room"
                // arrays all count as having no furniture, and the furniture row is hidden.
                if (TextUtils.isEmpty(furniStr) || furniStr.equals("{}") || furniStr.equals("{\"common\":[],\"room\":[]}")) {
                    furnitureLayout.setVisibility(View.GONE);
                } else {
                    Gson gson = new Gson();
                    // Parsed only here, so furniture keeps its earlier value, or null, whenever
                    // the row is hidden.
                    furniture = gson.fromJson(furniStr, FurniActBean.class);
                }
                //pdf
                pdfList=leaseBean.getLease_pdf_list();
                // PDFs are listed only for paper leases (type 0) that have at least one file;
                // otherwise the PDF block keeps its layout visibility.
                if (leaseBean.getLease_type()==0&&pdfList!=null&&pdfList.size()>0){
                    pdfLayout.setVisibility(View.VISIBLE);
                    initPdfList();
                }
            }
            @Override
            public void onFailure(Throwable e, String msg) {
                showToast(msg);
                finish();
            }
        },leaseId);
    }

    /**
     * Request code 2000 comes from both renewal screens. When a renewal succeeds, this screen
     * reports RESULT_OK to its own caller and closes, so the old lease is not left on screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Shows the PDFs in a two-column grid that does not scroll; tapping an item opens that file's
     * URL with openUrl.
     */
    private void initPdfList() {
        PdfLookAdapter photoAdapter = new PdfLookAdapter(this,pdfList);
        pdfRecycler.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        pdfRecycler.setAdapter(photoAdapter);
        photoAdapter.setListener(new PdfLookAdapter.OnPdfClickListener() {
            @Override
            public void onPdfClick(int pos) {
                openUrl(LeaseDetailActivity.this, pdfList.get(pos).getFile_url());
            }
        });
    }

    /**
     * Opens the given url with a view intent, normally in a browser.
     * @param ctx
     * @param url
     */
    public static void openUrl(Context ctx, String url) {
        // The extra sets the browser application id to this app's package name.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("com.android.browser.application_id", ctx.getPackageName());
        // When no app can handle the URL, the ActivityNotFoundException is caught and the method
        // returns without feedback, so the tap does nothing.
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String message = "Activity was not found for intent, " + intent.toString();
        }
    }

    /**
     * Three-column grid of contract images. A tap opens BigImageActivity with the whole list and
     * the tapped position, using no transition animation.
     */
    private void initContractList() {
        LeaseContrAdapter photoAdapter = new LeaseContrAdapter(this, contractImages);
        contractRecycler.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        contractRecycler.setAdapter(photoAdapter);
        photoAdapter.setListener(new LeaseContrAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //去Activity 大图显示界面
                Intent intent = new Intent(LeaseDetailActivity.this, BigImageActivity.class);
                intent.putExtra("leasename", "合同照片");
                intent.putExtra("images", (Serializable) contractImages);
                intent.putExtra("position", pos);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Same flow as initContractList, but for voucher photos and with the "照片凭证" title; the
     * vouchers list itself is put into the intent.
     */
    private void initPhotoList(List<LeaseBean.VouchersListBean> vouchers) {
        LeasePhotoAdapter photoAdapter = new LeasePhotoAdapter(LeaseDetailActivity.this, vouchers);
        photoRecycler.setLayoutManager(new GridLayoutManager(LeaseDetailActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setListener(new LeasePhotoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //去Activity 大图显示界面
                Intent intent = new Intent(LeaseDetailActivity.this, BigImageActivity.class);
                intent.putExtra("leasename", "照片凭证");
                intent.putExtra("images", (Serializable) vouchers);
                intent.putExtra("position", pos);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Maps direction codes 0 to 9 to compass text, for example 4 gives "东南" and 9 gives "南北". Any
     * other code returns an empty string.
     */
    private String directionText(int direction) {
        String text = "";
        switch (direction) {
            case 0:
                text = "东";
                break;
            case 1:
                text = "南";
                break;
            case 2:
                text = "西";
                break;
            case 3:
                text = "北";
                break;
            case 4:
                text = "东南";
                break;
            case 5:
                text = "西南";
                break;
            case 6:
                text = "东北";
                break;
            case 7:
                text = "西北";
                break;
            case 8:
                text = "东西";
                break;
            case 9:
                text = "南北";
                break;
        }
        return text;
    }

    /**
     * Binds every view used elsewhere and sends all clickable rows to this activity's onClick; it
     * must run before initData and loadLease touch the views.
     */
    @Override
    public void initViews() {
        LinearLayout back = findViewById(R.id.lease_back);
        titleTv = findViewById(R.id.lease_title);
        LinearLayout tenant = findViewById(R.id.lease_tenant);
        addressTv = findViewById(R.id.lease_address);
        timeTv = findViewById(R.id.lease_time);
        monthTv = findViewById(R.id.lease_month);
        payTypeTv = findViewById(R.id.lease_paytype);
        yaMoneyTv = findViewById(R.id.lease_yamoney);
        otherTv = findViewById(R.id.lease_other);
        otherRecycler = findViewById(R.id.lease_othrerv);
        otherDivider = findViewById(R.id.other_view);
        proTv = findViewById(R.id.lease_protv);
        proRecycler = findViewById(R.id.lease_prorv);
        proDivider = findViewById(R.id.pro_view);
        payYearTv = findViewById(R.id.lease_payyear);
        detailTv = findViewById(R.id.lease_detail);
        photoRecycler = (RecyclerView) findViewById(R.id.photorv);
        photoLayout = (LinearLayout) findViewById(R.id.lease_photo_layout);
        contractRecycler = (RecyclerView) findViewById(R.id.contract_rv);
        billTimeTv = (TextView) findViewById(R.id.lease_billtime_tv);
        htLayout = (LinearLayout) findViewById(R.id.lease_ht_layout);
        rentLayout = (LinearLayout) findViewById(R.id.lease_rentlayout);
        rentTv = (TextView) findViewById(R.id.lease_renttv);
        furnitureLayout = (RelativeLayout) findViewById(R.id.lease_furinlayout);
        typeTv = (TextView) findViewById(R.id.lease_type_tv);
        leaseIdTv= (TextView) findViewById(R.id.lease_id_tv);
        lookSignTv= (TextView) findViewById(R.id.lease_looksign);
        pdfLayout= (LinearLayout) findViewById(R.id.lease_pdf_layout);
        pdfRecycler= (RecyclerView) findViewById(R.id.pdfrv);
        homeSizeTv= (TextView) findViewById(R.id.lease_homesize);
        hometypeTv= (TextView) findViewById(R.id.lease_hometype);
        homeReflexTv= (TextView) findViewById(R.id.lease_homereflex);
        contractLayout= (LinearLayout) findViewById(R.id.lease_contract);
        billLayout = findViewById(R.id.lease_bill_layout);
        reletLayout = findViewById(R.id.lease_relet);
        back.setOnClickListener(this);
        tenant.setOnClickListener(this);
        furnitureLayout.setOnClickListener(this);
        lookSignTv.setOnClickListener(this);
        billLayout.setOnClickListener(this);
        contractLayout.setOnClickListener(this);
        reletLayout.setOnClickListener(this);
    }

    /**
     * Dispatches on the view id. Each branch that reads lease first checks that loading has
     * finished, except the furniture and renewal branches.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lease_back:
                finish();
                break;
            case R.id.lease_tenant:
                //查看客户信息
                if (lease != null) {
                    Intent intent = new Intent(LeaseDetailActivity.this, TenantDetailActivity.class);
                    intent.putExtra("name", lease.getCustoms_name());
                    intent.putExtra("sex", lease.getCustoms_sex());
                    intent.putExtra("phone", lease.getCustoms_phone());
                    intent.putExtra("type", lease.getCustoms_code_type());
                    intent.putExtra("code", lease.getCustoms_code_num());
                    intent.putExtra("state", lease.getCustoms_region());
                    intent.putExtra("address", lease.getCustoms_address());
                    intent.putExtra("images", (Serializable) personImages);
                    intent.putExtra("imagescode",lease.getPerson_images());
                    intent.putExtra("leaseid", leaseId);
                    intent.putExtra("leasestatu", "普通");
                    startActivity(intent);
                }
                break;
            case R.id.lease_furinlayout:
                // Passes furniture as-is; this row is reachable only when loadLease left it
                // visible, and that is the case where furniture was parsed.
                Intent intent = new Intent(this, FurnitrueActivity.class);
                intent.putExtra("furlist", furniture);
                startActivity(intent);
                break;
            case R.id.lease_looksign:
                if (lease!=null){
                    // Set before leaving so that returning here reloads the lease and shows any
                    // change in signing status.
                    needRefresh=true;
                    Intent looksign=new Intent(this, SignHtmlActivity.class);
                    looksign.putExtra("contract",false);
                    // The island flag picks the landlord contract URL; otherwise the ordinary
                    // contract URL is used.
                    if (isIsland){
                        looksign.putExtra("lookurl",lease.getLandlord_contract_url());
                    }else {
                        looksign.putExtra("lookurl",lease.getContract_url());
                    }
                    looksign.putExtra("leasestatu",lease.getStatus());
                    startActivity(looksign);
                }
                break;
            case R.id.lease_bill_layout:
                //账单
                if (lease!=null){
                    Intent intentBill = new Intent(this, LeaseBillActivity.class);
                    intentBill.putExtra("leaseid", lease.getId());
                    startActivity(intentBill);
                }
                break;
            case R.id.lease_contract:
                //电子合约
                if (lease==null){
                    return;
                }else if (lease.getStatus()==1){
                    Intent intentBill = new Intent(this, LeaseBillActivity.class);
                    intentBill.putExtra("billtype",true);
                    intentBill.putExtra("leaseid", lease.getId());
                    startActivity(intentBill);
                }else if (lease.getStatus()==2){
                    Intent contract=new Intent(this, SignHtmlActivity.class);
                    contract.putExtra("contract",false);
                    contract.putExtra("lookurl",lease.getContract_url());
                    contract.putExtra("leasestatu",lease.getStatus());
                    startActivity(contract);
                }
                break;
            case R.id.lease_relet:
                // Continues only when AppUtils.isClickAllowed returns true.
                if (AppUtils.isClickAllowed()) {
                    // Only the lease at position 0 can be renewed; for others a toast asks the
                    // user to renew from the latest lease.
                    if (orderPos == 0) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        if (signDialog == null) {
                            signDialog = new SignDialogFragment(false, true, leaseId);
                        }
                        signDialog.setChoiceListener(new SignDialogFragment.ChoiceListener() {
                            @Override
                            public void onChoice(int statu) {
                                // Choice 0 starts a paper renewal with a fresh empty card-image
                                // list; any other choice starts an electronic renewal.
                                if (statu == 0) {
                                    cardImages = new ArrayList<>();
                                    startPaperRelet();
                                } else {
                                    startElectronicRelet();
                                }
                            }
                        });
                        signDialog.show(transaction, "df");
                    } else {
                        showToast("请在最新租约内进行续租");
                    }
                }
            default:
                break;
        }
    }

    /**
     * Reloads only when needRefresh was set by the sign button, then clears the flag. The first
     * resume after creation therefore does not repeat the load that initData made.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh){
            loadLease();
            needRefresh =false;
        }
    }

    //纸质续租
    private void startPaperRelet() {
        Intent intent = new Intent(LeaseDetailActivity.this, SignActivity.class);
        intent.putExtra("isall", true);
        intent.putExtra("leasebean", lease);
        intent.putExtra("oldcode","");
        intent.putExtra("houseimg", lease.getHouse().getCover());
        intent.putExtra("housetitle", lease.getHouse().getHouse_info_all());
        // Joins size and rooms with no separator, for example "89.5m²2室1厅1卫".
        intent.putExtra("housesize", lease.getHouse().getBuilt_up() + "m²" + lease.getHouse().getBedroom() + "室" + lease.getHouse().getLiving_room() + "厅" + lease.getHouse().getToilet() + "卫");
        intent.putExtra("houselabel", lease.getHouse().getLabel());
        intent.putExtra("houseprice", lease.getHouse().getPrice());
        intent.putExtra("houseid", lease.getHouse().getId());
        intent.putExtra("orderid", orderId);
        intent.putExtra("isstatus", true);
        intent.putExtra("username", lease.getCustoms_name());
        intent.putExtra("userphone", lease.getCustoms_phone());
        intent.putExtra("usersex", lease.getCustoms_sex());
        intent.putExtra("cardtype", lease.getCustoms_code_type());
        intent.putExtra("cardcode", lease.getCustoms_code_num());
        intent.putExtra("userstate", lease.getCustoms_region());
        intent.putExtra("useraddress", lease.getCustoms_address());
        // An empty list is sent, because cardImages is reset just before this call.
        intent.putStringArrayListExtra("cardimg", (ArrayList<String>)cardImages);
        intent.putExtra("gorelet", true);
        intent.putExtra("leaseoldid", leaseId);
        // Request code 2000 ties the result to onActivityResult, which closes this screen on
        // success.
        startActivityForResult(intent, 2000);
    }

    //电子续租
    private void startElectronicRelet() {
        Intent intent = new Intent(LeaseDetailActivity.this, ElectrSignActivity.class);
        intent.putExtra("isall", true);
        intent.putExtra("leasebean", lease);
        intent.putExtra("houseimg", lease.getHouse().getCover());
        intent.putExtra("housetitle", lease.getHouse().getHouse_info_all());
        intent.putExtra("housesize", lease.getHouse().getBuilt_up() + "m²" + lease.getHouse().getBedroom() + "室" + lease.getHouse().getLiving_room() + "厅" + lease.getHouse().getToilet() + "卫");
        intent.putExtra("houselabel", lease.getHouse().getLabel());
        intent.putExtra("houseprice", lease.getHouse().getPrice());
        intent.putExtra("houseid",lease.getHouse().getId());
        intent.putExtra("orderid",orderId);
        intent.putExtra("isstatus",true);
        intent.putExtra("username", lease.getCustoms_name());
        intent.putExtra("userphone", lease.getCustoms_phone());
        intent.putExtra("usersex", lease.getCustoms_sex());
        intent.putExtra("cardtype", lease.getCustoms_code_type());
        intent.putExtra("cardcode", lease.getCustoms_code_num());
        intent.putExtra("userstate", lease.getCustoms_region());
        intent.putExtra("useraddress",lease.getCustoms_address());
        intent.putExtra("userpeopleimg",publicPath(lease.getCustoms_image_back()));
        intent.putExtra("userhuiimg",publicPath(lease.getCustoms_image_positive()));
        intent.putExtra("gorelet",true);
        intent.putExtra("leaseoldid",leaseId);
        startActivityForResult(intent, 2000);
    }

    /**
     * Keeps the part of the URL from the first "/public" onward, for example "a/b/public/c.jpg"
     * becomes "/public/c.jpg". A URL without "/public" is returned unchanged, and null stays null.
     */
    private static String publicPath(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf("/public");
        return index >= 0 ? url.substring(index) : url;
    }
}
