/*
 * Collects a service booking for a lease and submits it as either an on-site repair order or a
 * cleaning order, chosen by the "leaseservice" intent extra. initData reads the intent extras and
 * shows the fields for one mode. onClick then checks the input and starts the matching submit
 * path. In repair mode, each picked photo is uploaded in turn by uploadCurrentPhoto. Each upload's
 * success callback starts the next upload, and after the last one it calls submitLease. Cleaning
 * mode goes straight to submitWithoutPhotos. The callbacks share upload state with the activity
 * through the static accessors, and every path that succeeds returns RESULT_OK to the caller and
 * finishes.
 */
package com.example.jiajiale.activity;

import app.util.GlideEngine;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.common.core.dialog.LoadingDialog;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.ShareConfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.PhotoAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.ImageBean;
import com.example.jiajiale.utils.GridSpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainSweepActivity extends BaseActivity implements View.OnClickListener {


    public RelativeLayout typeLayout;
    public TextView timeText;
    public EditText nameInput;
    public EditText phoneInput;
    public EditText messageInput;
    public TimePickerView timePicker;
    public Calendar currentDate;
    public Calendar startDate;
    public Calendar endDate;
    public TextView photoTipText, issueText, typeText, leaseTitleText;
    public RecyclerView photoRecycler;
    /**
     * Set only after a picked time passes the past-time check; both submit modes refuse to
     * continue while it is false.
     */
    public boolean timeSelected = false;
    public TextView titleText;
    /**
     * Taken from the "leaseservice" extra. True shows the photo grid and requires a remark; false
     * shows the cleaning-type picker instead.
     */
    public boolean isOnSiteService;
    /**
     * Defaults to -1 when the extra is absent and is passed unchanged to every order request.
     */
    public long leaseId;
    /**
     * Created only in repair mode, so it stays null in cleaning mode. The photo grid, the picker
     * result and the upload chain all read this same list.
     */
    public List<LocalMedia> selectedMedia;
    public PhotoAdapter photoAdapter;
    /**
     * Comma-terminated list of uploaded image ids built during the upload chain; after ids 12 and
     * 34 it holds "12,34,".
     */
    public String accumulatedIds;
    /**
     * Position in selectedMedia of the photo currently uploading; submit resets it to 0 so a retry
     * starts from the first photo.
     */
    public int uploadIndex = 0;
    public String serviceTime;
    public String userName;
    public String userPhone;
    public String remark;
    /**
     * Value sent to the repair request. A submit without photos leaves it unchanged, so it is null
     * on a first submit.
     */
    public String photoIds;
    public LoadingDialog loadingDialog;
    /**
     * Taken from the "island" extra; when true, both submit methods call the landlord variant of
     * the order request.
     */
    public boolean isIsland;
    public boolean typeSelected = false;
    /**
     * Stays -1 until a type is picked; the picker stores position plus one, so it becomes 1 or 2.
     */
    public int typeId = -1;
    /**
     * Built only in cleaning mode; list position i maps to typeId i + 1.
     */
    public List<String> typeNames;

    // Static accessors used by the anonymous callbacks.
    public static void startPictureSelector(MainSweepActivity instance, int requestCode, int maxSelectNum, int mode) {
        instance.openPictureSelector(requestCode, maxSelectNum, mode);
    }

    public static String getServiceTime(MainSweepActivity instance) {
        return instance.serviceTime;
    }

    public static TextView getTimeText(MainSweepActivity instance) {
        return instance.timeText;
    }

    public static TextView getTypeText(MainSweepActivity instance) {
        return instance.typeText;
    }

    public static List getTypeNames(MainSweepActivity instance) {
        return instance.typeNames;
    }

    public static PhotoAdapter getPhotoAdapter(MainSweepActivity instance) {
        return instance.photoAdapter;
    }

    public static String getAccumulatedIds(MainSweepActivity instance) {
        return instance.accumulatedIds;
    }

    public static int getUploadIndex(MainSweepActivity instance) {
        return instance.uploadIndex;
    }

    /**
     * Post-increment, so it returns the old index; the upload callback ignores the return value
     * and reads getUploadIndex afterwards.
     */
    public static int nextUploadIndex(MainSweepActivity instance) {
        return instance.uploadIndex++;
    }

    public static void triggerPhotoUpload(MainSweepActivity instance) {
        instance.uploadCurrentPhoto();
    }

    public static void triggerSubmitLease(MainSweepActivity instance) {
        instance.submitLease();
    }

    public static LoadingDialog getLoadingDialog(MainSweepActivity instance) {
        return instance.loadingDialog;
    }

    public static List getSelectedMedia(MainSweepActivity instance) {
        return instance.selectedMedia;
    }

    /**
     * The setters return the stored value so a callback can store and assign in one expression, as
     * photoIds and serviceTime are set.
     */
    public static String setAccumulatedIds(MainSweepActivity instance, String ids) {
        instance.accumulatedIds = ids;
        return ids;
    }

    public static String setPhotoIds(MainSweepActivity instance, String ids) {
        instance.photoIds = ids;
        return ids;
    }

    public static String setServiceTime(MainSweepActivity instance, String time) {
        instance.serviceTime = time;
        return time;
    }

    public static boolean setTimeSelected(MainSweepActivity instance, boolean selected) {
        instance.timeSelected = selected;
        return selected;
    }

    public static boolean setTypeSelected(MainSweepActivity instance, boolean selected) {
        instance.typeSelected = selected;
        return selected;
    }

    public static int setTypeId(MainSweepActivity instance, int id) {
        instance.typeId = id;
        return id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_sweep;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // -1 is the fallback when the caller sent no lease id.
        leaseId = intent.getLongExtra("leaseid", -1);
        String title = intent.getStringExtra("leasetitle");
        isOnSiteService = intent.getBooleanExtra("leaseservice", false);
        isIsland = intent.getBooleanExtra("island", false);
        String userNameMine = intent.getStringExtra("username");
        String userPhoneMine = intent.getStringExtra("userphone");
        // Prefills only non-empty values, so the field hints remain when the caller has no stored
        // name or phone.
        if (!TextUtils.isEmpty(userNameMine)) nameInput.setText(userNameMine);
        if (!TextUtils.isEmpty(userPhoneMine)) phoneInput.setText(userPhoneMine);
        // The field writes below need the view fields, so initViews must already have run.
        if (isOnSiteService) {
            titleText.setText("上门维修");
            photoTipText.setVisibility(View.VISIBLE);
            photoRecycler.setVisibility(View.VISIBLE);
            // The list must exist before setupPhotoGrid, because the adapter is built around this
            // same list instance.
            selectedMedia = new ArrayList<>();
            setupPhotoGrid();
        } else {
            titleText.setText("保洁预约");
            typeLayout.setVisibility(View.VISIBLE);
            issueText.setText("备注");
            messageInput.setHint("请描述备注内容（30字以内）");
            typeNames = new ArrayList<>();
            // The order of these two entries fixes the type ids sent to the server: 日常打扫 becomes 1
            // and 深度清洁 becomes 2.
            typeNames.add("日常打扫");
            typeNames.add("深度清洁");
        }
        leaseTitleText.setText(title);

        // currentDate is the time picker's initial position; startDate and endDate bound its
        // range.
        currentDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // Calendar months are zero-based: 0 is January and 11 is December. This is the range the
        // time picker allows, up to the end of the third year from now.
        startDate.set(2021, 0, 1);
        endDate.set(currentDate.get(Calendar.YEAR) + 3, 11, 31);
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.base_title);
        LinearLayout backBtn = findViewById(R.id.base_back);
        leaseTitleText = findViewById(R.id.sweep_title);
        photoRecycler = findViewById(R.id.sweep_photorv);
        RelativeLayout timeLayout = findViewById(R.id.sweep_timelayout);
        timeText = findViewById(R.id.sweep_time);
        TextView submitBtn = findViewById(R.id.sweep_success);
        nameInput = findViewById(R.id.sweep_name);
        phoneInput = findViewById(R.id.sweep_phone);
        messageInput = findViewById(R.id.sweep_message);
        typeLayout = findViewById(R.id.sweep_typelayout);
        typeText = findViewById(R.id.sweep_type);
        photoTipText = findViewById(R.id.sweep_phototv);
        issueText = findViewById(R.id.sweep_issuetv);
        backBtn.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.sweep_timelayout:
                showTimePicker();
                break;
            case R.id.sweep_typelayout:
                showTypePicker();
                break;
            case R.id.sweep_success:
                // Inputs are copied into fields here because the submit methods and their
                // callbacks read the fields, not the views.
                userName = nameInput.getText().toString();
                userPhone = phoneInput.getText().toString();
                remark = messageInput.getText().toString();
                if (isOnSiteService) {
                    // Repair mode also requires the remark text; cleaning mode checks the type
                    // selection instead and leaves the remark optional.
                    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPhone)
                            || TextUtils.isEmpty(remark) || !timeSelected) {
                        showToast("有未填信息");
                        return;
                    }
                    if (!AppUtils.isValidPhone(userPhone)) {
                        showToast("手机号有误");
                        return;
                    }
                    // Photos are optional: with one or more, submitLease runs only after the last
                    // upload succeeds; with none, it runs at once.
                    if (selectedMedia.size() > 0) {
                        // Clears state left by an earlier failed attempt so that no stale ids from
                        // it are sent.
                        uploadIndex = 0;
                        accumulatedIds = "";
                        photoIds = "";
                        // The dialog is created on first use and reused on later submits; both
                        // upload and order callbacks dismiss this same instance.
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(this, "提交中...");
                            loadingDialog.show();
                        } else {
                            loadingDialog.show();
                        }
                        uploadCurrentPhoto();
                    } else {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(this, "提交中...");
                            loadingDialog.show();
                        } else {
                            loadingDialog.show();
                        }
                        submitLease();
                    }
                } else {
                    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPhone)
                            || !timeSelected || !typeSelected) {
                        showToast("有未填信息");
                        return;
                    }
                    if (!AppUtils.isValidPhone(userPhone)) {
                        showToast("手机号有误");
                        return;
                    }
                    // The cleaning path never shows loadingDialog; its requests use
                    // LoadingObserver instead.
                    submitWithoutPhotos();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // 1000 is the request code passed by the grid's add button in setupPhotoGrid.
            if (requestCode == 1000) {
                // The picker was opened with the current list preselected, so its result is the
                // whole new selection and replaces the list rather than adding to it.
                selectedMedia.clear();
                List<LocalMedia> newMedia = PictureSelector.obtainMultipleResult(data);
                selectedMedia.addAll(newMedia);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    // Uploads the photos one after another; their ids are joined with commas before submitting.
    private void uploadCurrentPhoto() {
        String imagePath = selectedMedia.get(uploadIndex).getCompressPath();
        if (imagePath.contains("content://")) {
            Uri contentUri = Uri.parse(imagePath);
            imagePath = BitmapUtils.getRealPathFromUri(contentUri, this);
        }
        // Only one upload is in flight at a time; the next starts only from onSuccess, so the ids
        // follow the order of selectedMedia.
        ApiRequests.uploadImage(this, new File(imagePath), new BaseObserver<ImageBean>() {
            @Override
            public void onSuccess(ImageBean success) {
                // Appends the id plus a comma; with two photos whose ids are 12 and 34 this gives
                // "12,," then no, "12," then "12,34,".
                accumulatedIds = getAccumulatedIds(MainSweepActivity.this) + success.id + ",";
                nextUploadIndex(MainSweepActivity.this);
                // If photos remain, the next upload starts, which re-enters this method with the
                // advanced index.
                if (getUploadIndex(MainSweepActivity.this) < getSelectedMedia(MainSweepActivity.this).size()) {
                    triggerPhotoUpload(MainSweepActivity.this);
                } else {
                    // Strips the trailing comma, so "12,34," becomes "12,34"; this branch follows
                    // at least one successful upload, so the string is never empty here.
                    photoIds = setPhotoIds(MainSweepActivity.this, getAccumulatedIds(MainSweepActivity.this)
                            .substring(0, getAccumulatedIds(MainSweepActivity.this).length() - 1));
                    triggerSubmitLease(MainSweepActivity.this);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // A failure ends the chain; ids already collected are dropped when the next submit
                // resets accumulatedIds.
                showToast(errorMsg);
                if (getLoadingDialog(MainSweepActivity.this) != null) getLoadingDialog(MainSweepActivity.this).dismiss();
            }
        });
    }

    /**
     * Sends the repair order with lease, contact, time, photo ids and remark; isIsland picks the
     * landlord request or the regular one.
     */
    private void submitLease() {
        if (isIsland) {
            ApiRequests.addLandlordRepairOrder(MainSweepActivity.this, new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object success) {
                    showToast("提交成功,请等待上门");
                    if (getLoadingDialog(MainSweepActivity.this) != null) getLoadingDialog(MainSweepActivity.this).dismiss();
                    Intent mIntent = new Intent();
                    // An empty result intent with RESULT_OK tells the calling screen that the
                    // order was placed.
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    showToast(errorMsg);
                    if (getLoadingDialog(MainSweepActivity.this) != null) getLoadingDialog(MainSweepActivity.this).dismiss();
                }
            }, leaseId, userName, userPhone, serviceTime, photoIds, remark);
            // Stops the regular repair request from also being sent after the landlord one.
            return;
        }
        ApiRequests.addRepairOrder(this, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object success) {
                showToast("提交成功,请等待上门");
                if (getLoadingDialog(MainSweepActivity.this) != null) getLoadingDialog(MainSweepActivity.this).dismiss();
                Intent mIntent = new Intent();
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
                if (getLoadingDialog(MainSweepActivity.this) != null) getLoadingDialog(MainSweepActivity.this).dismiss();
            }
        }, leaseId, userName, userPhone, serviceTime, photoIds, remark);
    }

    /**
     * Sends the cleaning order; it is the same as submitLease except that typeId takes the place
     * of photoIds.
     */
    private void submitWithoutPhotos() {
        if (isIsland) {
            ApiRequests.addLandlordCleanOrder(MainSweepActivity.this, new LoadingObserver<Object>(this) {
                @Override
                public void onSuccess(Object success) {
                    showToast("提交成功,请等待上门");
                    Intent mIntent = new Intent();
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    showToast(errorMsg);
                }
            }, leaseId, userName, userPhone, serviceTime, typeId, remark);
            // Stops the regular cleaning request from also being sent after the landlord one.
            return;
        }
        ApiRequests.addCleanOrder(this, new LoadingObserver<Object>(this) {
            @Override
            public void onSuccess(Object success) {
                showToast("提交成功,请等待上门");
                Intent mIntent = new Intent();
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        }, leaseId, userName, userPhone, serviceTime, typeId, remark);
    }

    private void setupPhotoGrid() {
        photoAdapter = new PhotoAdapter(this, selectedMedia);
        // Four columns, with vertical scrolling turned off so the grid does not scroll inside the
        // page on its own.
        photoRecycler.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The span count 4 here matches the layout manager's column count.
        photoRecycler.addItemDecoration(new GridSpaceItemDecoration(4, 20, 0));
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setListener(new PhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onAddClick() {
                // Opens the picker with request code 1000, which onActivityResult checks, and a
                // limit of 4 photos.
                startPictureSelector(MainSweepActivity.this, 1000, 4, 2);
            }

            @Override
            public void onItemClick(int position) {
                // Tapping a photo removes it from the shared list at once; the adapter is then
                // redrawn from that list.
                getSelectedMedia(MainSweepActivity.this).remove(position);
                getPhotoAdapter(MainSweepActivity.this).notifyDataSetChanged();
            }
        });
    }

    private void openPictureSelector(int code, int limit, int mode) {
        // Camera shots and compressed copies are written to ShareConfig's image directory; the
        // compressed path is the one uploadCurrentPhoto reads.
        PictureSelector.create(this)
                .openGallery(1).imageEngine(GlideEngine.getInstance())
                .imageSpanCount(4)
                .maxSelectNum(limit)
                .selectionMode(mode)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .setOutputCameraPath(ShareConfig.getImageDir())
                .enableCrop(false)
                .compress(true)
                .compressSavePath(ShareConfig.getImageDir())
                .selectionMedia(selectedMedia)
                .forResult(code);
    }

    /**
     * The picker shows year, month, day, hour and minute, but no seconds; it starts at currentDate
     * and is limited to the startDate–endDate range.
     */
    private void showTimePicker() {
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // Both times are formatted to the minute before comparing, so seconds are ignored;
                // a result of 1 is treated as the picked time being in the past and is rejected.
                Date currentTime = new Date();
                SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String currentStr = fullFormat.format(currentTime);
                String selectStr = fullFormat.format(date);
                int result = AppUtils.compareDateTime(currentStr, selectStr, true);
                if (result == 1) {
                    showToast("选择时间已过期");
                } else {
                    // Only an accepted time sets the flag and serviceTime; a rejected pick leaves
                    // any earlier choice in place.
                    timeSelected = true;
                    // serviceTime is sent in "yyyy-MM-dd HH:mm" form, the same text shown in
                    // timeText.
                    SimpleDateFormat selectFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
                    serviceTime = setServiceTime(MainSweepActivity.this, selectFormat.format(date));
                    // Darkens the text from its placeholder look once a real value is shown.
                    getTimeText(MainSweepActivity.this).setTextColor(Color.parseColor("#666666"));
                    getTimeText(MainSweepActivity.this).setText(getServiceTime(MainSweepActivity.this));
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleText("请选择上门时间")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(15)
                .setDate(currentDate)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .setRangDate(startDate, endDate)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#FA8614"))
                .setCancelColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#FA8614"))
                .isDialog(false)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .build();
        // A new picker is built on every tap, so each one starts again at currentDate rather than
        // at the last pick.
        timePicker.show();
    }

    private void showTypePicker() {
        OptionsPickerView optionsPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i1, int i2, int i3, View v) {
                typeSelected = true;
                // i1 is the position in the single column, so picking 深度清洁 at index 1 stores
                // typeId 2.
                typeId = setTypeId(MainSweepActivity.this, i1 + 1);
                getTypeText(MainSweepActivity.this).setTextColor(Color.parseColor("#666666"));
                // Shows the picked name, read back from the same list the picker displays.
                getTypeText(MainSweepActivity.this).setText((String) getTypeNames(MainSweepActivity.this).get(i1));
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择保洁类型")
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(15)
                .setLineSpacingMultiplier(2.0f)
                .setLabels("", null, null)
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#FEB727"))
                .setCancelColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#FA8614"))
                .setOutSideCancelable(true)
                .isDialog(true)
                .build();
        // A single list gives a one-column picker, so only i1 carries a value in the select
        // callback.
        optionsPicker.setPicker(typeNames);
        optionsPicker.show();
    }
}
