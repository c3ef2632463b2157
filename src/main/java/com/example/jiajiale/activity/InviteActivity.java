/*
 * Invite-friends page. Tapping the invite image opens RecommendActivity with the title "推荐", but
 * only when AppUtils.checkLogin returns true; the back area just closes the screen.
 */
package com.example.jiajiale.activity;

import app.util.AppUtils;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;

/**
 *  邀请好友界面
 */

public class InviteActivity extends BaseActivity implements View.OnClickListener {
    public TextView title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public void initViews() {
        title = findViewById(R.id.tv_title);
        findViewById(R.id.base_left).setOnClickListener(this);
        findViewById(R.id.invite_img).setOnClickListener(this);
    }

    @Override
    public void initData() {
        title.setText("邀请好友享佣金");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_left:
                finish();
                break;
            case R.id.invite_img:
                // When checkLogin returns false, this handler opens nothing.
                if (AppUtils.checkLogin(this)) {
                    Intent intent = new Intent(InviteActivity.this, RecommendActivity.class);
                    intent.putExtra("hometitle","推荐");
                    startActivity(intent);
                }
                break;
        }
    }
}
