/*
 * Shows one lease fetched by its id and lets the user add voucher and contract photos to it. It
 * also opens the tenant details or starts a renewal. initData reads the intent extras and calls
 * loadLease. loadLease's success callback fills every view and builds each photo grid with a plain
 * or an amend adapter, depending on whether the lease already has images. Picker results come back
 * through onActivityResult, keyed by request code, into voucherPhotos and leasePhotos. Pressing
 * confirm rebuilds the id strings and chains the uploads: vouchers one by one, then contract
 * photos, then submitLease.
 */
package com.example.jiajiale.activity;

import app.util.GlideEngine;
import app.common.core.dialog.LoadingDialog;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.ShareConfig;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.OtherMoneyAdapter;
import com.example.jiajiale.adapter.PhotoAdapter;
import com.example.jiajiale.adapter.PhotoAmendAdapter;
import com.example.jiajiale.adapter.PhotoAmendsAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.ImageBean;
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.dialog.SignDialogFragment;
import com.example.jiajiale.utils.GridSpaceItemDecoration;
import com.example.jiajiale.view.AlignTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the back, confirm, tenant and renew views, all registered in initViews.
 */
public class LeaseDetailAmendActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private AlignTextView houseInfoText;//房间信息
    private TextView houseSizeText;//房间面积
    private TextView houseTypeText;//房间类型
    private TextView houseDirectionText;//房间朝向
    private LinearLayout reletLayout;
    private TextView timeText;//租赁期限
    private TextView monthText;//月租金
    private TextView payTypeText;//付费方式
    private TextView depositText;//押金
    private TextView otherText;//其他费用title
    private RecyclerView otherRecyclerView;//其他费用
    private TextView proText;//专属费用title
    private RecyclerView proRecyclerView;//专属费用
    private View proView;
    private TextView payYearText;//交租时间
    private TextView remarkText;//备注
    private RecyclerView photoRecyclerView;//图片
    private LinearLayout photoLayout;
    private RecyclerView contractRecyclerView;//合同图片
    private View otherView;
    private PhotoAdapter voucherPhotoAdapter;
    private PhotoAdapter leasePhotoAdapter;
    private TextView billTimeText;
    private TextView leaseTypeText;
    private TextView leaseIdText;


    /**
     * Set only when getLeaseDetail succeeds and null before that; the confirm, renew and tenant
     * handlers all read from it.
     */
    private LeaseBean lease;
    private long leaseId;
    /**
     * Defaults to -1 when the extra is absent, which hides the renew row; otherwise it is
     * forwarded to the renewal screen.
     */
    private long orderId;
    /**
     * Decides which add-images endpoint submitLease calls and whether the tenant screen is
     * labelled merchant or platform.
     */
    private boolean leaseFrom;//true   是商户录入
    /**
     * Renewal is allowed only when this is 0; the default -1 from a missing extra blocks it.
     */
    private int orderPos;//0    最新定房订单

    @Override
    public void initData() {
        titleText.setText("租约管理");
        leaseId = getIntent().getLongExtra("leaseid", -1);
        leaseFrom = getIntent().getBooleanExtra("leasefrom", false);
        orderPos = getIntent().getIntExtra("orderpos", -1);
        orderId = getIntent().getLongExtra("orderid", -1);
        if (orderId == -1) {
            reletLayout.setVisibility(View.GONE);
        }
        // Created before loadLease because its callback hands these same list objects to the
        // adapters. Later code mutates them in place and then calls notifyDataSetChanged.
        voucherPhotos = new ArrayList<>();
        leasePhotos = new ArrayList<>();
        loadLease();
    }

    private void loadLease() {

        // Asynchronous request for leaseId, the last argument; every view is filled only inside
        // onSuccess.
        ApiRequests.getLeaseDetail(this, new LoadingObserver<LeaseBean>(this) {
            @Override
            public void onSuccess(LeaseBean leaseBean) {
                lease = leaseBean;
                //房屋部分
                String houseInfo = leaseBean.getHouse().getHouse_info_all();
                houseInfoText.setText(houseInfo);
                // For example, built_up 89.5 is shown as "89.5m²".
                houseSizeText.setText(leaseBean.getHouse().getBuilt_up() + "m²");
                // Room counts 2, 1 and 1 become "2室1厅1卫".
                houseTypeText.setText(leaseBean.getHouse().getBedroom() + "室" + leaseBean.getHouse().getLiving_room() + "厅" + leaseBean.getHouse().getToilet() + "卫");
                houseDirectionText.setText(getDirectionText(leaseBean.getHouse().getDirection()));
                //租约部分
                leaseIdText.setText(leaseBean.getId() + "");
                // Type 0 shows a paper-contract label and 1 an electronic-contract label; any
                // other value leaves the view as laid out.
                if (leaseBean.getLease_type() == 0) {
                    leaseTypeText.setText("纸质合同");
                } else if (leaseBean.getLease_type() == 1) {
                    leaseTypeText.setText("电子合同");
                }
                timeText.setText(leaseBean.getRent_begin() + "  至  " + leaseBean.getRent_end());
                monthText.setText(leaseBean.getRent_price() + "元");
                // A mortgage of 0 means a custom deposit, so only the pay-at-once count follows
                // the custom prefix. Otherwise the text is "押", the mortgage, "付" and payfor_once,
                // each number passed through AppUtils.numberToChinese.
                if (leaseBean.getMortgage() == 0) {
                    payTypeText.setText("(自定义押金)付" + AppUtils.numberToChinese(leaseBean.getPayfor_once()));
                } else {
                    payTypeText.setText("押" + AppUtils.numberToChinese(leaseBean.getMortgage()) + "付" + AppUtils.numberToChinese(leaseBean.getPayfor_once()));
                }
                depositText.setText(leaseBean.getMort_price() + "元");
                billTimeText.setText(leaseBean.getPeriod_begin());
                //其他费用
                if (leaseBean.getBills() == null || leaseBean.getBills().size() <= 0) {
                    otherText.setVisibility(View.GONE);
                    otherRecyclerView.setVisibility(View.GONE);
                    otherView.setVisibility(View.GONE);
                } else {
                    List<LeaseBean.BillsBean> bills = leaseBean.getBills();
                    OtherMoneyAdapter otherMoneyAdapter = new OtherMoneyAdapter(LeaseDetailAmendActivity.this, bills);
                    otherRecyclerView.setLayoutManager(new LinearLayoutManager(LeaseDetailAmendActivity.this));
                    otherRecyclerView.setAdapter(otherMoneyAdapter);
                }
                //专属
                if (leaseBean.getPeriodic_bills() == null || leaseBean.getPeriodic_bills().size() <= 0) {
                    proText.setVisibility(View.GONE);
                    proRecyclerView.setVisibility(View.GONE);
                    proView.setVisibility(View.GONE);
                } else {
                    List<LeaseBean.BillsBean> periodic_bills = leaseBean.getPeriodic_bills();
                    OtherMoneyAdapter otherMoneyAdapter = new OtherMoneyAdapter(LeaseDetailAmendActivity.this, periodic_bills);
                    // Turns off this list's own vertical scrolling; the three photo grids below do
                    // the same.
                    proRecyclerView.setLayoutManager(new LinearLayoutManager(LeaseDetailAmendActivity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    proRecyclerView.setAdapter(otherMoneyAdapter);
                }

                // Charge type 0 shows N days in advance, 1 a day of the current month and 2 a day
                // one month ahead; other values leave the text unchanged.
                if (leaseBean.getCharge_type() == 0) {
                    payYearText.setText("提前" + leaseBean.getCharge_beforeday() + "天");
                } else if (leaseBean.getCharge_type() == 1) {
                    payYearText.setText("每月" + leaseBean.getCharge_onmonthday() + "号 (当月)");
                } else if (leaseBean.getCharge_type() == 2) {
                    payYearText.setText("每月" + leaseBean.getCharge_onmonthday() + "号 (提前一个月)");
                }

                if (TextUtils.isEmpty(leaseBean.getRemark())) {
                    remarkText.setText("无");
                } else {
                    remarkText.setText(leaseBean.getRemark());
                }

                //凭证
                if (leaseBean.getVouchers_list() != null && leaseBean.getVouchers_list().size() > 0) {
                    List vouchers = leaseBean.getVouchers_list();
                    // Seeds a comma-terminated id list so that uploaded ids can be appended;
                    // onClick rebuilds it before any upload anyway.
                    voucherIds = leaseBean.getVouchers() + ",";
                    voucherAmendAdapter = new PhotoAmendsAdapter(LeaseDetailAmendActivity.this, voucherPhotos, vouchers);
                    photoRecyclerView.setLayoutManager(new GridLayoutManager(LeaseDetailAmendActivity.this, 4) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    photoRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 20, 0));
                    photoRecyclerView.setAdapter(voucherAmendAdapter);
                    voucherAmendAdapter.setListener(new PhotoAmendsAdapter.OnPhotoAmendsActionListener() {
                        @Override
                        public void onAddClick() {
                            // Caps the total at nine. With 3 existing vouchers the picker allows
                            // 6, and the current picks are preselected, so they count toward that
                            // 6 too.
                            openPicker(voucherPhotos, 3000, 9 - vouchers.size());
                        }

                        @Override
                        public void onDeleteClick(int pos) {
                            // pos is used directly as an index into voucherPhotos, the unsaved
                            // picks, not into the server list.
                            voucherPhotos.remove(pos);
                            voucherAmendAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    voucherIds = "";
                    voucherPhotoAdapter = new PhotoAdapter(LeaseDetailAmendActivity.this, voucherPhotos);
                    photoRecyclerView.setLayoutManager(new GridLayoutManager(LeaseDetailAmendActivity.this, 4) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    photoRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 20, 0));
                    photoRecyclerView.setAdapter(voucherPhotoAdapter);
                    voucherPhotoAdapter.setListener(new PhotoAdapter.OnPhotoActionListener() {
                        @Override
                        public void onAddClick() {
                            // No vouchers exist yet, so all nine slots are open.
                            openPicker(voucherPhotos, 1000, 9);
                        }

                        @Override
                        public void onItemClick(int pos) {
                            voucherPhotos.remove(pos);
                            voucherPhotoAdapter.notifyDataSetChanged();
                        }
                    });
                }
                //租房合同
                leaseImagesList = leaseBean.getLease_images_list();
                if (leaseImagesList == null || leaseImagesList.size() <= 0) {
                    //没有图片
                    leaseImageIds="";
                    leasePhotoAdapter = new PhotoAdapter(LeaseDetailAmendActivity.this, leasePhotos);
                    contractRecyclerView.setLayoutManager(new GridLayoutManager(LeaseDetailAmendActivity.this, 4) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    contractRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 20, 0));
                    contractRecyclerView.setAdapter(leasePhotoAdapter);
                    leasePhotoAdapter.setListener(new PhotoAdapter.OnPhotoActionListener() {
                        @Override
                        public void onAddClick() {
                            openPicker(leasePhotos, 4000, 9);
                        }

                        @Override
                        public void onItemClick(int pos) {
                            leasePhotos.remove(pos);
                            leasePhotoAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    //有图片
                    leaseImageIds = leaseBean.getLease_images() + ",";
                    leasePhotoAmendAdapter = new PhotoAmendAdapter(LeaseDetailAmendActivity.this, leasePhotos, leaseImagesList);
                    contractRecyclerView.setLayoutManager(new GridLayoutManager(LeaseDetailAmendActivity.this, 4) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    contractRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 20, 0));
                    contractRecyclerView.setAdapter(leasePhotoAmendAdapter);
                    leasePhotoAmendAdapter.setListener(new PhotoAmendAdapter.OnPhotoAmendActionListener() {
                        @Override
                        public void onAddClick() {
                            // With 2 contract images already saved, the picker allows 7 more.
                            openPicker(leasePhotos, 2000, 9 - leaseImagesList.size());
                        }

                        @Override
                        public void onDeleteClick(int pos) {
                            leasePhotos.remove(pos);
                            leasePhotoAmendAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Without a lease the page has nothing to show or amend, so it closes after
                // showing the message.
                showToast(errorMsg);
                finish();
            }

            // Maps direction codes 0 to 9 to labels, for example 4 to 东南 and 9 to 南北; any
            // unmatched code returns an empty string.
            private String getDirectionText(int direction) {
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
        }, leaseId);
    }

    @Override
    public void initViews() {
        // The back, tenant and confirm views are local because they only need a click listener.
        LinearLayout backLayout = findViewById(R.id.back_layout);
        titleText = findViewById(R.id.title_text);
        houseInfoText = findViewById(R.id.lease_house);
        houseSizeText = findViewById(R.id.lease_homesize);
        houseTypeText = findViewById(R.id.lease_hometype);
        houseDirectionText = findViewById(R.id.lease_homereflex);
        LinearLayout tenantLayout = findViewById(R.id.lease_tenant);
        reletLayout = findViewById(R.id.lease_relet);
        timeText = findViewById(R.id.lease_time);
        monthText = findViewById(R.id.lease_month);
        payTypeText = findViewById(R.id.lease_paytype);
        depositText = findViewById(R.id.lease_yamoney);
        otherText = findViewById(R.id.lease_other);
        otherRecyclerView = findViewById(R.id.lease_othrerv);
        proText = findViewById(R.id.lease_protv);
        proRecyclerView = findViewById(R.id.lease_prorv);
        proView = findViewById(R.id.pro_view);
        payYearText = findViewById(R.id.lease_payyear);
        remarkText = findViewById(R.id.lease_remark);
        photoRecyclerView = findViewById(R.id.photorv);
        photoLayout = findViewById(R.id.lease_photo_layout);
        contractRecyclerView = findViewById(R.id.contract_rv);
        otherView = findViewById(R.id.other_view);
        TextView yesBtn = findViewById(R.id.leaseamend_ok);
        billTimeText = findViewById(R.id.lease_billtime_tv);
        leaseTypeText = findViewById(R.id.lease_type_tv);
        leaseIdText = findViewById(R.id.lease_id_tv);
        backLayout.setOnClickListener(this);
        yesBtn.setOnClickListener(this);
        tenantLayout.setOnClickListener(this);
        reletLayout.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leaseamend_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // A successful return from the tenant screen passes RESULT_OK to this page's
                // caller and closes.
                case 200:
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                    break;
                // A completed renewal started from the renew row also reports OK upward and
                // closes.
                case 5000:
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
                // The picker was opened with the current list preselected, so its result is the
                // whole selection and replaces the list instead of adding to it. Codes 1000 and
                // 3000 are for vouchers and 4000 and 2000 for contract photos; each refreshes the
                // adapter that its loadLease branch created.
                case 1000:
                    voucherPhotos.clear();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    voucherPhotos.addAll(selectList);
                    voucherPhotoAdapter.notifyDataSetChanged();
                    break;
                case 2000:
                    leasePhotos.clear();
                    List<LocalMedia> leaseLisst = PictureSelector.obtainMultipleResult(data);
                    leasePhotos.addAll(leaseLisst);
                    leasePhotoAmendAdapter.notifyDataSetChanged();
                    break;
                case 3000:
                    voucherPhotos.clear();
                    List<LocalMedia> selectLists = PictureSelector.obtainMultipleResult(data);
                    voucherPhotos.addAll(selectLists);
                    voucherAmendAdapter.notifyDataSetChanged();
                    break;
                case 4000:
                    leasePhotos.clear();
                    List<LocalMedia> leaseLists = PictureSelector.obtainMultipleResult(data);
                    leasePhotos.addAll(leaseLists);
                    leasePhotoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.leaseamend_ok:
                // Indices and id strings are rebuilt from the lease on every press. A retry after
                // a failed upload therefore starts again at the first photo, with only the
                // server's ids and none from the failed attempt.
                voucherIndex = 0;
                leaseIndex = 0;
                //先判断是否有旧图片需要传递
                if (lease.getVouchers() != null && !TextUtils.isEmpty(lease.getVouchers())) {
                    voucherIds = lease.getVouchers() + ",";
                } else {
                    voucherIds = "";
                }

                // Checks the image list but seeds from the lease_images id string, as loadLease
                // does.
                if (lease.getLease_images_list() == null || lease.getLease_images_list().size() <= 0) {
                    leaseImageIds = "";
                } else {
                    leaseImageIds = lease.getLease_images() + ",";
                }
                //信息没有变更，直接退出
                if (voucherPhotos.size() == 0 && leasePhotos.size() == 0) {
                    finish();
                } else if (voucherPhotos.size() > 0) {
                    // The dialog is created on first use and reused on later presses.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(LeaseDetailAmendActivity.this, "提交中...");
                        loadingDialog.show();
                    } else {
                        loadingDialog.show();
                    }
                    uploadVoucherPhoto();
                } else {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(LeaseDetailAmendActivity.this, "提交中...");
                        loadingDialog.show();
                    } else {
                        loadingDialog.show();
                    }
                    // Always true here, since the case with both lists empty was handled above.
                    if (leasePhotos.size() > 0) {
                        uploadLeasePhoto();
                    }
                }
                break;
            case R.id.lease_relet:
                // Returns early whenever AppUtils.isClickAllowed reports false.
                if (!AppUtils.isClickAllowed()) {
                    return;
                }
                if (orderPos == 0) {
                    //续租
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // Created once with leaseId and reused; the choice listener is attached again
                    // on every tap.
                    if (signDialog == null) {
                        signDialog = new SignDialogFragment(false, true, leaseId);
                    }
                    signDialog.setChoiceListener(new SignDialogFragment.ChoiceListener() {
                        @Override
                        public void onChoice(int id) {
                            Intent intent = new Intent(LeaseDetailAmendActivity.this, AddClientActivity.class);
                            intent.putExtra("isall", true);
                            intent.putExtra("leasebean", lease);
                            intent.putExtra("houseid", lease.getHouse().getId());
                            intent.putExtra("orderid", orderId);
                            intent.putExtra("isstatus", false);
                            //判断是续租签约
                            intent.putExtra("gorelet", true);
                            intent.putExtra("leaseoldid", leaseId);
                            intent.putExtra("leasepos", id);
                            startActivityForResult(intent, 5000);
                        }
                    });
                    signDialog.show(transaction, "df");
                } else {
                    showToast("请在最新租约内进行续租");
                }
                break;
            //租客信息
            case R.id.lease_tenant:
                // Taps before the lease has loaded are ignored.
                if (lease != null) {
                    Intent intent = new Intent(LeaseDetailAmendActivity.this, TenantDetailActivity.class);
                    intent.putExtra("name", lease.getCustoms_name());
                    intent.putExtra("sex", lease.getCustoms_sex());
                    intent.putExtra("phone", lease.getCustoms_phone());
                    intent.putExtra("type", lease.getCustoms_code_type());
                    intent.putExtra("code", lease.getCustoms_code_num());
                    intent.putExtra("state", lease.getCustoms_region());
                    intent.putExtra("address", lease.getCustoms_address());
                    intent.putExtra("images", (Serializable) lease.getPerson_images_list());
                    intent.putExtra("imagescode", lease.getPerson_images());
                    intent.putExtra("leaseid", leaseId);
                    // Tells the tenant screen whether the lease was entered by a merchant or
                    // through the platform.
                    if (leaseFrom) {
                        intent.putExtra("leasestatu", "商户");
                    } else {
                        intent.putExtra("leasestatu", "平台");
                    }
                    startActivityForResult(intent, 200);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Comma-terminated id list of contract images, built up during an upload chain.
     */
    private String leaseImageIds;//租约图片
    private String voucherIds;//凭证图片
    /**
     * Server-side contract images. Its size limits how many new photos the picker accepts.
     */
    private List<LeaseBean.LeaseImagesListBean> leaseImagesList;//租约图片
    /**
     * Index into voucherPhotos of the next photo to upload; it advances after each success and is
     * reset in onClick.
     */
    private int voucherIndex;
    /**
     * The same kind of index into leasePhotos.
     */
    private int leaseIndex;
    /**
     * Final id strings without the trailing comma, passed to submitLease. Each is set only when
     * its upload chain finishes.
     */
    private String extraFieldOne;//凭证图片
    private String extraFieldTwo;//租约图片
    /**
     * Exists only when the lease already had vouchers; request code 3000 refreshes it.
     */
    private PhotoAmendsAdapter voucherAmendAdapter;
    /**
     * Exists only when the lease already had contract images; request code 2000 refreshes it.
     */
    private PhotoAmendAdapter leasePhotoAmendAdapter;
    //租约图片 暂时选择的 但没有上传的
    private List<LocalMedia> leasePhotos;
    //凭证图片 暂时选择的 但没有上传的
    private List<LocalMedia> voucherPhotos;
    private SignDialogFragment signDialog;
    private LoadingDialog loadingDialog;

    /**
     * Opens multi-select for gallery images with a camera option. Results are JPEG, compressed
     * into ShareConfig.getImageDir(), uncropped, and start with selectList preselected. They come
     * back to onActivityResult under requestCode.
     */
    private void openPicker(List<LocalMedia> selectList, int requestCode, int maxNum) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.getInstance())
                .imageSpanCount(4)
                .maxSelectNum(maxNum)
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.JPEG)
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
     * Uploads leasePhotos[leaseIndex] and appends the returned id, calling itself until every
     * photo is sent. Strictly one upload at a time keeps the ids in photo order. For example, "7,"
     * plus new ids 20 and 21 gives "7,20,21,".
     */
    private void uploadLeasePhoto() {
        String path = leasePhotos.get(leaseIndex).getCompressPath();
        if (path.contains("content://")) {
            path = BitmapUtils.getRealPathFromUri(Uri.parse(path), this);
        }
        ApiRequests.uploadImage(this, new File(path), new BaseObserver<ImageBean>() {
            @Override
            public void onSuccess(ImageBean imageBean) {
                leaseImageIds+=imageBean.id+",";
                leaseIndex++;
                if (leaseIndex < leasePhotos.size()) {
                    uploadLeasePhoto();
                } else {
                    // Drops the trailing comma, so "7,20,21," becomes "7,20,21".
                    extraFieldTwo=leaseImageIds.substring(0,leaseImageIds.length()-1);
                    submitLease();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // A failure ends the chain with nothing submitted. The user can press confirm
                // again, which starts over.
                if(loadingDialog!=null){loadingDialog.dismiss();}
                showToast(errorMsg);
            }
        });
    }

    /**
     * The same sequential upload for voucherPhotos. When it ends, it hands over to the contract
     * chain, or submits if there are no contract photos.
     */
    private void uploadVoucherPhoto() {
        String path = voucherPhotos.get(voucherIndex).getCompressPath();
        if (path.contains("content://")) {
            path = BitmapUtils.getRealPathFromUri(Uri.parse(path), this);
        }
        ApiRequests.uploadImage(this, new File(path), new BaseObserver<ImageBean>() {
            @Override
            public void onSuccess(ImageBean imageBean) {
                voucherIds += imageBean.id + ",";
                voucherIndex++;
                if (voucherIndex < voucherPhotos.size()) {
                    uploadVoucherPhoto();
                } else {
                    // For example, "12,15,30," becomes "12,15,30" for extraFieldOne.
                    extraFieldOne=voucherIds.substring(0,voucherIds.length()-1);
                    if (leasePhotos.size() > 0) {
                        uploadLeasePhoto();
                    } else {
                        submitLease();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                if(loadingDialog!=null){loadingDialog.dismiss();}
                showToast(errorMsg);
            }
        });
    }


    /**
     * leaseFrom picks the merchant endpoint addLeaseImages or the platform endpoint
     * addPlateLeaseImages. Both receive leaseId, the voucher ids, the contract ids and null. On
     * success it shows a toast, dismisses the dialog and closes; on failure it dismisses the
     * dialog and stays on the page.
     */
    private void submitLease() {
        if (leaseFrom) {
            ApiRequests.addLeaseImages(this, new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                    showToast("添加成功");
                    if(loadingDialog!=null){loadingDialog.dismiss();}
                    finish();
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    if(loadingDialog!=null){loadingDialog.dismiss();}
                    showToast(errorMsg);
                }
            }, leaseId, extraFieldOne, extraFieldTwo, null);
        } else {
            ApiRequests.addPlateLeaseImages(this, new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                    showToast("添加成功");
                    if(loadingDialog!=null){loadingDialog.dismiss();}
                    finish();
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    if(loadingDialog!=null){loadingDialog.dismiss();}
                    showToast(errorMsg);
                }
            }, leaseId, extraFieldOne, extraFieldTwo, null);
        }
    }
}
