/*
 * Runs a first-launch walkthrough of three full-screen images in a ViewPager. Under the pages sit
 * a row of grey dots and a red dot that slides across them. After the first layout, offset is
 * measured as the distance between the first two grey dots, and onPageScrolled moves the red dot's
 * left margin by that many pixels per page. The enter button appears only on the last page. It and
 * the cancel text both open MainActivity and finish this screen.
 */
package com.example.jiajiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.MainActivity;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;

import java.util.ArrayList;

/**
 *  首次启动显示应用指导
 */

public class GuidanceActivity extends BaseActivity implements View.OnClickListener{

    //获取 viewPager
    public ViewPager viewPager;
    //创建一个存放 imageview 的数组
    public ArrayList<ImageView> dots;
    //获取图片数组
    public int[] guideImages = {
            R.drawable.iv_ydy1,
            R.drawable.iv_ydy2,
            R.drawable.iv_ydy3
    };
    //获取红点
    public ImageView redDot;
    //获取滑动的距离
    public int offset;
    //容纳灰色点
    public LinearLayout dotContainer;
    //立即体验
    public TextView intoButton;
    //取消按钮
    private TextView cencel;
    @Override
    public int getLayoutId() {
        return R.layout.activity_guidance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flag arguments are FLAG_FULLSCREEN, so fullscreen is turned on and the status bar
        // is hidden for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initViews() {
        // 表示应用指导已经显示过
        MyApplition.prefs.put("guidance",true);

        viewPager = findViewById(R.id.guidance_vp);
        dotContainer = findViewById(R.id.ll_container);
        redDot = findViewById(R.id.iv_red);
        intoButton = findViewById(R.id.guidance_into);
        cencel = findViewById(R.id.guidance_cencal);

        intoButton.setOnClickListener(this);
        cencel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //初始化数据
        dots = new ArrayList<>();

        // Each image yields two views. The page ImageView goes into dots, which holds pages, not
        // indicators. The grey indicator goes only into dotContainer.
        for(int i=0;i<guideImages.length;i++){
            //获取图片
            ImageView view = new ImageView(this);
            view.setBackgroundResource(guideImages[i]);
            dots.add(view);
            //添加灰色点到容器
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.y_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i>0){
                // Every dot after the first gets a 20-pixel gap, so offset equals one dot's width
                // plus 20.
                params.leftMargin = 20;
            }
            imageView.setLayoutParams(params);
            dotContainer.addView(imageView);
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        //计算两个点之间的距离
        redDot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so offset is measured once, after
                // real positions exist.
                redDot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // This needs at least two dots; there are three here, one per image.
                offset = dotContainer.getChildAt(1).getLeft()-dotContainer.getChildAt(0).getLeft();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page index times offset plus the fraction scrolled. With offset 50, position 1
                // and positionOffset 0.4, leftMargin is 50 + 20 = 70.
                int leftMargin = position*offset+(int)(positionOffset*offset);
                //改变布局参数
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redDot.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                redDot.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // With three images the last index is 2, so the button shows only on the third
                // page and hides again when the user swipes back.
                if(position ==dots.size()-1){
                    intoButton.setVisibility(View.VISIBLE);
                }else {
                    intoButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.guidance_into:
                startActivity(new Intent(GuidanceActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.guidance_cencal:
                startActivity(new Intent(GuidanceActivity.this, MainActivity.class));
                finish();
                break;
        }
    }

    /**
     * Hands out the prebuilt ImageViews from dots instead of creating pages.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return dots.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing the page here is what lets instantiateItem add the same ImageView again
            // when the user swipes back.
            container.removeView((View)object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each position always maps to the same ImageView instance, which is added to the
            // container on every instantiation.
            ImageView imageView = dots.get(position);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            return imageView;
        }
    }
}
