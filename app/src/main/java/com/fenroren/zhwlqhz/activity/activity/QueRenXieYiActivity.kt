/*
 * Reuses the parent's protocol screen and adds two buttons that answer it. startAction runs the
 * parent's fetch first and then replaces the title, so the parent's title never stays. Each button
 * sends its own request with the same token and order id, and only that request's onSuccess2Bean
 * closes the screen, so a failed answer leaves it open.
 */
package com.fenroren.zhwlqhz.activity.activity

import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_queren_xieyi.*

import npay.npay.yinmengyuan.mapper.UserInfoMapper

/**
 * Shows the protocol of the order in the "order_id" extra, as KanXieYiActivity does, for the driver
 * to confirm (postSureProtocol) or refuse (delCargoProtocol); either answer closes the screen.
 */
class QueRenXieYiActivity : KanXieYiActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_queren_xieyi
    }

    override fun startAction() {
        super.startAction()
        setTitleCenter("确认协议")
        // Read once here so that both buttons send the same id.
        val order_id = intent.getStringExtra("order_id")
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
