/*
 * Shows three client-list tabs in a ViewPager. Each tab holds a fragment built with the screen
 * title and a flag that is true only for the "商户" status. When the title is "小组客户池" the screen
 * also shows a group button, loads the group list from one of two endpoints, and lets the user
 * pick a group from a popup. Listeners are registered through three setters. Every group choice,
 * whether the first loaded group or a popup pick, is sent as an id to each listener that is set.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.GroupListAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.GroupBean;
import com.example.jiajiale.fragment.AllClientFragment;
import com.example.jiajiale.fragment.AlreadyFragment;
import com.example.jiajiale.fragment.FollowFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PublicClientsActivity extends BaseActivity implements View.OnClickListener{


    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Titles for the three tabs, indexed the same way as fragments.
     */
    private String[] tabTitles;
    private TextView titleText,groupButton;
    private List<Fragment> fragments;
    private String titleStatus;
    /**
     * The same list object is given to GroupListAdapter, and each successful load appends to it.
     */
    private List<GroupBean> groups;
    /**
     * Set through the setters at the end of the class, and any of them may be null. Every dispatch
     * checks for null, so a group chosen before a listener is registered is not delivered to it
     * later.
     */
    private AllClientsGroupListener allClientsListener;
    private FollowGroupListener followListener;
    private AlreadyGroupListener alreadyListener;
    /**
     * Built on the first group-button click and reused on later clicks.
     */
    private PopupWindow groupPopup;
    private RecyclerView groupRecycler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_clients;
    }

    @Override
    public void initViews() {
        LinearLayout backLayout = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.title_text);
        backLayout.setOnClickListener(this);
        tabLayout = findViewById(R.id.mClients_tablayout);
        viewPager = findViewById(R.id.mClients_viewpager);
        groupButton = findViewById(R.id.client_group);
        groupButton.setOnClickListener(this);
    }



    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        // A "商户" status makes every fragment get true and selects listMerchOrganizGroups. Both title and
        // this extra must be non-null or equals throws.
        titleStatus = getIntent().getStringExtra("titlestatu");
        titleText.setText(title);

        groups =new ArrayList<>();
        // The order of these titles matches the order in which the fragments are added below.
        tabTitles = new String[]{"全部","跟进中","已约看"};
        fragments = new ArrayList<>();
        if (titleStatus.equals("商户")){
            fragments.add(new AllClientFragment(title,true));
            fragments.add(new FollowFragment(title,true));
            fragments.add(new AlreadyFragment(title,true));
        }else {
            fragments.add(new AllClientFragment(title,false));
            fragments.add(new FollowFragment(title,false));
            fragments.add(new AlreadyFragment(title,false));
        }
        // An offscreen limit of 3 with three pages keeps every page once it is created, so
        // switching tabs does not rebuild them.
        viewPager.setAdapter(new ClientPagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager,tabTitles);
        
        // Only the group client pool shows the group button and loads groups. Other titles leave
        // the button as the layout sets it.
        if (title.equals("小组客户池")){
            groupButton.setVisibility(View.VISIBLE);
            loadGroups();
        }
    }

    /**
     * Chooses the merchant endpoint or the plain endpoint from titleStatus. Both success paths
     * append to groups, show the first group's name and send its id to each listener that is set.
     * Failures are ignored.
     */
    private void loadGroups() {
        if (titleStatus.equals("商户")){
            ApiRequests.listMerchOrganizGroups(PublicClientsActivity.this, new BaseObserver<List<GroupBean>>() {
                @Override
                public void onSuccess(List<GroupBean> groupBeans) {
                    groups.addAll(groupBeans);
                    if (groups != null && groups.size() > 0){
                        // Index 0 becomes the default group, which matches the popup's initial
                        // highlighted row.
                        groupButton.setText(groupBeans.get(0).getName());
                        if (allClientsListener != null){
                            allClientsListener.onGroupSelected(groups.get(0).getId());
                        }
                        if (followListener != null){
                            followListener.onGroupSelected(groups.get(0).getId());
                        }
                        if (alreadyListener != null){
                            alreadyListener.onGroupSelected(groups.get(0).getId());
                        }
                    }
                }
                // A failed load leaves groups empty and the button text unchanged.
                @Override
                public void onFailure(Throwable throwable, String message) {

                }
            });
        }else {
            ApiRequests.listOrganizGroups(PublicClientsActivity.this, new BaseObserver<List<GroupBean>>() {
                @Override
                public void onSuccess(List<GroupBean> groupBeans) {
                    groups.addAll(groupBeans);
                    if (groups != null && groups.size() > 0){
                        groupButton.setText(groupBeans.get(0).getName());
                        if (allClientsListener != null){
                            allClientsListener.onGroupSelected(groups.get(0).getId());
                        }
                        if (followListener != null){
                            followListener.onGroupSelected(groups.get(0).getId());
                        }
                        if (alreadyListener != null){
                            alreadyListener.onGroupSelected(groups.get(0).getId());
                        }
                    }
                }
                @Override
                public void onFailure(Throwable throwable, String message) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:finish();break;
            case R.id.client_group:
                // The popup is created on the first click only; later clicks show it again.
                if (groupPopup == null) {
                    View view = LayoutInflater.from(this).inflate(R.layout.group_pop_layout, null, false);
                    groupRecycler = view.findViewById(R.id.group_rv);
                    if (groups != null){
                        GroupListAdapter groupAdapter = new GroupListAdapter(PublicClientsActivity.this,groups);
                        groupRecycler.setLayoutManager(new LinearLayoutManager(PublicClientsActivity.this));
                        groupRecycler.setAdapter(groupAdapter);
                        // Row 0 starts highlighted, which is the same group loadGroups picked as
                        // the default.
                        groupAdapter.setSelectedPosition(0);
                        groupAdapter.notifyDataSetChanged();
                        groupAdapter.setListener(new GroupListAdapter.OnGroupClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A pick sends the chosen group's id to each listener that is set,
                                // moves the highlight, updates the button label and closes the
                                // popup.
                                if (allClientsListener != null){
                                    allClientsListener.onGroupSelected(groups.get(position).getId());
                                }
                                if (followListener != null){
                                    followListener.onGroupSelected(groups.get(position).getId());
                                }
                                if (alreadyListener != null){
                                    alreadyListener.onGroupSelected(groups.get(position).getId());
                                }
                                groupAdapter.setSelectedPosition(position);
                                groupAdapter.notifyDataSetChanged();
                                groupButton.setText(groups.get(position).getName());
                                groupPopup.dismiss();
                            }
                        });
                    }
                    // The last argument makes the popup focusable. Together with the transparent
                    // background and outside touch, this lets a tap outside the popup dismiss it.
                    groupPopup = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
                    groupPopup.setOutsideTouchable(true);
                    groupPopup.setTouchable(true);
                    groupPopup.setFocusable(true);
                    groupPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    groupPopup.setAnimationStyle(R.style.pop_anim);
                    // Shows the popup below the group button, shifted 50 pixels to the left.
                    groupPopup.showAsDropDown(groupButton,-50,0);
                }else {
                    groupPopup.showAsDropDown(groupButton,-50,0);
                }
                break;
        }
    }



    /**
     * Serves pages straight from the fragments list, so the page count and order follow that list.
     * tabTitles must have at least as many entries.
     */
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
            return tabTitles[position];
        }

        /**
         * The empty body skips FragmentPagerAdapter's own destroyItem, so fragments are not
         * detached when their page leaves the offscreen range.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }
    }

    /**
     * One single-method listener type per tab, each receiving a group id. Each setter replaces any
     * earlier listener of its type.
     */
    public interface AllClientsGroupListener {
        void onGroupSelected(long groupId);
    }
    public void setAllClientsListener(AllClientsGroupListener listener) {
        this.allClientsListener = listener;
    }
    public interface FollowGroupListener {
        void onGroupSelected(long groupId);
    }
    public void setFollowListener(FollowGroupListener listener) {
        this.followListener = listener;
    }
    public interface AlreadyGroupListener {
        void onGroupSelected(long groupId);
    }
    public void setAlreadyListener(AlreadyGroupListener listener) {
        this.alreadyListener = listener;
    }
}
