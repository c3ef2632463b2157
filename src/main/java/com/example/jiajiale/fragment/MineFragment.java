/*
 * Shows the "mine" tab of the app: the current user's name and avatar, which entry areas are
 * visible, and the screens each tapped row opens. bindViews runs from onActivityCreated, looks up
 * the views and registers this fragment as the one click listener for all of them. lazyLoad fills
 * the header from MyApplition.currentUser once, and sets infoLoaded. After that, onResume repeats
 * the same filling each time the fragment resumes, so changes made on other screens show up.
 * onClick sends most taps through AppUtils.checkLogin, and some taps also check the current city
 * type or the user's merch/plate permission values.
 */
package com.example.jiajiale.fragment;

import com.bumptech.glide.Glide;
import app.util.ServerConfig;
import app.util.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.LandlordHomeActivity;
import com.example.jiajiale.activity.MoneyActivity;
import com.example.jiajiale.activity.MyBillActivity;
import com.example.jiajiale.activity.MyCollectActivity;
import com.example.jiajiale.activity.MyLeaseActivity;
import com.example.jiajiale.activity.MyLookActivity;
import com.example.jiajiale.activity.MyRecommendActivity;
import com.example.jiajiale.activity.RecommendActivity;
import com.example.jiajiale.activity.SettingActivity;
import com.example.jiajiale.activity.StewardWordActivity;
import com.example.jiajiale.activity.SweepServiceActivity;
import com.example.jiajiale.activity.UserMessageActivity;
import com.example.jiajiale.base.BaseFragment;
import com.example.jiajiale.bean.UserBean;
import com.example.jiajiale.view.NiceImageView;

