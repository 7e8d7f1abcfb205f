/*
 * Shows the user's balance and tops it up through WeChat Pay. Six checkable amount buttons sit in
 * two groups, r1 and r2, and onCheckedChanged keeps one choice across both while writing the
 * amount into num. The top-up click sends num to UserMapper.postPayCash and turns the WxBean reply
 * into a PayReq for the WeChat API. onResume calls getCash each time the screen returns to the
 * foreground, so the balance shown is refreshed then.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.view.View
import android.widget.CompoundButton
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.CashBean
import com.fenroren.zhwlqsj.activity.bean.WxBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_yue.*
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserMapper

class YueActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    lateinit var api: IWXAPI
    override fun setLayoutId(): Int = R.layout.activity_yue
    /**
     * Holds the amount as a string, since it is passed straight to postPayCash; "10" matches btn1,
     * the first button.
     */
    var num = "10"
    override fun startAction() {
        setTitleCenter("余额")
        showLeftBackButton()
        right_text.visibility = View.VISIBLE

        right_text.text = "明细"

        btn1.setOnCheckedChangeListener(this)
        btn2.setOnCheckedChangeListener(this)
        btn3.setOnCheckedChangeListener(this)
        btn4.setOnCheckedChangeListener(this)
        btn5.setOnCheckedChangeListener(this)
        btn6.setOnCheckedChangeListener(this)
        chongzhi_btn.setOnClickListener {
            // The API object is created and registered on each click, before the request is sent,
            // so the callback's sendReq uses the instance from the latest click.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID");
            UserMapper.postPayCash(BaseApplication.getUser(this)!!.user_token, "2", num, object : OkGoStringCallBack<WxBean>(this, WxBean::class.java) {
                override fun onSuccess2Bean(bean: WxBean) {
                    val req = PayReq()
                    req.appId = bean.data.orderstring.appid
                    req.partnerId = bean.data.orderstring.partnerid
                    req.prepayId = bean.data.orderstring.prepayid
                    // Fixed package value that the WeChat SDK expects for app payments; every
                    // other field comes from the server's orderstring.
                    req.packageValue = "Sign=WXPay"
                    req.nonceStr = bean.data.orderstring.noncestr
                    // PayReq takes the timestamp as a String, so the numeric value is converted.
                    req.timeStamp = bean.data.orderstring.timestamp.toString()
                    req.sign = bean.data.orderstring.sign
                    api.sendReq(req)
                }
            })
        }
    }

    /**
     * This fires on both check and uncheck. Only the isChecked branches act, so clearing the other
     * group, which unchecks its buttons and calls back here, leaves num alone. For example,
     * tapping btn5 clears r1 and sets num to "200".
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.btn1 -> {
                if (btn1.isChecked) {
                    // Buttons 1–3 clear r2 and buttons 4–6 clear r1, so only one amount stays
                    // checked across the two groups.
                    r2.clearCheck()
                    num = "10"
                }
            }
            R.id.btn2 -> {
                if (btn2.isChecked) {
                    r2.clearCheck()
                    num = "20"
                }
            }
            R.id.btn3 -> {
                if (btn3.isChecked) {
                    r2.clearCheck()
                    num = "50"
                }
            }
            R.id.btn4 -> {
                if (btn4.isChecked) {
                    r1.clearCheck()
                    num = "100"
                }
            }
            R.id.btn5 -> {
                if (btn5.isChecked) {
                    r1.clearCheck()
                    num = "200"
                }
            }
            R.id.btn6 -> {
                if (btn6.isChecked) {
                    r1.clearCheck()
                    num = "500"
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        getCash()
    }

    fun getCash() {
        // Writes the server's mycash value into the yue label as it is.
        UserMapper.getMyAllCash(BaseApplication.getUser(this)!!.user_token, object : OkGoStringCallBack<CashBean>(this, CashBean::class.java) {
            override fun onSuccess2Bean(bean: CashBean) {
                yue.text = bean.data.mycash
            }
        })
    }
}
