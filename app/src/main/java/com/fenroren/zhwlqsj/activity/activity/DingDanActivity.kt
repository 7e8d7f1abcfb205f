/*
 * Shows one order's details and lets the user act on it. startAction reads four string extras,
 * requests the order from the server through UserInfoMapper, and fills the views in the success
 * callback. The message, call and avatar listeners are also attached in that callback because they
 * need fields of the response. The message and call buttons first ask UserMapper for the is_card
 * status, then either show one of two dialogs or go ahead. The main action button's label and
 * request come from the type extra, and an is_click of "0" then replaces them, while both dialog
 * methods share alertDialog2 so at most one is held at a time.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

import com.fenroren.zhwlqhz.activity.activity.CreateXieYiActivity
import com.fenroren.zhwlqhz.activity.activity.KanXieYiActivity
import com.fenroren.zhwlqhz.activity.activity.PingActivity
import com.fenroren.zhwlqhz.activity.activity.QueRenXieYiActivity
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.DingDanListBean
import com.fenroren.zhwlqsj.activity.bean.TanBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.config.ISSHIMING
import com.fenroren.zhwlqsj.utils.SPUtils
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import io.rong.imkit.RongIM

import kotlinx.android.synthetic.main.activity_ding_dan.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserInfoMapper
import npay.npay.yinmengyuan.mapper.UserMapper

class DingDanActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_ding_dan

    /**
     * Order identifier from the intent; sent with every request here and forwarded to each screen
     * opened from the buttons.
     */
    var order_id = ""
    /**
     * Selects the action button's label and behaviour in the when block; the handled values are
     * "0" to "7".
     */
    var type = ""
    /**
     * Only "0" has an effect: it turns the action button into a waiting notice after type has been
     * applied.
     */
    var is_click = ""
    /**
     * "0" hides the view-agreement button; any other value, including an empty one, shows it.
     */
    var showxieyi = ""
    override fun startAction() {
        setTitleCenter("订单详情")
        showLeftBackButton()
        type = intent.getStringExtra("type")
        order_id = intent.getStringExtra("order_id")
        is_click = intent.getStringExtra("is_click")
        showxieyi = intent.getStringExtra("showxieyi")
        // The response arrives asynchronously, so every view filled below, and the message, call
        // and avatar listeners, are set only once the order has loaded.
        UserInfoMapper.getCarOrderInfo1(
            BaseApplication.getUser(this)!!.user_token,
            order_id,
            object : OkGoStringCallBack<DingDanListBean>(this, DingDanListBean::class.java, false) {
                override fun onSuccess2Bean(bean: DingDanListBean) {
                    dingdanbianhao.text = "订单编号:" + bean.data.order_number
                    shijian.text = "订单生成时间:" + bean.data.createtime
                    tv1.text = bean.data.beginaddress
                    tv2.text = bean.data.endaddress
                    // Appends two spaces after each car type, so ["A", "B"] becomes "A  B  " with
                    // trailing spaces.
                    var chexing = ""
                    bean.data.car_type.forEach {
                        chexing += it + "  "
                    }
                    huoming.text = chexing
                    chepai.text = bean.data.car_number
                    beizhu.text = bean.data.remark
                    // The avatar field is a path that is appended to a fixed host prefix.
                    img.setImageURI("http://www.img-host.example/" + bean.data.user_info.avatar)
                    name.text = bean.data.user_info.name
                    cishu.text = "  合作" + bean.data.user_info.cooperation + "次"

                    message.setOnClickListener {
                        // Checks the is_card status at tap time rather than at load time, so a
                        // change since the screen opened is picked up.
                        UserMapper.getIsCard(
                            BaseApplication.getUser(this@DingDanActivity)!!.user_token,
                            object : OkGoStringCallBack<TanBean>(
                                this@DingDanActivity,
                                TanBean::class.java,
                                false
                            ) {
                                override fun onSuccess2Bean(bean1: TanBean) {
                                    // "0" shows the under-review dialog, "3" shows the
                                    // verification prompt, and "1" stores ISSHIMING as "1" and
                                    // opens a private chat with the other party; any other value
                                    // does nothing.
                                    if (bean1.data.is_card.equals("0")) {
                                        tanchuang2()
                                    } else if (bean1.data.is_card.equals("3")) {
                                        tanchuang1()
                                    } else if (bean1.data.is_card.equals("1")) {
                                        SPUtils.put(this@DingDanActivity, ISSHIMING,"1")
                                        RongIM.getInstance().startPrivateChat(
                                            context,
                                            bean.data.user_info.rong_UserId,
                                            "标题"
                                        )
                                    }

                                }
                            })
                    }
                    // Uses the same is_card gate as the message button, but on "1" it opens the
                    // dialer with the other party's number.
                    call.setOnClickListener {
                        UserMapper.getIsCard(
                            BaseApplication.getUser(this@DingDanActivity)!!.user_token,
                            object : OkGoStringCallBack<TanBean>(
                                this@DingDanActivity,
                                TanBean::class.java,
                                false
                            ) {
                                override fun onSuccess2Bean(bean1: TanBean) {
                                    if (bean1.data.is_card.equals("0")) {
                                        tanchuang2()
                                    } else if (bean1.data.is_card.equals("3")) {
                                        tanchuang1()
                                    } else if (bean1.data.is_card.equals("1")) {
                                        SPUtils.put(this@DingDanActivity, ISSHIMING,"1")
                                        // ACTION_DIAL only fills in the dialer; the user still
                                        // places the call, so no call permission is needed.
                                        val inn = Intent(
                                            Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + bean.data.user_info.user_tel)
                                        )
                                        context.startActivity(inn)
                                    }
                                }
                            })
                    }
                    // Opens the other party's profile using user_id from the loaded order.
                    img.setOnClickListener {
                        val inn = Intent(context, HuoZhuActivity::class.java)
                        inn.putExtra("user_id", bean.data.user_info.user_id)
                        context.startActivity(inn)
                    }
                }
            })

        // Sends the cancel request; only on success is a toast shown and the screen closed, so an
        // unsuccessful request leaves it open.
        quxiao.setOnClickListener {
            UserInfoMapper.postCarOrderCancel(
                BaseApplication.getUser(this)!!.user_token,
                order_id,
                object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, false) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        Toast.makeText(this@DingDanActivity, "取消运输单", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })
        }

        // Opens the order detail screen with show set to "0" and the same order_id.
        kanxiangqing.setOnClickListener {
            val inn = Intent(this, HuoDetilActivity::class.java)
            inn.putExtra("show", "0")
            inn.putExtra("order_id", order_id)
            startActivity(inn)
        }
        if (showxieyi == "0") {
            kanxieyi.visibility = View.GONE
        } else {
            kanxieyi.visibility = View.VISIBLE
            kanxieyi.setOnClickListener {
                var inn: Intent = Intent(this, KanXieYiActivity::class.java)
                inn.putExtra("order_id", order_id)
                startActivity(inn)
            }
        }

        // Each case sets the label and click action; a type outside "0" to "7" leaves the button
        // as the layout defines it, with no listener set here.
        when (type) {
            "0" -> {
                do_type.setText("签订协议")
                do_type.setOnClickListener {
                    var inn = Intent(this, CreateXieYiActivity::class.java)
                    inn.putExtra("order_id", order_id)
                    startActivity(inn)
                    // Closes this screen after starting the next one, so Back does not return to
                    // this order.
                    finish()
                }
            }
            "1" -> {
                do_type.setText("确认协议")
                do_type.setOnClickListener {
                    var inn = Intent(this, QueRenXieYiActivity::class.java)
                    inn.putExtra("order_id", order_id)
                    startActivity(inn)
                    finish()
                }
            }
            "2" -> {
                do_type.setText("确认完成")
                do_type.setOnClickListener {
                    // Type "2" calls postCarOrderStatus, while type "7" below shows the same label
                    // but calls updateCarOrderStatus.
                    UserInfoMapper.postCarOrderStatus(
                        BaseApplication.getUser(this)!!.user_token,
                        order_id,
                        object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, false) {
                            override fun onSuccess2Bean(bean: BaseBean) {
                                Toast.makeText(this@DingDanActivity, "确认完成", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        })
                }
            }
            "3" -> {
                do_type.setText("去评价")
                do_type.setOnClickListener {
                    var inn2 = Intent(this, PingActivity::class.java)
                    inn2.putExtra("order_id", order_id)
                    startActivity(inn2)
                    finish()
                }
            }
            // 已评价（不能点击）
            "4" -> {
                do_type.setText("已评价")
                // An empty listener makes taps on the finished state do nothing.
                do_type.setOnClickListener {
                }
            }
            "5" -> {
                do_type.setText("确认取消")
                do_type.setOnClickListener {
                    // Confirms a cancellation through sureCarOrderCancel, unlike the quxiao
                    // button, which uses postCarOrderCancel.
                    UserInfoMapper.sureCarOrderCancel(
                        BaseApplication.getUser(this)!!.user_token,
                        order_id,
                        object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, false) {
                            override fun onSuccess2Bean(bean: BaseBean) {
                                Toast.makeText(this@DingDanActivity, "确认取消", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        })
                }
            }
            // 已取消订单（不能点击）
            "6" -> {
                do_type.setText("已取消")
                do_type.setOnClickListener {
                }
            }
            "7" -> {
                do_type.setText("确认完成")
                do_type.setOnClickListener {
                    UserInfoMapper.updateCarOrderStatus(
                        BaseApplication.getUser(this)!!.user_token,
                        order_id,
                        object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, false) {
                            override fun onSuccess2Bean(bean: BaseBean) {
                                Toast.makeText(this@DingDanActivity, "确认完成", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        })
                }
            }
        }

        // Runs after the when block, so for any type it replaces both the label and the listener,
        // leaving only a toast.
        if (is_click == "0") {
            do_type.setText("待对方确认")
            do_type.setOnClickListener {
                Toast.makeText(this, "等待对方确认", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shared by both dialog methods; holds the dialog most recently shown.
     */
    var alertDialog2: AlertDialog? = null
    fun tanchuang1() {
        // Dismisses any open dialog first, so repeated taps do not stack dialogs.
        if (alertDialog2 != null) {
            alertDialog2!!.dismiss()
        }
        alertDialog2 = null
        // Not cancelable, so the user can leave only through the button; confirming closes the
        // dialog and opens ShiMingActivity.
        alertDialog2 = AlertDialog.Builder(this)
            .setTitle("请实名认证")
            .setMessage("实名认证前无法获取全部功能")
            .setCancelable(false)
            .setPositiveButton("确定") { dialogInterface, i ->
                val inn = Intent(this, ShiMingActivity::class.java)
                startActivity(inn)
            }
            .show()
    }

    /**
     * Shown when is_card is "0"; the positive button only closes the dialog, and the negative one
     * opens KeFuActivity.
     */
    fun tanchuang2() {
        if (alertDialog2 != null) {
            alertDialog2!!.dismiss()
        }
        alertDialog2 = null
        alertDialog2 = AlertDialog.Builder(this)
            .setTitle("实名认证审核中")
            .setMessage("等待实名认证通过")
            .setCancelable(false)
            .setPositiveButton("确定") { dialogInterface, i ->
            }
            .setNegativeButton("联系客服") { dialogInterface, i ->
                val inn = Intent(this, KeFuActivity::class.java)
                startActivity(inn)
            }
            .show()
    }
}
