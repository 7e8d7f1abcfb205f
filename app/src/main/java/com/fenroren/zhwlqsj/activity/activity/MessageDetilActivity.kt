/*
 * Fetches one message by the "id" extra from the launching intent, then shows its content in the
 * content view and its title as the centered screen title.
 */
package com.fenroren.zhwlqsj.activity.activity

import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.MessageDetilBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_message_detil.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserMapper

class MessageDetilActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_message_detil
    }

    override fun startAction() {
        showLeftBackButton()
        // The request uses the current user's token; the !! throws if BaseApplication.getUser
        // returns null.
        UserMapper.getMessageInfo(BaseApplication.getUser(this)!!.user_token, intent.getStringExtra("id"), object : OkGoStringCallBack<MessageDetilBean>(this, MessageDetilBean::class.java, false) {
            override fun onSuccess2Bean(bean: MessageDetilBean) {
                content.text = bean.data.message_content
                setTitleCenter(bean.data.message_title)
            }
        })
    }
}
