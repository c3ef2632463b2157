/*
 * Builds a four-tab pager of the landlord's lease lists in onActivityCreated. fragments and titles
 * run in parallel: pager position n shows fragments[n] under titles[n], and SlidingTabLayout
 * receives the same titles. The pager uses the child fragment manager, so the lists belong to this
 * fragment and not to the activity.
 */
package com.example.jiajiale.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋合约: the leases on the landlord's houses in four tabs, each a "房东租约" list of one status.
 */
public class HouseLeaseFragment extends BaseFragment {
    /**
     * The order must match fragments, because both the adapter and the tab strip index this array
     * by page position.
     */
    public String[] titles = new String[]{"全部", "待确认", "签约成功", "已取消"};
    /**
     * Filled in onActivityCreated; getCount reads its size.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_house_lease;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same order as titles: each list asks for its status, 0 (all), 1, 2, 3.
        fragments.add(new AllClientFragment("房东租约", true));
        fragments.add(new FollowFragment("房东租约", true));
        fragments.add(new AlreadyFragment("房东租约", true));
        fragments.add(new AwaitFragment("房东租约", true));
        ViewPager viewPager = findView(R.id.houselease_vp);
        // The adapter hands back the prebuilt instances from the list instead of creating pages on
        // demand.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            // Pages are never destroyed, so each list keeps its state.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }
        });
        ((SlidingTabLayout) findView(R.id.houselease_tab)).setViewPager(viewPager, titles);
    }
}
