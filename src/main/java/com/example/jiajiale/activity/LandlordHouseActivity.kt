/*
 * Shows the landlord's houses as a paged pull-to-refresh list, where each group carries a
 * house_list of rooms, and opens lease, room, record or bill screens from taps inside that list.
 * initData calls autoRefresh, which calls onRefresh; onRefresh resets the paging state and calls
 * loadHouses, and onLoadmore calls loadHouses to fetch the next page. loadHouses sends pageIndex
 * and pageSize, then merges each non-empty page into houseList and advances pageIndex. The flags
 * refreshing and needsReload are set by onRefresh and read only when the response arrives, which
 * decides whether old items are cleared and what an empty page means.
 */
package com.example.jiajiale.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiRequests
import app.net.callback.BaseObserver
import app.net.callback.LoadingObserver
import com.example.jiajiale.R
import com.example.jiajiale.adapter.LandHouseAdapter
import com.example.jiajiale.base.BaseActivity
import com.example.jiajiale.bean.LandHouseBean
import com.example.jiajiale.bean.LandLeaseBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

class LandlordHouseActivity : BaseActivity(), OnRefreshLoadmoreListener {

    private var adapter: LandHouseAdapter? = null
    /**
     * Cleared only after a non-empty page; on an empty page it chooses between showing the
     * empty-state image and closing load-more.
     */
    private var refreshing = false //是否下拉刷新
    /**
     * Makes the next non-empty response clear houseList before appending, so a refresh replaces
     * the list instead of extending it.
     */
    private var needsReload = false //是否清空集合
    /**
     * Page number sent to the API, starting at 1: after two non-empty pages of 10 it is 3, and
     * onRefresh sets it back to 1.
     */
    private var pageIndex = 1
    private var pageSize = 10
    /**
     * This same list instance is handed to LandHouseAdapter, so adding to it and calling
     * notifyDataSetChanged is enough to update the screen.
     */
    private var houseList = mutableListOf<LandHouseBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_landlord_house
    }

    override fun initViews() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadmoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadmore(true)
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "我的房源"
        // Triggers onRefresh, which performs the first page load; no separate initial request is
        // made.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    fun loadHouses() {
        ApiRequests.listLightTrustHouses(this, object : BaseObserver<List<LandHouseBean>>() {
            override fun onSuccess(data: List<LandHouseBean>?) {
                // Both indicators are stopped whichever gesture started the request.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadmore()
                //加入集合中
                if (data!!.size > 0) {
                    findViewById<ImageView>(R.id.nulldata_img).visibility = View.GONE //没有数据
                    findViewById<RecyclerView>(R.id.landhouse_rv).visibility = View.VISIBLE
                    refreshing = false

                    // Clearing waits until data has arrived, so the old items stay on screen while
                    // a refresh is in flight.
                    if (needsReload) houseList.clear()
                    needsReload = false
                    houseList.addAll(data)
                    pageIndex++
                    if (adapter == null) {
                        // The adapter is created on the first non-empty page only; later pages
                        // just notify it.
                        findViewById<RecyclerView>(R.id.landhouse_rv).layoutManager =
                            LinearLayoutManager(this@LandlordHouseActivity)
                        adapter = LandHouseAdapter(this@LandlordHouseActivity, houseList)
                        findViewById<RecyclerView>(R.id.landhouse_rv).adapter = adapter
                    } else {
                        adapter?.notifyDataSetChanged()
                    }

                    //设置点击事件
                    adapter?.setOnItemClickListener(object : LandHouseAdapter.OnItemClickListener{
                        // The listener is set again after every non-empty page, and each callback
                        // reads houseList when tapped. A lease tap sends the group's id as
                        // leaseid.
                        override fun onLeaseClick(position: Int) {
                            startActivity(Intent(this@LandlordHouseActivity, LandLeaseDetailActivity::class.java).apply {
                                putExtra("leaseid", houseList[position].id)
                            })
                        }

                        override fun onHouseClick(bigPos: Int, smallPos: Int) {
                            //房源信息详情
                            if (houseList[bigPos].house_list[smallPos].status == 0) {
                                // A room with status 0 cannot be opened.
                                showToast("房源信息未完善,暂不可查看")
                            } else {
                                startActivity(Intent(this@LandlordHouseActivity, HomeDetailActivity::class.java).apply {
                                    putExtra("homeid", houseList[bigPos].house_list[smallPos].id)
                                    putExtra("myorpub", "房东")
                                })
                            }

                        }

                        override fun onRecordClick(bigPos: Int, smallPos: Int) {
                            startActivity(Intent(this@LandlordHouseActivity, RecordActivity::class.java).apply {
                                putExtra("houseid", houseList[bigPos].house_list[smallPos].id)
                                // The record screen also gets the group's manager_phone, not a
                                // value from the room.
                                putExtra("managerphone", houseList[bigPos].manager_phone)
                            })
                        }

                        override fun onHouseStatusClick(bigPos: Int, smallPos: Int) {
                            // Only a room with status 2 triggers the lease lookup, which receives
                            // the room's id.
                            if (houseList[bigPos].house_list[smallPos].status == 2) {
                                openLeaseDetail(houseList[bigPos].house_list[smallPos].id)
                            } else {
                                showToast("该房间暂无履约中的租约")
                            }
                        }

                        override fun onBillClick(bigPos: Int, smallPos: Int) {
                            startActivity(Intent(this@LandlordHouseActivity, MyBillActivity::class.java).apply {
                                // Both positions are ignored; every bill tap opens the same screen
                                // with island set to true.
                                putExtra("island", true)
                            })
                        }
                    })
                } else {
                    // An empty page during refresh means there are no houses at all, so the empty
                    // image is shown; during load-more it means the last page was passed.
                    if (refreshing) {
                        findViewById<RecyclerView>(R.id.landhouse_rv).visibility = View.GONE
                        findViewById<ImageView>(R.id.nulldata_img).visibility = View.VISIBLE //没有数据
                    } else {
                        // Stays closed until onRefresh reopens it.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setLoadmoreFinished(true)
                    }
                }
            }

            // pageIndex and the flags are left unchanged, so pulling again requests the same page.
            override fun onFailure(e: Throwable?, message: String?) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadmore()
                showToast(message)
            }
        }, pageIndex, pageSize)
    }


    override fun onLoadmore(refreshLayout: RefreshLayout?) {
        loadHouses()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        needsReload = true
        refreshing = true
        pageIndex = 1
        // Reopens load-more in case an earlier empty page closed it.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setLoadmoreFinished(false)
        loadHouses()
    }


    //查询该房间的租约并跳转租约详情
    fun openLeaseDetail(leaseid: Long) {
        // LoadingObserver is given the activity. LeaseDetailActivity receives the id of the lease
        // returned by the server, not the room id passed in.
        ApiRequests.getLightTrustDetailByHouse(this, object : LoadingObserver<LandLeaseBean>(this){
            override fun onSuccess(data: LandLeaseBean?) {
                startActivity(Intent(this@LandlordHouseActivity, LeaseDetailActivity::class.java).apply {
                    putExtra("leaseid", data?.id)
                })
            }

            override fun onFailure(throws: Throwable?, message: String?) {
                showToast(message)
            }
        }, leaseid)
    }
}
