/*
 * Shows a cargo owner's profile screen with two lists on one screen: the owner's cargo entries and
 * the evaluations of that owner, switched by two tab labels. startAction sets the header and calls
 * initList. initList builds both adapters, requests the profile and installs the tab listeners.
 * getInfo fetches the profile for the intent's "user_id" extra using the stored user's token. On
 * success it fills the header views, replaces both adapters' contents, and marks the name with a
 * badge when is_bao is "1".
 */
package com.fenroren.zhwlqsj.activity.activity

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.HuoZhuBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_huo_zhu.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.HuoZhuAdapter
import npay.npay.yinmengyuan.fragment.adapter.HuoZhuPingAdapter
import npay.npay.yinmengyuan.mapper.FragmentMapper

class HuoZhuActivity : BaseActivity() {
    /**
     * Assigned in initList before getInfo runs, because the response callback writes to both
     * adapters.
     */
    lateinit var adapter: HuoZhuAdapter
    lateinit var adapter2: HuoZhuPingAdapter
    var list = ArrayList<String>()
    override fun startAction() {
        setTitleCenter("货主介绍")
        showLeftBackButton()
        initList()

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_huo_zhu
    }

    private fun initList() {
        adapter = HuoZhuAdapter(this)
        adapter2 = HuoZhuPingAdapter(this)
        // The cargo list starts visible and the evaluation list hidden only if the layout sets it
        // so; the tab handlers below do the switching.
        huozhu_recyclerView.setAdapterWithProgress(adapter)
        adapter.setNoMore(R.layout.easy_recycle_view_nomore)
        huozhu_recyclerView.setRefreshingColorResources(R.color.color4)
        huozhu_recyclerView.setLayoutManager(LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false))
        huozhuping_recyclerView.setAdapterWithProgress(adapter2)
        adapter2.setNoMore(R.layout.easy_recycle_view_nomore)
        huozhuping_recyclerView.setRefreshingColorResources(R.color.color4)
        huozhuping_recyclerView.setLayoutManager(LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false))

        // Called only after both adapters exist, since onSuccess2Bean clears and refills them.
        getInfo()
        // Each tab click highlights its own label with color4, resets the other to textcolor and
        // shows only its matching list; neither handler fetches data again.
        huoyuan.setOnClickListener {
            huoyuan.setTextColor(resources.getColor(R.color.color4))
            pingjia.setTextColor(resources.getColor(R.color.textcolor))
            huozhu_recyclerView.visibility = View.VISIBLE
            huozhuping_recyclerView.visibility = View.GONE
        }
        pingjia.setOnClickListener {
            huoyuan.setTextColor(resources.getColor(R.color.textcolor))
            pingjia.setTextColor(resources.getColor(R.color.color4))
            huozhu_recyclerView.visibility = View.GONE
            huozhuping_recyclerView.visibility = View.VISIBLE
        }
    }

    fun getInfo() {
        // The !! throws if BaseApplication has no stored user for this context.
        FragmentMapper.getCargoUserInfo(BaseApplication.getUser(this)!!.user_token,intent.getStringExtra("user_id"),object : OkGoStringCallBack<HuoZhuBean>(this, HuoZhuBean::class.java, false) {
            override fun onSuccess2Bean(bean: HuoZhuBean) {
                    img.setImageURI("http://www.cargo.example/"+bean.data.avatar)
                    name.text = bean.data.card_name
                    phone.text = bean.data.user_tel
                    address.text = bean.data.company_address
                    gongsi.text = bean.data.company_name
                    wangling.text = bean.data.createtime
                    fa.text = "发货数   "+bean.data.cargoListCount
                    jiao.text = "交易数   "+bean.data.count
                    // Clearing before addAll keeps a repeated getInfo call from stacking duplicate
                    // rows.
                    adapter.clear()
                    adapter.addAll(bean.data.cargoList)
                    adapter2.clear()
                    adapter2.addAll(bean.data.evaluateList.list)


                // Any value other than "1" leaves the name without the badge, and nothing here
                // removes a badge set earlier.
                if (bean.data.is_bao == "1"){
                    val drawable = resources.getDrawable(R.mipmap.bao)
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its minimum width and height and placed right of the name.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    name.setCompoundDrawables(null, null, drawable, null)
                }


            }


        })
    }


}
