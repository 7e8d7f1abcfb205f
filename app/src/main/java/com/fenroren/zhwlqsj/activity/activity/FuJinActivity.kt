/*
 * Shows a paged list of nearby service entries once the device location is known. Startup builds
 * the list and requests location and phone-state permissions, and the doSomeThings override starts
 * a single location fix. A successful fix stores latitude and longitude and triggers a refresh.
 * Refresh and load-more both call FragmentMapper.getServiceList with those coordinates and a page
 * counter: refresh resets the counter to zero and replaces the list, while load-more increments it
 * and appends.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.Manifest
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.ServiceBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack
import kotlinx.android.synthetic.main.activity_fu_jin.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.FuJinAdapter
import npay.npay.yinmengyuan.mapper.FragmentMapper

class FuJinActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    var mLocationClient: com.amap.api.location.AMapLocationClient? = null
    var mLocationListener: com.amap.api.location.AMapLocationListener? = null
    var mLocationOption: com.amap.api.location.AMapLocationClientOption? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_fu_jin
    }

    /**
     * Page counter sent as a string, so the pages requested run 0, 1, 2 and so on.
     */
    var page=0
    lateinit var adapter: FuJinAdapter
    override fun startAction() {
        setTitleCenter("汽修服务区")
        showLeftBackButton()
        initList()
        getPermissions(112, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)
    }
    override fun onRefresh() {
        // Reset happens before the request, and clearing waits for the response, so the old items
        // stay visible until page 0 arrives.
        page=0
        FragmentMapper.getServiceList(BaseApplication.getUser(this)!!.user_token,lon.toString(),lat.toString(),page.toString(),"","",object :OkGoStringCallBack<ServiceBean>(this,ServiceBean::class.java,false){
            override fun onSuccess2Bean(bean: ServiceBean) {
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })
    }

    override fun onLoadMore() {
        // Incremented before the request, so the first load-more after a refresh asks for page
        // "1".
        page++
        FragmentMapper.getServiceList(BaseApplication.getUser(this)!!.user_token,lon.toString(),lat.toString(),page.toString(),"","",object :OkGoStringCallBack<ServiceBean>(this,ServiceBean::class.java,false){
            override fun onSuccess2Bean(bean: ServiceBean) {
                adapter.addAll(bean.data)
            }
        })
    }
    /**
     * Location, and with it the first list load, starts only when BaseActivity invokes this
     * override.
     */
    override fun doSomeThings(requestCode: Int) {
        super.doSomeThings(requestCode)
        initMap()
    }

    private fun initList() {
        // The lateinit adapter must be set here, before any refresh or load-more callback can use
        // it.
        adapter = FuJinAdapter(this)
        fujin_recyclerView.setAdapterWithProgress(adapter)
        fujin_recyclerView.setRefreshListener(this)
        adapter.setMore(R.layout.easy_recycle_view_more, this)
        adapter.setNoMore(R.layout.easy_recycle_view_nomore)
        fujin_recyclerView.setRefreshingColorResources(R.color.color4)
        fujin_recyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
    }

    /**
     * Both coordinates stay 0.0 until a fix succeeds, and they are sent to the request as text
     * such as "0.0".
     */
    internal var lat = 0.0
    internal var lon = 0.0
    fun initMap() {
        mLocationListener = object : com.amap.api.location.AMapLocationListener {
            override fun onLocationChanged(aMapLocation: com.amap.api.location.AMapLocation?) {
                if (aMapLocation != null) {
                    // Only an error code of 0 stores the coordinates and loads the list; other
                    // codes are just logged.
                    if (aMapLocation!!.errorCode == 0) {
                        aMapLocation!!.locationType
                        lat =aMapLocation!!.latitude
                        lon =aMapLocation!!.longitude
                        aMapLocation!!.accuracy
                        aMapLocation!!.address
                        onRefresh()
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation!!.errorCode + ", errInfo:"
                                + aMapLocation!!.errorInfo)
                    }
                }
            }
        }
        mLocationClient = com.amap.api.location.AMapLocationClient(this)
        mLocationClient!!.setLocationListener(mLocationListener)
        mLocationOption = com.amap.api.location.AMapLocationClientOption()
        mLocationOption!!.setLocationMode(com.amap.api.location.AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        mLocationOption!!.setInterval(100)
        mLocationOption!!.setLocationCacheEnable(false)
        // A single fix is requested, so this listener calls onRefresh once.
        mLocationOption!!.setOnceLocation(true)
        mLocationOption!!.setMockEnable(false)
        mLocationClient!!.setLocationOption(mLocationOption)
        mLocationClient!!.startLocation()

    }
    override fun onDestroy() {
        super.onDestroy()
        // Null-checked calls, since mLocationClient stays null if initMap never ran.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()

    }
}
