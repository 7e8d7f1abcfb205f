package com.fenroren.zhwlqhz.activity.activity

import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.CreatBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_queren_xieyi.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserInfoMapper

/**
 * Shows the protocol of the order in the "order_id" extra for the driver to confirm
 * (postSureProtocol) or refuse (delCargoProtocol); either answer closes the screen.
 */
class QueRenXieYiActivity : BaseActivity() {
    var order_id = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_queren_xieyi
    }

    override fun startAction() {
        setTitleCenter("确认协议")
        showLeftBackButton()
        order_id = intent.getStringExtra("order_id")
        UserInfoMapper.getProtocolInfo(BaseApplication.getUser(this)!!.user_token, order_id, object : OkGoStringCallBack<CreatBean>(this, CreatBean::class.java) {
            override fun onSuccess2Bean(bean: CreatBean) {
                dingdanbianhao.text = "订单编号:${bean.data.order_number}"
                qidian_tv.text = bean.data.beginaddress
                zhongdian_tv.text = bean.data.endaddress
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

                dingjin_tv.text = bean.data.deposit_cost
                zongjia_tv.text = bean.data.order_price
            }
        })
        queren_btn.setOnClickListener {
            UserInfoMapper.postSureProtocol(BaseApplication.getUser(this)!!.user_token, order_id, object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, false) {
                override fun onSuccess2Bean(bean: BaseBean) {
                    finish()
                }
            })
        }
        jujue_btn.setOnClickListener {
            UserInfoMapper.delCargoProtocol(BaseApplication.getUser(this)!!.user_token, order_id, object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, false) {
                override fun onSuccess2Bean(bean: BaseBean) {
                    finish()
                }
            })
        }
    }
}
