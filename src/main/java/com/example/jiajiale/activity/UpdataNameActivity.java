/*
 * Edits the user's nickname. The field is pre-filled from the cached MyApplition.currentUser, and
 * the text is checked before it is sent to the server. On success the cached user is updated,
 * which is why UserMessageActivity shows the new name in its onResume.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.UserBean;

/**
 * 修改昵称页面
 */
public class UpdataNameActivity extends BaseActivity implements View.OnClickListener {

    public EditText nameEt;
    public TextView titleTv;

    @Override
    public void initViews() {
        nameEt = findViewById(R.id.update_edit);
        TextView okTv = findViewById(R.id.updata_success);
        LinearLayout leftLayout = findViewById(R.id.left_layout);
        titleTv = findViewById(R.id.title_tv);
        ImageView clearIv = findViewById(R.id.updata_clear);
        okTv.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        clearIv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleTv.setText("修改昵称");
        UserBean currentUser = MyApplition.currentUser;
        // With no cached user the field stays empty.
        if (currentUser != null){
            nameEt.setText(currentUser.getNickname());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updata_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.updata_success:
                //提交修改
                String content = nameEt.getText().toString();
                // Empty text gets its own prompt before the length check; the length must be 2 to
                // 8 characters, so "张" or a nine-character name is rejected.
                if (TextUtils.isEmpty(content)){
                    showToast("请输入昵称");
                }else if (nameEt.length() < 2 || nameEt.length() > 8){
                    showToast("昵称长度不符合");
                }else {
                    updateNickname(content);
                }
                break;
            case R.id.updata_clear:
                // Clears the field in place; nothing is sent until the confirm button is pressed.
                nameEt.getText().clear();
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void updateNickname(String content) {
        // LoadingObserver is built with this Activity; on failure the page stays open with the
        // server's message.
        ApiRequests.updateNickname(this, new LoadingObserver<Object>(this) {

            @Override
            public void onSuccess(Object o) {
                showToast("修改成功");
                // The cached user is updated only after the server accepts the name, so a failure
                // leaves the old nickname shown elsewhere.
                MyApplition.currentUser.setNickname(content);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                showToast(errorMsg);
            }
        }, content);
    }
}
