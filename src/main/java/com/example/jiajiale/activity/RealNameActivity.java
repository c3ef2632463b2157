/*
 * Runs the real-name verification screen: the user enters a name and ID number and supplies front
 * and reverse card photos, which are then uploaded and submitted. initData picks the mode from the
 * cached user. When person_status is 2 the form is read-only and filled from that user, and
 * tapping a photo opens a full-size preview instead of choosing one. Photos come back through
 * onActivityResult, keyed by request code 1001 for the front and 2001 for the reverse, and are
 * kept as frontFile and reverseFile. Submitting uploads the front file, then the reverse file,
 * then sends both returned ids with the name and number in one update call.
 */
package com.example.jiajiale.activity;

import app.common.core.dialog.ConfirmDialog;
import app.common.core.dialog.LoadingDialog;
import com.bumptech.glide.Glide;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.util.BitmapUtils;
import app.util.GlideEngine;
import app.common.core.util.IdCardUtils;
import app.util.ShareConfig;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.FileBaseBean;
import com.example.jiajiale.bean.UserBean;
import com.example.jiajiale.view.RoundImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证界面
 * */
public class RealNameActivity extends BaseActivity implements View.OnClickListener {
    private RoundImageView frontImage;//身份证正面照
    private RoundImageView reverseImage;//身份证背面照
    private TextView titleText;//标题
    private TextView topTitleText;//顶部标题
    private TextView bigSellText;//大字说明
    private TextView submitButton;//提交按钮
    private EditText cardNameEdit;//姓名
    private EditText cardCodeEdit;//身份证号
    private int frontType = 1;//身份证正面照
    private int reverseType = 2;//身份证背面照
    private File tempFile;
    /**
     * Set only in onActivityResult; submit refuses to start while either file is null, and a new
     * pick replaces the earlier one.
     */
    private File frontFile;//身份证正面文件
    private File reverseFile;//身份证背面文件
    private Bitmap bitmap;
    /**
     * Captured from the fields when submit is pressed and read later by submitRealName, after both
     * uploads have finished.
     */
    private String realName;//用户输入的姓名
    private String cardCode;//用户输入的身份证号码
    /**
     * Filled by the upload callbacks; submitRealName is called only after the reverse upload
     * succeeds, so both ids are set by then.
     */
    private long frontImageId,reverseImageId;//身份证照片id
    private LoadingDialog loadingDialog;
    /**
     * Created only in the verified branch of initData; index 0 feeds the front view and index 1
     * the reverse, matching the position each photo click passes to the preview.
     */
    private List<String> imageUrls;//已实名后的图片链接--放大预览用到

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }
    @Override
    public void initViews() {
        LinearLayout backLayout=findViewById(R.id.common_jjl_back);//返回
        titleText=findViewById(R.id.common_jjl_titledefault);//标题
        cardNameEdit=findViewById(R.id.realcard_name);//姓名
        cardCodeEdit=findViewById(R.id.realcard_code);//身份证号
        submitButton=findViewById(R.id.real_success);//提交按钮
        topTitleText=findViewById(R.id.real_toptitle);//顶部标题
        frontImage=findViewById(R.id.real_frontimg);//身份证正面照
        reverseImage=findViewById(R.id.real_reverseimg);//身份证背面照
        bigSellText=findViewById(R.id.real_bigselltv);//大字备注
        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        frontImage.setOnClickListener(this);
        reverseImage.setOnClickListener(this);
       // Limits the ID field to digits and capital X, so a trailing X check character can be
       // typed; TYPE_CLASS_PHONE asks the system for a phone-style keypad rather than a full
       // keyboard.
       cardCodeEdit.setKeyListener(new NumberKeyListener() {
           @Override
           protected char[] getAcceptedChars() {
               char[] numberChars={'1','2','3','4','5','6','7','8','9','0','X'};
               return numberChars;
           }
           @Override
           public int getInputType() {
               return InputType.TYPE_CLASS_PHONE;
           }
       });
    }
    @Override
    public void initData() {
        titleText.setText("实名信息");
        UserBean userBean = MyApplition.currentUser;//缓存用户
        // Any user other than a cached one with person_status 2 keeps the editable, empty form and
        // leaves imageUrls null, so photo taps go to photo selection.
        if(userBean==null||userBean.getPerson_status()!=2)return;
        //已实名状态显示
        imageUrls=new ArrayList<>();
        topTitleText.setText("已认证");
        submitButton.setVisibility(View.GONE);
        bigSellText.setVisibility(View.GONE);
        cardNameEdit.setEnabled(false);
        cardCodeEdit.setEnabled(false);
        cardNameEdit.setText(MyApplition.currentUser.getTruename());//姓名
        cardCodeEdit.setText(MyApplition.currentUser.getPerson_code_num());//身份证号码
        // The URL from getPerson_image_back is loaded into the front view and added first, so
        // preview position 0 shows the same picture the front view does.
        imageUrls.add(MyApplition.currentUser.getPerson_image_back());//身份证正面照
        Glide.with(this).load(MyApplition.currentUser.getPerson_image_back()).placeholder(R.drawable.loading_img).into(frontImage);
        imageUrls.add(MyApplition.currentUser.getPerson_image_positive());//身份证背面照
        Glide.with(this).load(MyApplition.currentUser.getPerson_image_positive()).placeholder(R.drawable.loading_img).into(reverseImage);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1001){
            if(resultCode!=RESULT_OK)return;
            // A shot from CardPhotoActivity comes as its "cardimg" path. From the selector only the
            // first item is read because it allows one pick, and the cut path is used because
            // cropping is enabled.
            String imagePath = data.hasExtra("cardimg") ? data.getStringExtra("cardimg")
                    : PictureSelector.obtainMultipleResult(data).get(0).getCutPath();
            if(imagePath.contains("content://")){
                Uri imageUri = Uri.parse(imagePath);
                imagePath=BitmapUtils.getRealPathFromUri(imageUri, this);
            }
            Bitmap bitmap=BitmapFactory.decodeFile(imagePath);
            frontImage.setImageBitmap(bitmap);
            // The file is only stored here; it is read when submit starts the upload.
            frontFile=new File(imagePath);

        }else if(requestCode==2001){
            if(resultCode!=RESULT_OK)return;
            String imagePath = data.hasExtra("cardimg") ? data.getStringExtra("cardimg")
                    : PictureSelector.obtainMultipleResult(data).get(0).getCutPath();
            if(imagePath.contains("content://")){
                Uri imageUri = Uri.parse(imagePath);
                imagePath=BitmapUtils.getRealPathFromUri(imageUri, this);
            }
            Bitmap bitmap=BitmapFactory.decodeFile(imagePath);
            reverseImage.setImageBitmap(bitmap);
            reverseFile=new File(imagePath);

        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_jjl_back:finish();break;

            case R.id.real_frontimg: //身份证正面上传监听
                // Verified users get a preview; everyone else is sent to choose a photo under
                // request code 1001, which onActivityResult routes to the front.
                if(MyApplition.currentUser!=null&&MyApplition.currentUser.getPerson_status()==2){
                    Intent intent=new Intent(this, BigImageActivity.class);
                    // The images extras are added only when initData built the list; position is
                    // always set.
                    if (imageUrls!=null&&imageUrls.size()>0) {
                        intent.putExtra("leasename","认证信息");
                        intent.putStringArrayListExtra("images", (ArrayList<String>) imageUrls);
                    }
                    intent.putExtra("position",0);
                    startActivity(intent);
                    // Passing 0 for both animations switches to the preview with no transition.
                    overridePendingTransition(0, 0);
                }else{
                    chooseCardPhoto(1001);
                }

                break;
            case R.id.real_reverseimg://身份证背面上传监听
                if(MyApplition.currentUser!=null&&MyApplition.currentUser.getPerson_status()==2){
                    Intent intent=new Intent(this, BigImageActivity.class);
                    if (imageUrls!=null&&imageUrls.size()>0) {
                        intent.putExtra("leasename","认证信息");
                        intent.putStringArrayListExtra("images", (ArrayList<String>) imageUrls);
                    }
                    intent.putExtra("position",1);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }else{
                    chooseCardPhoto(2001);
                }

                break;
            case R.id.real_success://提交按钮

                realName = cardNameEdit.getText().toString();//姓名
                cardCode = cardCodeEdit.getText().toString();//身份证号
                // Both text fields must be non-empty and both photos chosen; the ID number check
                // runs only after this passes.
                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(cardCode)|| frontFile == null || reverseFile == null) {
                    showToast("有未填信息");
                    return;
                }
                // isValidIdCard may throw ParseException; it is only printed, so the user sees no
                // message in that case.
                try {
                    if (!IdCardUtils.isValidIdCard(cardCode)) {
                        showToast("请检查身份证是否有误");
                        return;
                    }
                    // Only the front upload starts here; its success callback starts the reverse
                    // upload.
                    uploadFile(frontFile, "cardimghead", 1);//上传正面身份证
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * The card's photo is taken with CardPhotoActivity's camera or picked with the selector; both
     * answer to onActivityResult under the same request code.
     */
    private void chooseCardPhoto(final int requestcode) {
        ConfirmDialog choiceDialog = new ConfirmDialog(this);
        choiceDialog.setContent("上传身份证", "拍摄身份证或从相册选择");
        choiceDialog.setButtonTexts("相册", "拍摄");
        choiceDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The camera screen hands back its picture as the cardimg extra, which
                // onActivityResult checks before asking the selector.
                startActivityForResult(new Intent(RealNameActivity.this, CardPhotoActivity.class), requestcode);
            }

            @Override
            public void onCancel() {
                openPictureSelector(requestcode);
            }
        });
        choiceDialog.show();
    }

    /**
     * 开始图片选择
     */
    private void openPictureSelector(int requestcode) {
        // Opens the selector for a single pick returned at once, cropped at a fixed 5:3 ratio with
        // free-style cropping off, and compressed into ShareConfig's image directory, which also
        // receives in-selector camera shots.
        PictureSelector.create(this).openGallery(1).imageEngine(GlideEngine.getInstance()).imageSpanCount(4).maxSelectNum(1)
                .selectionMode(1).isSingleDirectReturn(true)
                .previewImage(true).isCamera(true).imageFormat(".JPEG")
                .isZoomAnim(true).setOutputCameraPath(ShareConfig.getImageDir())
                .enableCrop(true).compress(true).compressSavePath(ShareConfig.getImageDir())
                .freeStyleCropEnabled(false).withAspectRatio(5, 3)
                .showCropGrid(true).forResult(requestcode);//结果回调onActivityResult code
    }
    /**
     * 文件上传 step：1、上传正面，2、上传背面
     * */
    private void uploadFile(File file, final String type, final int step){
        // Upload chain: step 1 saves the front id and then uploads the reverse file with step 2;
        // step 2 saves the reverse id and submits. Failure shows the message, so a failed upload
        // ends the chain with feedback.
        ApiRequests.uploadFileBase64(this, file, new BaseObserver<FileBaseBean>() {
            @Override
            public void onSuccess(FileBaseBean result) {
                // type picks which id field to fill: cardimghead stores the front id, cardimgback
                // stores the reverse id and then submits.
                if(type.equals("cardimghead")){
                    frontImageId=result.getId();
                }else if(type.equals("cardimgback")){
                    reverseImageId=result.getId();
                    submitRealName();
                }
                // Step 1 continues with the reverse file; step 2 stops, since submitRealName was
                // already called above. Example: submit calls (frontFile, cardimghead, 1), whose
                // success calls (reverseFile, cardimgback, 2), whose success submits.
                if(step==1) {
                    uploadFile(reverseFile, "cardimgback", 2);//背面传输
                }
            }
            @Override
            public void onFailure(Throwable t, String msg) {
                showToast(msg);
            }
        });
    }
    /**
     * 提交实名信息
     */
    private void submitRealName(){
        // Sends the stored name, number and both upload ids; on success the returned user replaces
        // MyApplition.currentUser, which initData reads on a later visit, and the screen closes.
        ApiRequests.updatePersonInfo(this, new LoadingObserver<UserBean>(this) {
            @Override
            public void onSuccess(UserBean result) {
                    showToast("实名验证成功");
                    MyApplition.currentUser = result;
                    finish();
            }
            @Override
            public void onFailure(Throwable t, String msg) {
                showToast(msg);
            }
        }, realName, cardCode, frontImageId, reverseImageId);
    }
}
