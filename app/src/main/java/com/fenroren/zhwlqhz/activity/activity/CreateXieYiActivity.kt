/*
 * Loads one order's protocol details from the server into the screen, then lets the user submit a
 * deposit and a total amount for that order. startAction first stores order_id from the launching
 * intent, and both the detail request and the submit request reuse it. The detail callback copies
 * each bean field into its view. The button handler checks that both amount fields are non-empty
 * before it posts, and it closes the screen only after a successful reply.
 */
package com.fenroren.zhwlqhz.activity.activity

import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.CreatBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class CreateXieYiActivity : BaseActivity() {
    /**
     * Empty until startAction reads the "order_id" extra.
     */
    var order_id = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_create_xie_yi
    }

    override fun startAction() {
        setTitleCenter("签订协议")
        showLeftBackButton()
        order_id = intent.getStringExtra("order_id")
        // The request completes asynchronously, so the views keep their layout defaults until
        // onSuccess2Bean fills them.
        UserInfoMapper.getProtocolInfo(BaseApplication.getUser(this)!!.user_token,order_id, object : OkGoStringCallBack<CreatBean>(this,CreatBean::class.java){
            override fun onSuccess2Bean(bean: CreatBean) {
                findViewById<TextView>(R.id.dingdanbianhao).text = "订单编号:${bean.data.order_number}"

                findViewById<TextView>(R.id.shijian)

                findViewById<TextView>(R.id.tv1).text = bean.data.beginaddress
                findViewById<TextView>(R.id.tv2).text = bean.data.endaddress
                var str = ""
                // A space goes before every name, so names [A, B] give " A B" with a leading
                // space, and an empty list leaves the view blank.
                for(item in bean.data.car_type)
                    str = str + " "+item.name
                findViewById<TextView>(R.id.xqcx).text = str

                var str1 = ""
                for(item in bean.data.goods_type)
                    str1 = str1 + " "+item.name
                findViewById<TextView>(R.id.hwlx).text = str1

                findViewById<TextView>(R.id.starttime).text = bean.data.loading_data
                findViewById<TextView>(R.id.endtime).text = bean.data.unloading_data
                findViewById<TextView>(R.id.hzbz).text = bean.data.remark
                findViewById<TextView>(R.id.zhdz).text = bean.data.loading_address
                findViewById<TextView>(R.id.xhdz).text = bean.data.unloading_address

                findViewById<SimpleDraweeView>(R.id.img).setImageURI("http://www.logistics.example/" + bean.data.car_user_info.avatar)
                findViewById<TextView>(R.id.name).text = bean.data.car_user_info.name
                findViewById<TextView>(R.id.dianhua).text = bean.data.car_user_info.user_tel
                var str2 = ""
                // This loop appends the list items themselves, not a name property, with the same
                // space-before-each joining.
                for(item in bean.data.car_user_info.car_type)
                    str2 = str2 + " "+ item
                findViewById<TextView>(R.id.cccx).text =str2
                findViewById<TextView>(R.id.chepai).text = bean.data.car_user_info.car_number
                findViewById<TextView>(R.id.beizhu).text = bean.data.car_user_info.remark

            }

        })
        findViewById<TextView>(R.id.shengcheng).setOnClickListener {

            // Only emptiness is checked, so any non-empty text, numeric or not, is sent exactly as
            // typed.
            if(
                findViewById<EditText>(R.id.fee_ding).text.toString().isEmpty()||
                findViewById<EditText>(R.id.fee_all).text.toString().isEmpty()
            ){
                Toast.makeText(this,"请填写定金和总金额",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }else{
                UserInfoMapper.postProtocol(BaseApplication.getUser(this)!!.user_token,order_id,
                    findViewById<EditText>(R.id.fee_ding).text.toString(),
                    findViewById<EditText>(R.id.fee_all).text.toString(),object : OkGoStringCallBack<BaseBean>(this,BaseBean::class.java,false){
                        // onSuccess2Bean is the only override, so nothing here runs on failure and
                        // the screen stays open with the entered amounts.
                        override fun onSuccess2Bean(bean: BaseBean) {
                            finish()
                        }
                    })

            }
        }



    }

}
