/*
 * Contact page: three rows each open FillMessActivity with a role string under the "fillmess"
 * extra ("业主", "运营商" or "用户"), and the back row closes the page.
 */
package com.example.jiajiale.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;

/**
 * @decription：联系我们
 * 
 */
public class RelationActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    public void initViews() {
        // The back row and all three role rows route to onClick. Only the title view is kept as a
        // field, since initData sets its text.
        LinearLayout linearLayout = findViewById(R.id.main_layout_back);
        titleView = findViewById(R.id.main_tv_title);
        RelativeLayout ownerLayout = findViewById(R.id.relation_ownerlayout);
        RelativeLayout operatorLayout = findViewById(R.id.relation_operatorlayout);
        RelativeLayout userLayout = findViewById(R.id.relation_userlayout);

        linearLayout.setOnClickListener(this);
        ownerLayout.setOnClickListener(this);
        operatorLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);

    }

    @Override
    public void initData() {
        titleView.setText("联系我们");
    }

    /**
     * One Intent variable is reused across the cases. Each branch builds a fresh FillMessActivity
     * intent and only the extra's value differs, so adding a role means adding a case with its own
     * string.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.main_layout_back:
                finish();
                break;
            case R.id.relation_ownerlayout:
                intent = new Intent(this, FillMessActivity.class);
                intent.putExtra("fillmess","业主");
                startActivity(intent);
                break;
            case R.id.relation_operatorlayout:
                intent = new Intent(this, FillMessActivity.class);
                intent.putExtra("fillmess","运营商");
                startActivity(intent);
                break;
            case R.id.relation_userlayout:
                intent = new Intent(this, FillMessActivity.class);
                intent.putExtra("fillmess","用户");
                startActivity(intent);
                break;
                default:
                    break;
        }
    }

}
