/*
 * Shows the about screen with a fixed title and version text, and checks for updates on demand.
 * The back row finishes the activity. The update text runs the same version request as
 * MainActivity, except that a version code of 10 or less shows an up-to-date toast.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.update.dialog.UpdateDialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.UpDataBean;

public class AboutUsActivity  extends BaseActivity implements View.OnClickListener {
    private TextView appCodeView;
    private TextView appNameView;
    private TextView updateView;
    private boolean isMandatory = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViews() {
        LinearLayout backView = findViewById(R.id.ll_back);
        appNameView = findViewById(R.id.tv_title);
        appCodeView = findViewById(R.id.tv_appcode_about);
        updateView = findViewById(R.id.tv_updata_about);
        backView.setOnClickListener(this);
        updateView.setOnClickListener(this);

    }

    @Override
    public void initData() {
        appNameView.setText("关于示例应用");
        // The version text is a literal string set on every initData.
        appCodeView.setText("版本号V1.7.1");
    }

    @Override
    public void onClick(View view) {
        // Only the back row and the update text have this listener; other ids fall through to
        // default.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_updata_about:
                checkUpdate();
                break;
            default:
                break;
        }
    }
    private void checkUpdate() {
        ApiRequests.getVersion(this, new BaseObserver<UpDataBean>() {
            @Override
            public void onSuccess(UpDataBean upData) {
                // A version code above 10 builds the update dialog; for example, 10 or below
                // reaches the else branch and shows the toast.
                if (upData.getVersion_code() > 10) {
                    String[] dats = {upData.getVersion_desc()};
                    // A mandatory value of 0 keeps the update optional, and any other value forces
                    // it.
                    if (upData.getMandatory() == 0) {
                        isMandatory = false;
                    } else {
                        isMandatory = true;
                    }
                    new UpdateDialog.Builder(AboutUsActivity.this)
                            .setApkUrl(upData.getFile_path())
                            .setUpdateInfo(dats)
                            .setForceUpdate(isMandatory) //强制更新
                            .setBackground(R.drawable.shape4)
                            .build();
                } else {
                    showToast("目前已是最新版本");
                }

            }

            // Failures are ignored, so a failed manual check gives no feedback.
            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }
}
