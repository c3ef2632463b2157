/*
 * Collects a new client's details (picked listing, gender, name, phone, source and a viewing day
 * with its half-day period) and submits them through ApiRequests.addOrderCustom. The listing and
 * the source come back from two screens started for a result, with request codes 1000 and 2000,
 * and onActivityResult copies their extras into the fields that submit reads. The time picker
 * fills selectedTime, timePeriod and timeSelected. Submit checks that the required fields are
 * filled and that the phone is valid, then on success returns RESULT_OK and closes.
 */
package com.example.jiajiale.activity;

import com.bumptech.glide.Glide;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.view.AlignTextView;
import com.example.jiajiale.view.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *  添加客户
 */
public class AdditionClientActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;

    private TextView homeSelectView;
    private LinearLayout homeDetailLayout;
    private ImageView manIcon,womanIcon;
    private RoundImageView homeImageView;
    private AlignTextView homeTitleView;
    private TextView sizeView,label1View,label2View,label3View,priceView;

    private EditText nameEdit,phoneEdit;
    private TextView fromNameView;

    private RelativeLayout lookTimeLayout;
    private TextView timeView,servicesView;
    private TimePickerView timePicker;
    /**
     * selectedDate is set once in initViews and never changed, so each time the picker opens it
     * starts at the moment this screen was created, not at the last pick.
     */
    private Calendar selectedDate, minDate, maxDate;

    private String titleStatus;
    /**
     * Starts as 男, so a gender is always sent even if neither gender row is tapped.
     */
    private String gender = "男";
    /**
     * Stays 0 when no listing is picked; submit does not require a listing, so 0 can be sent.
     */
    private long homeId = 0;
    private String selectedTime;
    /**
     * 0 when the picked time formats to 上午, 1 for anything else; set only in the picker callback.
     */
    private int timePeriod;
    /**
     * Together with fromSelected, this gates submit, because selectedTime and fromType are only
     * meaningful once the matching flag is true.
     */
    private boolean timeSelected = false;

    private String fromType;
    private boolean fromSelected = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_addition_client;
    }

    @Override
    public void initViews() {

        LinearLayout backIcon = findViewById(R.id.title_leftIco);
        titleView = findViewById(R.id.title_tv);

        homeSelectView = findViewById(R.id.recom_addhome);
        homeDetailLayout = findViewById(R.id.homedetail_toplayout);
        LinearLayout manLayout = findViewById(R.id.man_layout);
        LinearLayout womanLayout = findViewById(R.id.woman_layout);
        manIcon = findViewById(R.id.man_ic);
        womanIcon = findViewById(R.id.woman_ic);

        homeImageView = findViewById(R.id.lookhome_img);
        homeTitleView = findViewById(R.id.lookhome_title);
        sizeView = findViewById(R.id.lookhome_size);
        label1View = findViewById(R.id.home_lableone);
        label2View = findViewById(R.id.home_labletwo);
        label3View = findViewById(R.id.home_lablethree);
        priceView = findViewById(R.id.lookhome_price);

        TextView commitView = findViewById(R.id.recommend_success);
        nameEdit = findViewById(R.id.recommend_name);
        phoneEdit = findViewById(R.id.recommend_phone);

        RelativeLayout fromIntro = findViewById(R.id.client_from);
        fromNameView = findViewById(R.id.from_name);

        lookTimeLayout = findViewById(R.id.look_time);
        timeView = findViewById(R.id.lookhome_tv);
        servicesView = findViewById(R.id.lookhome_sers);

        TextView addclientView = findViewById(R.id.addclient_success);

        backIcon.setOnClickListener(this);
        homeSelectView.setOnClickListener(this);
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        fromIntro.setOnClickListener(this);
        lookTimeLayout.setOnClickListener(this);
        addclientView.setOnClickListener(this);

        selectedDate = Calendar.getInstance();
        minDate = Calendar.getInstance();
        maxDate = Calendar.getInstance();
        // Calendar months are zero-based, so this range is 1 January 2021 to one year from now.
        // set(y, m, d) leaves the time-of-day fields at the current time.
        minDate.set(2021, 0, 1);
        maxDate.add(Calendar.YEAR, 1);
    }

    @Override
    public void initData() {
        titleView.setText("添加客户");
        // Kept only to pass on to MyHomesActivity when a listing is picked.
        titleStatus = getIntent().getStringExtra("titlestatu");



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK, so a cancelled child screen leaves earlier choices as they
        // were.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            homeDetailLayout.setVisibility(View.VISIBLE);
            // Relabels the pick button, because after the first pick the same button replaces the
            // listing.
            homeSelectView.setText("修改房源");

            String htitle = data.getStringExtra("hometitle");
            // Missing extras fall back to -1 for the id and the price, and the price is then shown
            // as "-1".
            homeId = data.getLongExtra("homeid",-1);
            String himg = data.getStringExtra("homeimg");
            String hsize = data.getStringExtra("homesize");
            String hlabel = data.getStringExtra("homelabel");
            int hprice = data.getIntExtra("homeprice",-1);

            Glide.with(AdditionClientActivity.this).load(himg).into(homeImageView);
            homeTitleView.setText(AppUtils.toHalfWidth(htitle));
            sizeView.setText(hsize);
            priceView.setText(hprice+"");
            // Spaces are stripped and the text is split on commas: "近地铁, 精装" gives two labels, so
            // the first two show and the third is hidden. Four or more items match no branch, and
            // the label texts stay as they were.
            if (hlabel != null && !TextUtils.isEmpty(hlabel)) {
                label1View.setVisibility(View.VISIBLE);
                List<String> list = Arrays.asList(hlabel.replace(" ","").split(","));
                if (list.size() == 1) {
                    label1View.setText(list.get(0));
                    label2View.setVisibility(View.GONE);
                    label3View.setVisibility(View.GONE);
                }else if(list.size() == 2){
                    label1View.setText(list.get(0));
                    label2View.setVisibility(View.VISIBLE);
                    label2View.setText(list.get(1));
                    label3View.setVisibility(View.GONE);
                }else if(list.size() == 3){
                    label1View.setText(list.get(0));
                    label2View.setVisibility(View.VISIBLE);
                    label2View.setText(list.get(1));
                    label3View.setVisibility(View.VISIBLE);
                    label3View.setText(list.get(2));
                }
            }else {
                // INVISIBLE rather than GONE keeps the labels' space in the layout.
                label1View.setVisibility(View.INVISIBLE);
                label2View.setVisibility(View.INVISIBLE);
                label3View.setVisibility(View.INVISIBLE);
            }



        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            // Marks the source as chosen; the grey colour replaces the placeholder style.
            fromSelected = true;
            fromType = data.getStringExtra("fromtype");
            fromNameView.setTextColor(Color.parseColor("#666666"));
            fromNameView.setText(fromType);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.recom_addhome:
                Intent intent = new Intent(AdditionClientActivity.this, MyHomesActivity.class);
                // Sends ischeck=true and the title status on to the listing screen; its answer
                // comes back to onActivityResult as request 1000.
                intent.putExtra("ischeck",true);
                intent.putExtra("titlestatu",titleStatus);
                startActivityForResult(intent, 1000);

                break;
            case R.id.man_layout:
                gender = "男";
                manIcon.setImageResource(R.drawable.check_sexpre);
                womanIcon.setImageResource(R.drawable.check_sexnor);
                break;
            case R.id.woman_layout:
                gender = "女";
                manIcon.setImageResource(R.drawable.check_sexnor);
                womanIcon.setImageResource(R.drawable.check_sexpre);
                break;
            case R.id.client_from:
                // The chosen source comes back as request 2000 with a fromtype extra.
                startActivityForResult(new Intent(AdditionClientActivity.this, ClientFromActivity.class), 2000);

                break;
            case R.id.look_time:
                //选择看房时间
                showTimePicker();

                break;
            case R.id.addclient_success:
                String cname = nameEdit.getText().toString();
                String cphone = phoneEdit.getText().toString();
                // Name, phone, source and time are all required; the phone format is only checked
                // once all four are present.
                if (TextUtils.isEmpty(cname) || TextUtils.isEmpty(cphone) || !fromSelected ||!timeSelected) {
                    showToast("请输入完整信息");
                }else {
                    if (!AppUtils.isValidPhone(cphone)) {
                        showToast("手机号码不正确");
                        // Returning ends onClick here, so no request is sent with a bad phone
                        // number.
                        return;
                    }
                    // The arguments go in this order: listing id, time text, period, name, gender,
                    // phone, source. The LoadingObserver handles the response and calls one of the
                    // two callbacks below.
                    ApiRequests.addOrderCustom(AdditionClientActivity.this, new LoadingObserver<Object>(this) {
                        @Override
                        public void onSuccess(Object data) {
                            showToast("添加成功");

                            Intent intent = new Intent();

                            // Only a successful add gives the starting screen RESULT_OK; the
                            // intent carries no extras.
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onFailure(Throwable t, String errorMessage) {
                            showToast(errorMessage);
                        }


                    }, homeId, selectedTime, timePeriod, cname, gender, cphone, fromType);


                }

                break;

        }

    }

    /**
     *  选择时间
     */
    private void showTimePicker() {

        // Builds a new picker on every open. The type flags show year, month, day and hour but not
        // minute or second, and the range runs from minDate to maxDate.
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                Date currentDate = new Date();
                // Both now and the picked time are cut to hour precision before they are compared,
                // and a compare result of 1 is rejected as a past time.
                SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd HH");
                String currentStr = currentFormat.format(currentDate);
                String selectedStr = currentFormat.format(date);
                int dateCompreResult = AppUtils.compareDateTime(currentStr, selectedStr,false);
                if (dateCompreResult == 1) {
                    showToast("选择时间已过期");
                }else {
                    timeSelected = true;
                    // With the Simplified Chinese locale the "a" field prints 上午 or 下午, so a pick
                    // at hour 9 ends in 上午 (period 0) and one at hour 14 ends in 下午 (period 1).
                    // The hour itself is dropped from selectedTime.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd a",Locale.SIMPLIFIED_CHINESE);
                    selectedTime = timeFormat.format(date);
                    // 末尾两字为上午/下午
                    if (selectedTime.substring(selectedTime.length() - 2, selectedTime.length()).equals("上午")) {
                        timePeriod = 0;
                    }else {
                        timePeriod = 1;
                    }
                    timeView.setTextColor(Color.parseColor("#666666"));
                    timeView.setText(selectedTime);
                    servicesView.setVisibility(View.VISIBLE);
                }

            }
        }).setType(new boolean[]{true, true, true, true, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setTitleText("请选择预约时间")//标题文字

                .setOutSideCancelable(false)
                .isCyclic(false)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(15)
                .setDate(selectedDate)//设置默认选中的时间点
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .setRangDate(minDate, maxDate)//设置选择的时间范围
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#333333"))

                .setSubmitColor(Color.parseColor("#FA8614"))
                .setCancelColor(Color.parseColor("#333333"))
                .isDialog(false)
                .setLabel("年", "月", "日", "时", "分", "秒")//单位
                .isCenterLabel(false)
                .build();

        // Shows the picker; the choice is handled only in onTimeSelect above.
        timePicker.show();

    }
}