/**
 * Holds only view references; all user data is read from the static MyApplition.currentUser each
 * time it is needed.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener{

    public TextView tvUsername;  //用户名
    public NiceImageView userImage; //用户图像
    public LinearLayout collectLayout; //我的收藏
    public LinearLayout lookLayout;     //我的浏览
    public LinearLayout leaseLayout;      //我的租赁
    public LinearLayout workLayout;    //工作台
    public LinearLayout stewardLayout;
    public LinearLayout stewardFormLayout;
    public LinearLayout topLayout;
    public ImageView landlordImage;


    /**
     * Must run before lazyLoad or onResume touch the fields, since both dereference tvUsername,
     * userImage, workLayout, topLayout and landlordImage without null checks.
     */
    private void bindViews() {
        tvUsername= (TextView) findView(R.id.username_mine);
        stewardLayout= (LinearLayout) findView(R.id.steward_mine);
        // Views that only need a click listener are kept as locals; only views whose visibility or
        // content changes later are stored in fields.
        LinearLayout gouserLayout= (LinearLayout) findView(R.id.gouser_mine);

        userImage= (NiceImageView) findView(R.id.userimg_mine);
        collectLayout= (LinearLayout) findView(R.id.mine_collect);
        lookLayout= (LinearLayout) findView(R.id.mine_look);
        leaseLayout= (LinearLayout) findView(R.id.mine_lease);
        LinearLayout recommendLayout= (LinearLayout) findView(R.id.mine_recommend);
        LinearLayout myRecommendLayout= (LinearLayout) findView(R.id.mine_myrecommend);
        LinearLayout myWalletLayout= (LinearLayout) findView(R.id.mine_mywallet);
        stewardFormLayout= (LinearLayout) findView(R.id.stewardform_mine);
        workLayout= (LinearLayout) findView(R.id.mine_worklayout);
        ImageView settingImage= (ImageView) findView(R.id.iv_setting_mine);
        LinearLayout billLayout= (LinearLayout) findView(R.id.mine_bill);
        topLayout= (LinearLayout) findView(R.id.mine_top_layout);
        LinearLayout repairLayout=(LinearLayout)findView(R.id.mine_weixiu);
        LinearLayout emergencyLayout=(LinearLayout)findView(R.id.mine_baojie);

        landlordImage= (ImageView)findView(R.id.mine_landlord_tv);

        // Every view shares this fragment as listener, so onClick tells them apart by view id.
        stewardLayout.setOnClickListener(this);
        gouserLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        lookLayout.setOnClickListener(this);
        leaseLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        myRecommendLayout.setOnClickListener(this);
        myWalletLayout.setOnClickListener(this);
        stewardFormLayout.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        billLayout.setOnClickListener(this);
        repairLayout.setOnClickListener(this);
        emergencyLayout.setOnClickListener(this);

        landlordImage.setOnClickListener(this);
    }

    /**
     * The empty body writes nothing to outState and skips the superclass call, so nothing is put
     * into the bundle here.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        //不保存状态
    }

    /**
     * Set by the first lazyLoad. onResume does its refresh only while this is true, so a resume
     * before the first lazy load leaves the views untouched.
     */
    public boolean infoLoaded = false;

    @Override
    public void lazyLoad() {
        // Guarded so the header is filled only once through this path; later refreshes come from
        // onResume.
        if(!infoLoaded){
            // A user with a null nickname falls back to the login prompt text, the same as having
            // no user at all.
            if (MyApplition.currentUser!=null&&!(MyApplition.currentUser.getNickname()==null)){
                tvUsername.setText(MyApplition.currentUser.getNickname());
            }else {
                tvUsername.setText("注册/登录");
            }
            if(MyApplition.currentUser!=null){
                // A bitmap already held on the user takes precedence; head_image goes through the
                // Glide chain only when no bitmap is set.
                if (MyApplition.currentUser.getBitmapimg() != null) {
                    userImage.setImageBitmap(MyApplition.currentUser.getBitmapimg());
                }else
                {
                    Glide.with(this).load(MyApplition.currentUser.getHead_image()).
                            placeholder(R.drawable.mine_mouren).into(userImage);
                }
            }else {
                userImage.setImageResource(R.drawable.mine_mouren);
            }

            // A missing business or function object hides the workbench just as a disabled
            // workbench flag does.
            if (MyApplition.currentUser!=null&& MyApplition.currentUser.getBusiness()!=null) {
                if(MyApplition.currentUser.getBusiness().getFunction()!=null &&MyApplition.currentUser.getBusiness().getFunction().isWorkbench()) {  //已开启工作台
                    // Each permission is null-checked before comparing with 1, because the == on a
                    // null Integer would throw while unboxing. For example, merch_might=1 and
                    // plate_might=null passes on the first half alone.
                    if ((MyApplition.currentUser.getMerch_might()!=null&&MyApplition.currentUser.getMerch_might() == 1)
                            || (MyApplition.currentUser.getPlate_might()!=null&&MyApplition.currentUser.getPlate_might() == 1)) {
                        // Only a build type of exactly "debug" keeps the top area visible for
                        // workbench users. With merch_might=1, workbench on, and a release build,
                        // topLayout becomes GONE and workLayout VISIBLE.
                        if (ServerConfig.buildType.equals("debug")){
                            topLayout.setVisibility(View.VISIBLE);
                        }else {
                            topLayout.setVisibility(View.GONE);
                        }
                        workLayout.setVisibility(View.VISIBLE);
                    } else {
                        // In this path only topLayout is set; workLayout keeps whatever visibility
                        // it had before.
                        topLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    workLayout.setVisibility(View.GONE);
                }
            }else {
                workLayout.setVisibility(View.GONE);
            }

            // The landlord entry is shown only when show_landlord equals 1; any other value, or no
            // user, hides it.
            if(MyApplition.currentUser!=null&&(MyApplition.currentUser.getShow_landlord()==1)){
                landlordImage.setVisibility(View.VISIBLE);
            }
            else {
                landlordImage.setVisibility(View.GONE);
            }

            // Set after every branch has run, so onResume only refreshes views that lazyLoad has
            // already filled once.
            infoLoaded = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.minefragment_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gouser_mine://跳到个人信息界面
                // Each gated case opens its screen only when checkLogin returns true; on false
                // nothing more happens in this method.
                if (AppUtils.checkLogin(getContext())){
                    Intent gouserIntent = new Intent(getContext(), UserMessageActivity.class);
                    startActivity(gouserIntent);
                }
                break;
            case R.id.mine_collect://跳到我的收藏界面
                if (AppUtils.checkLogin(getContext())){
                    Intent collectIntent = new Intent(getContext(), MyCollectActivity.class);
                    startActivity(collectIntent);
                }
                break;
            case R.id.mine_look://跳到我的浏览界面
                if (AppUtils.checkLogin(getContext())){
                    Intent lookIntent = new Intent(getContext(), MyLookActivity.class);
                    startActivity(lookIntent);
                }
                break;
            case R.id.mine_lease://跳到我的租赁界面
                if (AppUtils.checkLogin(getContext())){
                    Intent leaseIntent = new Intent(getContext(), MyLeaseActivity.class);
                    startActivity(leaseIntent);
                }
                break;
            case R.id.mine_myrecommend://跳到我的推荐界面
                if (AppUtils.checkLogin(getContext())){
                    Intent leaseIntent = new Intent(getContext(), MyRecommendActivity.class);
                    startActivity(leaseIntent);
                }
                break;
            case R.id.mine_recommend://推荐按钮界面
                if (AppUtils.checkLogin(getContext())){
                    // A city type of 0 means no listings here, so a toast is shown and
                    // RecommendActivity is not opened.
                    if (MyApplition.currentCity.getCitytype() == 0) {
                        showToast("该地区暂无房源,无法操作");
                    } else {
                        Intent reocommendIntent = new Intent(getContext(), RecommendActivity.class);
                        // The "hometitle" extra is passed to RecommendActivity.
                        reocommendIntent.putExtra("hometitle", "推荐");
                        startActivity(reocommendIntent);
                    }
                }

                break;
            case R.id.mine_mywallet://我的钱包
                if (AppUtils.checkLogin(getContext())){
                    Intent reocommendIntent = new Intent(getContext(), MoneyActivity.class);
                    startActivity(reocommendIntent);
                }

                break;

            case R.id.steward_mine:
                if (AppUtils.checkLogin(getContext())){
                    // Three outcomes, decided by merch_might. A value of 1 goes on to the city
                    // check, 0 shows the banned message, and null or any other value (for example
                    // 2) shows the no-permission message.
                    if (MyApplition.currentUser !=null && MyApplition.currentUser.getMerch_might() != null && MyApplition.currentUser.getMerch_might().intValue() == 1) {
                        if (MyApplition.currentCity.getCitytype() == 0) {

                            showToast("该地区暂无房源,无法操作");

                        } else {
                            Intent stewardIntent = new Intent(getContext(), StewardWordActivity.class);
                            // StewardWordActivity serves both the merchant and the platform
                            // entries; this "toptitle" extra is the only thing that tells them
                            // apart.
                            stewardIntent.putExtra("toptitle", "商户");
                            startActivity(stewardIntent);
                        }
                    } else if (MyApplition.currentUser.getMerch_might() != null && MyApplition.currentUser.getMerch_might().intValue() == 0) {

                        showToast("您已被禁止该权限");

                    } else {

                        showToast("您没有该权限");

                    }
                }
                break;
            case R.id.stewardform_mine:
                if (AppUtils.checkLogin(getContext())){
                    // Same three-way decision as the merchant entry, but driven by plate_might and
                    // opening the platform variant.
                    if (MyApplition.currentUser !=null && MyApplition.currentUser.getPlate_might() != null && MyApplition.currentUser.getPlate_might().intValue() == 1) {
                        if (MyApplition.currentCity.getCitytype() == 0) {

                            showToast("该地区暂无房源,无法操作");

                        } else {
                            Intent stewardIntent = new Intent(getContext(), StewardWordActivity.class);
                            stewardIntent.putExtra("toptitle", "平台");
                            startActivity(stewardIntent);
                        }
                    } else if (MyApplition.currentUser.getPlate_might() != null && MyApplition.currentUser.getPlate_might().intValue() == 0) {

                        showToast("您已被禁止该权限");

                    } else {

                        showToast("您没有该权限");

                    }
                }
                break;
            // Settings is the one destination here with no login check.
            case R.id.iv_setting_mine:
                Intent ivIntent = new Intent(getContext(), SettingActivity.class);
                startActivity(ivIntent);
                break;
            case R.id.mine_bill:
                if (AppUtils.checkLogin(getContext())){
                    Intent billIntent = new Intent(getContext(), MyBillActivity.class);
                    startActivity(billIntent);
                }
                break;

            case R.id.mine_weixiu:
                if (AppUtils.checkLogin(getContext())){
                    Intent ser2Intent = new Intent(getContext(), SweepServiceActivity.class);
                    // Repair and cleaning open the same SweepServiceActivity, and only the boolean
                    // extra selects the mode.
                    ser2Intent.putExtra("cleartype",true);   //true为维修   false为保洁
                    startActivity(ser2Intent);
                }
                break;

            case R.id.mine_baojie:
                if (AppUtils.checkLogin(getContext())){
                    Intent ser1Intent = new Intent(getContext(), SweepServiceActivity.class);
                    ser1Intent.putExtra("cleartype",false);  //true为维修   false为保洁
                    startActivity(ser1Intent);
                }
                break;

            case R.id.mine_landlord_tv:   //房东招租
                if (AppUtils.checkLogin(getContext())){
                    Intent ser1Intent = new Intent(getContext(), LandlordHomeActivity.class);
                    startActivity(ser1Intent);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped until lazyLoad has run once, so views that were never filled are not refreshed
        // here.
        if(infoLoaded){
            if(MyApplition.currentUser!=null&&!(MyApplition.currentUser.getNickname()==null)){
                tvUsername.setText(MyApplition.currentUser.getNickname());
            }else {
                tvUsername.setText("注册/登录");
            }

            if(MyApplition.currentUser!=null){
                // Same avatar rule as lazyLoad. A bitmap already held on the user wins, otherwise
                // Glide loads head_image with the default avatar as placeholder.
                if(MyApplition.currentUser.getBitmapimg()!=null){


                    userImage.setImageBitmap(MyApplition.currentUser.getBitmapimg());
                }else
                {

                    Glide.with(this).load(MyApplition.currentUser.getHead_image()).
                            placeholder(R.drawable.mine_mouren).into(userImage);
                }
            }else {
                userImage.setImageResource(R.drawable.mine_mouren);
            }



            // Unlike lazyLoad, the branches without a workbench also force topLayout visible
            // again. This undoes a GONE left over from an earlier resume in which the user had
            // workbench permission.
            if (MyApplition.currentUser!=null&& MyApplition.currentUser.getBusiness()!=null) {
                if(MyApplition.currentUser.getBusiness().getFunction()!=null &&MyApplition.currentUser.getBusiness().getFunction().isWorkbench()) {  //已开启工作台
                    if ((MyApplition.currentUser.getMerch_might()!=null&&MyApplition.currentUser.getMerch_might() == 1)
                            || (MyApplition.currentUser.getPlate_might()!=null&&MyApplition.currentUser.getPlate_might() == 1)) {
                        if (ServerConfig.buildType.equals("debug")){
                            topLayout.setVisibility(View.VISIBLE);
                        }else {
                            topLayout.setVisibility(View.GONE);
                        }
                        workLayout.setVisibility(View.VISIBLE);
                    } else {
                        // A workbench is enabled but neither permission equals 1; only topLayout
                        // is changed, and workLayout keeps its previous visibility.
                        topLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    workLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.VISIBLE);
                }
            }else {
                workLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
            }


            // Checked again on each resume, so the landlord entry follows the latest show_landlord
            // value on the current user.
            if(MyApplition.currentUser!=null&&(MyApplition.currentUser.getShow_landlord()==1)){
                landlordImage.setVisibility(View.VISIBLE);
            }
            else {
                landlordImage.setVisibility(View.GONE);
            }

        }
    }


}
