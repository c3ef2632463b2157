/*
 * Shows the account page: masked phone, avatar, nickname, bank and real-name status, with links to
 * the pages that edit them. Tapping the avatar asks for a storage permission and then opens a
 * single-image picker with a square crop. The cropped file is uploaded, and on success the decoded
 * bitmap is shown and cached on MyApplition.currentUser. onResume rereads the cached user, so
 * changes made on pages opened from here appear on return.
 */
package com.example.jiajiale.activity;

import app.common.core.dialog.LoadingDialog;
import com.bumptech.glide.Glide;
import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.GlideEngine;
import app.util.ShareConfig;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.view.NiceImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * 编辑个人账户信息页面
 */
public class UserMessageActivity extends BaseActivity implements View.OnClickListener{


    public TextView titleTv,cardTv,bankTv,phoneTv,nameTv;
    public LoadingDialog dialogHolder;

    public File cropFile;
    public NiceImageView photo;
    public NiceImageView userPhoto;
    public int requestCodeStorage = 1;
    public int requestCodeCamera = 2;
    public int requestCodeAlbum = 3;

    @Override
    public void initViews() {
        LinearLayout leftLayout = findViewById(R.id.left_layout);
        titleTv = findViewById(R.id.title_tv);
        RelativeLayout bankLayout = findViewById(R.id.userbank_layout);
        RelativeLayout cardLayout = findViewById(R.id.usercard_layout);
        RelativeLayout payLayout = findViewById(R.id.userpaypass_layout);
        phoneTv = findViewById(R.id.user_phone);
        nameTv = findViewById(R.id.user_name);
        photo = findViewById(R.id.user_photo);
        userPhoto = findViewById(R.id.user_photo);
        bankTv = findViewById(R.id.user_bank);
        RelativeLayout nameLayout = findViewById(R.id.user_updataname);
        cardTv = findViewById(R.id.user_card);
        leftLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        photo.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleTv.setText("个人信息");
        // Assumes MyApplition.currentUser is set, since its fields are read without a null check
        // here and in onResume.
        String phone = MyApplition.currentUser.getPhone();
        String replace = AppUtils.maskPhone(phone);
        phoneTv.setText(replace);
        // A bitmap cached by an earlier upload is preferred over loading the head_image URL with
        // Glide; if neither exists, the view keeps its layout default.
        if (MyApplition.currentUser.getBitmapimg() != null){
            photo.setImageBitmap(MyApplition.currentUser.getBitmapimg());
        }else {
            if (MyApplition.currentUser.getHead_image() != null){
                Glide.with(this).load(MyApplition.currentUser.getHead_image()).into(photo);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_message;
    }

    /**
     * Asks for the given permission through XXPermissions and opens the picker once it is granted.
     */
    private void requestStoragePermission(String perm) {
        XXPermissions.with(this)
                         .permission(new String[]{perm})
                         .request(new OnPermissionCallback() {
                             @Override
                             public void onDenied(List<String> permissions, boolean doNoAskAgain) {
                                 // Only a permanent denial gets a response, a toast and
                                 // XXPermissions' settings page; an ordinary denial does nothing,
                                 // so the user can tap again.
                                 if (doNoAskAgain) {
                                     showToast("被永久拒绝授权，请手动授予");
                                     XXPermissions.startPermissionActivity(UserMessageActivity.this, permissions);
                                 }
                             }

                             @Override
                             public void onGranted(List<String> permissions, boolean all) {
                                 openAvatarPicker();
                             }
                         });
    }


    /**
     * Single-image picker with a camera option and a forced 1:1 crop under a circular dimmed
     * overlay. The crop frame and grid are hidden, and the output is compressed into ShareConfig's
     * image directory. The result arrives in onActivityResult under request code 1000.
     */
    private void openAvatarPicker() {
        PictureSelector.create(this)
                       .openGallery(PictureMimeType.ofImage())
                       .imageEngine(GlideEngine.getInstance())
                       .imageSpanCount(4)
                       /** 最大图片选择数量 */
                       .maxSelectNum(1)
                       /** 多选 or 单选 */
                       .selectionMode(PictureConfig.SINGLE)
                       .isSingleDirectReturn(true)
                       /** 是否可预览图片*/
                       .previewImage(true)
                       /**
                        * 是否显示拍照按钮
                        */
                       .isCamera(true)
                       .imageFormat(".JPEG")
                       .isZoomAnim(true)
                       .setOutputCameraPath(ShareConfig.getImageDir())//自定义拍照保存路径
                       .enableCrop(true)
                       .withAspectRatio(1, 1)
                       /**
                        * 是否压缩
                        */
                       .compress(true)
                       .compressSavePath(ShareConfig.getImageDir())
                       .freeStyleCropEnabled(false)
                       .circleDimmedLayer(true)
                       .showCropFrame(false)
                       .showCropGrid(false)
                       .forResult(1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1000:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // Single selection means only the first item is read; cropping is enabled, so
                    // its cut path holds the edited image.
                    LocalMedia media = result.get(0);
                    String path;
                    // A content URI is resolved to a file path through BitmapUtils, because
                    // BitmapFactory.decodeFile and File both need a filesystem path.
                    if (media.getCutPath().contains("content://")) {
                        path = BitmapUtils.getRealPathFromUri(Uri.parse(media.getCutPath()), this);
                    } else {
                        path = media.getCutPath();
                    }
                    // The bitmap is decoded before upload, so the success callback can show and
                    // cache it without reading the file again.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    File file = new File(path);

                    ApiRequests.uploadHeadImage(this, file, new LoadingObserver<String>(this) {
                        @Override
                        public void onSuccess(String s) {
                            photo.setImageBitmap(bitmap);
                            showToast("上传成功");
                            // Caching the bitmap lets initData show the new avatar on later visits
                            // without another network load.
                            MyApplition.currentUser.setBitmapimg(bitmap);
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            showToast(errorMsg);
                        }
                    });
                    break;
            }
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.userbank_layout:
                // Bank cards can be opened only when person_status is 2, the same value onResume
                // treats as verified; otherwise the user is asked to finish real-name checks
                // first.
                boolean isBank = MyApplition.currentUser.getPerson_status() == 2;
                if (isBank){
                    startActivity(new Intent(this,BankCardActivity.class));
                }else {
                    showToast("请先认证实名信息");
                }
                break;
            case R.id.usercard_layout:
                startActivity(new Intent(this,RealNameActivity.class));
                break;
            case R.id.userpaypass_layout:
                startActivity(new Intent(this,PayPasswordActivity.class));
                break;
            case R.id.user_photo:
                // The picker opens only from the permission callback, so a denied request never
                // reaches it.
                requestStoragePermission("android.permission.MANAGE_EXTERNAL_STORAGE");
                break;
            case R.id.user_updataname:
                startActivity(new Intent(this,UpdataNameActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        nameTv.setText(MyApplition.currentUser.getNickname());
        // bank_status 2 shows "已绑定" in the darker grey #666666; any other value shows "未绑定" in the
        // lighter #999999.
        if(MyApplition.currentUser.getBank_status() == 2 ){
            bankTv.setTextColor(Color.parseColor("#666666"));
            bankTv.setText("已绑定");
        } else {
            bankTv.setTextColor(Color.parseColor("#999999"));
            bankTv.setText("未绑定");
        }
        // Only status 2 changes cardTv; otherwise it keeps the text and colour it already had.
        if(MyApplition.currentUser.getPerson_status() == 2 ){
            cardTv.setTextColor(Color.parseColor("#666666"));
            cardTv.setText("已认证");
        }
    }

}
