/*
 * Shows the detail of one trust lease. It reads a lease id from the launching intent, requests a
 * LandHouseBean through ApiRequests.getLightTrustDetail, and on success fills the cover image and
 * text views from the bean. The certificate images and the contract images each get an optional
 * section that is set up only when its list is non-empty. Each such section is a non-scrolling
 * three-column grid, and tapping an item opens BigImageActivity at that position. A failed request
 * only shows the error message as a toast.
 */
package com.example.jiajiale.activity

import com.bumptech.glide.Glide
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiRequests
import app.net.callback.LoadingObserver
import com.example.jiajiale.R
import com.example.jiajiale.adapter.LandCardAdapter
import com.example.jiajiale.adapter.LandsCardAdapter
import com.example.jiajiale.base.BaseActivity
import com.example.jiajiale.bean.LandHouseBean
import com.example.jiajiale.view.AlignTextView
import com.example.jiajiale.view.RoundImageView
import java.io.Serializable

class LandLeaseDetailActivity : BaseActivity() {

    override fun initViews() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText("合约详情")
        // If the "leaseid" extra is absent this is -1, and getData still sends the request with
        // -1.
        val leaseId = intent.getLongExtra("leaseid", -1)
        getData(leaseId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_land_lease_detail
    }

    /**
     * The observer is bound to this activity; only its onSuccess touches the views, so nothing is
     * filled until the response arrives.
     */
    fun getData(longid: Long) {
        ApiRequests.getLightTrustDetail(this, object : LoadingObserver<LandHouseBean>(this) {
            override fun onSuccess(model: LandHouseBean) {
                // The placeholder drawable stays in the rounded image view until the cover URL
                // finishes loading.
                Glide.with(this@LandLeaseDetailActivity).load(model.house_cover).placeholder(R.drawable.image_loader).into(findViewById<RoundImageView>(R.id.homelist_img))
                findViewById<AlignTextView>(R.id.homelist_title).setText(model.house_info_all)
                // For example, built_up 89, bedroom 3, living_room 2 and toilet 1 give
                // "89m²·3室2厅1卫".
                findViewById<TextView>(R.id.homelist_size).setText("${model.built_up}m²·${model.bedroom}室${model.living_room}厅${model.toilet}卫")
                findViewById<TextView>(R.id.land_lease_time).setText("${model.trust_begin} 至 ${model.trust_end}")
                findViewById<TextView>(R.id.land_lease_rata).setText("${model.rate}%")
                findViewById<TextView>(R.id.land_lease_price).setText("${model.price}元")
                findViewById<TextView>(R.id.land_lease_housename).setText(model.house_info_all)
                findViewById<TextView>(R.id.land_lease_area).setText("建筑面积：${model.built_up}m²")
                // Only an elevator value of 0 means none ("无"); any other value, including values
                // other than 1, shows "有".
                if (model.elevator == 0){
                    findViewById<TextView>(R.id.land_lease_elevator).setText("电梯：无")
                }else{
                    findViewById<TextView>(R.id.land_lease_elevator).setText("电梯：有")
                }
                findViewById<TextView>(R.id.land_lease_allheigh).setText("建筑楼层: ${model.max_floor}")
                findViewById<TextView>(R.id.land_lease_heigh).setText("所在楼层：${model.in_floor}")
                // A rent_type of 0 is whole-unit rent ("整租"); every other value is shown as shared
                // rent ("合租").
                if (model.rent_type == 0){
                    findViewById<TextView>(R.id.land_lease_outtype).setText("整租")
                }else{
                    findViewById<TextView>(R.id.land_lease_outtype).setText("合租")
                }
                findViewById<TextView>(R.id.land_lease_housecode).setText(model.certificate_code)
                // A null or empty remark leaves the view with whatever text the layout gives it.
                if (!TextUtils.isEmpty(model.remark)){
                    findViewById<TextView>(R.id.lease_remark).setText(model.remark)
                }
                // The title, grid and divider of this section are made visible only here, so an
                // empty list keeps the visibility the layout sets.
                if (model.certificate_images.size > 0){
                    findViewById<TextView>(R.id.land_lease_houseimgtv).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.land_lease_houseimgrv).visibility = View.VISIBLE
                    findViewById<View>(R.id.land_lease_houseimgview).visibility = View.VISIBLE
                    val images = model.certificate_images
                    val adapter = LandCardAdapter(this@LandLeaseDetailActivity, images)
                    // The grid has three columns and vertical scrolling is turned off, so it
                    // leaves scrolling to its parent; for example, 7 images take 3 rows.
                    findViewById<RecyclerView>(R.id.land_lease_houseimgrv).layoutManager = object : GridLayoutManager(this@LandLeaseDetailActivity, 3){
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    findViewById<RecyclerView>(R.id.land_lease_houseimgrv).adapter = adapter
                    adapter.setListener(object : LandCardAdapter.ItemClickListener {
                        override fun onItemClick(position: Int) {
                            val intent = Intent(this@LandLeaseDetailActivity, BigImageActivity::class.java)
                            intent.putExtra("leasename", "房产证")
                            // The whole list and the tapped index go into the intent so that
                            // BigImageActivity can page through every image, starting at the one
                            // tapped; "leasename" carries the title.
                            intent.putExtra("images", images as Serializable)
                            intent.putExtra("position", position)
                            startActivity(intent)
                            // Passing 0 for both animations opens the viewer without a transition.
                            overridePendingTransition(0, 0)
                        }
                    })
                }

                // This has the same flow as the certificate section, but it uses LandsCardAdapter
                // and its own views, and it passes the title "房产证凭证".
                if (model.contract_images.size > 0){
                    findViewById<TextView>(R.id.land_lease_pztv).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.land_lease_pzrv).visibility = View.VISIBLE
                    findViewById<View>(R.id.land_lease_pzview).visibility = View.VISIBLE

                    val images = model.contract_images
                    val adapter = LandsCardAdapter(this@LandLeaseDetailActivity, images)
                    findViewById<RecyclerView>(R.id.land_lease_pzrv).layoutManager = object : GridLayoutManager(this@LandLeaseDetailActivity, 3){
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    findViewById<RecyclerView>(R.id.land_lease_pzrv).adapter = adapter
                    adapter.setListener(object : LandsCardAdapter.ItemClickListener {
                        override fun onItemClick(position: Int) {
                            val intent = Intent(this@LandLeaseDetailActivity, BigImageActivity::class.java)
                            intent.putExtra("leasename", "房产证凭证")
                            intent.putExtra("images", images as Serializable)
                            intent.putExtra("position", position)
                            startActivity(intent)
                            overridePendingTransition(0, 0)
                        }
                    })
                }


            }

            // errorMsg may be null, and it is passed to showToast unchanged.
            override fun onFailure(e: Throwable?, errorMsg: String?) {
                showToast(errorMsg)
            }
        }, longid)
    }
}
