/*
 * Screen for recommending a tenant: it collects a name, phone, message and gender choice and
 * submits them with a home listing id through ApiRequests.addRecommend. The "hometitle" extra
 * picks the mode. With "推荐" the screen opens with no home shown and a button that opens
 * AddHomeActivity. With any other title, the home card is filled from intent extras. A home picked
 * in AddHomeActivity comes back through onActivityResult, which refills the same card and replaces
 * homeId, so the last home shown is the one submitted.
 */
package com.example.jiajiale.activity;

import com.bumptech.glide.Glide;
import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.view.AlignTextView;
import com.example.jiajiale.view.RoundImageView;

import java.util.Arrays;
import java.util.List;

/**
 * @decription：推荐租客
 * 
 */

public class RecommendActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText,homeLabelOne,homeLabelTwo,homeLabelThree,homePrice,homeSize,addHomeView;
    public AlignTextView homeTitle;
    public RoundImageView homeImage;
    public ImageView manIcon,womanIcon;
    public LinearLayout homeDetailLayout;
    public RelativeLayout topLayout;
    public EditText nameEdit,phoneEdit,messageEdit;
    /**
     * Id of the home sent with the recommendation. In 推荐 mode it keeps its default of 0 until
     * onActivityResult assigns it, and it becomes -1 whenever the matching extra is missing.
     */
    public long homeId;

    /**
     * Gender sent to addRecommend. onClick switches it between "男" and "女" together with the two
     * check icons, and the default matches the man option.
     */
    public String gender = "男";

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    public void initViews() {

        LinearLayout backLayout = findViewById(R.id.main_layout_back);
        titleText = findViewById(R.id.main_tv_title);
        LinearLayout mangLayout = findViewById(R.id.man_layout);
        LinearLayout womangLayout = findViewById(R.id.woman_layout);
        manIcon = findViewById(R.id.man_ic);
        womanIcon = findViewById(R.id.woman_ic);
        homeImage = findViewById(R.id.lookhome_img);
        homeTitle = findViewById(R.id.lookhome_title);
        homeSize = findViewById(R.id.lookhome_size);
        homeLabelOne = findViewById(R.id.home_lableone);
        homeLabelTwo = findViewById(R.id.home_labletwo);
        homeLabelThree = findViewById(R.id.home_lablethree);
        homePrice = findViewById(R.id.lookhome_price);
        TextView recommendBtn = findViewById(R.id.recommend_success);
        nameEdit = findViewById(R.id.recommend_name);
        phoneEdit = findViewById(R.id.recommend_phone);
        messageEdit = findViewById(R.id.recommend_message);
        homeDetailLayout = findViewById(R.id.homedetail_toplayout);
        topLayout = findViewById(R.id.recommend_toplayout);
        addHomeView = findViewById(R.id.recom_addhome);
        
        backLayout.setOnClickListener(this);
        mangLayout.setOnClickListener(this);
        womangLayout.setOnClickListener(this);
        recommendBtn.setOnClickListener(this);
        addHomeView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleText.setText("推荐租客");
        String homeTitleStr = getIntent().getStringExtra("hometitle");
        // Mode switch: a title of exactly "推荐" hides the home card and shows the top layout. Any
        // other value is treated as a real home title, shown on the card, and the remaining extras
        // are read.
        if (homeTitleStr.equals("推荐")) {
            homeDetailLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            homeDetailLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            // Missing long and int extras fall back to -1, so a missing price is displayed as the
            // text "-1".
            homeId = getIntent().getLongExtra("homeid",-1);
            String homeImgUrl = getIntent().getStringExtra("homeimg");
            String homeSizeStr = getIntent().getStringExtra("homesize");
            String homeLabelStr = getIntent().getStringExtra("homelabel");
            int homePriceInt = getIntent().getIntExtra("homeprice",-1);

            Glide.with(this)
                    .load(homeImgUrl)
                    .placeholder(R.drawable.image_loader)
                    .into(homeImage);
            homeTitle.setText(AppUtils.toHalfWidth(homeTitleStr));
            homeSize.setText(homeSizeStr);
            homePrice.setText(homePriceInt + "");

            // Labels arrive as one comma-separated string, and spaces are stripped before
            // splitting, so "A, B" becomes [A, B] and fills two label views. Only lists of one to
            // three entries set text; with four or more, label one is made visible but keeps its
            // layout text. The isEmpty guard matters because splitting an empty string still
            // yields one empty entry.
            if (!TextUtils.isEmpty(homeLabelStr)) {
                homeLabelOne.setVisibility(View.VISIBLE);
                String label = homeLabelStr.replace(" ","");
                List<String> labelList = Arrays.asList(label.split(","));
                if (labelList.size() == 1) {
                    homeLabelOne.setText(labelList.get(0));
                } else if (labelList.size() == 2){
                    homeLabelOne.setText(labelList.get(0));
                    homeLabelTwo.setVisibility(View.VISIBLE);
                    homeLabelTwo.setText(labelList.get(1));
                } else if (labelList.size() == 3) {
                    homeLabelOne.setText(labelList.get(0));
                    homeLabelTwo.setVisibility(View.VISIBLE);
                    homeLabelTwo.setText(labelList.get(1));
                    homeLabelThree.setVisibility(View.VISIBLE);
                    homeLabelThree.setText(labelList.get(2));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the one passed to startActivityForResult for AddHomeActivity.
        // Any other result code leaves the card and homeId unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The card is shown here because 推荐 mode starts with it hidden. The button text
            // becomes "修改房源", so a later pick replaces this home.
            homeDetailLayout.setVisibility(View.VISIBLE);
            addHomeView.setText("修改房源");
            String homeTitleStr = data.getStringExtra("hometitle");
            homeId = data.getLongExtra("homeid", -1);
            String homeImgUrl = data.getStringExtra("homeimg");
            String homeSizeStr = data.getStringExtra("homesize");
            String homeLabelStr = data.getStringExtra("homelabel");
            int homePriceInt = data.getIntExtra("homeprice", -1);

            Glide.with(this)
                    .load(homeImgUrl)
                    .into(homeImage);
            homeTitle.setText(AppUtils.toHalfWidth(homeTitleStr));
            homeSize.setText(homeSizeStr);
            homePrice.setText(homePriceInt + "");

            // Unlike initData, each branch here also hides the unused label slots, because an
            // earlier pick may have shown more labels than this one. For example, going from three
            // labels to one hides slots two and three. With no labels, all three become INVISIBLE
            // and keep their space in the layout.
            if (!TextUtils.isEmpty(homeLabelStr)) {
                homeLabelOne.setVisibility(View.VISIBLE);
                String label = homeLabelStr.replace(" ", "");
                List<String> labelList = Arrays.asList(label.split(","));
                if (labelList.size() == 1) {
                    homeLabelOne.setText(labelList.get(0));
                    homeLabelTwo.setVisibility(View.GONE);
                    homeLabelThree.setVisibility(View.GONE);
                } else if (labelList.size() == 2) {
                    homeLabelOne.setText(labelList.get(0));
                    homeLabelTwo.setVisibility(View.VISIBLE);
                    homeLabelTwo.setText(labelList.get(1));
                    homeLabelThree.setVisibility(View.GONE);
                } else if (labelList.size() == 3) {
                    homeLabelOne.setText(labelList.get(0));
                    homeLabelTwo.setVisibility(View.VISIBLE);
                    homeLabelTwo.setText(labelList.get(1));
                    homeLabelThree.setVisibility(View.VISIBLE);
                    homeLabelThree.setText(labelList.get(2));
                }
            } else {
                homeLabelOne.setVisibility(View.INVISIBLE);
                homeLabelTwo.setVisibility(View.INVISIBLE);
                homeLabelThree.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches every click registered in initViews by view id. Gender clicks only change
        // local state, and the add-home click waits for a result in onActivityResult.
        switch (view.getId()) {
            case R.id.main_layout_back:
                finish();
                break;
            case R.id.man_layout:
                gender = "男";
                manIcon.setImageResource(R.drawable.check_sexpre);
                womanIcon.setImageResource(R.drawable.check_sexnor);
                break;
            case R.id.woman_layout:
                gender = "女";
                manIcon.setImageResource(R.drawable.check_sexnor);
                womanIcon.setImageResource(R.drawable.check_sexpre);
                break;
            case R.id.recom_addhome:
                startActivityForResult(new Intent(this, AddHomeActivity.class), 1000);
                break;
            case R.id.recommend_success:
                String nameStr = nameEdit.getText().toString();
                String phoneStr = phoneEdit.getText().toString();
                String messageStr = messageEdit.getText().toString();
                // Submit requires all three text fields to be non-empty before the phone format
                // check runs. Gender always has a value, and homeId is sent as it currently
                // stands.
                if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(phoneStr) && !TextUtils.isEmpty(messageStr)) {
                    if (!AppUtils.isValidPhone(phoneStr)) {
                        showToast("手机号码不正确");
                    } else {
                        // LoadingObserver is given this activity. On success a toast is shown and
                        // the screen closes; on failure the message passed to onFailure is toasted
                        // and the form keeps its input for another try.
                        ApiRequests.addRecommend(this, new LoadingObserver<Object>(this) {
                            @Override
                            public void onSuccess(Object data) {
                                RecommendActivity.this.showToast("推荐完成");
                                RecommendActivity.this.finish();
                            }

                            @Override
                            public void onFailure(Throwable e, String errorMsg) {
                                RecommendActivity.this.showToast(errorMsg);
                            }
                        }, homeId,nameStr,gender,phoneStr,messageStr);
                    }
                } else {
                    showToast("请输入完整信息");
                }
                break;
            default:
                break;
        }
    }
}
