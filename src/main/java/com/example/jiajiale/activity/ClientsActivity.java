/*
 * Entry page for customer pools. The title is built from the "titlestatu" extra, and two rows open
 * PublicClientsActivity, passing the same titlestatu along with a title that names either the
 * public pool or the group pool. Back simply closes the page.
 */
package com.example.jiajiale.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;

public class ClientsActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    public String titleStatus;
    @Override
    public int getLayoutId() {
        return R.layout.activity_clients;
    }

    @Override
    public void initViews() {
        LinearLayout layout= findViewById(R.id.rl_lefttitle);
        titleView= findViewById(R.id.tv_title);
        RelativeLayout pubLayout= findViewById(R.id.client_public);
        RelativeLayout groupLayout= findViewById(R.id.client_group);
        layout.setOnClickListener(this);
        pubLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
    }
    @Override
    public void initData() {
        titleStatus=getIntent().getStringExtra("titlestatu");
        // "商户" gives the plain title; any other value is appended in brackets, e.g. "X" shows
        // "客户池(X)". The extra must be present.
        if(titleStatus.equals("商户"))
          titleView.setText("客户池");
        else
        titleView.setText("客户池("+titleStatus+")");
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.rl_lefttitle:
                finish();
                break;
            case R.id.client_public:
                // Both rows open the same activity and differ only in the "title" extra.
                intent=new Intent(ClientsActivity.this, PublicClientsActivity.class);
                intent.putExtra("titlestatu", titleStatus);
                intent.putExtra("title","公共客户池");
                startActivity(intent);
                break;
            case R.id.client_group:
                intent=new Intent(ClientsActivity.this, PublicClientsActivity.class);
                intent.putExtra("titlestatu", titleStatus);
                intent.putExtra("title","小组客户池");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
