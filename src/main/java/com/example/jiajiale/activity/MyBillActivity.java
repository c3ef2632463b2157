/*
 * Shows the bills for the user's houses on two pages, an unpaid page held by NoPayFragment and a
 * paid page held by PayFragment, and switches to landlord endpoints and tab labels when the
 * "island" intent extra is true. initData reads that flag and calls loadBills, which fetches the
 * house list, fills houseNames and bills in the same order, and loads the first house through
 * loadBill. showBill then rebuilds periodList and either creates the two fragments or refreshes
 * the existing ones. The period and house pickers read periodList and houseNames. A picked period
 * goes to the two registered period listeners, and a picked house reloads through loadBill using
 * the same index into bills.
 */
package com.example.jiajiale.activity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.BillBean;
import com.example.jiajiale.bean.BillListBean;
import com.example.jiajiale.fragment.NoPayFragment;
import com.example.jiajiale.fragment.PayFragment;

import java.util.ArrayList;
import java.util.List;

public class MyBillActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText;
    public ViewPager viewPager;
    public List<Fragment> fragments;
    public TextView noPayText;
    public View noPayIndicator;
    public TextView payText;
    public View payIndicator;
    /**
     * Choices for the period picker. showBill always puts "全部账单" (all bills) at index 0, followed
     * by the server's period_all values.
     */
    public List<String> periodList;
    /**
     * House labels kept in the same order as bills, so one picker index selects both the label and
     * its BillListBean.
     */
    public List<String> houseNames;
    public TextView periodText;
    public TextView houseNameText;
    public TextView otherPayText;
    /**
     * Assigned only when the house list request returns at least one house, and read by index when
     * a house is picked.
     */
    public List<BillListBean> bills;
    /**
     * Both fragments are created together on the first showBill call and reused afterwards.
     */
    public NoPayFragment noPayFragment;
    public PayFragment payFragment;
    /**
     * Read once from the "island" extra in initData. It picks between the landlord and tenant
     * endpoints in loadBills and loadBill.
     */
    public boolean island;
    public ImageView emptyImage;
    public LinearLayout billLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bill;
    }

    @Override
    public void initViews() {
        LinearLayout top_fanhui = findViewById(R.id.top_fanhui);
        titleText = findViewById(R.id.top_bartitle);
        viewPager = findViewById(R.id.mybill_vp);
        LinearLayout nopayLayout = findViewById(R.id.mybill_nopay_layout);
        LinearLayout payLayout = findViewById(R.id.mybill_pay_layout);
        noPayText = findViewById(R.id.mybill_nopay_tv);
        payText = findViewById(R.id.mybill_pay_tv);
        noPayIndicator = findViewById(R.id.mybill_nopay_view);
        payIndicator = findViewById(R.id.mybill_pay_view);
        LinearLayout periodLayout = findViewById(R.id.mubill_datalayout);
        periodText = findViewById(R.id.mubill_data_tv);
        houseNameText =findViewById(R.id.mybill_housename);
        otherPayText = findViewById(R.id.bill_otherpay);
        billLayout = findViewById(R.id.bill_alllayout);
        emptyImage = findViewById(R.id.maincase_img);

        top_fanhui.setOnClickListener(this);
        nopayLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        periodLayout.setOnClickListener(this);
        otherPayText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleText.setText("我的账单");
        fragments = new ArrayList<>();
        periodList = new ArrayList<>();
        houseNames = new ArrayList<>();
        // Defaults to false, so an intent without the extra gets the tenant requests and the
        // layout's tab labels.
        island = getIntent().getBooleanExtra("island", false);

        // Landlord mode relabels the tabs as "not received" and "received" instead of the layout's
        // default text.
        if (island) {
            noPayText.setText("未收款");
            payText.setText("已收款");
        }

        loadBills();

    }

    /**
     * Both branches handle the result the same way; only the request differs. For example, three
     * houses give three houseNames entries, make the switch-house text visible and load house 0. A
     * null or empty list shows the empty image instead and makes no bill request.
     */
    private void loadBills() {
        if (island) {
            ApiRequests.listLandlordBillHouses(this, new LoadingObserver<List<BillListBean>>(this) {
                @Override
                public void onSuccess(List<BillListBean> data) {
                    if (null != data && data.size() > 0) {
                        bills = data;
                        for (int i = 0; i < data.size(); i++) {
                            houseNames.add(data.get(i).getHouse_info());
                        }
                        houseNameText.setText(data.get(0).getHouse_info());
                        // The switch-house text is shown only when there is more than one house;
                        // otherwise it keeps the visibility set in the layout.
                        if (data.size() > 1) {
                            otherPayText.setVisibility(View.VISIBLE);
                        }

                        long houseId = data.get(0).getHouse_id();
                        boolean onLine = data.get(0).isOnline_payment();
                        loadBill(houseId, onLine);
                    } else {
                        billLayout.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    // After a failure houseNames stays empty, so the switch-house tap in onClick
                    // does nothing.
                    showToast(errorMsg);
                }
            });
        } else {
            ApiRequests.listBillHouses(this, new LoadingObserver<List<BillListBean>>(this) {

                @Override
                public void onSuccess(List<BillListBean> data) {
                    if (null != data && data.size() > 0) {
                        bills = data;
                        for (int i = 0; i < data.size(); i++) {
                            houseNames.add(data.get(i).getHouse_info());
                        }
                        houseNameText.setText(data.get(0).getHouse_info());
                        if (data.size() > 1) {
                            otherPayText.setVisibility(View.VISIBLE);
                        }

                        long houseId = data.get(0).getHouse_id();
                        boolean onLine = data.get(0).isOnline_payment();
                        loadBill(houseId, onLine);
                    } else {
                        billLayout.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    showToast(errorMsg);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_fanhui:
                finish();
                break;
            case R.id.mybill_nopay_layout:
                viewPager.setCurrentItem(0);
                break;
            case R.id.mybill_pay_layout:
                viewPager.setCurrentItem(1);
                break;
            case R.id.mubill_datalayout:
                // periodList is filled only by showBill, so the picker cannot open before a bill
                // response has arrived.
                if (periodList.size() > 0) {
                    showPicker(100, "选择账期", periodList);
                }
                break;
            case R.id.bill_otherpay:
                if (houseNames.size() > 0) {
                    showPicker(200, "切换房源", houseNames);
                }
                break;
            default:
                break;
        }
    }

    // type 100 picks a billing period, any other type picks a house
    public void showPicker(final int type, String title, List<String> data) {
        // options1 is the index within the list passed as data. That list is periodList or
        // houseNames, so the same index reads the matching field here.
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (type == 100) {
                    periodText.setText(periodList.get(options1));
                    // The change listener is notified before the select listener, both with the
                    // same period string. Neither is assigned inside this class, so they must be
                    // registered through the setters before a period is picked.
                    periodChangeListener.onPeriodChanged(periodList.get(options1));
                    periodSelectListener.onPeriodSelected(periodList.get(options1));
                } else {
                    houseNameText.setText(houseNames.get(options1));
                    // This index is also valid for bills because loadBills built houseNames from
                    // bills in the same order.
                    long houseId = bills.get(options1).getHouse_id();
                    boolean onLine = bills.get(options1).isOnline_payment();
                    loadBill(houseId, onLine);
                }
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText(title)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setContentTextSize(15)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.parseColor("#CCCCCC"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#FEB727"))
                .setCancelColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#FA8614"))
                .setOutSideCancelable(true)
                .isDialog(true)
                .build();
        optionsPickerView.setPicker(data);
        optionsPickerView.show();

    }

    /**
     * Callers pass a house id here, not a bill-list id. Page 0 and an empty period string are
     * always sent. A failed request shows the error as a toast.
     */
    private void loadBill(long billListId, boolean isOnline) {
        // Both endpoints take the same arguments and pass their result to showBill with the house
        // id and the online-payment flag.
        if (island) {
            ApiRequests.getLandlordBills(this, new BaseObserver<BillBean>() {
                @Override
                public void onSuccess(BillBean data) {
                    showBill(data, billListId, isOnline);
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    showToast(errorMsg);
                }
            }, billListId, 0, "");
        } else {
            ApiRequests.getMyBills(this, new BaseObserver<BillBean>() {

                @Override
                public void onSuccess(BillBean data) {
                    showBill(data, billListId, isOnline);
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    showToast(errorMsg);
                }
            }, billListId, 0, "");
        }
    }

    /**
     * Example: an empty period_current with a two-entry period_all sets the label to "全部账单" and
     * gives a three-item periodList.
     */
    private void showBill(BillBean data, long billListId, boolean isOnline) {
        if (TextUtils.isEmpty(data.getPeriod_current())) {
            periodText.setText("全部账单");
        } else {
            periodText.setText(data.getPeriod_current());
        }
        List<String> periodAll = data.getPeriod_all();
        // Clearing first keeps periods from piling up when another house is loaded.
        periodList.clear();
        periodList.add("全部账单");
        for (int i = 0; i < periodAll.size(); i++) {
            periodList.add(periodAll.get(i));
        }

        List<BillBean.ListBean> list = data.getList();
        // fragments is empty only on the first successful load. Later loads keep the adapter and
        // push the new data through refreshData and reload instead.
        if (fragments.size() == 0) {
            noPayFragment = new NoPayFragment(list, billListId, isOnline, island);
            // PayFragment receives period_current as-is, which may be empty when all bills are
            // shown.
            payFragment = new PayFragment(billListId, data.getPeriod_current(), island);
            fragments.add(noPayFragment);
            fragments.add(payFragment);
            BillPagerAdapter adapter = new BillPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
        } else {
            noPayFragment.refreshData(list, billListId, isOnline);
            payFragment.reload(billListId, data.getPeriod_current());
        }

        // Each showBill call adds one more listener. They all apply the same styling, so the
        // result does not depend on how many are attached.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets orange bold text and a visible indicator; the other tab
                // gets grey normal text and an invisible indicator, which still keeps its space.
                if (position == 0) {
                    noPayText.setTextColor(Color.parseColor("#FA8614"));
                    noPayText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    noPayIndicator.setVisibility(View.VISIBLE);
                    payText.setTextColor(Color.parseColor("#333333"));
                    payText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    payIndicator.setVisibility(View.INVISIBLE);
                } else {
                    payText.setTextColor(Color.parseColor("#FA8614"));
                    payText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    payIndicator.setVisibility(View.VISIBLE);
                    noPayText.setTextColor(Color.parseColor("#333333"));
                    noPayText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    noPayIndicator.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pages come straight from fragments, so the count is 2 once showBill has created the
     * fragments.
     */
    public class BillPagerAdapter extends FragmentPagerAdapter {

        public BillPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The body is empty instead of calling super, which in FragmentPagerAdapter would detach
         * the fragment, so both pages stay attached.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }
    }

    public interface PeriodChangeListener {
        void onPeriodChanged(String periodText);
    }

    public interface PeriodSelectListener {
        void onPeriodSelected(String periodText);
    }

    public PeriodChangeListener periodChangeListener;
    public PeriodSelectListener periodSelectListener;

    public void setPeriodChangeListener(PeriodChangeListener periodChangeListener) {
        this.periodChangeListener = periodChangeListener;
    }

    public void setPeriodSelectListener(PeriodSelectListener periodSelectListener) {
        this.periodSelectListener = periodSelectListener;
    }
}
