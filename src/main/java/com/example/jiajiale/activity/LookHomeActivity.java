/*
 * Books a viewing of one home. The launching Intent supplies the home's id, image, title, size,
 * comma-separated labels and price, and initData shows them. Tapping the time row opens a
 * date-and-hour picker, whose callback stores a date with a morning or afternoon marker plus a
 * period flag; the two gender rows switch a string and two icons. Submit needs a name, a phone and
 * a picked time, checks the phone format, sends everything through ApiRequests.reserveClew and
 * closes the screen on success. initData and onClick use views that initViews binds, so initViews
 * must run first.
 */
package com.example.jiajiale.activity;

import com.bumptech.glide.Glide;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.R;
import com.example.jiajiale.view.AlignTextView;
import com.example.jiajiale.view.RoundImageView;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LookHomeActivity extends BaseActivity implements View.OnClickListener {
    public TextView pageTitle, timeText, serviceText;
    public EditText nameEdit, phoneEdit;
    public RoundImageView homeImage;
    public AlignTextView titleText;
    public TextView sizeText, labelOne, labelTwo, labelThree, priceText;
    public RelativeLayout timeLayout;
    public ImageView manIcon, womanIcon;
    /**
     * Sent unchanged with the reservation; it starts as 男 and only the two gender rows in onClick
     * change it.
     */
    public String gender = "男";
    public long homeId;
    /**
     * appointTime holds the picked day followed by 上午 or 下午; it stays null until a pick that is
     * not in the past, and submit checks for that.
     */
    public String appointTime, reserved;
    /**
     * 0 when the picked hour falls in the morning, 1 otherwise; it is sent with the reservation.
     */
    public int timePeriod;

    //时间选择器
    public boolean timeSelected = false;
    /**
     * A new picker is built on every tap of the time row, so this holds the latest one.
     */
    public TimePickerView timePicker;
    /**
     * The wheels open on the time captured in initViews, not on the time of the tap.
     */
    public Calendar selectedDate;//系统当前时间
    public Calendar startDate;//开始时间
    public Calendar endDate;//终点时间

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_home;
    }

    @Override
    public void initViews() {
        LinearLayout backView = findViewById(R.id.back_layout);
        pageTitle = findViewById(R.id.page_title);
        timeLayout = findViewById(R.id.look_time);
        timeText = findViewById(R.id.lookhome_tv);
        TextView submitText = findViewById(R.id.lookhome_success);
        nameEdit = findViewById(R.id.lookhome_name);
        phoneEdit = findViewById(R.id.lookhome_phone);
        LinearLayout manLayout = findViewById(R.id.man_layout);
        LinearLayout womanLayout = findViewById(R.id.woman_layout);
        manIcon = findViewById(R.id.man_ic);
        womanIcon = findViewById(R.id.woman_ic);
        serviceText = findViewById(R.id.lookhome_sers);
        homeImage = findViewById(R.id.lookhome_img);
        titleText = findViewById(R.id.lookhome_title);
        sizeText = findViewById(R.id.lookhome_size);
        labelOne = findViewById(R.id.home_lableone);
        labelTwo = findViewById(R.id.home_labletwo);
        labelThree = findViewById(R.id.home_lablethree);
        priceText = findViewById(R.id.lookhome_price);

        backView.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);

        selectedDate = Calendar.getInstance();//系统当前时间
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January; the selectable range runs from
        // 2021-01-01 to one year from now.
        startDate.set(2021, 0, 1);
        endDate.add(Calendar.YEAR, 1);
    }

    @Override
    public void initData() {
        pageTitle.setText("预约看房");
        Intent intent = getIntent();
        // Falls back to -1 when the extra is missing, and that value is still what submit sends.
        homeId = intent.getLongExtra("homeid", -1);
        String imageUrl = intent.getStringExtra("homeimg");
        String titleStr = intent.getStringExtra("hometitle");
        String sizeStr = intent.getStringExtra("homesize");
        String labels = intent.getStringExtra("homelabel");
        // A missing price falls back to -1, which the screen then shows as "-1".
        int price = intent.getIntExtra("homeprice", -1);

        // Glide loads the image asynchronously; a null URL is left to Glide.
        Glide.with(this).load(imageUrl).into(homeImage);
        titleText.setText(titleStr);
        sizeText.setText(sizeStr);
        // Concatenating with "" turns the number into text; passing a bare int to setText would be
        // read as a string resource id.
        priceText.setText("" + price);
        // labelOne is made visible whenever the string is non-empty, but text is filled in only
        // for lists of one to three entries.
        if (!TextUtils.isEmpty(labels)) {
            labelOne.setVisibility(View.VISIBLE);
            // Spaces are removed before splitting, so "A, B,C" becomes three labels: A, B and C.
            List<String> list = Arrays.asList(labels.replace(" ", "").split(","));
            if (list.size() == 1) {
                labelOne.setText(list.get(0));
            } else if (list.size() == 2) {
                labelOne.setText(list.get(0));
                labelTwo.setVisibility(View.VISIBLE);
                labelTwo.setText(list.get(1));
            } else if (list.size() == 3) {
                labelOne.setText(list.get(0));
                labelTwo.setVisibility(View.VISIBLE);
                labelTwo.setText(list.get(1));
                labelThree.setVisibility(View.VISIBLE);
                labelThree.setText(list.get(2));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.look_time:
                showTimePicker();
                break;
            case R.id.lookhome_success:
                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                // appointTime and timeSelected are set together in the picker callback, so both
                // checks pass only after a valid pick.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && appointTime != null && timeSelected) {
                    // A bad number shows a toast, and break leaves the switch before any request
                    // is made.
                    if (!AppUtils.isValidPhone(phone)) {
                        showToast("手机号码不正确");
                        break;
                    }
                    // The observer receives this activity; on success it closes the screen, and on
                    // failure it shows the error text it was given.
                    ApiRequests.reserveClew(this, new LoadingObserver<Object>(this) {
                        @Override
                        public void onSuccess(Object result) {
                            showToast("预约成功");
                            finish();
                        }

                        @Override
                        public void onFailure(Throwable e, String err) {
                            showToast(err);
                        }
                    }, homeId, name, gender, phone, appointTime, timePeriod);
                } else {
                    showToast("请输入完整信息");
                }
                break;
            case R.id.man_layout: // 男
                gender = "男";
                manIcon.setImageResource(R.drawable.check_sexpre);
                womanIcon.setImageResource(R.drawable.check_sexnor);
                break;
            case R.id.woman_layout: // 女
                gender = "女";
                manIcon.setImageResource(R.drawable.check_sexnor);
                womanIcon.setImageResource(R.drawable.check_sexpre);
                break;
        }
    }

    /**
     * Builds and shows a picker limited to the range set in initViews, with wheels for year,
     * month, day and hour only.
     */
    private void showTimePicker() {
        timePicker = new TimePickerBuilder(LookHomeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                Date current = new Date();
                // Both times are formatted down to the hour, so minutes and seconds never affect
                // the comparison.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
                int result = AppUtils.compareDateTime(df.format(current), df.format(date), false);
                // A result of 1 from comparing now with the pick is taken to mean the picked hour
                // has already passed, so nothing is stored.
                if (result == 1) {
                    showToast("选择时间已过期");
                } else {
                    timeSelected = true;
                    // The "a" pattern with the Chinese locale ends the text with 上午 or 下午 and
                    // drops the hour; a pick at 14 o'clock becomes the day plus 下午.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd a", Locale.SIMPLIFIED_CHINESE);
                    appointTime = sdf.format(date);
                    // The last two characters are the half-day marker, so 上午 gives period 0 and 下午
                    // gives 1.
                    if (appointTime.substring(appointTime.length() - 2, appointTime.length()).equals("上午")) {
                        timePeriod = 0;
                    } else {
                        timePeriod = 1;
                    }
                    // Switches the row from its hint styling to grey value text once a time is
                    // chosen.
                    timeText.setTextColor(Color.parseColor("#666666"));
                    timeText.setText(appointTime);
                    serviceText.setVisibility(View.VISIBLE);
                }
            }
        })
                //年月日时分秒的显示与否
                .setType(new boolean[]{true, true, true, true, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setTitleText("请选择预约时间")//标题
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(15)
                .setDate(selectedDate)//初始化时间
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#FA8614"))
                .setCancelColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#FA8614"))
                .isDialog(false)
                .setLabel("年", "月", "日", "时", "分", "秒")//显示单位
                .isCenterLabel(false)
                .build();
        // Each call shows a freshly built picker; the previous one is only replaced in the field.
        timePicker.show();//弹出时间选择器
    }
}
