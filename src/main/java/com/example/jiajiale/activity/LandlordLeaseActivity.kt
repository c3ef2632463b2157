/*
 * Landlord contracts screen with two tabs, HouseLeaseFragment and EntrLeaseFragment, shown in a
 * NoScrollViewPager and switched by a SegmentControlView. initData first fills the fragment list,
 * then attaches MyAdapter, links the segment control to the pager and routes segment changes to
 * the pager without animation. MyAdapter reads the activity's fragment list directly and keeps
 * both pages alive.
 */
package com.example.jiajiale.activity

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.example.jiajiale.R
import com.example.jiajiale.base.BaseActivity
import com.example.jiajiale.fragment.EntrLeaseFragment
import com.example.jiajiale.fragment.HouseLeaseFragment
import com.example.jiajiale.view.NoScrollViewPager
import com.example.jiajiale.view.SegmentControlView

//房东合约界面
class LandlordLeaseActivity : BaseActivity() {

    /**
     * This list is MyAdapter's only source, so it must be filled before the adapter is attached;
     * getCount reads its size.
     */
    private var fragments = mutableListOf<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_landlord_lease
    }

    override fun initViews() {

    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "我的合约"
        fragments.add(HouseLeaseFragment()) //房屋合约
        fragments.add(EntrLeaseFragment())


        findViewById<NoScrollViewPager>(R.id.myclient_vp).adapter =
            MyAdapter(supportFragmentManager)
        findViewById<SegmentControlView>(R.id.land_segment).setViewPager(findViewById(R.id.myclient_vp))
        findViewById<SegmentControlView>(R.id.land_segment).selectedIndex
        findViewById<SegmentControlView>(R.id.land_segment).setGradient(true)
        findViewById<SegmentControlView>(R.id.land_segment).setOnSegmentChangedListener(
            object : SegmentControlView.OnSegmentChangedListener {
                override fun onSegmentChanged(index: Int) {
                    // Passing false jumps straight to the tab without a scroll animation.
                    findViewById<NoScrollViewPager>(R.id.myclient_vp).setCurrentItem(index, false)
                }
            })
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }
    }

    /**
     * Declared inner so that it can read the activity's fragments list; getItem returns the stored
     * instances rather than creating new ones.
     */
    inner class MyAdapter(fm: FragmentManager) :
        androidx.fragment.app.FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(i: Int): Fragment {
            return fragments[i]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            //不调用父类实现，页面不被销毁
        }
    }
}
