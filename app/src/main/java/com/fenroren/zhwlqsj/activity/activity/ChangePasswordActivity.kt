/*
 * Lets a logged-in user change their password: the submit view checks the three password fields
 * locally and, only when they pass, sends the old password, the new one and its repeat through
 * UserMapper.updateMyPwd, then closes the screen once the reply parses as a BaseBean.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserMapper

class ChangePasswordActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_change_password
    }

    override fun startAction() {
        setTitleCenter("修改密码")
        showLeftBackButton()

        findViewById<TextView>(R.id.tijiao).setOnClickListener {
            // Only fields that are truly empty are rejected here, so a value made of spaces has a
            // length above zero and passes.
            if (findViewById<EditText>(R.id.xinmima).text.toString().length == 0 ||
                    findViewById<EditText>(R.id.queren_xinmima).text.toString().length == 0 ||
                    findViewById<EditText>(R.id.jiumima).text.toString().length == 0) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
            } else if (findViewById<EditText>(R.id.xinmima).text.toString() != findViewById<EditText>(R.id.queren_xinmima).text.toString()) {
                Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show()
            }else{
                // BaseApplication.getUser must return a stored user here, because !! throws when
                // it is null; the repeat field is sent as well, even though it already equals the
                // new password.
                UserMapper.updateMyPwd(BaseApplication.getUser(this)!!.user_token,
                        findViewById<EditText>(R.id.jiumima).text.toString(),
                        findViewById<EditText>(R.id.xinmima).text.toString(),
                        findViewById<EditText>(R.id.queren_xinmima).text.toString(),
                        object : OkGoStringCallBack<BaseBean>(this,BaseBean::class.java){
                            override fun onSuccess2Bean(bean: BaseBean) {
                                Toast.makeText(this@ChangePasswordActivity,"修改成功",Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        })
            }
        }
    }

}
