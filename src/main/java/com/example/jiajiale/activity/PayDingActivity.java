/*
 * Shows a deposit screen in one of two modes chosen by the "ispays" extra. In entry mode the user
 * types an amount and picks proof photos; in the read-only mode the screen shows an amount and
 * image list passed in. In entry mode onClick validates the input, then uploadCurrentImage sends
 * the photos to the server one at a time, chaining through its own success callback and building a
 * comma-separated id string. When the last upload succeeds, submitDeposit posts the amount,
 * recommendId and ids, sets RESULT_OK and closes. Photos are picked in launchPictureSelector and
 * come back through onActivityResult, which replaces selectedMedia.
 */
package com.example.jiajiale.activity;

import app.util.GlideEngine;
import app.common.core.dialog.LoadingDialog;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.GlideEngine;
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
import com.example.jiajiale.adapter.DingPhotoAdapter;
import com.example.jiajiale.adapter.PhotoAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.ImageBean;
import com.example.jiajiale.utils.GridSpaceItemDecoration;
import com.example.jiajiale.view.AmountEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PayDingActivity extends BaseActivity implements View.OnClickListener{


    private RecyclerView photoRecycler;
    private AmountEditText amountEdit;
    private TextView titleText,submitButton;
    /**
     * Shared by the photo adapter, the picker result and the upload loop. It is only created in
     * entry mode, so it stays null in detail mode.
     */
    private List<LocalMedia> selectedMedia;
    private PhotoAdapter photoAdapter;
    private LoadingDialog loadingDialog;
    private String amountText;
    /**
     * Read from "recomid", with -1 as the default when the extra is missing.
     */
    private long recommendId;
    private boolean recommendStatus;
    /**
     * Parsed from amountText only after the validity check in onClick has passed.
     */
    private float depositAmount;
    /**
     * Ids gathered during the current upload run, each followed by a comma. It is reset to an
     * empty string on every submit.
     */
    private String pendingImageIds;
    /**
     * pendingImageIds without its trailing comma. It is set only after the last upload of a run
     * succeeds.
     */
    private String imageIds;
    /**
     * Position in selectedMedia of the image being uploaded now. It is reset to 0 on every submit.
     */
    private int uploadIndex = 0;
    private File outputFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_ding;
    }

    @Override
    public void initViews() {
        LinearLayout backLayout = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.title_text);
        photoRecycler = findViewById(R.id.photo_rv);
        submitButton = findViewById(R.id.pay_push);
        amountEdit = findViewById(R.id.pay_edit);
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }
    @Override
    public void initData() {
        boolean isPay = getIntent().getBooleanExtra("ispays",false);
        if (isPay) {
            titleText.setText("交定金");
            submitButton.setVisibility(View.VISIBLE);
            selectedMedia = new ArrayList<>();
            recommendId = getIntent().getLongExtra("recomid",-1);
            // Decides whether submitDeposit calls payClewDeposit (true) or payRecommDeposit (false).
            recommendStatus = getIntent().getBooleanExtra("recomstatu",false);
            photoAdapter = new PhotoAdapter(this,selectedMedia);
            // Entry mode lays the photos out in four columns; detail mode below uses three.
            photoRecycler.setLayoutManager(new GridLayoutManager(PayDingActivity.this,4));
            photoRecycler.addItemDecoration(new GridSpaceItemDecoration(4,20,0));
            photoRecycler.setAdapter(photoAdapter);
            photoAdapter.setListener(new PhotoAdapter.OnPhotoActionListener() {
                @Override
                public void onAddClick() {
                    launchPictureSelector();
                }
                @Override
                public void onItemClick(int position) {
                    // An item click removes that photo from selectedMedia at once and redraws the
                    // whole grid.
                    selectedMedia.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
        }else {
            titleText.setText("定金详情");
            // Detail mode locks the amount field and shows the "deposit" extra as text, or -1 when
            // it is absent. Float concatenation formats it, so 200f is shown as "200.0".
            amountEdit.setEnabled(false);
            float deposit = getIntent().getFloatExtra("deposit",-1);
            List images = getIntent().getParcelableArrayListExtra("cardimg");
            amountEdit.setText(deposit+"");
            DingPhotoAdapter dingPhotoAdapter = new DingPhotoAdapter(PayDingActivity.this,images);
            photoRecycler.setLayoutManager(new GridLayoutManager(PayDingActivity.this,3));
            photoRecycler.setAdapter(dingPhotoAdapter);
            dingPhotoAdapter.setListener(new DingPhotoAdapter.OnDingPhotoClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(PayDingActivity.this, BigImageActivity.class);
                    intent.putExtra("leasename", "定金凭证");
                    // Forwards the same image list to BigImageActivity together with the tapped
                    // position, so the viewer can open at that picture.
                    intent.putParcelableArrayListExtra("images", (ArrayList) images);
                    intent.putExtra("position", position);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:finish();break;
            case R.id.pay_push:
                // The checks run in order: empty amount, no photos, then amount format. The first
                // failure shows a toast and returns before anything is disabled or uploaded.
                amountText = amountEdit.getText().toString();
                if (TextUtils.isEmpty(amountText)){
                    showToast("请输入定金金额");
                    return;
                }
                if (selectedMedia.size() == 0){
                    showToast("请添加照片凭证");
                    return;
                }
                if (!AppUtils.isValidAmount(amountText)){
                    showToast("金额不合法");
                    return;
                }
                depositAmount = Float.parseFloat(amountText);
                // The button stays disabled until an upload or submit callback re-enables it,
                // which blocks a second submit while the chain is running.
                submitButton.setEnabled(false);
                pendingImageIds = "";
                uploadIndex = 0;
                // The dialog is created once and reused on later submits.
                if (loadingDialog == null){
                    loadingDialog = new LoadingDialog(this,"提交中...");
                    loadingDialog.show();
                }else {
                    loadingDialog.show();
                }
                // Starts the upload chain at index 0. selectedMedia is non-empty here because of
                // the size check above.
                uploadCurrentImage();
                break;

        }



    }


    // Uploads the selected images one after another, collecting their ids before submitting.
    private void uploadCurrentImage() {
        LocalMedia media = selectedMedia.get(uploadIndex);
        String mPath = media.getCompressPath();
        if (mPath.contains("content://")) {
            mPath = BitmapUtils.getRealPathFromUri(Uri.parse(mPath),PayDingActivity.this);
        }
        ApiRequests.uploadImage(PayDingActivity.this, new File(mPath), new BaseObserver<ImageBean>() {
            @Override
            public void onSuccess(ImageBean imageBean) {
                // Each success appends the id and a comma, then calls uploadCurrentImage again for
                // the next index, so uploads never overlap. For ids 11 and 12 the string becomes
                // "11,12,", and cutting the last character leaves "11,12".
                pendingImageIds += imageBean.id + ",";
                uploadIndex++;
                if (uploadIndex < selectedMedia.size()) {
                    uploadCurrentImage();
                } else {
                    imageIds = pendingImageIds.substring(0, pendingImageIds.length() - 1);
                    submitDeposit();
                }
            }
            @Override
            public void onFailure(Throwable throwable, String message) {
                // A failed upload ends the run. Ids collected so far are discarded on the next
                // submit, because onClick resets pendingImageIds and uploadIndex.
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }
                submitButton.setEnabled(true);
                showToast(message);
            }
        });

    }

    /**
     * Both endpoints receive recommendId, depositAmount and imageIds in the same order, and their
     * callbacks behave the same way. Only the call chosen by recommendStatus differs.
     */
    private void submitDeposit() {
        if (recommendStatus){
            ApiRequests.payClewDeposit(PayDingActivity.this, new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                    if (loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    submitButton.setEnabled(true);
                    showToast("提交完成");
                    // On success an empty result intent with RESULT_OK tells the caller the
                    // deposit went through, and then the screen closes.
                    Intent i = new Intent();
                    setResult(RESULT_OK,i);
                    finish();
                }
                @Override
                public void onFailure(Throwable throwable, String message) {
                    if (loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    submitButton.setEnabled(true);
                    showToast(message);
                }
            }, recommendId,depositAmount,imageIds);
        }else {
            ApiRequests.payRecommDeposit(PayDingActivity.this, new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                    if (loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    submitButton.setEnabled(true);
                    showToast("提交完成");
                    Intent i = new Intent();
                    setResult(RESULT_OK,i);
                    finish();
                }
                @Override
                public void onFailure(Throwable throwable, String message) {
                    if (loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    submitButton.setEnabled(true);
                    showToast(message);
                }
            }, recommendId,depositAmount,imageIds);
        }
    }


    private void launchPictureSelector() {
        // Opens a multi-select image gallery with the camera enabled, up to 9 images, compression
        // on and cropping off. Passing selectedMedia preselects the photos already chosen, and the
        // result returns under CHOOSE_REQUEST.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.getInstance())
                .imageSpanCount(4).maxSelectNum(9).selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(true).previewImage(true).isCamera(true)
                .imageFormat(".JPEG").isZoomAnim(true).setOutputCameraPath(ShareConfig.getImageDir())
                .enableCrop(false).compress(true).selectionMedia(selectedMedia).compressSavePath(ShareConfig.getImageDir())
                .freeStyleCropEnabled(true).showCropGrid(true).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode == PictureConfig.CHOOSE_REQUEST){
            // Clears the list and refills it with the returned selection, so the result replaces
            // the previous photos rather than being appended to them.
            selectedMedia.clear();
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            selectedMedia.addAll(localMedia);
            photoAdapter.notifyDataSetChanged();
        }
    }
}
