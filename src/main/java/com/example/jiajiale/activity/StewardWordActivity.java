/*
 * Steward workbench. The toptitle extra chooses the title and header image, and each of the three
 * rows opens a client or homes list, passing that same value on as titlestatu.
 */
package com.example.jiajiale.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;

public class StewardWordActivity extends BaseActivity implements View.OnClickListener {
    public TextView title;
    public ImageView top_img;
    /**
     * Read in initData and forwarded unchanged by onClick. initData calls equals on it, so it
     * expects the extra to be present.
     */
    public String toptitle;

    @Override
    public void initViews() {
        LinearLayout titlebck = (LinearLayout) findViewById(R.id.title_back);
        title = (TextView) findViewById(R.id.tv_title);
        LinearLayout steward_myclient = (LinearLayout) findViewById(R.id.steward_myclient);
        LinearLayout steward_myhomes = (LinearLayout) findViewById(R.id.steward_myhomes);
        LinearLayout steward_client = (LinearLayout) findViewById(R.id.steward_client);
        top_img = (ImageView) findViewById(R.id.steward_topimg);
        titlebck.setOnClickListener(this);
        steward_myclient.setOnClickListener(this);
        steward_myhomes.setOnClickListener(this);
        steward_client.setOnClickListener(this);
    }

    @Override
    public void initData() {
        toptitle = getIntent().getStringExtra("toptitle");
        // Only the exact value 商户 gets the merchant title and workimg; any other value gets the
        // platform title and workimgs.
        if (toptitle.equals("商户")) {
            title.setText("管家工作台");
            top_img.setImageResource(R.drawable.workimg);
        } else {
            title.setText("管家工作台(平台)");
            top_img.setImageResource(R.drawable.workimgs);
        }
    }

    @Override
    public void onClick(View v) {
        // Starts as null and is assigned only in the three row cases; the back case finishes
        // without building an intent.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.steward_myclient:
                intent = new Intent(StewardWordActivity.this, MyClientActivity.class);
                intent.putExtra("titlestatu", toptitle);
                startActivity(intent);
                break;
            case R.id.steward_myhomes:
                intent = new Intent(StewardWordActivity.this, MyHomesActivity.class);
                intent.putExtra("titlestatu", toptitle);
                startActivity(intent);
                break;
            case R.id.steward_client:
                intent = new Intent(StewardWordActivity.this, ClientsActivity.class);
                intent.putExtra("titlestatu", toptitle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_steward_word;
    }
}
