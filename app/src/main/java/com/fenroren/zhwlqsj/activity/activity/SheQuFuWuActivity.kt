/*
 * Shows community service posts split over six category tabs, each a SheQuFuWuFenLeiFragment
 * created with its own argument string. startAction fills mFragmentList before initTabbar builds
 * the pager adapter that reads from it, so the pager position and the tab index point into the
 * same order. The top-right text opens FaBuActivity only when shiming returns true, and the
 * address text launches XuanZeDiQuActivity with request code 998. That result sets the address
 * label and passes the chosen region id to onMyReFresh on every category fragment.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity
import com.fenroren.zhwlqsj.activity.entity.TabEntity
import com.fenroren.zhwlqsj.utils.shiming
import com.fenroren.zhwlqsj.view.NoScrollViewPager

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.fragment.SheQuFuWuFenLeiFragment

class SheQuFuWuActivity :BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_shequfuwu
    }

    override fun startAction() {
        setTitleCenter("社区服务")
        showLeftBackButton()
        setFragment()
        initTabbar()
        // The header layout is hidden and the right title text is reused as the publish button.
        findViewById<RelativeLayout>(R.id.shequtoubu_rl).visibility=View.GONE
        findViewById<TextView>(R.id.right_text).text="发布"
        findViewById<TextView>(R.id.right_text).visibility=View.VISIBLE
        findViewById<TextView>(R.id.right_text).setOnClickListener {
            // 实名校验通过后进入发布页面
            if (shiming(this))
            {
                val inn= Intent(this, FaBuActivity::class.java)
                startActivity(inn)
            }
        }
        findViewById<TextView>(R.id.dizhi_tv).setOnClickListener{
            //选择地址
            val inn=Intent(this,XuanZeDiQuActivity::class.java)
            startActivityForResult(inn,998)
        }

    }
    private fun setFragment() {
        // The add order fixes the pager positions and must match the order of tabbarTitles, so tab
        // i shows fragment i.
        mFragmentList.add(quanBuFragment)
        mFragmentList.add(gangCaiFragment)
        mFragmentList.add(jianCaiFragment)
        mFragmentList.add(zhaoMuFragment)
        mFragmentList.add(qiTaFragment)
        mFragmentList.add(wodeFragment)
    }
    /**
     * These property initializers run at construction, so the six fragments already exist when
     * startAction calls setFragment.
     */
    val mFragmentList = arrayListOf<Fragment>()
    var quanBuFragment=SheQuFuWuFenLeiFragment().newInstance("")
    var gangCaiFragment=SheQuFuWuFenLeiFragment().newInstance("0")
    var jianCaiFragment=SheQuFuWuFenLeiFragment().newInstance("1")
    var zhaoMuFragment=SheQuFuWuFenLeiFragment().newInstance("2")
    var qiTaFragment=SheQuFuWuFenLeiFragment().newInstance("3")
    var wodeFragment=SheQuFuWuFenLeiFragment().newInstance("100")

    lateinit var tabbarTitles: List<String>
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private fun initTabbar() {
        //以下是切换页面逻辑
        tabbarTitles = listOf(
                "全部", "钢材", "建材", "招募",
                "其他", "我的")
        var mPagerAdapter: FragmentPagerAdapter? = null

        for (i in tabbarTitles.indices) {
            mTabEntities.add(TabEntity(tabbarTitles[i], 0, 0))
        }
        findViewById<CommonTabLayout>(R.id.shequfenlei_tab).setTabData(mTabEntities)

        // A limit of 6 is more than the five neighbours any page can have, so all six fragments
        // stay loaded while switching tabs.
        findViewById<NoScrollViewPager>(R.id.vp_guanli).offscreenPageLimit = 6

        findViewById<CommonTabLayout>(R.id.shequfenlei_tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Passing false switches pages without a scroll animation.
                findViewById<NoScrollViewPager>(R.id.vp_guanli).setCurrentItem(position, false)

            }

            override fun onTabReselect(position: Int) {

            }
        })
        findViewById<NoScrollViewPager>(R.id.vp_guanli).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                findViewById<NoScrollViewPager>(R.id.vp_guanli).setCurrentItem(position, false)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        mPagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return mFragmentList.size
            }

            override fun getItem(position: Int): Fragment {
                return mFragmentList[position]
            }
        }

        findViewById<NoScrollViewPager>(R.id.vp_guanli).adapter = mPagerAdapter
        // The tab bar and the pager both start at position 0, so the highlighted tab matches the
        // shown page.
        findViewById<CommonTabLayout>(R.id.shequfenlei_tab).setCurrentTab(0)
        findViewById<NoScrollViewPager>(R.id.vp_guanli).setCurrentItem(0, false)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the region picker is handled; a cancelled pick leaves the label
        // and the fragments unchanged.
        if (requestCode==998&&RESULT_OK==resultCode)
        {
            val dizhi=data!!.getStringExtra("diqu")
            // A missing or empty name falls back to the prompt text instead of a blank label.
            if (dizhi.isNullOrEmpty())
            {
                findViewById<TextView>(R.id.dizhi_tv).text="请选择地址"
            }else{
                findViewById<TextView>(R.id.dizhi_tv).text=dizhi
            }
            // The id is read separately from the name and sent to all six fragments, even when it
            // is absent and therefore null.
            val dizhiid=data.getStringExtra("diquid")
            listOf(quanBuFragment,gangCaiFragment,jianCaiFragment,zhaoMuFragment,qiTaFragment,wodeFragment).forEachIndexed { index, shequFuWuFenLeiFragment ->
                shequFuWuFenLeiFragment.onMyReFresh(dizhiid)
            }
        }
    }

}
