/*
 * Full-screen image viewer that pages through one kind of image list passed in by Intent, with the
 * kind chosen by the "leasename" label. initData reads that label, loads the matching "images"
 * extra into its own field and stores its size in imageCount. It then attaches the adapter and
 * page listener and jumps to the "position" extra. The adapter checks the same label on every page
 * to pick the list, then loads the URL, path or bitmap with Glide into a PhotoView. initData uses
 * the view fields that initViews assigns, so those must be set first.
 */
package com.example.jiajiale.activity;

import com.bumptech.glide.Glide;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.BillDetailBean;
import com.example.jiajiale.bean.ClientBean;
import com.example.jiajiale.bean.LandHouseBean;
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.bean.LookLogBean;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class BigImageActivity extends BaseActivity {

    /**
     * Shows the counter as "current/total", based on a 1-based page number.
     */
    public TextView pageIndexText;
    public ViewPager photoPager;
    /**
     * imageCount is the size of the chosen list, or 1 for the business licence. It stays 0 if the
     * label matches no branch, which leaves the pager with no pages.
     */
    public int startPosition, imageCount;
    /**
     * Only the one list that matches imageType is filled; the others stay null.
     */
    public List<LeaseBean.VouchersListBean> vouchersList;
    /**
     * imageType is checked again each time a page is built. businessLicensePath is a single image,
     * used only for the "营业执照" label.
     */
    public String imageType,businessLicensePath;
    public List<LeaseBean.PersonImagesListBean> personImages;
    public List<LeaseBean.LeaseImagesListBean> leaseImages;
    public List<ClientBean.VouchersListBean> clientVouchers;
    public List<BillDetailBean.HouseFile_> houseFiles;
    public List<String> houseSourceUrls;
    public List<String> authInfoUrls;
    /**
     * Images held in memory and given straight to Glide, rather than loaded from URLs.
     */
    public List<Bitmap> localBitmaps;
    public List<LandHouseBean.CertificateImagesBean> certificateImages;
    public List<LandHouseBean.ContractImagesBean> contractImages;
    public List<LookLogBean.MetaImgBean> logImages;


    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image;
    }

    @Override
    public void initData() {
        // Callers must pass this label, because it is dereferenced right away by equals.
        imageType = getIntent().getStringExtra("leasename");
        // Each branch reads "images" with the accessor that matches how the caller stored it:
        // serializable list, parcelable list, string list or a single string.
        if (imageType.equals("照片凭证")) {
            vouchersList = (List<LeaseBean.VouchersListBean>) getIntent().getSerializableExtra("images");
            imageCount = vouchersList.size();
        } else if (imageType.equals("合同照片")) {
            leaseImages = (List<LeaseBean.LeaseImagesListBean>) getIntent().getSerializableExtra("images");
            imageCount = leaseImages.size();
        } else if (imageType.equals("证件照片")) {
            personImages = (List<LeaseBean.PersonImagesListBean>) getIntent().getSerializableExtra("images");
            imageCount = personImages.size();
        } else if (imageType.equals("营业执照")) {
            // A single path, not a list, so the count is fixed at 1 and the pager shows exactly
            // one page.
            businessLicensePath = getIntent().getStringExtra("images");
            imageCount = 1;
        } else if (imageType.equals("定金凭证")) {
            // Needs the caller to have put a parcelable ArrayList under "images"; a serializable
            // list would not be returned here.
            clientVouchers = getIntent().getParcelableArrayListExtra("images");
            imageCount = clientVouchers.size();
        } else if (imageType.equals("账单凭证")) {
            houseFiles = (List<BillDetailBean.HouseFile_>) getIntent().getSerializableExtra("images");
            imageCount = houseFiles.size();
        } else if (imageType.equals("房源详情")) {
            houseSourceUrls = getIntent().getStringArrayListExtra("images");
            imageCount = houseSourceUrls.size();
        } else if (imageType.equals("认证信息")) {
            authInfoUrls = getIntent().getStringArrayListExtra("images");
            imageCount = authInfoUrls.size();
        } else if (imageType.equals("认证本地信息")) {
            localBitmaps = (List<Bitmap>) getIntent().getSerializableExtra("images");
            imageCount = localBitmaps.size();
        } else if (imageType.equals("房产证")) {
            certificateImages = (List<LandHouseBean.CertificateImagesBean>) getIntent().getSerializableExtra("images");
            imageCount = certificateImages.size();
        } else if (imageType.equals("房产证凭证")) {
            contractImages = (List<LandHouseBean.ContractImagesBean>) getIntent().getSerializableExtra("images");
            imageCount = contractImages.size();
        }else if (imageType.equals("记录问题")) {
            logImages = (List<LookLogBean.MetaImgBean>) getIntent().getSerializableExtra("images");
            imageCount = logImages.size();
        }


        // Defaults to the first page when no position is passed.
        startPosition = getIntent().getIntExtra("position", 0);
        // Set only after imageCount is known, because getCount returns that field.
        photoPager.setAdapter(new PhotoPagerAdapter());
        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so selecting index 2 of 5 images shows "3/5".
                pageIndexText.setText((position + 1) + "/" + imageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts at "1/". The listener is already registered, so when setCurrentItem moves to
        // another index (for example 3), onPageSelected replaces the text with "4/n". When the
        // start index is 0, no change fires and "1/" is already correct.
        pageIndexText.setText("1/" + imageCount);
        photoPager.setCurrentItem(startPosition);
    }

    @Override
    public void initViews() {
        // Stretches the window to the full screen size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //设置进入和推出的动画
        getWindow().setWindowAnimations(R.style.photo_detail_dialog_style);
        // These fields must be assigned before initData uses them.
        pageIndexText = (TextView) this.findViewById(R.id.photo_tv);
        photoPager = (ViewPager) this.findViewById(R.id.photo_vp);
    }

    // 大图浏览
    public class PhotoPagerAdapter extends PagerAdapter {
        /**
         * The page count is imageCount, fixed when initData picks the list.
         */
        @Override
        public int getCount() {
            return imageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page key is the inflated view itself, so the check is a plain identity
            // comparison.
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching so the view can be added to the container explicitly
            // below.
            View view = LayoutInflater.from(BigImageActivity.this).inflate(R.layout.photo_layout, container, false);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
            // Repeats the label chain from initData; position indexes into the list chosen there.
            if (imageType.equals("照片凭证")) {
                // The placeholder drawable shows until Glide finishes loading the URL.
                Glide.with(BigImageActivity.this).load(vouchersList.get(position).getFile_url())
                        .placeholder(R.drawable.image_loader)
                        .into(photoView);
            } else if (imageType.equals("合同照片")) {
                Glide.with(BigImageActivity.this).load(leaseImages.get(position).getFile_url())
                        .placeholder(R.drawable.image_loader)
                        .into(photoView);
            } else if (imageType.equals("证件照片")) {
                Glide.with(BigImageActivity.this).load(personImages.get(position).getFile_url())
                        .placeholder(R.drawable.image_loader)
                        .into(photoView);
            } else if (imageType.equals("营业执照")) {
                // Every position would load this same path, but getCount allows only one page.
                Glide.with(BigImageActivity.this).load(businessLicensePath)
                        .placeholder(R.drawable.image_loader)
                        .into(photoView);
            } else if (imageType.equals("定金凭证")) {
                Glide.with(BigImageActivity.this).load(clientVouchers.get(position).getFile_url())
                        .placeholder(R.drawable.image_loader)
                        .into(photoView);
            } else if (imageType.equals("账单凭证")) {//账单凭证
                // This bean exposes file_url as a field, not through a getter.
                Glide.with(BigImageActivity.this).load(houseFiles.get(position).file_url)
                        .placeholder(R.drawable.image_loader)
                        .into(photoView);
            } else if (imageType.equals("房源详情")) {//房源详情
                Glide.with(BigImageActivity.this).load(houseSourceUrls.get(position))
                        .placeholder(R.drawable.image_loader)
                        .into(photoView);
            } else if (imageType.equals("认证信息")) {//信息认证
                Glide.with(BigImageActivity.this).load(authInfoUrls.get(position))
                        .placeholder(R.drawable.image_loader)
                        .into(photoView);
            } else if (imageType.equals("认证本地信息")) {//信息认证
                // Bitmaps are loaded directly from memory, with no network fetch.
                Glide.with(BigImageActivity.this).load(localBitmaps.get(position))
                        .placeholder(R.drawable.image_loader)
                        .into(photoView);
            } else if (imageType.equals("房产证")) {
                Glide.with(BigImageActivity.this).load(certificateImages.get(position).getFile_url())
                        .placeholder(R.drawable.image_loader)
                        .into(photoView);
            } else if (imageType.equals("房产证凭证")) {
                Glide.with(BigImageActivity.this).load(contractImages.get(position).getFile_url())
                        .placeholder(R.drawable.image_loader)
                        .into(photoView);
            }else if (imageType.equals("记录问题")) {
                Glide.with(BigImageActivity.this).load(logImages.get(position).getFile_url())
                        .placeholder(R.drawable.image_loader)
                        .into(photoView);
            }
            // The view is added and also returned, so isViewFromObject matches it and destroyItem
            // can later remove it.
            container.addView(view);
            // A tap anywhere on the photo closes the viewer.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    finish();
                    // Passing zero animations turns off the default closing transition.
                    overridePendingTransition(0, 0);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view added in instantiateItem when the pager discards a page far from
            // the current one.
            container.removeView((View) object);
        }
    }

}
