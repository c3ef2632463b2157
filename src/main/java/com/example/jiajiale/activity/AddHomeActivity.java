/*
 * Lets the user pick a listing. It embeds a QueryFragment in picker mode and, when a house is
 * clicked, returns that house's details to the calling activity as an OK result and closes.
 */
package com.example.jiajiale.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.fragment.QueryFragment;

/**
 * @description：添加房源界面
 */
public class AddHomeActivity extends BaseActivity {

    private TextView titleView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_home;
    }

    @Override
    public void initViews() {
        LinearLayout backView = findViewById(R.id.ll_back);
        titleView = findViewById(R.id.tv_title);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        titleView.setText("添加房源");
        // true puts the fragment in the mode used for picking, unlike the false passed by
        // MainActivity.
        QueryFragment fragment = new QueryFragment(true);
        // The listener is set after commit, which is asynchronous, so it is in place before the
        // fragment's views can take clicks.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,fragment).commit();
        fragment.setHouseClickListener(new QueryFragment.HouseClickListener() {
            @Override
            public void onHouseClick(long homid, String homeimg, String hometitle, String homedesc, String homelable, int homeprice) {
                Intent intent = new Intent();
                intent.putExtra("homeid", homid);
                intent.putExtra("homeimg", homeimg);
                intent.putExtra("hometitle", hometitle);
                // The description goes under "homesize" and the label under "homelabel", so the
                // caller must read these keys, not the parameter names.
                intent.putExtra("homesize", homedesc);
                intent.putExtra("homelabel", homelable);
                intent.putExtra("homeprice", homeprice);
                // RESULT_OK plus the extras are what the starting activity receives before this
                // one finishes.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
