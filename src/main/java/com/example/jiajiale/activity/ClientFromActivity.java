/*
 * Lets the user choose a customer source and returns it to the caller as the "fromtype" extra. Two
 * groups, online and offline platforms, each with a fixed list of children, feed
 * FromExpandableAdapter. Tapping a child returns that child's text, the separate 其他 row returns
 * "其他", and back closes with no result.
 */
package com.example.jiajiale.activity;

import app.core.main.adapter.FromExpandableAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description：客户来源选择页面
 */
public class ClientFromActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public ExpandableListView expandListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_client_from;
    }

    @Override
    public void initViews() {
        LinearLayout backLayout = findViewById(R.id.rl_lefttitle);
        titleView = findViewById(R.id.tv_title);
        expandListView = findViewById(R.id.exListView);
        RelativeLayout from_othre = findViewById(R.id.from_othre);

        from_othre.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("客户来源");

        // 一级数据
        final List<String> groupList = new ArrayList<String>();
        groupList.add("线上平台");
        groupList.add("线下平台");
        // 二级数据
        final List<String> childList1 = new ArrayList<String>();
        childList1.add("58同城");
        childList1.add("闲鱼");
        childList1.add("贝壳");
        childList1.add("安居客");
        childList1.add("蘑菇租房");
        childList1.add("赶集网");
        final List<String> childList2 = new ArrayList<String>();
        childList2.add("租客介绍");
        childList2.add("中介介绍");
        childList2.add("传单宣传");
        // The order of childList must match groupList, because onChildClick uses
        // childList.get(groupPosition); e.g. group 1, child 2 gives "传单宣传".
        final List<List<String>> childList = new ArrayList<List<String>>();
        childList.add(childList1);
        childList.add(childList2);
        final FromExpandableAdapter expandableAdapter = new FromExpandableAdapter(this, groupList, childList);
        expandListView.setAdapter(expandableAdapter);
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String fromtype = childList.get(groupPosition).get(childPosition);
                Intent data = new Intent();
                data.putExtra("fromtype", fromtype);
                setResult(RESULT_OK, data);
                finish();
                // Returns false, so the click is not marked as handled; the activity is already
                // finishing.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent data;
        switch (v.getId()) {
            case R.id.rl_lefttitle:
                finish();
                break;
            // Fixed "其他" value for sources outside both groups, sent under the same key as the
            // list choices.
            case R.id.from_othre:
                data = new Intent();
                data.putExtra("fromtype", "其他");
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }

    }
}
