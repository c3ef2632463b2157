/*
 * Lists the user's clients under tabs. It builds one fragment per tab based on the "titlestatu"
 * intent extra and binds them to a SlidingTabLayout through a ViewPager. When the extra equals
 * "商户" there are five tabs and an add-client button; otherwise a sixth tab backed by
 * OverHomeFragment is added and the button keeps its layout visibility. The add button opens
 * AdditionClientActivity with request code 1000, and a successful result is passed to the
 * registered RefreshListener. onClick also drives a search-type popup whose three choices set
 * searchTypeText and close it.
 */
package com.example.jiajiale.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.fragment.AllClientFragment;
import com.example.jiajiale.fragment.AlreadyFragment;
import com.example.jiajiale.fragment.AwaitFragment;
import com.example.jiajiale.fragment.ContractFragment;
import com.example.jiajiale.fragment.FollowFragment;
import com.example.jiajiale.fragment.OverHomeFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyClientActivity extends BaseActivity implements View.OnClickListener{

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Parallel to fragments: same length and order. getPageTitle and the tab strip index into it.
     */
    public String[] titles;
    public List<Fragment> fragments;
    public TextView titleText;
    /**
     * The "titlestatu" extra. It decides the tab set here and is forwarded to
     * AdditionClientActivity.
     */
    public String status;
    public TextView addClientButton;
    /**
     * Set from outside through setRefreshListener and called only when the add-client screen
     * returns RESULT_OK.
     */
    public RefreshListener refreshListener;
    /**
     * Built on the first search-name tap and reused on later taps.
     */
    public PopupWindow searchPopup;
    public TextView searchTypeText;
    public RelativeLayout searchAnchor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_client;
    }

    @Override
    public void initViews() {
        LinearLayout top_fanhui = findViewById(R.id.top_fanhui);
        titleText = findViewById(R.id.top_bartitle);
        addClientButton = findViewById(R.id.top_addclient);
        top_fanhui.setOnClickListener(this);
        tabLayout = findViewById(R.id.myclient_tab);
        viewPager = findViewById(R.id.myclient_vp);
        addClientButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleText.setText("我的客户");
        status = getIntent().getStringExtra("titlestatu");
        fragments = new ArrayList<>();
        // Each fragment receives true in merchant mode and false otherwise. The non-merchant list
        // also gets OverHomeFragment, which takes no flag.
        if (status.equals("商户")) {
            titles = new String[]{"全部", "跟进中", "已约看", "待签约", "已签约"};
            fragments.add(new AllClientFragment("我的客户", true));
            fragments.add(new FollowFragment("我的客户", true));
            fragments.add(new AlreadyFragment("我的客户", true));
            fragments.add(new AwaitFragment("我的客户",true));
            fragments.add(new ContractFragment("我的客户", true));
            addClientButton.setVisibility(View.VISIBLE);
        } else {
            titles = new String[]{"全部", "跟进中", "已约看", "待签约", "已签约", "已入住"};
            fragments.add(new AllClientFragment("我的客户", false));
            fragments.add(new FollowFragment("我的客户", false));
            fragments.add(new AlreadyFragment("我的客户", false));
            fragments.add(new AwaitFragment("我的客户", false));
            fragments.add(new ContractFragment("我的客户", false));
            fragments.add(new OverHomeFragment("我的客户"));
        }

        ClientPagerAdapter adapter = new ClientPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The adapter must be set before setViewPager, so the tab strip can bind to the pages and
        // the five or six titles.
        tabLayout.setViewPager(viewPager, titles);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when opening AdditionClientActivity in onClick. Cancelled
        // or other results do not trigger a refresh.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            refreshListener.onRefresh();
        }
    }

    public class ClientPagerAdapter extends FragmentPagerAdapter{

        public ClientPagerAdapter(@NonNull FragmentManager fm) {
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

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * The body is empty instead of calling super, so pages that scroll away are not detached
         * from the FragmentManager.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_fanhui:
                finish();
                break;
            case R.id.top_addclient:
                Intent intent = new Intent(this, AdditionClientActivity.class);
                // Passes the same mode on, so the add screen sees the same merchant or
                // non-merchant status.
                intent.putExtra("titlestatu", status);
                startActivityForResult(intent, 1000);
                break;

            case R.id.client_serchname:
                // A view is inflated on every tap, but only the first one becomes the popup's
                // content. Later taps reuse the existing popup.
                View popupView = LayoutInflater.from(this).inflate(R.layout.cutserchname_layout, null, false);
                if (null == searchPopup) {
                    TextView searchClientText = popupView.findViewById(R.id.cutname_client);
                    TextView searchPhoneText = popupView.findViewById(R.id.cutname_phone);
                    TextView searchHouseText = popupView.findViewById(R.id.cutname_home);
                    searchClientText.setOnClickListener(this);
                    searchPhoneText.setOnClickListener(this);
                    searchHouseText.setOnClickListener(this);

                    searchPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    searchPopup.setOutsideTouchable(true);
                    searchPopup.setTouchable(true);
                    searchPopup.setFocusable(true);
                    // A fully transparent background drawable is set so the popup has a
                    // background, which lets touches outside it dismiss it.
                    searchPopup.setBackgroundDrawable(new ColorDrawable(0));
                    searchPopup.setAnimationStyle(R.style.pop_anim);
                    searchPopup.showAsDropDown(searchAnchor, 0, 0);
                } else {
                    searchPopup.showAsDropDown(searchAnchor, 0, 0);
                }
                break;

            // Each of the three choices sets the search type label and then closes the popup if it
            // exists.
            case R.id.cutname_client:
                searchTypeText.setText("客户");
                if (null != searchPopup) {
                    searchPopup.dismiss();
                }
                break;
            case R.id.cutname_phone:
                searchTypeText.setText("电话");
                if (null != searchPopup) {
                    searchPopup.dismiss();
                }
                break;

            case R.id.cutname_home:
                searchTypeText.setText("房源");
                if (null != searchPopup) {
                    searchPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented outside this class to reload the client list after a client is added
     * successfully.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
