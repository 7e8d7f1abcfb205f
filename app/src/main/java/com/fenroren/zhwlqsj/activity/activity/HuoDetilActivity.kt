/*
 * Shows the detail page of one cargo order. startAction reads the order_id extra and fetches the
 * order through FragmentMapper.getCarOrderInfo; the success callback then fills the address,
 * vehicle, goods and shipper views and attaches every click listener, so no button responds until
 * that request succeeds. The message and call buttons first ask UserMapper.getIsCard for the
 * user's status, then either show one of the two dialogs (tanchuang1 or tanchuang2, which share
 * alertDialog2) or open a RongIM chat or the dialer. Taking the order passes the shiming check,
 * fetches the price, confirms it in a MaterialDialog and posts it before opening DingDanActivity.
 */
package com.fenroren.zhwlqsj.activity.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.bean.HuoDetilBean
import com.fenroren.zhwlqsj.activity.bean.JiaGeBean
import com.fenroren.zhwlqsj.activity.bean.TanBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.config.ISSHIMING
import com.fenroren.zhwlqsj.utils.SPUtils
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack
import com.fenroren.zhwlqsj.utils.shiming

import io.rong.imkit.RongIM

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.FragmentMapper
import npay.npay.yinmengyuan.mapper.UserMapper

/**
 * The screen's content comes from setLayoutId, and all of its setup runs in startAction, which
 * BaseActivity is expected to call.
 */
class HuoDetilActivity : BaseActivity() {
    /**
     * Holds whichever status dialog is currently shown, so that tanchuang1 and tanchuang2 can
     * dismiss it before showing their own and two dialogs never stack.
     */
    var alertDialog2: AlertDialog? = null
    /**
     * chexing_text and biaoqian_text start empty and are only appended to in onSuccess2Bean;
     * nothing clears them afterwards.
     */
    var chexing_text: String = ""
    var biaoqian_text: String = ""
    /**
     * Set from the intent in startAction; the confirm button later posts it and passes it on to
     * DingDanActivity.
     */
    var order_id: String = ""
    /**
     * Shown when getIsCard returns is_card "3". The dialog cannot be cancelled with back or an
     * outside tap, so its single button, which opens ShiMingActivity, is the only way to close it.
     */
    fun tanchuang1() {
        if (alertDialog2 != null) {
            alertDialog2!!.dismiss()
        }
        alertDialog2 = null
        alertDialog2 = AlertDialog.Builder(this)
                .setTitle("请实名认证")
                .setMessage("实名认证前无法获取全部功能")
                .setCancelable(false)
                .setPositiveButton(
                        "确定"
                ) { dialogInterface, i ->
                    val inn = Intent(this@HuoDetilActivity, ShiMingActivity::class.java)
                    startActivity(inn)
                }
                .show()
    }

    /**
     * Shown when getIsCard returns is_card "0". It is built the same way as tanchuang1, except
     * that the positive button only closes the dialog and the negative button opens KeFuActivity.
     */
    fun tanchuang2() {
        if (alertDialog2 != null) {
            alertDialog2!!.dismiss()
        }
        alertDialog2 = null
        alertDialog2 = AlertDialog.Builder(this)
                .setTitle("实名认证审核中")
                .setMessage("等待实名认证通过").setCancelable(false)
                .setPositiveButton(
                        "确定"
                ) { dialogInterface, i ->
                }
                .setNegativeButton(
                        "联系客服"
                ) { dialogInterface, i ->
                    val inn = Intent(this@HuoDetilActivity, KeFuActivity::class.java)
                    startActivity(inn)
                }
                .show()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_huo_detil
    }

