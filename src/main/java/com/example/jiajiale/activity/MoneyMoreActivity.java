/*
 * Shows bill details as three tabbed pages in a ViewPager. The tab labels "全部", "收入" and "支出" are
 * matched by index to three fragments. The "island" extra only changes the title string handed to
 * each fragment. The inner adapter reads the activity's fragments and tabTitles, so both must be
 * filled, in matching order, before setAdapter is called.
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
import com.example.jiajiale.fragment.FollowFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MoneyMoreActivity extends BaseActivity{
    public TextView title;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public List<Fragment> fragments;
    public String[] tabTitles;
    public String title1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_money_more;
    }

    @Override
    public void initViews() {
        LinearLayout back = findViewById(R.id.back);
        title = findViewById(R.id.title_name);
        tabLayout = findViewById(R.id.moneymore_tab);
        viewPager = findViewById(R.id.moneymore_vp);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void initData() {
        // The on-screen title is always this text; title1 goes only to the fragments.
        title.setText("账单明细");


        tabTitles = new String[]{"全部","收入","支出"};
        boolean island = getIntent().getBooleanExtra("island",false);
        if (island){
            title1 = "房东账单明细";
        }else {
            title1 = "账单明细";
        }
        fragments = new ArrayList<>();
        // List order fixes the tab order: index 0 is the first label, 1 the second, 2 the third.
        fragments.add(new AllClientFragment(title1,true));
        fragments.add(new FollowFragment(title1,true));
        fragments.add(new AlreadyFragment(title1,true));
        // The adapter is given the fragments list after it is fully built, because getCount reads
        // its size directly.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()  ));
        // The tab strip is attached only after the pager has its adapter, and it takes its labels
        // from tabTitles in page order.
        tabLayout.setViewPager(viewPager,tabTitles);
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from fragments, so tabTitles needs at least as many entries, or
            // getPageTitle would index past its end.
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment objects built in initData instead of creating new ones for
            // each position.
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        // Pages are kept alive; nothing is removed when a page leaves the screen
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }
    }
}
