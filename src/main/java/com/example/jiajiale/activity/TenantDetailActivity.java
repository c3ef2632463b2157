/*
 * Shows a tenant's or merchant's details from Intent extras and lets the user add ID photos on the
 * editable page. initData fills the labels and picks one of two lists. A read-only three-column
 * grid opens BigImageActivity on tap, while an editable four-column grid feeds a photo picker.
 * When the user submits, uploadImages sends the picked photos one at a time and appends each
 * returned id to imageIds. saveTenant then posts the joined ids as remark to one of two endpoints,
 * chosen by leaseStatus. On success the page returns RESULT_OK and closes.
 */
package com.example.jiajiale.activity;

import app.util.GlideEngine;
import app.common.core.dialog.LoadingDialog;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.util.BitmapUtils;
import app.util.ShareConfig;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.LeaseCardAdapter;
import com.example.jiajiale.adapter.PhotoCardsAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.ImageBean;
import com.example.jiajiale.utils.GridSpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用
 * 租客和商户查看详情+补充证件照信息页面
 */
public class TenantDetailActivity extends BaseActivity implements View.OnClickListener{

    public TextView titleTv,nameTv,sexTv,phoneTv,typeTv,codeTv,stateTv,addressTv,cardTip;
    public RecyclerView recyclerView;
    /**
     * Mode from the "leasestatu" extra: "普通" gives the read-only page, any other value the
     * editable one, and "商户" also chooses which save endpoint saveTenant calls.
     */
    public String leaseStatus;

    /**
     * Comma-separated codes of the photos already on record; saveTenant sends them again, because
     * imageIds starts from them.
     */
    public String imagesCode;

    public long leaseId;

    /**
     * Final id list sent to the server; it is set only after the last upload succeeds, by dropping
     * imageIds' trailing comma.
     */
    public String remark;

    /**
     * Photos picked in this session; the picker result replaces it and PhotoCardsAdapter displays
     * it.
     */
    public List<LocalMedia> selectedList;

    public PhotoCardsAdapter adapter;

    public String imageIds;

    /**
     * Position in selectedList of the next photo to upload; it persists across submits until a
     * delete resets it.
     */
    public int index;

    /**
     * Created on the first submit and reused afterwards; each failure path and each save success
     * dismisses it.
     */
    public LoadingDialog loadingDialog;

    public TextView submit;