    override fun startAction() {
        setTitleCenter("货源详情")
        showLeftBackButton()
        // The same extra is read again for the request below, so both reads see the same value.
        order_id = intent.getStringExtra("order_id")
        // Only an exact "0" hides show_space. For any other value, or a missing extra, the view
        // keeps its layout visibility, because Kotlin's equals on a null receiver returns false.
        if (intent.getStringExtra("show").equals("0")) {
            findViewById<LinearLayout>(R.id.show_space).visibility = View.GONE
        }
        // Every view value and click listener below is set inside this success callback, so a
        // failed request leaves the layout's defaults in place and the buttons inert.
        FragmentMapper.getCarOrderInfo(BaseApplication.getUser(this)!!.user_token,
                intent.getStringExtra("order_id"),
                object : OkGoStringCallBack<HuoDetilBean>(this@HuoDetilActivity, HuoDetilBean::class.java, false) {
                    override fun onSuccess2Bean(bean: HuoDetilBean) {
                        findViewById<TextView>(R.id.diqu1_tv).text = bean.data.beginaddress
                        findViewById<TextView>(R.id.diqu2_tv).text = bean.data.endaddress
                        findViewById<TextView>(R.id.licheng).text = bean.data.distance
                        // Each entry is followed by two spaces. For example, car_type ["A", "B"]
                        // produces "A  B  ", trailing spaces included; goods_type is joined the
                        // same way on the next line.
                        for (it in bean.data.car_type!!) chexing_text = chexing_text + it + "  "
                        for (it in bean.data.goods_type!!) biaoqian_text = biaoqian_text + it + "  "
                        findViewById<TextView>(R.id.chexing).text = chexing_text
                        findViewById<TextView>(R.id.huowuleixing).text = biaoqian_text
                        findViewById<TextView>(R.id.huowumingcheng).text = bean.data.goods_name
                        findViewById<TextView>(R.id.starttime).text = bean.data.loading_data
                        findViewById<TextView>(R.id.endtime).text = bean.data.unloading_data
                        findViewById<TextView>(R.id.beizhu).text = bean.data.remark
                        findViewById<TextView>(R.id.zhuanghuodizhi).text = bean.data.loading_address
                        findViewById<TextView>(R.id.xiehuodizhi).text = bean.data.unloading_address
                        // avatar is a relative path, and the fixed host prefix is prepended here.
                        // pic_list entries are loaded the same way further down.
                        findViewById<SimpleDraweeView>(R.id.img).setImageURI("http://www.cargo.example/" + bean.data.user_info!!.avatar)
                        findViewById<TextView>(R.id.huozhuming).text = bean.data.user_info!!.name
                        // When is_bao is "1", a badge is drawn to the right of the name. setBounds
                        // is required because setCompoundDrawables draws with the drawable's
                        // current bounds, which are empty for a freshly loaded drawable.
                        if (bean.data.user_info!!.is_bao == "1") {
                            val drawable = context.resources.getDrawable(R.mipmap.bao)
                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                            findViewById<TextView>(R.id.huozhuming).setCompoundDrawables(null, null, drawable, null)
                        }
                        findViewById<TextView>(R.id.jiaoyicishu).text = "交易" + bean.data.user_info!!.cooperation + "次"
                        findViewById<TextView>(R.id.gongsi).text = bean.data.user_info!!.company
                        // The status is fetched again on every tap rather than cached. The
                        // callback names its result bean1 so that bean still refers to the order,
                        // whose rong_UserId opens the chat.
                        findViewById<ImageView>(R.id.message).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(it: View) {
                                UserMapper.getIsCard(BaseApplication.getUser(this@HuoDetilActivity)!!.user_token,
                                        object : OkGoStringCallBack<TanBean>(this@HuoDetilActivity, TanBean::class.java, false) {
                                            override fun onSuccess2Bean(bean1: TanBean) {
                                                if (bean1.data.is_card == "0") {
                                                    tanchuang2()
                                                } else if (bean1.data.is_card == "3") {
                                                    tanchuang1()
                                                } else if (bean1.data.is_card == "1") {
                                                    // A status of "1" is stored under ISSHIMING before
                                                    // the chat opens. Any is_card value other than "0",
                                                    // "1" or "3" does nothing.
                                                    SPUtils.put(this@HuoDetilActivity, ISSHIMING, "1")
                                                    RongIM.getInstance().startPrivateChat(context, bean.data.user_info!!.rong_UserId, "标题")
                                                }
                                            }
                                        })
                            }
                        })
                        // Follows the same status branching as the message button. For "1" it
                        // opens the dialer with ACTION_DIAL, which only fills in user_tel and
                        // leaves placing the call to the user.
                        findViewById<ImageView>(R.id.call).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(it: View) {
                                UserMapper.getIsCard(BaseApplication.getUser(this@HuoDetilActivity)!!.user_token,
                                        object : OkGoStringCallBack<TanBean>(this@HuoDetilActivity, TanBean::class.java, false) {
                                            override fun onSuccess2Bean(bean1: TanBean) {
                                                if (bean1.data.is_card == "0") {
                                                    tanchuang2()
                                                } else if (bean1.data.is_card == "3") {
                                                    tanchuang1()
                                                } else if (bean1.data.is_card == "1") {
                                                    SPUtils.put(this@HuoDetilActivity, ISSHIMING, "1")
                                                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.data.user_info!!.user_tel))
                                                    context.startActivity(intent)
                                                }
                                            }
                                        })
                            }
                        })
                        // Tapping the avatar opens HuoZhuActivity for this shipper's user_id.
                        findViewById<SimpleDraweeView>(R.id.img).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(it: View) {
                                val inn = Intent(this@HuoDetilActivity, HuoZhuActivity::class.java)
                                inn.putExtra("user_id", bean.data.user_info!!.user_id)
                                startActivity(inn)
                            }
                        })
                        // Unlike the call button, this text dials user_tel directly, without any
                        // status check.
                        findViewById<TextView>(R.id.dianhua).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(it: View) {
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.data.user_info!!.user_tel))
                                context.startActivity(intent)
                            }
                        })
                        // loading_code and unloading_code are split on a comma, and index 1 is
                        // sent as latitude and index 0 as longitude. For example, "116.4,39.9"
                        // gives a latitude of 39.9 and a longitude of 116.4.
                        findViewById<TextView>(R.id.ditu).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(it: View) {
                                val intent = Intent(this@HuoDetilActivity, RouteActivity::class.java)
                                intent.putExtra("supplierLat", bean.data.loading_code.split(",")[1])
                                intent.putExtra("supplierLng", bean.data.loading_code.split(",")[0])
                                intent.putExtra("latitude", bean.data.unloading_code.split(",")[1])
                                intent.putExtra("longitude", bean.data.unloading_code.split(",")[0])
                                startActivity(intent)
                            }
                        })
                        // Taking the order needs three requests in order: the shiming check (which
                        // returns early on false), the price fetch, and, only after the user
                        // confirms, postMyTransport.
                        findViewById<TextView>(R.id.jiedan).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(it: View) {
                                if (!shiming(this@HuoDetilActivity)) {
                                    return
                                }
                                UserMapper.getAllPrice(BaseApplication.getUser(this@HuoDetilActivity)!!.user_token,
                                        object : OkGoStringCallBack<JiaGeBean>(context, JiaGeBean::class.java) {
                                            // Inside this callback, bean is the JiaGeBean price
                                            // result and hides the order bean of the outer
                                            // callback. car_Order_Price is shown in the
                                            // confirmation text.
                                            override fun onSuccess2Bean(bean: JiaGeBean) {
                                                MaterialDialog.Builder(context)
                                                        .content("接单需支付" + bean.data.car_Order_Price + "元，请确认")
                                                        .contentColorRes(R.color.textcolor)
                                                        .backgroundColorRes(R.color.white)
                                                        .positiveText("确认接单")
                                                        .negativeText("取消")
                                                        .onPositive(object : MaterialDialog.SingleButtonCallback {
                                                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                                                // Posts the order_id field, which is the same value
                                                                // that startAction read from the intent.
                                                                UserMapper.postMyTransport(BaseApplication.getUser(this@HuoDetilActivity)!!.user_token,
                                                                        order_id,
                                                                        object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java) {
                                                                            override fun onSuccess2Bean(bean: BaseBean) {
                                                                                Toast.makeText(this@HuoDetilActivity,
                                                                                        "接单成功",
                                                                                        Toast.LENGTH_SHORT).show()
                                                                                // DingDanActivity receives the order_id along with
                                                                                // fixed extras: type "0", is_click "1" and showxieyi
                                                                                // "0".
                                                                                val inn = Intent(context, DingDanActivity::class.java)
                                                                                inn.putExtra("order_id", order_id)
                                                                                inn.putExtra("type", "0")
                                                                                inn.putExtra("is_click", "1")
                                                                                inn.putExtra("showxieyi", "0")
                                                                                context.startActivity(inn)
                                                                                // This detail screen closes after the order page
                                                                                // starts, so pressing back skips it.
                                                                                finish()
                                                                            }
                                                                        })
                                                            }
                                                        })
                                                        .show()
                                            }
                                        })
                            }
                        })
                        // The number of pictures decides which of the three image views are shown
                        // and loaded. For example, two pictures make pic1 and pic2 visible and set
                        // pic3 to INVISIBLE, which keeps its space in the layout. A size above 3
                        // matches no branch, so the views keep their layout state.
                        when (bean.data.pic_list!!.size) {
                            0 -> {
                                findViewById<SimpleDraweeView>(R.id.pic1).visibility = View.INVISIBLE
                                findViewById<SimpleDraweeView>(R.id.pic2).visibility = View.INVISIBLE
                                findViewById<SimpleDraweeView>(R.id.pic3).visibility = View.INVISIBLE
                            }
                            1 -> {
                                findViewById<SimpleDraweeView>(R.id.pic1).visibility = View.VISIBLE
                                findViewById<SimpleDraweeView>(R.id.pic2).visibility = View.INVISIBLE
                                findViewById<SimpleDraweeView>(R.id.pic3).visibility = View.INVISIBLE
                                findViewById<SimpleDraweeView>(R.id.pic1).setImageURI("http://www.cargo.example/" + bean.data.pic_list!![0])
                            }
                            2 -> {
                                findViewById<SimpleDraweeView>(R.id.pic1).visibility = View.VISIBLE
                                findViewById<SimpleDraweeView>(R.id.pic2).visibility = View.VISIBLE
                                findViewById<SimpleDraweeView>(R.id.pic3).visibility = View.INVISIBLE
                                findViewById<SimpleDraweeView>(R.id.pic1).setImageURI("http://www.cargo.example/" + bean.data.pic_list!![0])
                                findViewById<SimpleDraweeView>(R.id.pic2).setImageURI("http://www.cargo.example/" + bean.data.pic_list!![1])
                            }
                            3 -> {
                                findViewById<SimpleDraweeView>(R.id.pic1).visibility = View.VISIBLE
                                findViewById<SimpleDraweeView>(R.id.pic2).visibility = View.VISIBLE
                                findViewById<SimpleDraweeView>(R.id.pic3).visibility = View.VISIBLE
                                findViewById<SimpleDraweeView>(R.id.pic1).setImageURI("http://www.cargo.example/" + bean.data.pic_list!![0])
                                findViewById<SimpleDraweeView>(R.id.pic2).setImageURI("http://www.cargo.example/" + bean.data.pic_list!![1])
                                findViewById<SimpleDraweeView>(R.id.pic3).setImageURI("http://www.cargo.example/" + bean.data.pic_list!![2])
                            }
                        }
                        // Each picture opens ImageBrowseActivity with a one-element list and
                        // position 0, so the browser shows only the tapped picture. The path is
                        // passed as stored, without the host prefix used for setImageURI.
                        findViewById<SimpleDraweeView>(R.id.pic1).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(it: View) {
                                val intent = Intent(this@HuoDetilActivity, ImageBrowseActivity::class.java)
                                intent.putExtra("position", 0)
                                intent.putStringArrayListExtra("imgs", arrayListOf(bean.data.pic_list!![0]))
                                startActivity(intent)
                            }
                        })
                        // Sends pic_list[1], the second picture, as the only image.
                        findViewById<SimpleDraweeView>(R.id.pic2).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(it: View) {
                                val intent = Intent(this@HuoDetilActivity, ImageBrowseActivity::class.java)
                                intent.putExtra("position", 0)
                                intent.putStringArrayListExtra("imgs", arrayListOf(bean.data.pic_list!![1]))
                                startActivity(intent)
                            }
                        })
                        // Sends pic_list[2], the third picture, as the only image.
                        findViewById<SimpleDraweeView>(R.id.pic3).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(it: View) {
                                val intent = Intent(this@HuoDetilActivity, ImageBrowseActivity::class.java)
                                intent.putExtra("position", 0)
                                intent.putStringArrayListExtra("imgs", arrayListOf(bean.data.pic_list!![2]))
                                startActivity(intent)
                            }
                        })
                    }
                })
    }
}
