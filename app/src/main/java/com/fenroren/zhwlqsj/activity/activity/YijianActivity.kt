/*
 * Collects feedback text on a screen titled 意见反馈 and posts it to the server. startAction wires the
 * submit button, whose handler rejects empty input with a toast and otherwise sends the current
 * user's token and the text through UserMapper.postAsk. When the callback delivers a parsed
 * BaseBean, the screen shows 提交成功 and closes itself.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserMapper

class YijianActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_yijian
    }

    override fun startAction() {
        showLeftBackButton()
        setClick()
        setTitleCenter("意见反馈")

    }

    private fun setClick() {
        findViewById<TextView>(R.id.tijiao).setOnClickListener(
                object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // isEmpty only catches zero-length input, so text made only of spaces is
                        // still submitted.
                        if (findViewById<EditText>(R.id.editText1).text.toString().isEmpty()){
                            Toast.makeText(this@YijianActivity,"请输入想咨询的内容",Toast.LENGTH_SHORT).show()
                        }else{

                            // The text is read from the field again at submit time, and the user
                            // is required to be non-null; a missing user throws before any request
                            // is made.
                            UserMapper.postAsk(BaseApplication.getUser(this@YijianActivity)!!.user_token,
                                    findViewById<EditText>(R.id.editText1).text.toString(), object : OkGoStringCallBack<BaseBean>(this@YijianActivity,BaseBean::class.java){
                                // Only the success path is overridden here, so any other outcome
                                // is left to OkGoStringCallBack and the screen stays open.
                                override fun onSuccess2Bean(bean: BaseBean) {
                                    Toast.makeText(this@YijianActivity,"提交成功",Toast.LENGTH_SHORT).show()
                                    finish()
                                }

                            })
                        }
                    }

                }
        )
    }
}
