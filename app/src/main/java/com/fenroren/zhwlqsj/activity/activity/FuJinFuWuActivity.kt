/*
 * Shows nearby vehicle-repair services in five tabs, each backed by a FuJinFuWuFragment filtered
 * by a category code and the device position. Control runs through startAction and getLatLong,
 * which asks for location and phone-state permissions, to the doSomeThings override, which starts
 * a single AMap location request through initMap. The location callback builds the fragment list
 * from the current lat and lon, on success or failure, and only then wires the tab bar and
 * ViewPager, so the pager has no pages until that callback returns. A region picked in
 * XuanZeDiQuActivity comes back through onActivityResult and refreshes every fragment with the
 * chosen region id.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.Manifest
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity
import com.fenroren.zhwlqsj.activity.entity.TabEntity
import com.fenroren.zhwlqsj.utils.shiming

import kotlinx.android.synthetic.main.activity_shequfuwu.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.fragment.FuJinFuWuFragment

class FuJinFuWuActivity : BaseActivity() {
    /**
     * Filled by setFragment and read by the pager adapter; its index order must match tabbarTitles
     * so that tab i shows fragment i.
     */
    val mFragmentList = ArrayList<Fragment>()
    lateinit var quanBuFragment: FuJinFuWuFragment
    lateinit var xiuTaiFragment: FuJinFuWuFragment
    lateinit var xiuCheFragment: FuJinFuWuFragment
    lateinit var dianLuFragment: FuJinFuWuFragment
    lateinit var qiTaFragment: FuJinFuWuFragment

    /**
     * Stays null until initMap creates it, which is why onDestroy uses a safe call on the client.
     */
    var mLocationListener: AMapLocationListener? = null

    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_shequfuwu
    }

    /**
     * Sets up a title bar with a publish action on the right and the region picker, then starts
     * the permission and location sequence; the publish screen opens only when shiming returns
     * true for this activity.
     */
    override fun startAction() {
        setTitleCenter("汽修服务区")
        showLeftBackButton()
        shequtoubu_rl.visibility = View.GONE
        right_text.text = "发布"
        right_text.visibility = View.VISIBLE
        getLatLong()
        right_text.setOnClickListener {
            if (shiming(this)) {
                val inn = Intent(this, FuJinFaBuActivity::class.java)
                startActivity(inn)
            }
        }
        dizhi_tv.setOnClickListener {
            var inn = Intent(this, XuanZeDiQuActivity::class.java)
            // Request code 998 is the one onActivityResult checks to recognise the region picker's
            // reply.
            startActivityForResult(inn, 998)
        }
    }

    /**
     * Both start at 0.0 and change only on a successful fix, so a failed first attempt passes
     * "0.0" to every fragment.
     */
    internal var lat: Double = 0.0
    internal var lon: Double = 0.0
    /**
     * Only requests permissions under code 112; the actual position is read later, once initMap
     * runs from doSomeThings.
     */
    private fun getLatLong() {
        Log.e("asd", "getLatLong:")
        getPermissions(
            112, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    /**
     * Starts locating for any requestCode passed in, since the code is not checked here.
     */
    override fun doSomeThings(requestCode: Int) {
        super.doSomeThings(requestCode)
        Log.e("asd", "doSomeThings:")
        initMap()
    }

    fun initMap() {
        mLocationListener = object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                if (aMapLocation != null) {
                    // An errorCode of 0 marks a usable fix; the lines reading locationType,
                    // accuracy and address discard their values.
                    if (aMapLocation.errorCode == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        aMapLocation.locationType//获取定位结果来源
                        lat = aMapLocation.latitude//获取纬度
                        lon = aMapLocation.longitude//获取经度
                        aMapLocation.accuracy//获取精度信息
                        aMapLocation.address//获取地址
                        Log.e("asd", "lat:$lat")
                        Log.e("asd", "lon:$lon")
                        setFragment(lat.toString(), lon.toString())
                        initTabbar()
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                        Log.e(
                            "AmapError", "location Error, ErrCode:"
                                    + aMapLocation.errorCode + ", errInfo:"
                                    + aMapLocation.errorInfo
                        )
                        // The page is still built on failure, so the progress indicator is hidden
                        // and the tabs appear using whatever lat and lon already hold.
                        setFragment(lat.toString(), lon.toString())
                        initTabbar()
                    }
                }
            }
        }
        //初始化定位
        mLocationClient = AMapLocationClient(this)
        //设置定位回调监听
        mLocationClient!!.setLocationListener(mLocationListener)
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置定位间隔,单位毫秒
        mLocationOption!!.interval = 100
        //关闭缓存机制
        mLocationOption!!.isLocationCacheEnable = false
        // A one-shot request, so the callback that builds the fragments and tabs runs once per
        // startLocation call rather than repeating.
        mLocationOption!!.isOnceLocation = true
        mLocationOption!!.setMockEnable(false);
        //设置定位参数
        mLocationClient!!.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient!!.startLocation()
    }

    /**
     * Category codes are "" for all, then "0" to "3", in the same order as tabbarTitles; for
     * example position 2 gets code "1" and the title 修车吊车.
     */
    private fun setFragment(lat: String, lon: String) {
        quanBuFragment = FuJinFuWuFragment().newInstance("", lat, lon)
        xiuTaiFragment = FuJinFuWuFragment().newInstance("0", lat, lon)
        xiuCheFragment = FuJinFuWuFragment().newInstance("1", lat, lon)
        dianLuFragment = FuJinFuWuFragment().newInstance("2", lat, lon)
        qiTaFragment = FuJinFuWuFragment().newInstance("3", lat, lon)
        mFragmentList.add(quanBuFragment)
        mFragmentList.add(xiuTaiFragment)
        mFragmentList.add(xiuCheFragment)
        mFragmentList.add(dianLuFragment)
        mFragmentList.add(qiTaFragment)
    }

    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
    lateinit var tabbarTitles: List<String>
    /**
     * Hides the progress indicator, then fills the tab strip and links it with the pager both
     * ways: selecting a tab moves the pager without animation, and swiping a page moves the tab
     * highlight.
     */
    private fun initTabbar() {
        progress_ic.visibility = View.GONE
        tabbarTitles = listOf(
            "全部",
            "流动补胎",
            "修车吊车",
            "电路电焊",
            "服务商城"
        )
        for (i in tabbarTitles.indices) {
            mTabEntities.add(TabEntity(tabbarTitles[i], 0, 0))
        }
        shequfenlei_tab.setTabData(mTabEntities)
        // A limit of 5 with five pages keeps every fragment alive once created, so switching tabs
        // does not recreate them.
        vp_guanli!!.setOffscreenPageLimit(5)
        shequfenlei_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp_guanli!!.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        vp_guanli!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                shequfenlei_tab.setCurrentTab(position)
            }
        })
        // The adapter is set after setFragment has filled mFragmentList, so getCount reports five
        // from the start.
        vp_guanli!!.setAdapter(object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragmentList[position]
            }

            override fun getCount(): Int {
                return mFragmentList.size
            }
        })
        // Tab strip and pager both start at position 0, the 全部 tab with the empty category code.
        shequfenlei_tab!!.setCurrentTab(0)
        vp_guanli!!.setCurrentItem(0, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 998 && RESULT_OK == resultCode) {
            // The fragments are lateinit and exist only after the location callback has run; a
            // pick before then changes nothing.
            if (!::qiTaFragment.isInitialized) return
            // An empty or missing region name shows the placeholder text instead.
            var dizhi = data!!.getStringExtra("diqu")
            if (dizhi.isNullOrEmpty()) {
                dizhi_tv.setText("请选择地址")
            } else {
                dizhi_tv.setText(dizhi)
            }
            // The same region id goes to all five fragments so every category reloads for one
            // area.
            var dizhiid = data!!.getStringExtra("diquid")
            quanBuFragment.onMyReFresh(dizhiid)
            xiuTaiFragment.onMyReFresh(dizhiid)
            xiuCheFragment.onMyReFresh(dizhiid)
            dianLuFragment.onMyReFresh(dizhiid)
            qiTaFragment.onMyReFresh(dizhiid)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If initMap never ran, the client is still null and nothing is released.
        mLocationClient?.onDestroy()
    }
}
