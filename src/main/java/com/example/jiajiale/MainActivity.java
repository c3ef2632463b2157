/*
 * Hosts the main screen, with home, query and mine pages in a non-swiping pager tied to a bottom
 * bar. On setup it asks for location permission, checks the server for a newer version and, if the
 * saved login flag is set, fetches the user profile into shared state and a file. Home-page search
 * and filter events switch to the query page and are passed on to the ActivityCallback registered
 * through setListener. initData uses the views found in initViews, so initViews must run first.
 * Exiting takes a second back press within two seconds.
 */
package com.example.jiajiale;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.util.AppUtils;
import app.util.ObjectFileStorage;
import app.update.dialog.UpdateDialog;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.chaychan.library.BottomBarLayout;
import com.example.jiajiale.base.BasesActivity;
import com.example.jiajiale.bean.UpDataBean;
import com.example.jiajiale.bean.UserBean;
import com.example.jiajiale.fragment.HomeFragment;
import com.example.jiajiale.fragment.MineFragment;
import com.example.jiajiale.fragment.QueryFragment;
import com.example.jiajiale.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：底部导航
 */
public class MainActivity extends BasesActivity {

    /**
     * Pages in pager order, index 0 home, 1 query and 2 mine; filled in initData and read by
     * FragmentAdapter.
     */
    private List<Fragment> fragments;
    private NoScrollViewPager viewPager;
    private BottomBarLayout bottomBar;

    /**
     * Stays null until setListener is called, and the home-page callbacks call it directly, so it
     * must be set before any search or filter event arrives.
     */
    private ActivityCallback listener;
    /**
     * Starting at 0 makes the first back press always fall outside the two-second window.
     */
    private long mExitTime = 0;//退出时间
    private boolean isMandatory = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        AppUtils.requestLocationPermission(this);
        viewPager = findViewById(R.id.main_vp);
        bottomBar = findViewById(R.id.bottombar);
        checkUpdate();
        // The stored value is cast to boolean and a missing key yields false, so the profile loads
        // only for a saved login.
        boolean islogin = (boolean) MyApplition.prefs.get("logintype", false);
        if (islogin) {
            loadUser();//加载当前账号信息
        }
    }
    private void checkUpdate() {
        ApiRequests.getVersion(this, new BaseObserver<UpDataBean>() {
            @Override
            public void onSuccess(UpDataBean upData) {
                // Only a server version code above 10 builds the update dialog; otherwise nothing
                // is shown here, unlike the toast in AboutUsActivity.
                if (upData.getVersion_code() > 10) {
                    String[] dats = {upData.getVersion_desc()};
                    // A mandatory value of 0 means the update is optional, and any other value
                    // makes it forced.
                    if (upData.getMandatory() == 0) {
                        isMandatory = false;
                    } else {
                        isMandatory = true;
                    }
                    new UpdateDialog.Builder(MainActivity.this)
                            .setApkUrl(upData.getFile_path())
                            .setUpdateInfo(dats)
                            .setForceUpdate(isMandatory) //强制更新
                            .setBackground(R.drawable.shape4)
                            .build();
                }

            }

            // Failures are ignored, so a failed check shows nothing to the user.
            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });

    }

    private void loadUser() {
        ApiRequests.getUserInfo(this, new BaseObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                // Kept globally and written to the "usermessage" file, which MyApplition reads
                // back at the next start.
                MyApplition.currentUser = userBean;
                ObjectFileStorage.saveObject(MainActivity.this, MyApplition.currentUser, "usermessage");
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * 双击退出函数
     */
    public void exitOnDoublePress() {
        // Example: with mExitTime 0, the first press at clock time T shows the toast and records
        // T; a press at T+1500 ms exits, while one at T+2500 ms shows the toast again and restarts
        // the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            // finish alone would leave the process running, so System.exit(0) ends it right after.
            System.exit(0);
        }
    }
    /**
     * Serves pages straight from the fragments list, so the list must be built before this adapter
     * is attached.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(@NonNull FragmentManager fm) {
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

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // pages are never destroyed
        }
    }

    @Override
    public void initData() {
        HomeFragment homeFragment = new HomeFragment();
        fragments = new ArrayList<>();
        fragments.add(homeFragment);

        // Passes false here, whereas AddHomeActivity passes true when it embeds the same fragment
        // as a picker.
        QueryFragment queryFragment = new QueryFragment(false);
        fragments.add(queryFragment);
        MineFragment mineFragment = new MineFragment();
        fragments.add(mineFragment);

        // A limit of 2 with three pages keeps every page loaded, whichever page is current.
        viewPager.setOffscreenPageLimit(2);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        bottomBar.setViewPager(viewPager);
        /**
         * 对于homefragment和query之间的交互部分进行设置
         */
        homeFragment.setFilterListener(new HomeFragment.HomeFilterListener() {
            @Override
            public void onSearch(String key) {
                // Every key first switches to the query page at index 1.
                viewPager.setCurrentItem(1);//转化到查询界面
                // The three category keys are forwarded as categories, "查看更多" only switches pages,
                // and any other key is sent as a free-text query.
                if (key.equals("合租")) {
                    listener.onCategorySelected("合租");
                } else if (key.equals("整租")) {
                    listener.onCategorySelected("整租");
                } else if (key.equals("一居室")) {
                    listener.onCategorySelected("一居室");
                } else if (key.equals("查看更多")) {

                } else {//搜索 key 当前筛选关键字
                    listener.onQuerySelected(key);
                }
            }

            @Override
            public void onFilterChanged(int price, int area) {
                // Price and area are passed through unchanged.
                listener.onPageSelected(price, area);
            }
        });


    }

    public interface ActivityCallback {//筛选当前点击事件

        void onPageSelected(int price, int area);//刷新当前筛选

        void onCategorySelected(String category);//选择分类

        void onQuerySelected(String query);//查询

    }

    public void setListener(ActivityCallback listener) {
        this.listener = listener;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键两次则退出
            exitOnDoublePress();
            // Returning false without calling super keeps the default back action from closing the
            // activity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
