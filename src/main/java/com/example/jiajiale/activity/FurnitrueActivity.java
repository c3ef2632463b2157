/*
 * Shows, read-only, a furniture list passed in as a serialized FurniActBean under the "furlist"
 * extra. Shared items and room items each fill their own three-column grid, and a section whose
 * list is null or empty is hidden as a whole.
 */
package com.example.jiajiale.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.FurniaAdapter;
import com.example.jiajiale.adapter.FurnibAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.FurniActBean;

import java.util.List;

/**
 *  查看家具清单
 */

public class FurnitrueActivity extends BaseActivity {
    public TextView title;
    public LinearLayout publicLayout;
    public LinearLayout privateLayout;
    public RecyclerView publicRecycler;
    public RecyclerView privateRecycler;

    @Override
    public void initViews() {
        findViewById(R.id.base_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.tv_title);
        publicLayout = findViewById(R.id.furni_public_layout);
        privateLayout = findViewById(R.id.furni_private_layout);
        publicRecycler = findViewById(R.id.furni_public_rv);
        privateRecycler = findViewById(R.id.furni_private_rv);
    }

    @Override
    public void initData() {
        title.setText("家具清单");
        FurniActBean furniBean = (FurniActBean) getIntent().getSerializableExtra("furlist");
        // A null or empty shared list hides the whole section, heading included, instead of
        // showing an empty grid.
        if (furniBean.getCommon()==null||furniBean.getCommon().size()==0){
            publicLayout.setVisibility(View.GONE);
        }else {
            List<FurniActBean.PublicBean> publicBeans = furniBean.getCommon();
            FurniaAdapter adapter = new FurniaAdapter(this,publicBeans);
            // Three columns per row, so 7 items are laid out as rows of 3, 3 and 1.
            publicRecycler.setLayoutManager(new GridLayoutManager(this,3));
            publicRecycler.setAdapter(adapter);
        }
        // The room list follows the same hide-or-fill rule on its own, so either section can show
        // without the other.
        if (furniBean.getRoom()==null||furniBean.getRoom().size()==0){
            privateLayout.setVisibility(View.GONE);
        }else {
            List<FurniActBean.PrivateBean> privateBeans = furniBean.getRoom();
            FurnibAdapter adapter = new FurnibAdapter(this,privateBeans);
            privateRecycler.setLayoutManager(new GridLayoutManager(this,3));
            privateRecycler.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_furnitrue;
    }
}
