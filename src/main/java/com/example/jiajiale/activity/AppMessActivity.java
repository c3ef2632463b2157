/*
 * Shows build and server details, and lets the user switch between the release and debug
 * environments. Tapping the switch row opens a SignDialogFragment; choosing the environment
 * already in use only shows a toast, while choosing the other one stores it under the isapptype
 * preference and calls restartApp. restartApp waits 100 ms, starts the launch activity, wipes the
 * saved login state and session, and then ends the process.
 */
package com.example.jiajiale.activity;

import app.session.SessionCleaner;
import app.util.ObjectFileStorage;
import app.util.ServerConfig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.dialog.SignDialogFragment;

/**
 *
 * APP信息
 *
 */
public class AppMessActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;

    private TextView addressView,packageNameView,versionNameView,versionCodeView,buildTypeView;

    /**
     * Never assigned here, so it stays 0 when passed to the dialog.
     */
    private long signId;
    private SignDialogFragment signDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_mess;
    }

    @Override
    public void initViews() {
        LinearLayout backIcon = findViewById(R.id.title_leftIco);
        titleView = findViewById(R.id.title_tv);
        addressView = findViewById(R.id.app_address);
        packageNameView = findViewById(R.id.app_packname);
        versionNameView = findViewById(R.id.app_vname);
        versionCodeView = findViewById(R.id.app_vcode);
        buildTypeView = findViewById(R.id.app_buildtype);
        TextView messCutView = findViewById(R.id.app_messcut);

        backIcon.setOnClickListener(this);
        messCutView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("APP信息");
        addressView.setText(ServerConfig.baseUrl);
        // Package name, version name and version code are fixed strings here, not read from the
        // package manager.
        packageNameView.setText("com.example.jiajiale");
        versionNameView.setText("1.7.1");
        versionCodeView.setText("10");
        buildTypeView.setText(ServerConfig.buildType);
    }

    /**
     *
     * 重启APP
     *
     */
    public void restartApp(){
        // Handler() is bound to the calling thread's looper; the 100 ms delay runs the restart
        // after this click has been handled.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Context ctx = AppMessActivity.this;
                PackageManager packageManager = ctx.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(ctx.getPackageName());
                // CLEAR_TOP makes the launch activity replace any activities above it in the task
                // instead of adding another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ctx.startActivity(intent);

                // 重置
                MyApplition.prefs.put("logintype",false);
                // Removes the saved token, the in-memory user, the stored usermessage file and the
                // session, so the user must log in again in the new environment.
                MyApplition.prefs.remove("token");
                MyApplition.currentUser = null;
                ObjectFileStorage.deleteFile(AppMessActivity.this,"usermessage");
                SessionCleaner.clear();
                // Ends the current process after the launch intent is sent and the login state is
                // wiped.
                System.exit(0);
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.app_messcut:
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                // The dialog is created once and reused; the listener below is set again after
                // each show, replacing the previous one.
                if(signDialog == null){
                    signDialog = new SignDialogFragment(true, false, signId);
                    signDialog.show(transaction, "df");
                }else{
                    signDialog.show(transaction, "df");
                }
                signDialog.setChoiceListener(new SignDialogFragment.ChoiceListener() {
                    @Override
                    public void onChoice(int choice) {
                        // 0 调取release   1 调取debug
                        if (choice == 0) {
                            // Compares the choice with the running build type, so only a change of
                            // environment stores a value and restarts.
                            if (ServerConfig.buildType.equals("release")) {
                                // 当前正式环境
                                showToast("您当前就在正式环境");
                            }else {
                                // 当前测试
                                MyApplition.prefs.put("isapptype","release");
                                restartApp();
                            }
                        }else {
                            if (ServerConfig.buildType.equals("debug")) {
                                showToast("您当前就在测试环境");

                            }else {
                                // 当前生产
                                MyApplition.prefs.put("isapptype","debug");
                                restartApp();
                            }
                        }
                    }
                });
                break;

        }

    }
}
