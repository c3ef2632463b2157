/*
 * An editable furniture checklist whose final counts go back to the caller through setResult. With
 * "ischecks" true, the two lists come straight from the intent. Otherwise they are fetched from
 * the server. When "isfurnicheck" is also set, counts from an earlier selection ("ishasfui") are
 * copied onto the fetched items by name. setupAdapters binds both lists, and each adapter's change
 * listener writes new counts into publics or privates, so those lists always carry the edits. The
 * confirm button returns them under "public" and "private".
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.FurnPrivateAdapter;
import com.example.jiajiale.adapter.FurnitureAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.FurniActBean;
import com.example.jiajiale.bean.FurniBean;

import java.io.Serializable;
import java.util.List;

/**
 * 显示家具家里完整清单
 */

public class FurnitureActivity extends BaseActivity implements View.OnClickListener{
    public TextView title;
    public RecyclerView publicRecycler;
    public RecyclerView privateRecycler;
    public List<FurniBean.PublicBean> publics;
    public List<FurniBean.PrivateBean> privates;
    public TextView confirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_furniture;
    }
    @Override
    public void initViews() {
        findViewById(R.id.base_left).setOnClickListener(this);
        title = findViewById(R.id.tv_title);
        confirm = findViewById(R.id.tv_righttitle);
        publicRecycler = findViewById(R.id.furnitrue_rv);
        privateRecycler = findViewById(R.id.private_rv);
        confirm.setOnClickListener(this);
    }

    /**
     * Read in initData but used later, inside the asynchronous success callback of loadFurniList.
     */
    public boolean isFurniCheckMode;

    @Override
    public void initData() {
        title.setText("家具清单");
        confirm.setText("确定");
        boolean isCheck = getIntent().getBooleanExtra("ischecks",false);
        isFurniCheckMode = getIntent().getBooleanExtra("isfurnicheck",false);
        if (isCheck) {
            // These unchecked casts require the caller to have put lists of exactly these element
            // types as Serializable extras.
            publics = (List<FurniBean.PublicBean>) getIntent().getSerializableExtra("publics");
            privates = (List<FurniBean.PrivateBean>) getIntent().getSerializableExtra("privates");
            setupAdapters();
        } else {
            loadFurniList();
        }
    }

    private void loadFurniList() {
        ApiRequests.listFurniture(this, new LoadingObserver<FurniBean>(this) {
            @Override
            public void onSuccess(FurniBean furniBean) {
                // The fetched lists replace the fields wholesale; until this runs in the fetch
                // path, publics and privates stay null.
                publics = furniBean.getCommon();
                privates = furniBean.getRoom();
                if (isFurniCheckMode){
                    FurniActBean checks = (FurniActBean) getIntent().getSerializableExtra("ishasfui");
                    if (checks.getCommon()!=null&&checks.getCommon().size()>0){
                        // Each earlier item is matched by name against every fetched item, and
                        // every name match takes its count. If the earlier list has "chair" with
                        // count 2 and fetched publics holds "chair" at index 4, publics[4] gets
                        // nums 2. Unmatched fetched items keep their server values.
                        for (int i = 0;i<checks.getCommon().size();i++){
                            for (int j =0;j<publics.size();j++){
                                if (checks.getCommon().get(i).getName().equals(publics.get(j).getName())){
                                    publics.get(j).setNums(checks.getCommon().get(i).getCount());
                                }
                            }
                        }
                    }
                    // Room items are matched by name in the same way, independently of the shared
                    // ones.
                    if (checks.getRoom()!=null&&checks.getRoom().size()>0){
                        for (int i = 0;i<checks.getRoom().size();i++){
                            for (int j =0;j<privates.size();j++){
                                if (checks.getRoom().get(i).getName().equals(privates.get(j).getName())){
                                    privates.get(j).setNums(checks.getRoom().get(i).getCount());
                                }
                            }
                        }
                    }
                }
                setupAdapters();
            }

            // On failure nothing is shown and no adapters are set, so both lists stay empty on
            // screen.
            @Override
            public void onFailure(Throwable e, String msg) {

            }
        });
    }

    private void setupAdapters() {
        FurnitureAdapter adapter = new FurnitureAdapter(this, publics);
        // The list itself never scrolls vertically; the shared and room adapters below use the
        // same setting.
        publicRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        publicRecycler.setAdapter(adapter);
        adapter.setListener(new FurnitureAdapter.OnFurnitureChangeListener() {
            @Override
            public void onAmountChange(int position, int newAmount) {
                // The adapter position indexes publics directly, so the adapter must keep the same
                // order as this list.
                publics.get(position).setNums(newAmount);
            }
        });
        final FurnPrivateAdapter privateAdapter = new FurnPrivateAdapter(this, privates);
        privateRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        privateRecycler.setAdapter(privateAdapter);
        privateAdapter.setListener(new FurnPrivateAdapter.OnFurnPrivateChangeListener() {
            @Override
            public void onAmountChange(int pos, int num) {
                // Room counts are written back the same way, by position into privates.
                privates.get(pos).setNums(num);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_left:
                finish();
                break;
            case R.id.tv_righttitle:
                Intent intent = new Intent();
                // Each list is cast to Serializable for the extra, so its runtime implementation
                // must be serializable.
                intent.putExtra("public", (Serializable) publics);
                intent.putExtra("private",(Serializable) privates);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
