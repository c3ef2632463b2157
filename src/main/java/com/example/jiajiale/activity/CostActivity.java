/*
 * Multi-select list of included fees, returned to the caller as the whole RentBean list with each
 * item's istrue flag plus a count of checked items. With "isrent", a list edited earlier and its
 * checked count ("chenus") come in through the intent. Otherwise the list is fetched, and with
 * "isinclude" the items named in "inclides" are checked first. allSelected and checkedCount are
 * kept in step with the 全选/取消全选 title button, item taps recount everything, and the title button
 * checks or clears all items.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.CostAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.RentBean;

import java.io.Serializable;
import java.util.List;

/**
 * description：包含费用选择页面
 */

public class CostActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    public TextView rightTitleView;
    public RecyclerView recyclerView;
    public List<RentBean> rentList;
    public CostAdapter costAdapter;
    /**
     * True when every item is checked; decides whether the title button checks all or clears all
     * next.
     */
    public boolean allSelected = false;
    /**
     * Scratch flag recomputed on each item tap; it ends up false if any item is unchecked.
     */
    public boolean selectAllNext = true;
    /**
     * Number of checked items, returned as "checknum".
     */
    public int checkedCount = 0;
    /**
     * From "isinclude"; when set, fetched items are pre-checked by name.
     */
    public boolean includeMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cost;
    }

    @Override
    public void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.rl_lefttitle);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTitleView = (TextView) findViewById(R.id.tv_righttitle);
        recyclerView = (RecyclerView) findViewById(R.id.cost_rv);
        TextView bottomView = (TextView) findViewById(R.id.cost_success_tv);

        backLayout.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        bottomView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("包含费用");
        rightTitleView.setText("全选");

        boolean rentMode = getIntent().getBooleanExtra("isrent", false);
        includeMode = getIntent().getBooleanExtra("isinclude", false);
        if (rentMode) {
            rentList = (List<RentBean>) getIntent().getSerializableExtra("publics");
            int chenus = getIntent().getIntExtra("chenus", -1);
            // If the count passed in equals the list size, the page starts in the all-selected
            // state, e.g. 5 of 5 shows 取消全选.
            if (chenus == rentList.size()) {
                rightTitleView.setText("取消全选");
                allSelected = true;
            }
            // -1 when "chenus" is absent.
            checkedCount = chenus;
            setupRecyclerView();
        } else {
            loadRentData();
        }
    }

    private void loadRentData() {
        LoadingObserver<List<RentBean>> subscriber = new LoadingObserver<List<RentBean>>(this) {
            @Override
            public void onSuccess(List<RentBean> res) {
                rentList = res;
                if (includeMode) {
                    List<String> inclidenames = (List<String>) getIntent().getSerializableExtra("inclides");
                    // Each loaded item whose name equals any of the given names is checked.
                    for (int i = 0; i < inclidenames.size(); i++) {
                        for (int j = 0; j < rentList.size(); j++) {
                            if (inclidenames.get(i).equals(rentList.get(j).getName())) {
                                rentList.get(j).setIstrue(true);
                            }
                        }
                    }
                    // checkedCount is set to the number of names passed in.
                    checkedCount = inclidenames.size();
                }
                setupRecyclerView();
            }

            // Failure is ignored, so rentList stays null and the title and bottom buttons do
            // nothing, since both check rentList first.
            @Override
            public void onFailure(Throwable t, String e) {
            }
        };
        ApiRequests.listRentIncludes(this,subscriber);
    }

    /**
     *
     * desc 初始化自定义recyclerview
     * */
    private void setupRecyclerView(){
        costAdapter = new CostAdapter(this, rentList);
        // The layout manager turns off vertical scrolling, so the RecyclerView does not scroll by
        // itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(costAdapter);
        costAdapter.setListener(new CostAdapter.OnCostClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Recounts from scratch: flip the tapped item, then walk all items, where any
                // unchecked one clears selectAllNext and each checked one adds to the count. E.g.
                // three items with two checked after the tap gives a count of 2 and the 全选 title.
                selectAllNext = true;
                checkedCount = 0;
                if (rentList.get(pos).isIstrue()) {
                    rentList.get(pos).setIstrue(false);
                } else {
                    rentList.get(pos).setIstrue(true);
                }
                costAdapter.notifyItemChanged(pos);
                for (int i = 0; i < rentList.size(); i++) {
                    if (!rentList.get(i).isIstrue()) {
                        selectAllNext = false;
                    } else {
                        checkedCount++;
                    }
                }
                if (selectAllNext) {
                    rightTitleView.setText("取消全选");
                    allSelected = true;
                } else {
                    rightTitleView.setText("全选");
                    allSelected = false;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_lefttitle:
                finish();
                break;
            case R.id.tv_righttitle:
                if (rentList != null && rentList.size() > 0) {
                    if (allSelected) {
                        rightTitleView.setText("全选");
                        allSelected = false;
                        // applyFullScreen sets every item's flag and refreshes the adapter; the
                        // count is set to 0 or the list size to match.
                        applyFullScreen(false);
                        checkedCount = 0;
                    } else if (!allSelected) {
                        rightTitleView.setText("取消全选");
                        allSelected = true;
                        applyFullScreen(true);
                        checkedCount = rentList.size();
                    }
                }
                break;
            case R.id.cost_success_tv:
                if (rentList != null && rentList.size() > 0) {
                    Intent data = new Intent();
                    // The whole list goes back, checked and unchecked items alike, so the caller
                    // reads each flag itself.
                    data.putExtra("public", (Serializable) rentList);
                    data.putExtra("checknum", checkedCount);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sets every item's istrue to checked and redraws the whole list; does nothing on a null or
     * empty list.
     */
    private void applyFullScreen(boolean checked) {
        if (rentList != null && rentList.size() > 0) {
            for (int i = 0; i < rentList.size(); i++) {
                rentList.get(i).setIstrue(checked);
            }
            costAdapter.notifyDataSetChanged();
        }
    }
}