    @Override
    public void initViews() {
        LinearLayout leftLayout = findViewById(R.id.left_layout);
        titleTv = findViewById(R.id.title_tv);
        nameTv = findViewById(R.id.lease_name);
        sexTv = findViewById(R.id.lease_sex);
        phoneTv = findViewById(R.id.lease_phone);
        typeTv = findViewById(R.id.lease_type);
        codeTv = findViewById(R.id.lease_code);
        stateTv = findViewById(R.id.lease_state);
        addressTv = findViewById(R.id.lease_address);
        recyclerView = findViewById(R.id.lease_rv);
        cardTip = findViewById(R.id.tenant_cardtv);
        submit = findViewById(R.id.leaseamend_ok);
        leftLayout.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Must exist before PhotoCardsAdapter is built below, since the adapter is given this same
        // list.
        selectedList = new ArrayList<>();
        String name = getIntent().getStringExtra("name");
        String sex = getIntent().getStringExtra("sex");
        String phone = getIntent().getStringExtra("phone");
        // -1 when the extra is missing; any value outside 0–3 leaves typeTv unchanged by the
        // mapping below.
        int type = getIntent().getIntExtra("type", -1);
        String code = getIntent().getStringExtra("code");
        String state = getIntent().getStringExtra("state");
        String address = getIntent().getStringExtra("address");
        leaseId = getIntent().getLongExtra("leaseid", -1);
        imagesCode = getIntent().getStringExtra("imagescode");
        // Raw List of existing photos; it can be null, in which case neither grid is set up.
        List images = (List) getIntent().getSerializableExtra("images");
        leaseStatus = getIntent().getStringExtra("leasestatu");

        // The "leasestatu" extra must be present, because equals is called on it here and again
        // below.
        if (leaseStatus.equals("普通")){
            titleTv.setText("租客详情");
        }else {
            titleTv.setText("租客管理");
        }
        nameTv.setText(name);
        sexTv.setText(sex);
        phoneTv.setText(phone);
        if (type == 0){
            typeTv.setText("居民身份证");
        }else if (type == 1){
            typeTv.setText("护照");
        }else if (type == 2){
            typeTv.setText("台胞证");
        }else if (type == 3){
            typeTv.setText("港澳通行证");
        }
        codeTv.setText(code);
        stateTv.setText(state);
        addressTv.setText(address);

        //身份证
        // The editable page lists the images with its add control even while there are none yet.
        if (images != null && (images.size() > 0 || !leaseStatus.equals("普通"))){
            cardTip.setVisibility(View.VISIBLE);
            if (leaseStatus.equals("普通")){
                LeaseCardAdapter cardAdapter = new LeaseCardAdapter(this, images);
                // Three-column grid with vertical scrolling disabled.
                recyclerView.setLayoutManager(new GridLayoutManager(this,3){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recyclerView.setAdapter(cardAdapter);
                // A tap opens the full list in BigImageActivity at the tapped position, with the
                // transition animation turned off.
                cardAdapter.setListener(new LeaseCardAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(TenantDetailActivity.this, BigImageActivity.class);
                        intent.putExtra("leasename","证件照片");
                        intent.putExtra("images",(Serializable) images);
                        intent.putExtra("position",position);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                    }
                });
            }else {
                // imageIds starts as the existing codes plus a trailing comma (empty when there are
                // none), so each uploaded id can be appended as "id,". For example, "12,15" becomes
                // "12,15," and then "12,15,31,40," after two uploads.
                imageIds = TextUtils.isEmpty(imagesCode) ? "" : imagesCode + ",";
                submit.setVisibility(View.VISIBLE);
                // The adapter gets both the new picks and the existing images.
                adapter = new PhotoCardsAdapter(this, selectedList,images);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 20,0));
                recyclerView.setAdapter(adapter);

                adapter.setListener(new PhotoCardsAdapter.OnPhotoCardsActionListener() {
                    @Override
                    public void onAddClick() {
                        // The pick limit leaves room for the existing photos within nine: with 3
                        // on record, up to 6 more can be chosen. selectedList is passed in so
                        // current picks start preselected.
                        openGallery2(selectedList,3000, (9 - images.size()));
                    }

                    @Override
                    public void onDeleteClick(int position) {
                        // The removal is made to the list the adapter shows, so
                        // notifyDataSetChanged below redraws the grid without it.
                        selectedList.remove(position);
                        // The list changed, so the next submit uploads the remaining picks again.
                        index = 0;
                        imageIds = TextUtils.isEmpty(imagesCode) ? "" : imagesCode + ",";
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }

    }

    /**
     * 打开相册选择证件照片
     */
    private void openGallery2(List<LocalMedia> list ,int code, int account) {
        // Multiple-image picker that also offers the camera. Results are compressed but not
        // cropped, so uploadImages reads getCompressPath; camera shots and compressed files go to
        // ShareConfig's image directory.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.getInstance())
                .imageSpanCount(4)
                /** 最大图片选择数量 */
                .maxSelectNum(account)
                        /** 多选 or 单选 */
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(true)
                /** 是否可预览图片*/
                .previewImage(true)
                //* 是否显示拍照按钮
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .setOutputCameraPath(ShareConfig.getImageDir())//自定义拍照保存路径
                .enableCrop(false)
                /**
                 * 是否压缩
                 */
                .compress(true)
                .selectionMedia(list)
                .compressSavePath(ShareConfig.getImageDir())
                .freeStyleCropEnabled(true)
                .showCropGrid(true)
                .forResult(code);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves selectedList as it was.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 3000:
                    // The result holds the whole selection, including preselected items, so it
                    // replaces the list rather than adding to it.
                    selectedList.clear();
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    selectedList.addAll(result);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tenant_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.leaseamend_ok:

                // With nothing picked, submit just closes the page, without calling the server or
                // setting a result.
                if (selectedList.size()==0){
                    finish();
                }else {
                    if (loadingDialog == null){
                        loadingDialog = new LoadingDialog(this, "提交中...");
                        loadingDialog.show();
                    }else {
                        loadingDialog.show();
                    }
                    uploadImages();
                }
                break;
        }
    }


    private void uploadImages() {
        // Reached when an earlier submit already uploaded every pick, for example after saveTenant
        // failed, so it saves again with the remark built then.
        if (index >= selectedList.size()) {
            saveTenant();
            return;
        }
        // Relies on compress(true) in openGallery2 having produced a compressed path.
        String path = selectedList.get(index).getCompressPath();
        String newPath;
        // A content URI is resolved to a file path through BitmapUtils, because a File needs a
        // filesystem path.
        if (path.contains("content://")) {
            newPath = BitmapUtils.getRealPathFromUri(Uri.parse(path), this);
        } else {
            newPath = path;
        }
        File file = new File(newPath);
        // Uploads run one after another, since the next starts only from this success callback, so
        // ids are appended in selection order.
        ApiRequests.uploadImage(this, file, new BaseObserver<ImageBean>() {

            @Override
            public void onSuccess(ImageBean imageBean) {
                //这里结束之后再调用下个接口告诉服务器图片保存成功
                imageIds += imageBean.id + ",";
                index = index + 1;
                if (index < selectedList.size()) {
                    uploadImages();
                } else {
                    // With imagesCode "12" and two uploads returning 31 and 40, imageIds is
                    // "12,31,40," and remark becomes "12,31,40".
                    remark = imageIds.substring(0, imageIds.length() - 1);
                    saveTenant();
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


    private void saveTenant() {
        // "商户" posts to addLeaseImages and every other editable mode to addPlateLeaseImages; both
        // get leaseId, two nulls and remark.
        if (leaseStatus.equals("商户")){
            ApiRequests.addLeaseImages(this, new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                    showToast("添加成功");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // An empty result Intent with RESULT_OK tells the caller that photos were
                    // added.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    showToast(errorMsg);
                }
            },leaseId,null,null,remark);
        }else {
            ApiRequests.addPlateLeaseImages(this, new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                    showToast("添加成功");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    showToast(errorMsg);
                }
            },leaseId,null,null,remark);
        }
    }

}
