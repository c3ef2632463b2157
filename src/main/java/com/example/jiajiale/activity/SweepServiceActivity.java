/*
 * Shows a paged list of repair or cleaning records for one house and lets the user switch houses,
 * book a new service or call a record's contact. The "cleartype" extra chooses repair or cleaning
 * labels and serviceType. The "island" extra chooses the landlord or tenant endpoints for both the
 * house list and the order list. initData calls loadHouseData; a non-empty house list selects the
 * first house and triggers autoRefresh. onRefresh and onLoadmore call loadSweepData, whose results
 * go to showSweepList, which appends to sweepList and advances page. Picking another house, or a
 * RESULT_OK return from the booking screen, refreshes again.
 */
package com.example.jiajiale.activity;

import app.common.core.dialog.ConfirmDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.SweepAdapter;
import com.example.jiajiale.adapter.SweepsAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.BillListBean;
import com.example.jiajiale.bean.LandWBHomeBean;
import com.example.jiajiale.bean.SweepBean;
import com.example.jiajiale.view.AlignTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修 / 保洁服务记录
 */
public class SweepServiceActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadmoreListener {

    public LinearLayout homeLayout, noHomeLayout;
    public TextView titleTextView;
    public TextView typeTextView;
    public TextView bottomButton;
    public AlignTextView houseNameView;
    public ImageView emptyImageView;
    public TextView otherPayView;
    public RecyclerView recyclerView;
    public SweepAdapter sweepAdapter;
    public SweepsAdapter sweepsAdapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * True means repair, false means cleaning; it sets the labels and serviceType, chooses which
     * adapter shows the records and is passed on as the service flag when booking.
     */
    public boolean clearType;
    /**
     * True selects the landlord endpoints and fills landWBHomeList; false selects the tenant
     * endpoints and fills billList.
     */
    public boolean island;
    /**
     * Display names in the same order as landWBHomeList or billList, so a picker index also
     * indexes the matching bean list.
     */
    public List<String> houseNames;
    public List<SweepBean> sweepList;
    public List<LandWBHomeBean> landWBHomeList;
    public List<BillListBean> billList;
    /**
     * Id of the selected house, sent with every order request and to the booking screen; it comes
     * from getId on the landlord path and getHouse_id on the tenant path.
     */
    public long leaseId;
    public String userName;
    public String userPhone;
    public int serviceType;
    /**
     * Set by onRefresh so that the next non-empty result clears sweepList before appending,
     * replacing the old list instead of extending it.
     */
    public boolean isRefresh = false;
    /**
     * Stays true after a reset until a non-empty page arrives; showSweepList uses it to choose
     * between the empty image and marking load-more finished.
     */
    public boolean isEmptyList = true;
    /**
     * Pages are numbered from 1, and onRefresh sets page back to 1.
     */
    public int page = 1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_sweep_service;
    }

    @Override
    public void initViews() {
        titleTextView = (TextView) findViewById(R.id.title_text);
        LinearLayout backImageView = (LinearLayout) findViewById(R.id.back_imageView);
        houseNameView = (AlignTextView) findViewById(R.id.myservice_housename);
        emptyImageView = (ImageView) findViewById(R.id.empty_image);
        otherPayView = (TextView) findViewById(R.id.service_otherpay);
        recyclerView = (RecyclerView) findViewById(R.id.maintain_rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        typeTextView = (TextView) findViewById(R.id.sweep_typetv);
        bottomButton = (TextView) findViewById(R.id.sweep_bottontv);
        noHomeLayout = (LinearLayout) findViewById(R.id.sweep_nohomelayout);
        homeLayout = (LinearLayout) findViewById(R.id.sweep_homelayout);

        backImageView.setOnClickListener(this);
        otherPayView.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        clearType = getIntent().getBooleanExtra("cleartype", false);
        island = getIntent().getBooleanExtra("island", false);
        // Repair uses serviceType 0 and cleaning uses 1; the value goes into both the house
        // request and the order requests.
        if (clearType) {
            titleTextView.setText("维修");
            typeTextView.setText("维修记录");
            bottomButton.setText("预约维修");
            serviceType = 0;
        } else {
            titleTextView.setText("保洁");
            typeTextView.setText("保洁记录");
            bottomButton.setText("预约保洁");
            serviceType = 1;
        }
        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        // Records are not requested here; they load only after a house has been selected in
        // loadHouseData.
        loadHouseData();
    }


    /**
     * Fetches the user's houses, fills houseNames and the matching bean list, and selects the
     * first entry as the current house, its contact name and its phone.
     */
    private void loadHouseData() {
        if (island) {
            ApiRequests.listLandlordMaintenanceHouses(this, new LoadingObserver<List<LandWBHomeBean>>(this) {
                @Override
                public void onSuccess(List<LandWBHomeBean> landWBHomeBeanList) {
                    // A null or empty list hides the house area and shows the no-house layout, and
                    // no records are requested.
                    if (null != landWBHomeBeanList && landWBHomeBeanList.size() > 0) {
                        homeLayout.setVisibility(View.VISIBLE);
                        noHomeLayout.setVisibility(View.GONE);
                        houseNames = new ArrayList<>();
                        sweepList = new ArrayList<>();
                        landWBHomeList = landWBHomeBeanList;
                        for (int i = 0; i < landWBHomeBeanList.size(); i++) {
                            houseNames.add(landWBHomeBeanList.get(i).getHouse_info_all());
                        }
                        houseNameView.setText(landWBHomeBeanList.get(0).getHouse_info_all());
                        // The switch-house control is shown only when there is more than one house
                        // to pick from.
                        if (landWBHomeBeanList.size() > 1) {
                            otherPayView.setVisibility(View.VISIBLE);
                        }
                        leaseId = landWBHomeBeanList.get(0).getId();
                        userName = landWBHomeBeanList.get(0).getLandlord_name();
                        userPhone = landWBHomeBeanList.get(0).getLandlord_phone();
                        // autoRefresh leads to onRefresh, which resets page to 1 and loads the
                        // first page for the selected house.
                        refreshLayout.autoRefresh();
                    } else {
                        homeLayout.setVisibility(View.GONE);
                        noHomeLayout.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onFailure(Throwable e, String msg) {
                    showToast(msg);
                }
            }, serviceType);
        } else {
            ApiRequests.listMaintenanceHouses(this, new LoadingObserver<List<BillListBean>>(this) {
                @Override
                public void onSuccess(List<BillListBean> billListBeanList) {
                    if (null != billListBeanList && billListBeanList.size() > 0) {
                        homeLayout.setVisibility(View.VISIBLE);
                        noHomeLayout.setVisibility(View.GONE);
                        houseNames = new ArrayList<>();
                        sweepList = new ArrayList<>();
                        billList = billListBeanList;
                        for (int i = 0; i < billListBeanList.size(); i++) {
                            houseNames.add(billListBeanList.get(i).getHouse_info());
                        }
                        houseNameView.setText(billListBeanList.get(0).getHouse_info());
                        if (billListBeanList.size() > 1) {
                            otherPayView.setVisibility(View.VISIBLE);
                        }
                        leaseId = billListBeanList.get(0).getHouse_id();
                        userName = billListBeanList.get(0).getCustoms_name();
                        userPhone = billListBeanList.get(0).getCustoms_phone();
                        refreshLayout.autoRefresh();
                    } else {
                        homeLayout.setVisibility(View.GONE);
                        noHomeLayout.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onFailure(Throwable e, String msg) {
                    showToast(msg);
                }
            }, serviceType);
        }

    }

    /**
     * Requests page number `page` with a page size of 10 for the current leaseId and serviceType,
     * using the landlord or tenant endpoint according to island.
     */
    private void loadSweepData() {
        if (island) {
            ApiRequests.listLandlordMaintenanceOrders(SweepServiceActivity.this, new BaseObserver<List<SweepBean>>() {
                @Override
                public void onSuccess(List<SweepBean> sweepBeanList) {
                    showSweepList(sweepBeanList);
                }
                @Override
                public void onFailure(Throwable e, String msg) {
                    showToast(msg);
                    // On failure both indicators are stopped after a 1000 ms delay, and page is
                    // left unchanged, so the next pull requests the same page again.
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadmore(1000);
                }
            }, leaseId, serviceType, page, 10);
        } else {
            ApiRequests.listMaintenanceOrders(SweepServiceActivity.this, new BaseObserver<List<SweepBean>>() {
                @Override
                public void onSuccess(List<SweepBean> sweepBeanList) {
                    showSweepList(sweepBeanList);
                }
                @Override
                public void onFailure(Throwable e, String msg) {
                    showToast(msg);
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadmore(1000);
                }
            }, leaseId, serviceType, page, 10);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            // The house name currently shown becomes the booking title, and clearType is passed as
            // the service flag.
            case R.id.sweep_bottontv:
                if (clearType) {
                    startMainSweep(houseNameView.getText().toString(), true);
                } else {
                    startMainSweep(houseNameView.getText().toString(), false);
                }
                break;
            case R.id.service_otherpay:
                showHousePicker();
                break;
            default:
        }
    }

    /**
     * Builds a single-column dialog picker over houseNames; the selected index is applied to the
     * house name, leaseId, userName and userPhone together.
     */
    private void showHousePicker() {
        OptionsPickerView houseView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes houseNames and the bean list for the current mode at the same
                // position, because both were filled in the same loop.
                houseNameView.setText(houseNames.get(options1));
                if (island) {
                    leaseId = landWBHomeList.get(options1).getId();
                    userName = landWBHomeList.get(options1).getLandlord_name();
                    userPhone = landWBHomeList.get(options1).getLandlord_phone();
                } else {
                    leaseId = billList.get(options1).getHouse_id();
                    userName = billList.get(options1).getCustoms_name();
                    userPhone = billList.get(options1).getCustoms_phone();
                }
                // Reloads the records from page 1 for the newly selected house.
                refreshLayout.autoRefresh();
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("切换房源")
                .setSubCalSize(15).setTitleSize(15).setContentTextSize(15).setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#FEB727"))
                .setCancelColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#FA8614"))
                .setOutSideCancelable(true).isDialog(true).build();

        houseView.setPicker(houseNames);
        houseView.show();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        isRefresh = true;
        isEmptyList = true;
        page = 1;
        // Turns load-more back on, since it may have been marked finished at the end of the
        // previous list.
        refreshLayout.setLoadmoreFinished(false);
        loadSweepData();
    }

    @Override
    public void onLoadmore(RefreshLayout layout) {
        // page already points at the next page, because showSweepList increments it after each
        // non-empty result.
        loadSweepData();
    }


    //维修、保洁记录列表
    private void showSweepList(List<SweepBean> sweepBeanList) {
        // Both indicators are stopped, whichever one started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (sweepBeanList.size() > 0) {
            emptyImageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            isEmptyList = false;
            // A refresh clears the old records just before the first new page is added; for
            // example, house A's 10 records are cleared and house B's records replace them.
            if (isRefresh) {
                sweepList.clear();
            }
            isRefresh = false;
            sweepList.addAll(sweepBeanList);
            // Example: a refresh loads page 1 with 10 records, so page becomes 2. A load-more then
            // gets an empty list, and with isEmptyList false the list is marked finished.
            page++;
            if (clearType) {
                // The adapter is created and attached once, on the first non-empty result; later
                // results call notifyDataSetChanged on the same adapter.
                if (null == sweepAdapter) {
                    sweepAdapter = new SweepAdapter(SweepServiceActivity.this, sweepList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(sweepAdapter);
                } else {
                    sweepAdapter.notifyDataSetChanged();
                }
                // The click listener is set again after every page; a click offers to dial the
                // record's taker phone, or shows a toast when there is none.
                sweepAdapter.setListener(new SweepAdapter.SweepItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (!TextUtils.isEmpty(sweepList.get(position).getTaker_phone())) {
                            setLeaseIdFrom(sweepList.get(position).getTaker_phone());
                        } else {
                            showToast("暂无联系方式");
                        }
                    }
                });
            } else {
                // Cleaning records use SweepsAdapter with the same create-once, then notify,
                // pattern as repair records.
                if (null == sweepsAdapter) {
                    sweepsAdapter = new SweepsAdapter(SweepServiceActivity.this, sweepList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(sweepsAdapter);
                } else {
                    sweepsAdapter.notifyDataSetChanged();
                }
                sweepsAdapter.setListener(new SweepsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (!TextUtils.isEmpty(sweepList.get(position).getTaker_phone())) {
                            setLeaseIdFrom(sweepList.get(position).getTaker_phone());
                        } else {
                            showToast("暂无联系方式");
                        }
                    }
                });

            }
        } else {
            // An empty page with nothing loaded since the reset shows the empty image. Once
            // records have been shown, it calls refreshLayout.setLoadmoreFinished(true), the opposite of the
            // a(false) issued on reset.
            if (isEmptyList) {
                recyclerView.setVisibility(View.GONE);
                emptyImageView.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setLoadmoreFinished(true);
            }
        }
    }

    /**
     * Asks for confirmation before dialing the given phone; no dialog appears when
     * AppUtils.checkCallPermission returns false.
     */
    private void setLeaseIdFrom(final String phone) {
        if (AppUtils.checkCallPermission(this)) {
            ConfirmDialog dialog = new ConfirmDialog(SweepServiceActivity.this);
            dialog.setContent("是否拨打联系电话", phone);
            dialog.setButtonTexts("取消", "拨打");
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Dialing happens only on confirm; cancel does nothing.
                    callPhone(phone);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();

        }
    }

    /**
     * ACTION_CALL with a tel: URI places the call directly rather than opening the dialer.
     */
    public void callPhone(String telPhone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + telPhone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Opens the booking screen with the selected house, mode and contact, and waits for a result
     * under request code 1000.
     */
    private void startMainSweep(String title, boolean sweepType) {
        Intent intent = new Intent(SweepServiceActivity.this, MainSweepActivity.class);
        intent.putExtra("leaseid", leaseId);
        intent.putExtra("leasetitle", title);
        intent.putExtra("island", island);
        intent.putExtra("leaseservice", sweepType);
        intent.putExtra("username", userName);
        intent.putExtra("userphone", userPhone);
        startActivityForResult(intent, 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return under request code 1000 reloads the records, so a new booking
        // shows up in the list.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            refreshLayout.autoRefresh();
        }
    }
}
