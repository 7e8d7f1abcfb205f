/*
 * Fetches one order's protocol and fills a read-only screen with it. BaseActivity calls
 * setLayoutId for the layout and startAction to begin. startAction sets the title and back button,
 * then sends getProtocolInfo with the stored user's token and the order id. Every view is filled
 * in the callback's onSuccess2Bean, so views keep their layout defaults until the reply arrives,
 * and they stay that way if it fails. The class is open so QueRenXieYiActivity can run this same
 * startAction with its own layout, and that layout must therefore hold every view id used here.
 */
package com.fenroren.zhwlqhz.activity.activity

import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.CreatBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_kan_xieyi.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserInfoMapper

/**
 * Shows the protocol of the transport order named by the "order_id" extra: the order, the driver,
 * and the deposit and total price that were agreed.
 */
open class KanXieYiActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_kan_xieyi
    }

    override fun startAction() {
        setTitleCenter("查看协议")
        showLeftBackButton()
        // A user must be stored before this screen opens, because !! throws before the request is
        // sent when getUser returns null. A missing "order_id" extra is passed on as null.
        UserInfoMapper.getProtocolInfo(BaseApplication.getUser(this)!!.user_token, intent.getStringExtra("order_id"), object : OkGoStringCallBack<CreatBean>(this, CreatBean::class.java) {
            override fun onSuccess2Bean(bean: CreatBean) {
                dingdanbianhao.text = "订单编号:${bean.data.order_number}"
                qidian_tv.text = bean.data.beginaddress
                zhongdian_tv.text = bean.data.endaddress
                // Each list is joined with a space before every name, so names A and B give " A
                // B". An empty list leaves the view blank.
                var str = ""
                for (item in bean.data.car_type)
                    str = str + " " + item.name
                xqcx.text = str
                var str1 = ""
                for (item in bean.data.goods_type)
                    str1 = str1 + " " + item.name
                hwlx.text = str1
                starttime.text = bean.data.loading_data
                endtime.text = bean.data.unloading_data
                zhdz.text = bean.data.loading_address
                xhdz.text = bean.data.unloading_address
                hzbz.text = bean.data.remark

                // The avatar is joined onto a fixed host prefix, so the reply must carry it as a
                // path without a host.
                siji_sdv.setImageURI("http://www.logistics.example/" + bean.data.car_user_info.avatar)
                siji_name.text = bean.data.car_user_info.name
                dianhua.text = bean.data.car_user_info.user_tel
                var str2 = ""
                // Unlike the order's car_type, the driver's car_type holds plain strings, so the
                // items are joined directly rather than through a name.
                for (item in bean.data.car_user_info.car_type)
                    str2 = str2 + " " + item
                cccx.text = str2
                chepai.text = bean.data.car_user_info.car_number
                beizhu.text = bean.data.car_user_info.remark

                dingjin_tv.text = bean.data.deposit_cost
                zongjia_tv.text = bean.data.order_price
            }
        })
    }
}
