/*
 * Splash screen that goes full screen in onCreate and, 2000 ms after initViews, reads two
 * preference flags to open either MainActivity or GuidanceActivity, then finishes itself. The
 * "logintype" flag it checks is the one written on successful login. onDestroy drops the pending
 * runnable, so leaving the splash before the delay ends cancels the navigation.
 */
package com.example.jiajiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.example.jiajiale.MainActivity;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;

public class LoadingActivity extends BaseActivity {
    private Handler mHandler;
    @Override
    public int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public void initViews() {
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both flags default to false. MainActivity opens when either flag is true;
                // GuidanceActivity opens only when both are false.
                boolean loggedIn = (Boolean) MyApplition.prefs.get("logintype", false);
                boolean guided = (Boolean) MyApplition.prefs.get("guidance", false);
                if(loggedIn){
                    Intent MainIntent = new Intent(LoadingActivity.this,MainActivity.class);
                    startActivity(MainIntent);
                }else{
                    if(guided){
                        Intent MainIntent = new Intent(LoadingActivity.this,MainActivity.class);
                        startActivity(MainIntent);
                    }else{
                        Intent guidanceIntent = new Intent(LoadingActivity.this,GuidanceActivity.class);
                        startActivity(guidanceIntent);
                    }
                }
                // Finishing after startActivity removes the splash from the back stack.
                finish();

            }
        }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window attributes already exist.
        applyFullScreen(true);
    }
    /**
     * The false branch clears the same two flags, but the only call in this class passes true.
     */
    private void applyFullScreen(boolean full) {
        if (full) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the delayed navigation.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
