/*
 * Serves as the landlord's hub screen. The back row closes it, and each of six other rows starts
 * another screen. All seven rows share one click handler, which compares the clicked view against
 * each row looked up again by id. Repair and cleaning both open SweepServiceActivity, told apart
 * by the boolean "cleartype". The service, bill and wallet screens also get "island" set to true.
 */
package com.example.jiajiale.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.example.jiajiale.R
import com.example.jiajiale.base.BasesActivity

class LandlordHomeActivity : BasesActivity(), View.OnClickListener {

    override fun initViews() {
        // Each row registers this activity as its listener, so every tap is routed through
        // onClick.
        findViewById<LinearLayout>(R.id.back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.landlord_weixiu).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.landlord_baojie).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.landlord_house).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.landlord_lease).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.landlord_housepays).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.landlord_wallet).setOnClickListener(this)

    }

    override fun initData() {
    }

    /**
     * The handler compares each row by reference against a fresh findViewById result. A view that
     * matches no row falls through every branch and does nothing.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<LinearLayout>(R.id.back)){
            finish()
        }else if (v == findViewById<LinearLayout>(R.id.landlord_weixiu)){
            // The repair row sends cleartype true and the cleaning row sends false; both send
            // island true to the same activity.
            val intent = Intent(this, SweepServiceActivity::class.java)
            intent.putExtra("cleartype", true)
            intent.putExtra("island", true)
            startActivity(intent)
        }else if (v == findViewById<LinearLayout>(R.id.landlord_baojie)){
            val intent = Intent(this, SweepServiceActivity::class.java)
            intent.putExtra("cleartype", false)
            intent.putExtra("island", true)
            startActivity(intent)
        }else if (v == findViewById<LinearLayout>(R.id.landlord_house)){
            startActivity(Intent(this, LandlordHouseActivity::class.java))
        }else if (v == findViewById<LinearLayout>(R.id.landlord_lease)){
            startActivity(Intent(this, LandlordLeaseActivity::class.java))
        }else if (v == findViewById<LinearLayout>(R.id.landlord_housepays)){
            val intent = Intent(this, MyBillActivity::class.java)
            intent.putExtra("island", true)
            startActivity(intent)
        }else if (v == findViewById<LinearLayout>(R.id.landlord_wallet)){
            val intent = Intent(this, MoneyActivity::class.java)
            intent.putExtra("island", true)
            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_landlord_home
    }
}
