/*
 * Builds a four-tab pager of record lists for a single house. getLayoutId supplies the screen
 * layout, initViews wires the back button to finish, and initData does the rest. initData reads
 * the two extras and creates four fragments, each tagged "记录" and given the house id; three of
 * them also get the manager phone. It binds the fragments to the ViewPager through an anonymous
 * FragmentPagerAdapter and hands the same titles array to SlidingTabLayout, so tab labels and page
 * titles match by index.
 */
package com.example.jiajiale.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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

/**
 * 房屋记录: the logs of one of the landlord's houses in four "记录" tabs (viewings, lease, bills,
 * repairs), from the extras houseid and managerphone.
 */
public class RecordActivity extends BaseActivity {
    /**
     * Entry i names fragment i. getPageTitle indexes this array by pager position, so it must keep
     * the same length and order as fragments.
     */
    public String[] titles = new String[]{"带看", "租约", "账单", "维修"};
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    public void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("房屋记录");
        // Gives -1 when the extra is missing, and that value is passed to every fragment as is.
        long houseId = getIntent().getLongExtra("houseid", -1);
        // Gives null when the extra is missing.
        String managerPhone = getIntent().getStringExtra("managerphone");
        fragments.add(new AllClientFragment("记录", houseId));
        fragments.add(new FollowFragment("记录", houseId, managerPhone));
        fragments.add(new AlreadyFragment("记录", houseId, managerPhone));
        fragments.add(new AwaitFragment("记录", houseId, managerPhone));
        ViewPager viewPager = findViewById(R.id.record_vp);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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

            // Leaving this empty skips FragmentPagerAdapter's detach, so a page scrolled out of
            // range keeps its fragment and view attached.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }
        });
        ((SlidingTabLayout) findViewById(R.id.record_tab)).setViewPager(viewPager, titles);
    }
}
