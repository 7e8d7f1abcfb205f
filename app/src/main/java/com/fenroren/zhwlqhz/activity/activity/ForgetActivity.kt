/*
 * Resets a password in two steps: request a code for a phone number, check the typed code against
 * the one the server returned, then submit a new password. The send-code handler stores both the
 * returned code and the phone number it was sent to. The verify handler compares the input with
 * that stored code and, on a match, hides forget_1 and shows forget_2. The reset handler depends
 * on both earlier steps, because it sends the stored phone number, not the phone field's current
 * text.
 */
package com.fenroren.zhwlqhz.activity.activity

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.CodeBean
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserMapper

class ForgetActivity : BaseActivity() {
    /**
     * Captured only when a send succeeds, so later edits to the phone field don't change what
     * findPwd receives.
     */
    var phone = ""
    /**
     * Empty until a send succeeds, so before any send only an empty input would match, and the
     * empty check rejects that first.
     */
    var code = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_forget
    }

    override fun startAction() {
        setTitleCenter("忘记密码")
        showLeftBackButton()
        findViewById<TextView>(R.id.biyan_yanzhenma).setOnClickListener {
            if(findViewById<EditText>(R.id.shoujihao).text.toString().isEmpty()){
                Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show()
            }else{
                UserMapper.sendVaild(findViewById<EditText>(R.id.shoujihao).text.toString(),object : OkGoStringCallBack<CodeBean>(this,CodeBean::class.java){
                    override fun onSuccess2Bean(bean: CodeBean) {
                        // The label change is the only visible sign that the send succeeded.
                        findViewById<TextView>(R.id.biyan_yanzhenma).text = "已发送"
                        code = bean.data.code
                        phone = findViewById<EditText>(R.id.shoujihao).text.toString()
                    }
                })
            }
        }
        findViewById<TextView>(R.id.login_btn).setOnClickListener {
            if(findViewById<EditText>(R.id.shoujihao).text.toString().isEmpty()||
                    findViewById<EditText>(R.id.mima_yanzhengma).text.toString().isEmpty()){
                Toast.makeText(this,"请输入手机号或验证码",Toast.LENGTH_SHORT).show()
            }else if(findViewById<EditText>(R.id.mima_yanzhengma).text.toString() == code){
                findViewById<LinearLayout>(R.id.forget_1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.forget_2).visibility = View.VISIBLE
            }else{
                Toast.makeText(this,"验证码错误",Toast.LENGTH_SHORT).show()
            }


        }
        findViewById<TextView>(R.id.forget_btn).setOnClickListener {
            if(findViewById<EditText>(R.id.mima1).text.toString().isEmpty()||
            findViewById<EditText>(R.id.mima2).text.toString().isEmpty()){
                Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show()
            }else if(findViewById<EditText>(R.id.mima1).text.toString() != findViewById<EditText>(R.id.mima2).text.toString()){
                Toast.makeText(this,"两次输入密码不一致",Toast.LENGTH_SHORT).show()
            }
            else{
                // The code field is read again here and still holds the verified code, because
                // forget_1 is only hidden, not cleared.
                UserMapper.findPwd(phone, findViewById<EditText>(R.id.mima_yanzhengma).text.toString(),
                    findViewById<EditText>(R.id.mima1).text.toString(),
                    findViewById<EditText>(R.id.mima2).text.toString(),object : OkGoStringCallBack<BaseBean>(this,BaseBean::class.java){
                        override fun onSuccess2Bean(bean: BaseBean) {
                            Toast.makeText(this@ForgetActivity,"修改成功",Toast.LENGTH_SHORT).show()
                            finish()
                        }

                    })
            }

        }

    }
}
