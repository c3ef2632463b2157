/*
 * Shows the user's recommendation records in four swipeable tabs. initData builds a four-entry
 * title array and a list of four fragments, each built with the same label and a true flag, then
 * hands a FragmentPagerAdapter to the ViewPager and links the SlidingTabLayout to it. The adapter
 * reads the activity's titles and fragments fields, so they must be filled before setAdapter.
 */
package com.example.jiajiale.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.example.jiajiale.fragment.FollowFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendActivity extends BaseActivity {
    public TextView titleView;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public String[] titles;
    public List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_recommend;
    }

    @Override
    public void initViews() {
        LinearLayout backLayout = findViewById(R.id.back_layout);
        titleView = findViewById(R.id.title);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        titleView.setText("我的推荐");
        // titles[i] labels fragments[i], and both hold four entries, so getCount and getPageTitle
        // index the same range.
        titles = new String[]{"全部","进行中","已完成","已取消"};
        fragments = new ArrayList<>();
        fragments.add(new AllClientFragment("我的推荐",true));
        fragments.add(new FollowFragment("我的推荐",true));
        fragments.add(new AlreadyFragment("我的推荐",true));
        fragments.add(new AwaitFragment("我的推荐",true));

        // The adapter must be set before setViewPager, because the tab layout builds its tabs from
        // the pager's adapter and titles.
        viewPager.setAdapter(new RecommendPagerAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager,titles);
    }

    /**
     * An inner, non-static class so it can read the enclosing activity's fragments and titles.
     * getItem returns the same stored instance for a position each time.
     */
    public class RecommendPagerAdapter extends FragmentPagerAdapter{

        public RecommendPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, so adding a fragment also requires adding
            // a title at the same index.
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

        // Pages are never destroyed, so each fragment keeps its state.
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }
    }
}
