/*
 * Shows a payment-success screen that first stores a "paysuccess" flag in MyApplition.prefs, then
 * counts down three seconds on screen and closes itself. The back key is swallowed, so the user
 * leaves through the timer or the return button.
 */
package com.example.jiajiale.activity;

import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;

public class PayResultActivity extends BaseActivity implements View.OnClickListener{
    private TextView timeText;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initViews() {
        timeText = findViewById(R.id.payresult_time);
        TextView retButton = findViewById(R.id.payresult_back);
        retButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        MyApplition.prefs.put("paysuccess",true);
        // Runs 3000 ms in total with a tick every 1000 ms. l/1000 drops the fraction, so 2999 ms
        // remaining is shown as 2.
        countDownTimer = new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long l) {
                timeText.setText(l/1000 + "秒后自动关闭");
            }
            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.payresult_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating the text after the screen is destroyed.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every KEYCODE_BACK event, both down and up, which turns off the hardware back
        // key on this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
